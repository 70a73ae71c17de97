/*
 * Fragment-change listener bound to a FragmentHostActivity. onFragmentChanged has an empty body,
 * so a change passes through without touching the fragment or the transaction.
 */
package com.bugtags.library.base;

import android.support.v4.app.FragmentTransaction;

class FragmentChangeListenerE implements FragmentRequest.OnFragmentChangeListener {
    final FragmentHostActivity owner;

    FragmentChangeListenerE(FragmentHostActivity owner) {
        this.owner = owner;
    }

    @Override public void onFragmentChanged(BaseFragment fragment, FragmentTransaction transaction) {
    }
}
