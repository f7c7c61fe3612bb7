/*
 * Gesture callbacks that drive a switch view's animations and checked state. A press expands the
 * knob and records the prior checked state. A drag moves the knob toward whichever side of the
 * centre the finger is on. A tap settles the final state, shrinks the knob and notifies the
 * listener. All state lives in fields of the view, which this class reads and writes directly.
 */
package com.rendatro.ui.component;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ShSwitchView view;

    SwitchGestureListener(ShSwitchView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        boolean handled = false;

        // A disabled view returns false, starts no animation and leaves wasChecked unchanged.
        if (view.isEnabled()) {
            handled = true;
            view.wasChecked = view.isChecked;

            //虚拟按钮朝外扩张
            view.innerContentAnimator.setFloatValues(view.innerContentRate, 0.0f);
            view.innerContentAnimator.start();

            view.knobExpandAnimator.setFloatValues(view.knobExpandRate, 1.0f);
            view.knobExpandAnimator.start();
        }

        return handled;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Animations start only when the finger crosses centerX, so repeated scroll events on the
        // same side do not restart them.
        if (e2.getX() > view.centerX) {
            if (!view.isOn) {
                view.isOn = !view.isOn;
                view.knobMoveAnimator.setFloatValues(view.knobMoveRate, 1.0f);
                view.knobMoveAnimator.start();

                view.innerContentAnimator.setFloatValues(view.innerContentRate, 0.0f);
                view.innerContentAnimator.start();
            }
        } else {
            if (view.isOn) {
                view.isOn = !view.isOn;
                view.knobMoveAnimator.setFloatValues(view.knobMoveRate, 0.0f);
                view.knobMoveAnimator.start();
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        view.isChecked = view.isOn;

        // If the state equals the one recorded at press time, the tap flips it: wasChecked false
        // with isOn false becomes isChecked true and isOn true.
        if (view.wasChecked == view.isChecked) {
            view.isChecked = !view.isChecked;
            view.isOn = !view.isOn;
        }

        if (view.isOn) {
            view.knobMoveAnimator.setFloatValues(view.knobMoveRate, 1.0f);
            view.knobMoveAnimator.start();

            view.innerContentAnimator.setFloatValues(view.innerContentRate, 0.0f);
            view.innerContentAnimator.start();
        } else {
            view.knobMoveAnimator.setFloatValues(view.knobMoveRate, 0.0f);
            view.knobMoveAnimator.start();

            view.innerContentAnimator.setFloatValues(view.innerContentRate, 1.0f);
            view.innerContentAnimator.start();
        }

        //虚拟按钮朝内收缩
        view.knobExpandAnimator.setFloatValues(view.knobExpandRate, 0.0f);
        view.knobExpandAnimator.start();
        // After the flip above, isChecked always differs from wasChecked, so every tap reports the
        // new state.
        if (view.onCheckedChangedListener != null) {
            if (view.isChecked != view.wasChecked) {
                view.onCheckedChangedListener.onCheckedChanged(view.isChecked);
            }
        }

        return true;
    }
}
