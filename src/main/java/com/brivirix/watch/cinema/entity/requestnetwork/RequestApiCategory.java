package com.brivirix.watch.cinema.entity.requestnetwork;

/**
 * Body of a film list request: type CATEGORY with a category code, or SEARCH with the query, and
 * the page wanted (from 1).
 */
public class RequestApiCategory {
    public String type;
    public String key;
    public int page;

    public RequestApiCategory(String type, String key, int page) {
        this.type = type;
        this.key = key;
        this.page = page;
    }
}
