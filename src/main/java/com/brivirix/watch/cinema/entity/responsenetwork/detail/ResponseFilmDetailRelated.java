package com.brivirix.watch.cinema.entity.responsenetwork.detail;

import com.brivirix.watch.cinema.entity.responsenetwork.ResponseItemFilm;

/**
 * A related film: the same id, title and thumbnail path as a film in a list.
 */
public class ResponseFilmDetailRelated extends ResponseItemFilm {
}
