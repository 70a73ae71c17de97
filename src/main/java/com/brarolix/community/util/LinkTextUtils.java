package com.brarolix.community.util;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brarolix.community.activity.CustomWebViewAty;
import com.brarolix.community.activity.LLApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkTextUtils {

    public static void linkify(TextView view, String text, boolean openInBrowser) {

        List<LinkInfo> linkInfos = findLinks(text);
        Spannable spannable = new SpannableString(text);

        for (LinkInfo info : linkInfos) {
            LinkClickSpan clickSpan = new LinkClickSpan(info, openInBrowser);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a link out of the
            // span.
            spannable.setSpan(clickSpan, info.start, info.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Colors only the first occurrence of LLApplication.pushToken, and only when that
        // occurrence begins after index 0.
        if (!TextUtils.isEmpty(LLApplication.pushToken) && text.indexOf(LLApplication.pushToken) > 0) {
            ForegroundColorSpan backgroundColorSpan = new ForegroundColorSpan(Color.parseColor("#596D85"));
            spannable.setSpan(backgroundColorSpan, text.indexOf(LLApplication.pushToken),
                    text.indexOf(LLApplication.pushToken) + LLApplication.pushToken.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        view.setText(spannable);
        // Without LinkMovementMethod the TextView does not dispatch span clicks, so with
        // openInBrowser false the links are only colored.
        if (openInBrowser) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static List<LinkInfo> findLinks(String text) {
        Pattern pattern = Pattern.compile("[www]+[.]+[0-9A-Za-z:/[-]_#[?][=][.]]*|[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.]]*");
        Matcher matcher = pattern.matcher(text);
        // find(int) resets the matcher and searches from the given index; the bounds check before
        // it keeps it from throwing IndexOutOfBoundsException.
        boolean result = matcher.find();
        List<LinkInfo> list = new ArrayList<>();
        while (result) {
            System.out.println(matcher.start());
            System.out.println(matcher.end());
            System.out.println(matcher.group());
            try {
                LinkInfo info = new LinkInfo(matcher.start(), matcher.end(), matcher.group(), text.length());
                list.add(info);
            } catch (Exception e) {
                // Ends the loop because continue re-tests result, so the links collected so far
                // are returned.
                result = false;
                continue;
            }
            // 从上一个匹配的最后一个字符继续查找
            result = matcher.end() - 1 >= 0 && matcher.end() - 1 <= text.length() && matcher.find(matcher.end() - 1);
        }
        return list;
    }

    public static class LinkInfo {
        public int start;
        public int end;
        private String text;
        /**
         * Recomputed and overwritten by every getType call rather than set in a constructor.
         */
        private int type;
        /**
         * Length of the whole source text; the three-argument constructor leaves it 0.
         */
        private int textLength;

        public LinkInfo(int start, int end, String text, int textLength) {
            this.start = start;
            this.end = end;
            this.text = text;
            this.textLength = textLength;
        }

        public LinkInfo(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            String url = text;
            switch (getType()) {
                case 1:
                    if (end == textLength) {
                        url = text.substring(1, textLength);
                    } else {
                        url = text.substring(1, text.length());
                    }
                    break;
                case 2:
                    url = text.substring(1, text.length() - 1);
                    break;
                case 3:
                    url = text;
                    break;
                case 5:
                    url = "http://" + text;
                    break;
                default:
                    url = text;
                    break;
            }
            return url;
        }

        public int getType() {
            if (text.startsWith("@")) {
                type = 1;
            } else if (text.startsWith("#")) {
                type = 2;
            } else if (text.startsWith("http://") || text.startsWith("https://")) {
                type = 3;
            } else if (text.startsWith("www")) {
                type = 5;
            } else {
                type = -1;
            }
            return type;
        }
    }

    private static class LinkClickSpan extends ClickableSpan {
        private LinkInfo link;
        private boolean openInBrowser;

        public LinkClickSpan(LinkInfo link, boolean openInBrowser) {
            this.link = link;
            this.openInBrowser = openInBrowser;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link color, with the default underline removed.
            ds.setColor(Color.parseColor("#596D85"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            LLApplication.loggedIn = false;
            switch (link.getType()) {
                case 3:
                case 5:
                    if (openInBrowser) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an Activity.
                        Intent intent = new Intent(LLApplication.appContext, CustomWebViewAty.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("linkurl", link.getUrl());
                        intent.putExtra("title", "");
                        intent.putExtra("sharecontent", "");
                        intent.putExtra("sharetitle", "");
                        intent.putExtra("shareimg", "");
                        intent.putExtra("canshare", 0);
                        LLApplication.appContext.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
