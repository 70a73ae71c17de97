// Stand-in for the Umeng social SDK (not served by any registry): the Weibo handler under the
// obfuscated name the login and share screens set into the config.
package com.umeng.socialize.sso;

public class c extends UMSsoHandler {
    public c() {
        super(10088);
    }
}
