package com.brivirix.watch.cinema.entity.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home header: the strip of every category.
 */
public class CategoryListHeader {
    public List<CategoryEntity> listCategory = new ArrayList<>();

    public List<CategoryEntity> getListCategory() {
        return listCategory;
    }
}
