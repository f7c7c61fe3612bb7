/*
 * Title bar view that inflates a fixed layout. It shows or hides the left area, centre title,
 * right image, right text and a separate home panel according to an integer style from TitleStyle.
 * The style comes from XML attributes in the two-argument constructor, or later from
 * setDisplayName. Each clickable area stores the style as its tag, so one listener can tell the
 * layouts apart. By default only the left area is wired, to TitleBarClickListener, which may
 * finish the activity given to bindActivity; installing a listener replaces that default on all
 * three areas.
 */
package com.rendatro.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.R;

public class TitleBar extends FrameLayout {
    
    /**
     * Activity that the default left-area handler finishes for certain styles; while it is null,
     * that handler does nothing.
     */
    Activity mBindActivity;
    /**
     * Caller's listener, shared by the left area, right image and right text once set; it replaces
     * the default left handler.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Default left-area handler, installed by buildTitleBar.
     */
    private View.OnClickListener mDefOnClickListener = new TitleBarClickListener(this);
    /**
     * Current style code, also written into the tags of the clickable areas.
     */
    private int mStyle;
    private String mDisplayName;
    
    public TitleBar(Context ctx) {
        super(ctx);
    }
    
    /**
     * This is the only constructor that inflates and configures the bar; the other two add no
     * children, so the lookup-based setters below depend on this path having run.
     */
    public TitleBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        
        // Reads display_style, which falls back to TITLE_ONLY when absent, and the displayname
        // text, which may be null.
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        
        mStyle = ta.getInt(R.styleable.TitleBar_display_style, TitleStyle.TITLE_ONLY);
        mDisplayName = ta.getString(R.styleable.TitleBar_displayname);
        
        // The TypedArray is recycled before building because both values have already been copied
        // into fields.
        ta.recycle();
        
