package com.brivirix.watch.cinema.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivirix.watch.cinema.view.custom.ScaleErrorImageViewTarget;

import java.util.Random;

public class Util {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Placeholder and error drawables are shown centred, without scaling.
     */
    public static void glideLoadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(ScaleErrorImageViewTarget.errorCenter(imageView));
    }

    /**
     * A number from min (inclusive) to max (exclusive).
     */
    public static int randomViewCount(int min, int max) {
        return min + new Random().nextInt(max - min);
    }

    /**
     * Turns a rating out of ten into stars out of five; anything unreadable gives 0.
     */
    public static float calRating(String rating) {
        try {
            return Float.parseFloat(rating) / 2f;
        } catch (NullPointerException | NumberFormatException e) {
            return 0f;
        }
    }

    public static boolean isStringNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
