package com.brivirix.watch.cinema.view.custom;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps a horizontal strip so that the item nearest the centre settles there after a fling.
 */
public class RecyclerViewSnapHelper extends LinearSnapHelper {
}
