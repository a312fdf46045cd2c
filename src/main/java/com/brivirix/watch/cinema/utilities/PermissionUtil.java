/*
 * Checks for, and asks for, write access to external storage. hasPermission gives the current
 * state, and requestPermission opens the system prompt.
 */
package com.brivirix.watch.cinema.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission that adding to the playlist needs.
 */
public class PermissionUtil {
    /**
     * This code is handed back to the activity's onRequestPermissionsResult, where it tells this
     * request apart from any others.
     */
    public static final int REQUEST_CODE_PERMISSION = 1;

    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // The call returns at once, and the user's answer arrives later through the activity's
        // callback.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
    }
}
