/*
 * Default handler for the title bar's left area: it finishes the bound activity when the style
 * stored in the clicked view's tag is LEFT_TITLE, LEFT_ONLY or LEFT_TITLE_RIGHT_TEXT.
 */
package com.rendatro.ui.component;

import android.view.View;

import com.rendatro.R;

class TitleBarClickListener implements View.OnClickListener {
    
    final TitleBar titleBar;
    
    TitleBarClickListener(TitleBar tableBar) {
        this.titleBar = tableBar;
    }
    
    @Override
    public void onClick(View v) {
        // Only the left area reacts. Nothing happens when no activity is bound or when the tag
        // holds any other style, such as LEFT_TITLE_RIGHT_IMAGE.
        if (v.getId() == R.id.title_left) {
            int style = (Integer) v.getTag();
            if (style == TitleStyle.LEFT_TITLE) {//回退
                if (titleBar.mBindActivity != null)
                    titleBar.mBindActivity.finish();
            } else if (style == TitleStyle.LEFT_ONLY) {//回退
                if (titleBar.mBindActivity != null)
                    titleBar.mBindActivity.finish();
            } else if (style == TitleStyle.LEFT_TITLE_RIGHT_TEXT) {//回退
                if (titleBar.mBindActivity != null)
                    titleBar.mBindActivity.finish();
            }
        }
    }
    
}
