// Stand-in for the Umeng social SDK (not served by any registry): the entity a share callback receives.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
