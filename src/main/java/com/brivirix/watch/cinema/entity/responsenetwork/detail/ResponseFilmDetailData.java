package com.brivirix.watch.cinema.entity.responsenetwork.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * A film's detail and the related films of its category.
 */
public class ResponseFilmDetailData {
    public ResponseFilmDetailDetail detail;
    public List<ResponseFilmDetailRelated> related = new ArrayList<>();

    public ResponseFilmDetailDetail getDetail() {
        return detail;
    }

    public List<ResponseFilmDetailRelated> getRelated() {
        return related;
    }
}
