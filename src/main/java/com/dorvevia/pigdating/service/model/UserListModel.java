/*
 * Holds one list of user rows plus the IS_SHOW_REGISTER_TIME flag, which reads false until it is
 * set.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class UserListModel {
    private boolean IS_SHOW_REGISTER_TIME;
    /**
     * This is null until setDATAS runs, and the getter returns the same list reference it was
     * given, so callers share one list.
     */
    private List<UserListEntity> DATAS;

    public boolean isIS_SHOW_REGISTER_TIME() {
        return IS_SHOW_REGISTER_TIME;
    }

    public void setIS_SHOW_REGISTER_TIME(boolean IS_SHOW_REGISTER_TIME) {
        this.IS_SHOW_REGISTER_TIME = IS_SHOW_REGISTER_TIME;
    }

    public List<UserListEntity> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<UserListEntity> DATAS) {
        this.DATAS = DATAS;
    }
}
