/*
 * Fragment-change listener bound to a FragmentHostActivity whose onFragmentChanged is empty, so a
 * change leaves the fragment and transaction untouched.
 */
package com.bugtags.library.base;

import android.support.v4.app.FragmentTransaction;

class FragmentChangeListenerF implements FragmentRequest.OnFragmentChangeListener {
    final FragmentHostActivity owner;

    FragmentChangeListenerF(FragmentHostActivity owner) {
        this.owner = owner;
    }

    @Override public void onFragmentChanged(BaseFragment fragment, FragmentTransaction transaction) {

    }
}
