package com.belmenex.writepunjabitextonphoto.model;

/**
 * A status category. The name is also the category stored with each status in the database.
 */
public class Category {

    private String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
