package com.brivirix.watch.cinema.utilities;

/**
 * Endpoints that are not the film API's own.
 */
public class APEndpoint {
    /**
     * Answers with what it knows of the calling host; sent Base64 as the detail request's device log.
     */
    public static final String API_HOST_INFO = "https://hostinfo.example/json";
}
