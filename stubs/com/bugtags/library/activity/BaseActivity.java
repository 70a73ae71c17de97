// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the base of BugtagsActivity.
package com.bugtags.library.activity;

import com.bugtags.library.base.FragmentHostActivity;

public class BaseActivity extends FragmentHostActivity {
}
