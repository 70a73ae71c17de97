// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): an activity that shows a stack of
// BaseFragments in its content area: push shows a fragment, back pops it (when the fragment's
// handleBack allows), and popping the last one calls onStackEmpty.
package com.bugtags.library.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.Deque;

public class FragmentHostActivity extends FragmentActivity {
    private final Deque<FragmentRequest> stack = new ArrayDeque<>();

    public void pushFragmentToPushStack(Class<? extends BaseFragment> fragmentClass, Bundle arguments,
            boolean addToBackStack, int containerId) {
        BaseFragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + fragmentClass.getName(), e);
        }
        FragmentRequest request = FragmentRequest.create(fragment, fragmentClass, arguments, containerId, addToBackStack);
        fragment.setArguments(arguments);
        fragment.applyRequest(request);
        FragmentRequest previous = stack.peek();
        if (previous != null) {
            previous.fragment.onExit(previous);
        }
        stack.push(request);
        show(request);
    }

    public void onStackEmpty(FragmentRequest request) {
    }

    @Override
    public void onBackPressed() {
        FragmentRequest top = stack.peek();
        if (top == null) {
            super.onBackPressed();
            return;
        }
        if (!top.fragment.handleBack()) {
            return;
        }
        stack.pop();
        top.fragment.onExit(top);
        FragmentRequest next = stack.peek();
        if (next == null) {
            getSupportFragmentManager().beginTransaction().remove(top.fragment).commitAllowingStateLoss();
            onStackEmpty(top);
        } else {
            show(next);
        }
    }

    private void show(FragmentRequest request) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, request.fragment)
                .commitAllowingStateLoss();
        request.fragment.onEnter(request);
    }
}
