// Stand-in for the Umeng social SDK (not served by any registry): the share entity under the
// obfuscated name that ShareHelper's listeners take.
package com.umeng.socialize.bean;

public class ar extends SocializeEntity {
    public ar(String descriptor) {
        super(descriptor);
    }
}
