package com.elmetia.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A text in which the words given by addLinkText show as links; a tap on one tells the listener
 * which word it was.
 */
public class KTLinkableTextView extends TextView {

    public interface OnLinkClickListener {
        void onLinkClick(View view, String linkText);
    }

    private final ArrayList<String> linkTexts = new ArrayList<String>();

    private OnLinkClickListener linkClickListener;

    public KTLinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks every place where linkText stands in the text set next by setLinkableText.
     */
    public void addLinkText(String linkText) {
        if (linkText != null && linkText.length() > 0) {
            linkTexts.add(linkText);
        }
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    /**
     * Shows text with its link words as links.
     */
    public void setLinkableText(String text) {
        if (text == null) {
            setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (final String link : linkTexts) {
            int start = text.indexOf(link);
            while (start >= 0) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (linkClickListener != null) {
                            linkClickListener.onLinkClick(widget, link);
                        }
                    }
                }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(link, start + link.length());
            }
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
