package com.brarolix.community.base;

import com.brarolix.community.activity.LLApplication;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * The screens' base with fragments (getSupportFragmentManager) and lifecycle-bound requests
 * (bindToLifecycle). Unlike BaseActivity it keeps the framework's protected onResume, which its
 * subclasses override as such.
 */
public class BaseActivity2 extends RxFragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        LLApplication.hxSdkHelper.pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LLApplication.hxSdkHelper.popActivity(this);
    }
}
