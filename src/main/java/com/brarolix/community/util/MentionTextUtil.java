package com.brarolix.community.util;

import android.widget.TextView;

import com.brarolix.community.model.AtListBean;

import java.util.ArrayList;

/**
 * The name the post and comment views use for LinkTextUtil.setLinkText: makes the @mentions,
 * #topics#, links and phone numbers in the text tappable.
 */
public class MentionTextUtil {

    public static void applyMentionSpans(TextView textView, String text, ArrayList<AtListBean> atList, boolean clickable) {
        LinkTextUtil.setLinkText(textView.getContext(), textView, text, atList, clickable);
    }
}
