// Stand-in for the Umeng social SDK (not served by any registry): the share, login and profile
// listeners. The app implements them under the plain names (ShareUtil, LoginAty) and under the
// obfuscated ones (ShareHelper, MeInfoThreebuildActivity: a() = onStart, a(..) = onComplete /
// onError, b(..) = onCancel), so every method has an empty default and UMSocialService calls both
// forms; each caller receives the one it implements.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.ar;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    public interface SnsPostListener {
        default void onStart() {
        }

        default void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        }

        default void a() {
        }

        default void a(SHARE_MEDIA platform, int eCode, ar entity) {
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

        default void a(SHARE_MEDIA platform) {
        }

        default void a(SocializeException e, SHARE_MEDIA platform) {
        }

        default void a(Bundle value, SHARE_MEDIA platform) {
        }

        default void b(SHARE_MEDIA platform) {
        }
    }

    public interface UMDataListener {
        default void onStart() {
        }

        default void onComplete(int status, Map<String, Object> info) {
        }

        default void a() {
        }

        default void a(int status, Map<String, Object> info) {
        }
    }
}
