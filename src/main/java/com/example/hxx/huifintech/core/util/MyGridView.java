/*
 * Grid view that sizes itself to show every row, so it can sit inside a scrolling parent. An
 * optional styled attribute can make it swallow move gestures.
 */
package com.example.hxx.huifintech.core.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.example.hxx.huifintech.R;

/**
 * description: 自定义GridView,让其适应ScrollView
 */
public class MyGridView extends GridView {
    private Paint paint = new Paint();
    private boolean mCanMove;

    /**
     * Reads the first attribute of the MyList styleable, defaulting to false; the one-argument
     * constructor skips this, leaving mCanMove false.
     */
    private void getAttribute(Context mContext, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.MyList);
            mCanMove = a.getBoolean(0, false);
            a.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With mCanMove true, move events are consumed here, so the grid never scrolls or drags,
        // while down and up events still reach items.
        if (event.getAction() == MotionEvent.ACTION_MOVE && mCanMove) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted to fit. AT_MOST
        // with this huge bound makes the grid measure its full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public MyGridView(Context mContext) {
        super(mContext);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttribute(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttribute(context, attrs);
    }
}
