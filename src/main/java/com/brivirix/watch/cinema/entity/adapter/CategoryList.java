package com.brivirix.watch.cinema.entity.adapter;

import com.brivirix.watch.cinema.entity.responsenetwork.ResponseItemFilm;

import java.util.ArrayList;
import java.util.List;

/**
 * One home row: its category, the title shown and the films loaded for it (empty until loaded).
 */
public class CategoryList {
    public CategoryEntity category;
    public String name;
    public List<ResponseItemFilm> list = new ArrayList<>();

    public CategoryList(CategoryEntity category) {
        this.category = category;
        this.name = category.getTitle();
    }

    public CategoryEntity getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public List<ResponseItemFilm> getList() {
        return list;
    }
}
