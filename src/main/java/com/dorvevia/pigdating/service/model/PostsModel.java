/*
 * Wraps a single list of PostsEntity under DATAS; the setter stores the list reference as given
 * and the getter returns that same reference.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class PostsModel {
    private List<PostsEntity> DATAS;
    public List<PostsEntity> getDATAS() {
        return DATAS;
    }
    public void setDATAS(List<PostsEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
