package com.rendatro.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.rendatro.R;

/**
 * An on/off switch: a rounded track in tintColor when on and outlined when off, with a round
 * knob. A tap toggles it; a drag moves the knob to the side the finger is on. When the finger
 * lifts with the state changed since it went down, the OnCheckedChangedListener hears the new
 * state. setOn changes the state without telling the listener.
 */
public class ShSwitchView extends View {

    private static final int ANIMATION_DURATION = 300;
    private static final int OFF_COLOR = 0xFFE3E3E3;

    /** The side the knob is on or heading to. */
    boolean isOn;
    /** The state the listener was last told, or that setOn set. */
    boolean isChecked;
    /** isChecked when the finger went down. */
    boolean wasChecked;

    /** 1 shows the off track's light inside, 0 lets the tint show through. */
    float innerContentRate = 1.0f;
    /** 0 for a round knob, 1 for the knob stretched while pressed. */
    float knobExpandRate;
    /** 0 with the knob at the left (off), 1 at the right (on). */
    float knobMoveRate;
    /** Half the width; a drag past it turns the switch on. */
    float centerX;

    ObjectAnimator innerContentAnimator;
    ObjectAnimator knobExpandAnimator;
    ObjectAnimator knobMoveAnimator;

    OnCheckedChangedListener onCheckedChangedListener;

    private GestureDetector gestureDetector;
    private int tintColor = 0xFF4CD964;
    private float outerStrokeWidth;
    private float shadowSpace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShSwitchView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        outerStrokeWidth = 1.5f * density;
        shadowSpace = 2 * density;
        init();
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShSwitchView);
        tintColor = ta.getColor(R.styleable.ShSwitchView_tintColor, tintColor);
        outerStrokeWidth = ta.getDimension(R.styleable.ShSwitchView_outerStrokeWidth, 1.5f * density);
        shadowSpace = ta.getDimension(R.styleable.ShSwitchView_shadowSpace, 2 * density);
        ta.recycle();
        init();
    }

    @SuppressWarnings("unchecked")
    private void init() {
        gestureDetector = new GestureDetector(getContext(), new SwitchGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        innerContentAnimator = ObjectAnimator.ofFloat(this,
                new InnerContentRateProperty(this, Float.class, "innerContentRate"), innerContentRate);
        innerContentAnimator.setDuration(ANIMATION_DURATION);
        knobExpandAnimator = ObjectAnimator.ofFloat(this,
                new KnobExpandRateProperty(this, Float.class, "knobExpandRate"), knobExpandRate);
        knobExpandAnimator.setDuration(ANIMATION_DURATION);
        knobMoveAnimator = ObjectAnimator.ofFloat(this,
                new KnobMoveRateProperty(this, Float.class, "knobMoveRate"), knobMoveRate);
        knobMoveAnimator.setDuration(ANIMATION_DURATION);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.onCheckedChangedListener = listener;
    }

    public boolean isOn() {
        return isChecked;
    }

    /**
     * Moves the switch to the given state at once, without notifying the listener.
     */
    public void setOn(boolean on) {
        innerContentAnimator.cancel();
        knobExpandAnimator.cancel();
        knobMoveAnimator.cancel();
        isOn = on;
        isChecked = on;
        knobMoveRate = on ? 1.0f : 0.0f;
        innerContentRate = on ? 0.0f : 1.0f;
        knobExpandRate = 0.0f;
        invalidate();
    }

    float getInnerContentRate() {
        return innerContentRate;
    }

    void setInnerContentRate(float rate) {
        innerContentRate = rate;
        invalidate();
    }

    float getKnobExpandRate() {
        return knobExpandRate;
    }

    void setKnobExpandRate(float rate) {
        knobExpandRate = rate;
        invalidate();
    }

    float getKnobMoveRate() {
        return knobMoveRate;
    }

    void setKnobMoveRate(float rate) {
        knobMoveRate = rate;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SwitchGestureListener refuses the press when the view is disabled.
                return handled;
            case MotionEvent.ACTION_UP:
                // A tap was handled by SwitchGestureListener.onSingleTapUp; a drag ends here.
                if (!handled) {
                    finishDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                break;
        }
        return true;
    }

    /**
     * Settles on the side the drag left the knob on, as a tap does, and reports a change.
     */
    private void finishDrag() {
        isChecked = isOn;

        knobMoveAnimator.setFloatValues(knobMoveRate, isOn ? 1.0f : 0.0f);
        knobMoveAnimator.start();
        innerContentAnimator.setFloatValues(innerContentRate, isOn ? 0.0f : 1.0f);
        innerContentAnimator.start();
        knobExpandAnimator.setFloatValues(knobExpandRate, 0.0f);
        knobExpandAnimator.start();

        if (onCheckedChangedListener != null && isChecked != wasChecked) {
            onCheckedChangedListener.onCheckedChanged(isChecked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = shadowSpace;
        float top = shadowSpace;
        float right = getWidth() - shadowSpace;
        float bottom = getHeight() - shadowSpace;
        float height = bottom - top;
        float radius = height / 2f;

        // Track: grey off, tint on, blended as the knob moves.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(OFF_COLOR, tintColor, knobMoveRate));
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Light inside of the off track, shrinking to nothing around the track's centre.
        if (innerContentRate > 0) {
            float insetX = (right - left) / 2f * (1 - innerContentRate) + outerStrokeWidth;
            float insetY = height / 2f * (1 - innerContentRate) + outerStrokeWidth;
            paint.setColor(Color.WHITE);
            rect.set(left + insetX, top + insetY, right - insetX, bottom - insetY);
            float innerRadius = rect.height() / 2f;
            canvas.drawRoundRect(rect, innerRadius, innerRadius, paint);
        }

        // Knob: a circle that stretches sideways while pressed, sliding from left to right.
        float knobHeight = height - 2 * outerStrokeWidth;
        float knobWidth = knobHeight * (1 + 0.3f * knobExpandRate);
        float travel = (right - left) - 2 * outerStrokeWidth - knobWidth;
        float knobLeft = left + outerStrokeWidth + travel * knobMoveRate;
        float knobTop = top + outerStrokeWidth;
        rect.set(knobLeft, knobTop, knobLeft + knobWidth, knobTop + knobHeight);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, knobHeight / 2f, knobHeight / 2f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(OFF_COLOR);
        canvas.drawRoundRect(rect, knobHeight / 2f, knobHeight / 2f, paint);
    }

    private static int blend(int from, int to, float rate) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * rate);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * rate);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * rate);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * rate);
        return Color.argb(a, r, g, b);
    }
}
