// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the per-fragment stack helper; it only
// keeps its fragment.
package com.bugtags.library.base;

public class FragmentStackHelper {
    final BaseFragment fragment;

    public FragmentStackHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
