/*
 * Single-line TextView that scrolls its text as an endless marquee and can switch to a plain end
 * ellipsis instead.
 */
package com.vivo.gametrain.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 一句话描述:滚动字幕
 */

public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        super(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two-argument constructor, which inflation uses, comes here too; only the
        // one-argument constructor skips the marquee.
        enableMarquee();
    }

    //开启滚动
    public void enableMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        setSingleLine(true);
    }

    //取消滚动
    public void disableMarquee(){
        // The END ellipsis stops the scrolling and cuts overlong text with an ellipsis.
        setEllipsize(TextUtils.TruncateAt.END);
        setMarqueeRepeatLimit(-1);
        setSingleLine(true);
    }
    @Override
    public boolean isFocused() {
        // A TextView marquee runs only while the view is focused or selected; reporting focus at
        // all times keeps it scrolling without either.
        return true;
    }
}
