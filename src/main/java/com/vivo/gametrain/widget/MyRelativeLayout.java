/*
 * RelativeLayout whose touch interception is a switch: while setIntercept(true) is in effect, it
 * takes every touch stream away from its children and handles it itself; by default the children
 * get all touches.
 */
package com.vivo.gametrain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 一句话描述:RelativeLayout拦截
 */


public class MyRelativeLayout extends RelativeLayout {
    private boolean intercept = false;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Skips the superclass logic; the flag alone decides.
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
