/*
 * Keeps one TextView per adapter page in a horizontal container inside the scroll view and paints
 * the underline, indicator and dividers itself in onDraw. setViewPager installs the pager's
 * page-change listener, which stores the scroll position and offset, scrolls the strip to follow
 * them and forwards every event to the optional delegate. notifyDataSetChanged rebuilds the tabs
 * from the adapter, and updateTabs restyles them, so text-style setters restyle every tab while
 * drawing-only setters just invalidate. notifyDataSetChanged reads the pager's adapter, so
 * setViewPager has to come first.
 */
package com.brarolix.community.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a ViewPager, one per page with the adapter's page title. Tapping a tab shows its page;
 * an indicator bar follows the pager's scrolling over a thin underline, with dividers between the
 * tabs. The selected tab's text takes the indicator colour. Text size is in sp, heights and
 * paddings in dp.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * An outside listener that gets every pager event; outside code should register through this
     * class, because setViewPager takes the pager's single listener slot.
     */
    private ViewPager.OnPageChangeListener delegate;

    /**
     * Page index and scroll fraction (0 to 1) toward the next page, written by onPageScrolled and
     * read by onDraw to place the indicator.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * The tab whose text takes the indicator colour; only setSelectedTab changes it, and paging
     * does not.
     */
    private int selectedTab;

    private int indicatorColor = 0xff666666;
    private int underlineColor = 0x1a000000;
    private int dividerColor = 0x1a000000;
    private int textColor = 0xff666666;
    private int textSizeSp = 14;
    /**
     * Heights and padding are stored in dp and converted with dp() where they are used.
     */
    private int indicatorHeight = 3;
    private int underlineHeight = 1;
    private int tabPadding = 24;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width so weighted tabs can share it
        // when shouldExpand is on; turning willNotDraw off makes sure onDraw runs.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces whatever single listener the pager had before.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Keeps the moving tab about a third of the way in from the left: tab left
                    // 300, width 200, offset 0.5 and strip width 900 give 300 + 100 - 300 = 100.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
                }
                invalidate();
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        // Puts the indicator on the pager's current page before the first draw.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are no tabs, and onDraw then draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each tab's click handler keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // New tabs get their layout, padding, size and colours here.
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Expanded tabs get zero width and equal weight so they share the strip; otherwise
            // each tab wraps its text.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(dp(tabPadding), 0, dp(tabPadding), 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setTextColor(i == selectedTab ? indicatorColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        // Clamped so that a position beyond the current tabs, such as after the adapter shrank,
        // still picks the last tab.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Between pages, both indicator edges move toward the next tab: left 0, right 100, next
        // tab 100 to 250 and offset 0.4 give an indicator from 40 to 160.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = left + currentOffset * (next.getLeft() - left);
            right = right + currentOffset * (next.getRight() - right);
        }
        paint.setColor(underlineColor);
        // The underline spans the whole container, which can be wider than the visible strip.
        canvas.drawRect(0, height - dp(underlineHeight), tabsContainer.getWidth(), height, paint);
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - dp(indicatorHeight), right, height, paint);
        paint.setColor(dividerColor);
        // Dividers are one pixel wide, span the middle half of the height and sit after every tab
        // except the last.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + 1, height * 3 / 4f, paint);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel, so 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setSelectedTab(int position) {
        selectedTab = position;
        updateTabs();
    }

    /**
     * This also recolours the selected tab's text, which is why it restyles the tabs.
     */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setTextSize(int sp) {
        textSizeSp = sp;
        updateTabs();
    }

    public void setTabPaddingLeftRight(int paddingDp) {
        tabPadding = paddingDp;
        updateTabs();
    }

    /**
     * The colours and heights set below are read only in onDraw, so a redraw is enough.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int heightDp) {
        indicatorHeight = heightDp;
        invalidate();
    }

    public void setUnderlineHeight(int heightDp) {
        underlineHeight = heightDp;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }
}