        buildTitleBar();
    }
    
    public TitleBar(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }
    
    private void buildTitleBar() {
        // With a null root, the XML root's layout attributes are dropped, and addView gives the
        // inflated view this frame's default layout params.
        View layoutView = LinearLayout.inflate(getContext(), R.layout.component_titlebar, null);
        addView(layoutView);
        // These lookups search this frame's subtree, so they succeed only after the addView above.
        RelativeLayout titleHome = (RelativeLayout)findViewById(R.id.title_home);
        RelativeLayout titleNormal = (RelativeLayout)findViewById(R.id.title_normal);
        TextView titleCenter = (TextView)findViewById(R.id.title_center);
        LinearLayout titleLeft = (LinearLayout)findViewById(R.id.title_left);
        ImageView titleRightImg = (ImageView)findViewById(R.id.title_right_img);
        TextView titleRightText = (TextView)findViewById(R.id.title_right_text);
        // Each style sets every widget's visibility, except HOME, which only shows the home panel
        // and hides the normal one. A style that matches no branch leaves the visibilities from
        // the layout XML.
        if(mStyle == TitleStyle.LEFT_TITLE){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.VISIBLE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.TITLE_RIGHT_IMAGE){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.GONE);
            titleRightImg.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.TITLE_RIGHT_TEXT){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.GONE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.VISIBLE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.TITLE_ONLY){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.GONE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.LEFT_TITLE_RIGHT_IMAGE){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.VISIBLE);
            titleRightImg.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.LEFT_TITLE_RIGHT_TEXT){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.VISIBLE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.VISIBLE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.HOME){
            titleHome.setVisibility(View.VISIBLE);
            titleNormal.setVisibility(View.GONE);
        }else if(mStyle == TitleStyle.LEFT_ONLY){
            // LEFT_ONLY is the only style that hides the centre title while keeping the normal
            // panel visible.
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
            titleCenter.setVisibility(View.GONE);
            titleLeft.setVisibility(View.VISIBLE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
        }
        // TitleBarClickListener reads this tag to decide whether to finish the bound activity.
        titleLeft.setTag(mStyle);
        // Sets null text when no displayname attribute was given.
        titleCenter.setText(mDisplayName);
        titleLeft.setOnClickListener(mDefOnClickListener);
    }
    
    /**
     * Re-applies the current style as each area's tag and installs mOnClickListener on all three
     * areas, which drops the default left handler; a null listener leaves the areas without a
     * click handler.
     */
    private void resetOnClickListener() {
        LinearLayout titleLeft = (LinearLayout)findViewById(R.id.title_left);
        ImageView titleRightImg = (ImageView)findViewById(R.id.title_right_img);
        TextView titleRightText = (TextView)findViewById(R.id.title_right_text);
        
        titleLeft.setTag(mStyle);
        titleLeft.setOnClickListener(mOnClickListener);
        
        titleRightImg.setTag(mStyle);
        titleRightImg.setOnClickListener(mOnClickListener);
        
        titleRightText.setTag(mStyle);
        titleRightText.setOnClickListener(mOnClickListener);
    }
    
    /**
     * Only the default left handler uses this activity, and only until a caller's listener
     * replaces that handler.
     */
    public void bindActivity(Activity p_Activity) {
        mBindActivity = p_Activity;
    }
    
    /**
     * color is a color resource id, resolved through getResources().getColor, not an ARGB value;
     * an unknown id throws Resources.NotFoundException.
     */
    public void setBackColor(int color) {
    	RelativeLayout titleAll = (RelativeLayout)findViewById(R.id.title_all);
    	titleAll.setBackgroundColor(getResources().getColor(color));
    }
    
    /**
     * Changes the title text, style and listener in one call. The visibility table matches
     * buildTitleBar, and the listener then replaces the default handler on every clickable area.
     */
    public void setDisplayName(String name, int p_Style, View.OnClickListener listener) {    
        mDisplayName = name;
        mStyle = p_Style;

        TextView titleCenter = (TextView)findViewById(R.id.title_center);
        LinearLayout titleLeft = (LinearLayout)findViewById(R.id.title_left);
        ImageView titleRightImg = (ImageView)findViewById(R.id.title_right_img);
        TextView titleRightText = (TextView)findViewById(R.id.title_right_text);
        
        RelativeLayout titleHome = (RelativeLayout)findViewById(R.id.title_home);
        RelativeLayout titleNormal = (RelativeLayout)findViewById(R.id.title_normal);
        
        titleCenter.setText(mDisplayName);
        
        
        if(mStyle == TitleStyle.LEFT_TITLE){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.VISIBLE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.TITLE_RIGHT_IMAGE){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.GONE);
            titleRightImg.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.TITLE_RIGHT_TEXT){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.GONE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.VISIBLE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.TITLE_ONLY){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.GONE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.LEFT_TITLE_RIGHT_IMAGE){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.VISIBLE);
            titleRightImg.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.LEFT_TITLE_RIGHT_TEXT){
            titleCenter.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.VISIBLE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.VISIBLE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }else if(mStyle == TitleStyle.HOME){
            titleHome.setVisibility(View.VISIBLE);
            titleNormal.setVisibility(View.GONE);
        }else if(mStyle == TitleStyle.LEFT_ONLY){
            titleCenter.setVisibility(View.GONE);
            titleLeft.setVisibility(View.VISIBLE);
            titleRightImg.setVisibility(View.GONE);
            titleRightText.setVisibility(View.GONE);
            titleHome.setVisibility(View.GONE);
            titleNormal.setVisibility(View.VISIBLE);
        }

        // The listener is stored before resetOnClickListener so the new style tags and the
        // listener are applied together.
        mOnClickListener = listener;
        resetOnClickListener();
    }
    
    /**
     * p_idSource is a drawable resource id for the left area's image.
     */
    public void setLeftImage(int p_idSource) {
        ImageView titleLeftImg = (ImageView)findViewById(R.id.title_left_img);
        titleLeftImg.setImageResource(p_idSource);
    }
    
    /**
     * Does not call super, so the frame itself gets no click handler; the listener goes to the
     * left area, right image and right text instead, each tagged with the current style.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
        resetOnClickListener();
    }
    
    /**
     * The text is only seen when the current style makes the right text visible.
     */
    public void setRightText(String p_right) {
        TextView title_right_text = (TextView)findViewById(R.id.title_right_text);
        title_right_text.setText(p_right);
    }
    
    /**
     * color is a color resource id, resolved the same way as in setBackColor.
     */
    public void setRightTextColor(int color) {
    	TextView title_right_text = (TextView)findViewById(R.id.title_right_text);
    	title_right_text.setTextColor(getResources().getColor(color));
    }
    
    /**
     * color is a color resource id, resolved the same way as in setBackColor.
     */
    public void setTitleColor(int color) {
    	TextView titleCenter = (TextView)findViewById(R.id.title_center);
    	titleCenter.setTextColor(getResources().getColor(color));
    }
    
    /**
     * Updates only the title text; the style, visibilities and listeners stay as they are.
     */
    public void setTitleName(String p_name) {
        mDisplayName = p_name;
        TextView titleCenter = (TextView)findViewById(R.id.title_center);
        titleCenter.setText(mDisplayName);
    }
}
