package com.brivirix.watch.cinema.entity;

/**
 * The screens that ad placements are looked up for.
 */
public enum SCREEN {
    HOME,
    CATEGORY,
    SEARCH_RS,
    DETAIL,
    PLAY
}
