/*
 * Polls the scroll view's offset. While the offset keeps changing, the handler records it and
 * posts itself again 5 ms later, and every poll reports the offset to the listener. Polling stops
 * once two reads match.
 */
package com.rendatro.ui.component;

import android.os.Handler;
import android.os.Message;

class TopFloatScrollHandler extends Handler {
    
    final TopFloatScrollView view;
    
    TopFloatScrollHandler(TopFloatScrollView p_TopFloatScrollView) {
        this.view = p_TopFloatScrollView;
    }
    
    @Override
    public void handleMessage(Message msg) {
        int scrollY = view.getScrollY();
        
        // For example, reads of 100, 140 and 140 report three times but post a new message only
        // twice.
        if (view.lastScrollY != scrollY) {
            view.lastScrollY = scrollY;
            view.handler.sendMessageDelayed(view.handler.obtainMessage(), 5);
        }
        if (view.onScrollListener != null) {
            view.onScrollListener.onScrolled(scrollY);
        }
    }
    
}
