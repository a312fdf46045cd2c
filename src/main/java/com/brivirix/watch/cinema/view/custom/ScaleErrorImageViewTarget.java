/*
 * A Glide target that changes the ImageView's scale type at each stage of a load. Both the start
 * and a failure switch to the error scale type. A successful load goes back to the scale type the
 * view had when the target was built. Because of that snapshot, the view's scale type should be
 * set before this target is created.
 */
package com.brivirix.watch.cinema.view.custom;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Uses one fixed scale type while the placeholder or the error drawable is shown, and the view's
 * own scale type for the loaded image.
 */
public class ScaleErrorImageViewTarget extends DrawableImageViewTarget {
    public ImageView.ScaleType mErrorScaleType;
    /**
     * This is captured once in the constructor, so any scale type set on the view later is
     * overwritten when a load succeeds.
     */
    public ImageView.ScaleType mScaleType;

    public ScaleErrorImageViewTarget(ImageView imageView, ImageView.ScaleType errorScaleType) {
        super(imageView);
        this.mErrorScaleType = errorScaleType;
        this.mScaleType = imageView.getScaleType();
    }

    /**
     * CENTER shows the placeholder or error drawable at its own size, without scaling it.
     */
    public static ScaleErrorImageViewTarget errorCenter(ImageView view) {
        return new ScaleErrorImageViewTarget(view, ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The scale type is changed before super applies the drawable, so the drawable is laid out
        // with the new scaling.
        getView().setScaleType(mErrorScaleType);
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        getView().setScaleType(mErrorScaleType);
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        getView().setScaleType(mScaleType);
        super.onResourceReady(resource, transition);
    }
}
