// Stand-in for the captcha SDK's configuration (placeholder package com.example.sdk, not served
// by any registry): a(url) sets the captcha init address, b(url) the validation address.
package com.example.sdk;

public class k {
    static String initUrl;
    static String validUrl;

    public void a(String url) {
        initUrl = url;
    }

    public void b(String url) {
        validUrl = url;
    }
}
