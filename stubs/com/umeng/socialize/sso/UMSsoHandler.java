// Stand-in for the Umeng social SDK (not served by any registry): the public name of the SSO
// handler base (see e).
package com.umeng.socialize.sso;

public abstract class UMSsoHandler extends e {
    protected UMSsoHandler(int requestCode) {
        super(requestCode);
    }
}
