/*
 * A text view that toggles on every tap between five lines with an expand-more icon below and
 * unlimited lines with an expand-less icon. The line limit is kept in currentMaxLines, and
 * getMaxLines reads it back, so both the toggle and init act on the last value passed to
 * setMaxLines.
 */
package com.brivirix.watch.cinema.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.brivirix.watch.cinema.R;

public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    public static final int MAX_LINES = 5;
    /**
     * Field initializers run after the super constructor returns, so a maxLines value applied from
     * XML during super() is reset here. init() then always starts collapsed at MAX_LINES.
     */
    public int currentMaxLines = Integer.MAX_VALUE;

    public ExpandableTextView(Context context) {
        super(context);
        // The view registers itself as its own click listener, so a listener set later by a caller
        // replaces the toggle.
        setOnClickListener(this);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        init();
    }

    private void init() {
        if (getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(MAX_LINES);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_expand_more);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_expand_less);
        }
    }

    @Override
    public int getMaxLines() {
        return currentMaxLines;
    }

    @Override
    public void onClick(View v) {
        // Integer.MAX_VALUE marks the expanded state: expanded collapses to 5 lines, and any other
        // value expands.
        if (getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(MAX_LINES);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_expand_more);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_expand_less);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // The value is stored before calling super so that getMaxLines agrees with what the view
        // was given.
        currentMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }
}
