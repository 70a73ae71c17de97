/*
 * Plain data holder describing one fragment switch: a fragment instance or a class to build, its
 * argument bundle, the target container id, and whether to add it to the back stack. It also holds
 * a transition value that starts at 0 and an optional change listener. create fills every field
 * except transition and listener.
 */
package com.bugtags.library.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

public class FragmentRequest {
    public BaseFragment fragment;
    public Class<? extends BaseFragment> fragmentClass;
    public boolean addToBackStack;
    public Bundle arguments;
    public int containerId;
    public int transition = 0;
    public OnFragmentChangeListener listener;

    public FragmentRequest() {
    }

    public static FragmentRequest create(BaseFragment fragment,
        Class<? extends BaseFragment> fragmentClass, Bundle arguments, int containerId,
        boolean addToBackStack) {
        FragmentRequest request = new FragmentRequest();
        request.fragment = fragment;
        request.fragmentClass = fragmentClass;
        request.arguments = arguments;
        request.containerId = containerId;
        request.addToBackStack = addToBackStack;
        return request;
    }

    public interface OnFragmentChangeListener {
        /**
         * Gets the fragment being switched and the transaction that carries the change.
         */
        void onFragmentChanged(BaseFragment fragment, FragmentTransaction t);
    }
}
