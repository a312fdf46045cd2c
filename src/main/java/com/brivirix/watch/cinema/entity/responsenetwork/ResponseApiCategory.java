package com.brivirix.watch.cinema.entity.responsenetwork;

import java.util.List;

/**
 * One page of films; an empty or missing list means there are no more.
 */
public class ResponseApiCategory {
    public List<ResponseItemFilm> data;

    public List<ResponseItemFilm> getData() {
        return data;
    }
}
