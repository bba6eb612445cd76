package com.belmenex.writepunjabitextonphoto.motionviews.viewmodel;

/**
 * How a text layer is drawn. size is in sp, as the text editor's text size.
 */
public class Font {

    private int color;
    private int size;
    private int shadow_radius;
    private int shadow_color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getShadow_radius() {
        return shadow_radius;
    }

    public void setShadow_radius(int shadow_radius) {
        this.shadow_radius = shadow_radius;
    }

    public int getShadow_color() {
        return shadow_color;
    }

    public void setShadow_color(int shadow_color) {
        this.shadow_color = shadow_color;
    }
}
