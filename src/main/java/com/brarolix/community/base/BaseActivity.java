/*
 * Base activity that reports each resume and pause to Session, Bugtags and MobclickAgent. It
 * pushes itself onto LLApplication.hxSdkHelper on resume and pops itself on pause, and hands every
 * touch event to Bugtags before normal dispatch.
 */
package com.brarolix.community.base;

import android.view.MotionEvent;

import cn.veltelio.Session;

import com.brarolix.community.activity.LLApplication;
import com.bugtags.library.Bugtags;

public class BaseActivity extends com.trello.rxlifecycle2.components.support.RxFragmentActivity {


    @Override
    public void onResume() {
        Session.onResume(this);
        super.onResume();
        Bugtags.onResume(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
        LLApplication.hxSdkHelper.pushActivity(this);
    }

    @Override
    protected void onPause() {
        Session.onPause(this);
        super.onPause();
        Bugtags.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
        LLApplication.hxSdkHelper.popActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Bugtags sees the event first, but the return value still comes from the standard
        // dispatch, so touch handling is unchanged.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

}
