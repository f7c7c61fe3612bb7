/*
 * ScrollView that reports its vertical scroll offset to an OnScrollListener during touches. After
 * the finger lifts, TopFloatScrollHandler keeps polling and reporting until the offset stops
 * changing. lastScrollY is shared with that handler as the last offset seen.
 */
package com.rendatro.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TopFloatScrollView extends ScrollView{
    
    int lastScrollY;
    Handler handler = new TopFloatScrollHandler(this);
    OnScrollListener onScrollListener;
    
    public TopFloatScrollView(Context context) {
        super(context, null);
    }

    public TopFloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    
    public TopFloatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Each touch event reports the current offset at once and refreshes lastScrollY, which the
        // later poll compares against.
        if (onScrollListener != null){
            lastScrollY = getScrollY();
            onScrollListener.onScrolled(lastScrollY);
        }
        switch (ev.getAction()){
            // The 20 ms delayed message starts polling after release, so scrolling that continues
            // without touch is still reported.
            case MotionEvent.ACTION_UP:
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
            break;
        }
        return super.onTouchEvent(ev);
    }
    
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
