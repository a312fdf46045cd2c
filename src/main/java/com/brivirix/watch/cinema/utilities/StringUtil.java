package com.brivirix.watch.cinema.utilities;

import java.util.Locale;

public class StringUtil {
    /**
     * Extensions of the video files that the player plays directly.
     */
    public static final String[] FILE_EXTENSIONS = {".mp4", ".mkv", ".webm", ".m4v", ".3gp", ".mov"};

    public static String checkNullString(String s) {
        return s == null ? "" : s;
    }

    /**
     * True when the URL's path, without its query, ends in a video file extension, ignoring case.
     */
    public static boolean isEndWithFileExt(String url) {
        String path = checkNullString(url).split("[?#]")[0].toLowerCase(Locale.US);
        for (String ext : FILE_EXTENSIONS) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGGDriveUrl(String url) {
        return checkNullString(url).contains("drive.google.com");
    }
}
