/*
 * A LinearLayout that gives press feedback by shrinking to 80% on touch down and growing back on
 * release or cancel, using 200 ms animations around its centre. On release it may report its
 * selection flag and then toggle it, and it then calls its own click listener. It takes every
 * touch event it receives and never passes one to the superclass, so the standard
 * setOnClickListener path does not fire; callers use setClickListener.
 */
package com.brivirix.watch.cinema.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

public class ScaleLinearLayout extends LinearLayout {
    public static final String TAG = ScaleLinearLayout.class.getSimpleName();
    public View.OnClickListener clickListener;
    public OnStateChangeListener stateChangeListener;
    public boolean isSelected;
    public boolean isActiveChangeColor;

    public ScaleLinearLayout(Context context) {
        super(context);
        init();
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // fillAfter keeps the view at 80% for as long as the finger stays down.
                scaleView(1.0f, 0.8f);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                scaleView(0.8f, 1.0f);
                break;
            }
            case MotionEvent.ACTION_UP: {
                scaleView(0.8f, 1.0f);
                // stateChangeListener must be set whenever isActiveChangeColor is true. The
                // listener receives the value from before the toggle.
                if (isActiveChangeColor) {
                    stateChangeListener.onSelectedChange(isSelected);
                    isSelected = !isSelected;
                }
                // The release counts as a click wherever the finger lifts, because its position is
                // not checked.
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
            }
            break;
        }
        invalidate();
        // Returning true keeps the gesture on this view, so later MOVE and UP events arrive here.
        return true;
    }

    public void scaleView(float fromScale, float toScale) {
        // RELATIVE_TO_SELF with 0.5 puts the pivot at the view's centre, so it shrinks inward
        // evenly.
        Animation scale = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setFillAfter(true);
        scale.setDuration(200);
        this.startAnimation(scale);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnStateChangeListener(boolean isChangeColor, boolean select, OnStateChangeListener changeListener) {
        isActiveChangeColor = isChangeColor;
        // The stored flag is the inverse of select. With select=true, isSelected becomes false, so
        // the first release reports false and then flips the flag to true.
        isSelected = !select;
        stateChangeListener = changeListener;
    }
}
