/*
 * A callback a ScaleLinearLayout fires when a touch is released, passing its selection flag before
 * flipping it.
 */
package com.brivirix.watch.cinema.view.custom;

public interface OnStateChangeListener {
    void onSelectedChange(boolean change);
}
