package com.brivirix.watch.cinema.utilities;

public class Constant {
    /**
     * Sent in the "token" header of every film API request.
     */
    public static final String DEF_KEY_AUT_SV = "cinema-app-token";
}
