/*
 * Shows a toast with the given text; duration takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.brivirix.watch.cinema.utilities;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
