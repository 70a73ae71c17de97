// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the issue list screen of BugtagsActivity. No
// issues exist here, so it shows the platform's empty list content.
package com.bugtags.library.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.bugtags.library.base.BaseFragment;

public class IssueListFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return android.R.layout.list_content;
    }

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
    }
}
