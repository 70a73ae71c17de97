// Stand-in for the Umeng social SDK (not served by any registry): the Weibo handler the login and
// share screens set into the config.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(10088);
    }
}
