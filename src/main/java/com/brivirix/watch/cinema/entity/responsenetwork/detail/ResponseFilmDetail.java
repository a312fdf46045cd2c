package com.brivirix.watch.cinema.entity.responsenetwork.detail;

/**
 * The detail reply; data is missing when the film is unknown.
 */
public class ResponseFilmDetail {
    public ResponseFilmDetailData data;

    public ResponseFilmDetailData getData() {
        return data;
    }
}
