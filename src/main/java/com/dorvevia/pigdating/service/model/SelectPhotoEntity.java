package com.dorvevia.pigdating.service.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of a picture grid: type 0 a picked picture at path, type 1 the add button.
 */
public class SelectPhotoEntity implements MultiItemEntity {
    private int type;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
