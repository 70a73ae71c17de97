// Stand-in for the Umeng social SDK (not served by any registry): the SMS share handler.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
    public SmsHandler() {
        super(10089);
    }
}
