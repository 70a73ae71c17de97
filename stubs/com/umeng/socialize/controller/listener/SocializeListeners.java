// Stand-in for the Umeng social SDK (not served by any registry): the share, login and profile
// listeners. Every method has an empty default, so a caller implements only the ones it needs.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    public interface SnsPostListener {
        default void onStart() {
        }

        default void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        }
    }

    public interface UMAuthListener {
        default void onStart(SHARE_MEDIA platform) {
        }

        default void onError(SocializeException e, SHARE_MEDIA platform) {
        }

        default void onComplete(Bundle value, SHARE_MEDIA platform) {
        }

        default void onCancel(SHARE_MEDIA platform) {
        }
    }

    public interface UMDataListener {
        default void onStart() {
        }

        default void onComplete(int status, Map<String, Object> info) {
        }
    }
}
