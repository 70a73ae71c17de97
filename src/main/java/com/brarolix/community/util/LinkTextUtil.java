/*
 * Finds @mentions, #topic# tags, web addresses and digit runs in text and turns them into
 * coloured, clickable spans on a TextView. setLinkText runs findMatchesSafe, wraps each LinkMatch
 * in a LinkClickSpan and installs LinkMovementMethod only when shouldClick is true. A LinkMatch
 * classifies itself by prefix in getKind, and LinkClickSpan.onClick uses that kind to open a
 * profile, search or web-view screen, or a call dialog. createClickableText reuses the LINKS
 * pattern for a single span, and toHalfWidth stands on its own.
 */
package com.brarolix.community.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brarolix.community.activity.CustomWebViewAty;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.BrarolixSearchAty;
import com.brarolix.community.model.AtListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkTextUtil {

    private static final String LINKS = "@[a-zA-Z0-9\\u4e00-\\u9fa5]+|#[^#]+#|www\\.[0-9A-Za-z:/[-]_#[?][=][.]]*|https?://[0-9A-Za-z:/[-]_#[?][=][.]]*|1[34578]\\d{9}|\\d{3,4}-\\d{7,8}";

    public static void setLinkText(final Context ctx, TextView textView, String comment, ArrayList<AtListBean> atList, boolean shouldClick) {
        List<LinkMatch> matches = findMatchesSafe(comment);
        SpannableString sp = new SpannableString(comment);
        for (LinkMatch m : matches) {
            sp.setSpan(new LinkClickSpan(ctx, m, atList, shouldClick),
                    m.start, m.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Only the first occurrence of pushToken is coloured, and only when it sits after index 0.
        // Both -1 (absent) and 0 fail the > 0 test. This span has no click handler.
        if (!TextUtils.isEmpty(LLApplication.pushToken) && comment.indexOf(LLApplication.pushToken) > 0)
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#596D85")), comment.indexOf(LLApplication.pushToken),
                    comment.indexOf(LLApplication.pushToken) + LLApplication.pushToken.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
        // Without the movement method the spans still draw, but TextView does not route touches to
        // them.
        if (shouldClick)
            textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 正则表达式匹配站点
     */
    public static List<LinkMatch> findMatches(String content) {
        Matcher matcher = Pattern.compile(LINKS).matcher(content);
        boolean result = matcher.find();
        int start = 0;
        int jishu = 0;
        List<LinkMatch> lists = new ArrayList<>();
        while (result) {
            System.out.println(matcher.start());
            System.out.println(matcher.end());
            System.out.println(matcher.group());
            int start1 = matcher.start();
            int end1 = matcher.end();
            String text1 = matcher.group();
            // Each match starting with '#' is counted, and the even-numbered ones are dropped,
            // because after a kept topic the search restarts on its closing '#'. For "#a# #b#":
            // "#a#" (0-3) is kept; find(2) gives the bridge "# #" (2-5), which is dropped; find(3)
            // gives "#b#" (4-7), which is kept.
            if (text1.startsWith("#")) {
                jishu++;
                if (jishu % 2 == 0) {
                    result = matcher.find(start);
                    continue;
                }
            }
            lists.add(new LinkMatch(start1, end1, text1, content.length()));
            // Starting at end - 1 lets a match's last character open the next match, which is how
            // the bridge described above gets found.
            result = matcher.find(matcher.end() - 1);
            // After a failed find, start() throws IllegalStateException. It is caught, and the
            // false result ends the loop.
            try {
                start = matcher.start() + 1;
            } catch (Exception e) {

            }
        }
        return lists;
    }

    public static class LinkMatch {

        public int start;
        public int end;
        private String text;
        private int textLength;
        private int kind;

        public LinkMatch(int start, int end, String text, int textLength) {
            this.start = start;
            this.end = end;
            this.text = text;
            this.textLength = textLength;
        }

        public LinkMatch(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public String getLinkText() {
            String s = null;
            switch (getKind()) {
                case 1:
                    s = text.substring(1, text.length());
                    break;
                case 2:
                    s = text.substring(1, text.length() - 1);
                    break;
                case 3:
                    s = text;
                    break;
                case 5:
                    s = "http://" + text;
                    break;
                default:
                    s = text;
                    break;
            }
            return s;
        }

        /**
         * Prefixes are tested in this order. 4 is never returned, and anything unmatched, such as
         * the numeric matches, is -1.
         */
        public int getKind() {
            if (text.startsWith("@")) {
                return 1;
            }
            if (text.startsWith("#")) {
                return 2;
            }
            if (text.startsWith("http://") || text.startsWith("https://")) {
                return 3;
            }
            if (text.startsWith("www")) {
                return 5;
            }
            return -1;
        }

    }

    /**
     * Unlike setLinkText, only the first LINKS match gets spans: a click span that forwards to the
     * listener, and blue text. With no match, the text is returned unstyled.
     */
    public static SpannableString createClickableText(CharSequence original, final View.OnClickListener onClickListener) {
        SpannableString ss = new SpannableString(original);
        Matcher matcher = Pattern.compile(LINKS).matcher(original);
        if (matcher.find()) {
            ss.setSpan(new ClickListenerSpan(onClickListener),
                    matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.BLUE), matcher.start(), matcher.end(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * 正则表达式匹配站点
     */
    public static List<LinkMatch> findMatchesSafe(String content) {
        Matcher matcher = Pattern.compile(LINKS).matcher(content);
        boolean result = matcher.find();
        int start = 0;
        int jishu = 0;
        List<LinkMatch> lists = new ArrayList<>();
        while (result) {
            System.out.println(matcher.start());
            System.out.println(matcher.end());
            System.out.println(matcher.group());

            int start1 = matcher.start();
            int end1 = matcher.end();
            String text1 = matcher.group();
            // The even-numbered '#' rule here is the same as in findMatches.
            if (text1.startsWith("#")) {
                jishu++;
                if (jishu % 2 == 0) {
                    result = matcher.find(start);
                    continue;
                }
            }
            try {
                lists.add(new LinkMatch(start1, end1, text1, content.length()));
                // If this find fails, start() throws after the add, so the last match is still
                // kept.
                result = matcher.find(matcher.end() - 1);
                start = matcher.start() + 1;
            } catch (Exception e) {

            }
        }
        return lists;
    }

    /**
     * With the two-argument constructor, atList is null and shouldClick is false, so only the
     * call-dialog branch acts.
     */
    private static class LinkClickSpan extends ClickableSpan {

        private LinkMatch m;
        private Context ctx;
        private ArrayList<AtListBean> atList;
        private boolean shouldClick;

        public LinkClickSpan(Context ctx, LinkMatch m) {
            this.m = m;
            this.ctx = ctx;
        }

        public LinkClickSpan(Context ctx, LinkMatch m, ArrayList<AtListBean> atList, boolean shouldClick) {
            this.m = m;
            this.ctx = ctx;
            this.atList = atList;
            this.shouldClick = shouldClick;
        }

        /**
         * Skips super, so every span draws in this fixed colour with no underline instead of the
         * default link style.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#596D85"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            LLApplication.loggedIn = false;
            Intent intent;
            switch (m.getKind()) {
                case 1:
                    // Every atList entry whose nickname equals the name after '@' starts HomeAty.
                    // Duplicate nicknames start several screens, and an unknown name starts none.
                    // This branch ignores shouldClick.
                    if (atList != null && atList.size() > 0) {
                        for (int i = 0; i < atList.size(); i++) {
                            if (m.getLinkText().equals(atList.get(i).getNickname())) {
                                intent = new Intent(ctx, HomeAty.class);
                                intent.putExtra("authroid", atList.get(i).getUserId());
                                ctx.startActivity(intent);
                            }
                        }
                    }
                    break;
                case 2:
                    if (shouldClick) {
                        intent = new Intent(ctx, BrarolixSearchAty.class);
                        intent.putExtra("content", "#" + m.getLinkText() + "#");
                        ctx.startActivity(intent);
                    }
                    break;
                case 3:
                case 5:
                    if (shouldClick) {
                        intent = new Intent(LLApplication.appContext, CustomWebViewAty.class);
                        intent.putExtra("linkurl", m.getLinkText());
                        intent.putExtra("title", "");
                        intent.putExtra("sharecontent", "");
                        intent.putExtra("sharetitle", "");
                        intent.putExtra("shareimg", "");
                        intent.putExtra("canshare", 0);
                        ctx.startActivity(intent);
                    }
                    break;
                default:
                    // Kind -1 is reached by the numeric matches and ignores shouldClick.
                    CallDialogUtil.showCallDialog(ctx, "", m.getLinkText());
                    break;
            }
        }
    }

    /**
     * Per char: 12288 becomes 32, and 65281–65374 drop by 65248 (65313 becomes 65). All other
     * chars are kept.
     */
    public static String toHalfWidth(String src) {
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    private static class ClickListenerSpan extends ClickableSpan {

        private View.OnClickListener onClickListener;

        public ClickListenerSpan(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            onClickListener.onClick(widget);
        }
    }
}
