package com.belmenex.writepunjabitextonphoto.utils;

import com.belmenex.writepunjabitextonphoto.model.Category;

import java.util.ArrayList;

public class Constants {

    /**
     * Each name must match a category of assets/status.txt, or its list stays empty.
     */
    private static final String[] CATEGORIES = {
            "Love", "Sad", "Friendship", "Attitude", "Life", "Motivation"
    };

    public static ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        for (String name : CATEGORIES) {
            categories.add(new Category(name));
        }
        return categories;
    }
}
