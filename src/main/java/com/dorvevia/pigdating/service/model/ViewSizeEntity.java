package com.dorvevia.pigdating.service.model;

/**
 * The size a picture was shown at, kept by URL.
 */
public class ViewSizeEntity {
    private int width;
    private int height;

    public ViewSizeEntity(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
