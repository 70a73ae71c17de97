/*
 * Base class for the library's fragments. onCreate attaches a FragmentStackHelper. onCreateView
 * inflates the subclass layout, makes it fill its parent when it has no layout params, installs a
 * touch listener and passes the root to initViews. applyRequest copies a FragmentRequest's
 * arguments and container id into pushArgs and pushMode. onEnter and onExit are empty hooks, and
 * handleBack lets a subclass stop a pop.
 */
package com.bugtags.library.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public FragmentStackHelper stackHelper;
    protected int pushMode;
    protected Bundle pushArgs;
    protected ViewGroup rootView;

    @Override public void onCreate(Bundle savedInstanceState) {
        this.stackHelper = new FragmentStackHelper(this);
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout root's own params, so getLayoutParams
        // returns null and the check below gives the root full width and height.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        if (rootView.getLayoutParams() == null) {
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Subclasses return their own listener from createTouchListener; a null result falls back
        // to RootTouchListener.
        View.OnTouchListener touchListener = createTouchListener();
        if (touchListener == null) {
            touchListener = new RootTouchListener(this);
        }
        rootView.setOnTouchListener(touchListener);
        initViews(rootView, savedInstanceState);
        return rootView;
    }

    protected View.OnTouchListener createTouchListener() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(ViewGroup rootView, Bundle savedInstanceState);

    public FragmentHostActivity getHostActivity() {
        return (FragmentHostActivity) getActivity();
    }

    public void applyRequest(FragmentRequest request) {
        pushArgs = request.arguments;//bundle 传递数据
        // pushMode holds the request's container id; FragmentRequest has no separate mode field.
        pushMode = request.containerId;
    }

    public void onEnter(FragmentRequest request) {
    }

    public void onExit(FragmentRequest request) {
    }

    //处理返回逻辑，如果返回false则不进行下面的出栈逻辑
    public boolean handleBack() {
        return true;
    }
}
