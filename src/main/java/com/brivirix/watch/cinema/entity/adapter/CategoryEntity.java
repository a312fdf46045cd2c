package com.brivirix.watch.cinema.entity.adapter;

import java.io.Serializable;

/**
 * A category of films: the code sent to the API and the title shown. Sent as an intent extra.
 */
public class CategoryEntity implements Serializable {
    public String code;
    public String title;

    public CategoryEntity(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
