// Stand-in for the Umeng social SDK (not served by any registry): the base of the SSO handlers
// under its obfuscated name, with the plain names beside the obfuscated ones the callers use
// (e() = isClientInstalled, a(int,int,Intent) = authorizeCallBack, i() = addToSocialSDK).
// The platform clients are taken as installed; no client ever hands a result back, so
// authorizeCallBack has nothing to do.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.aq;

public abstract class e {
    private final int requestCode;

    protected e(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isClientInstalled() {
        return true;
    }

    public boolean e() {
        return isClientInstalled();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void a(int requestCode, int resultCode, Intent data) {
        authorizeCallBack(requestCode, resultCode, data);
    }

    public void addToSocialSDK() {
        aq.b().setSsoHandler((UMSsoHandler) this);
    }

    public void i() {
        addToSocialSDK();
    }
}
