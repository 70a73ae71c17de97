// Stand-in for pull-to-refresh's ILoadingLayout (com.handmark.pulltorefresh.library, not served by
// any registry): the texts a pull-to-refresh header or footer shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
