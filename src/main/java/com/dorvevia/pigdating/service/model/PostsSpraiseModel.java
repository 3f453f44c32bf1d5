/*
 * Wraps one list of PostsSpraiseEntity under DATAS; the list is stored and returned by reference
 * and stays null until it is set.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class PostsSpraiseModel {
    private List<PostsSpraiseEntity> DATAS;
    public List<PostsSpraiseEntity> getDATAS() {
        return DATAS;
    }
    public void setDATAS(List<PostsSpraiseEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
