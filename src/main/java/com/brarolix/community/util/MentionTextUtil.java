/*
 * Builds a SpannableString over the text, attaches a click span to every occurrence of each
 * at-list entry's "@" plus nickname, and sets the result on the TextView. Taps only reach the
 * spans when clickable is true, because that is when LinkMovementMethod is installed.
 */
package com.brarolix.community.util;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.model.AtListBean;

import java.util.ArrayList;

/**
 * Shows a post's or comment's text with each "@nickname" of its at-list tappable: a tap opens that
 * user's home page (HomeAty with "authroid", as LinkTextUtil's spans do).
 */
public class MentionTextUtil {

    public static void applyMentionSpans(TextView textView, String text, ArrayList<AtListBean> atList, boolean clickable) {
        // A null text is shown as empty, so no mention can match and no spans are added.
        if (text == null) {
            text = "";
        }
        SpannableString sp = new SpannableString(text);
        if (atList != null) {
            for (final AtListBean at : atList) {
                String mention = "@" + at.getNickname();
                // Each search resumes after the end of the previous match, so matches never
                // overlap. For the text "@ab @ab" and the nickname "ab", spans cover 0 to 3 and 4
                // to 7.
                for (int i = text.indexOf(mention); i >= 0; i = text.indexOf(mention, i + mention.length())) {
                    sp.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(widget.getContext(), HomeAty.class);
                            // The final loop variable is captured, so each span opens the page of
                            // its own entry's user.
                            intent.putExtra("authroid", at.getUserId());
                            widget.getContext().startActivity(intent);
                        }
                    }, i, i + mention.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(sp);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
