package com.example.common_lib.core.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can keep touches from its children (read-only pages).
 */
public class ClickableLinerLayout extends LinearLayout {

    /**
     * When false, the layout takes every touch, so no child can be clicked or focused; the
     * touch then goes on to the parent, which can still scroll.
     */
    private boolean childClickable = true;

    public ClickableLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildClickable(boolean clickable) {
        this.childClickable = clickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childClickable || super.onInterceptTouchEvent(ev);
    }
}
