/*
 * Sets a TextView to text followed by a tail, with the tail alone bold and in the given colour.
 */
package com.meltara.speech.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 文本加粗尾部，尾部着色
 */
public class TextColorUtil {

    public static void applyColor(TextView textView, String text, String boldTail, String color) {
        SpannableString spannable = new SpannableString(text + boldTail);
        // The span runs from text.length() to the end, so only the tail is covered; for example,
        // "abc" plus "de" spans 3 to 5. Color.parseColor throws IllegalArgumentException for a
        // colour string it cannot read, and then the view is left unchanged.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), text.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), text.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
