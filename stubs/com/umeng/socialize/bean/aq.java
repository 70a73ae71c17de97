// Stand-in for the Umeng social SDK (not served by any registry): the shared social config under
// its obfuscated name (b() = the instance). It keeps the SSO handlers by request code so that
// onActivityResult finds them; plain names and the obfuscated ones the callers use do the same.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.e;

public class aq {
    private static final aq INSTANCE = new aq();

    private final SparseArray<UMSsoHandler> handlers = new SparseArray<>();
    private boolean toastClosed;
    private boolean shareLocation = true;

    public static aq b() {
        return INSTANCE;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public void a(UMSsoHandler handler) {
        setSsoHandler(handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    public e a(int requestCode) {
        return getSsoHandler(requestCode);
    }

    public void closeToast() {
        toastClosed = true;
    }

    public void p() {
        closeToast();
    }

    public void setDefaultShareLocation(boolean enabled) {
        shareLocation = enabled;
    }

    public void c(boolean enabled) {
        setDefaultShareLocation(enabled);
    }
}
