// Stand-in for the Umeng social SDK (not served by any registry): the shared social config. It
// keeps the SSO handlers by request code so that onActivityResult finds them.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final SparseArray<UMSsoHandler> handlers = new SparseArray<>();
    private boolean toastClosed;
    private boolean shareLocation = true;

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    public void closeToast() {
        toastClosed = true;
    }

    public void setDefaultShareLocation(boolean enabled) {
        shareLocation = enabled;
    }
}
