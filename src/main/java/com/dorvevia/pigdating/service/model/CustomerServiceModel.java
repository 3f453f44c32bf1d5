/*
 * A plain mutable record of one chat message, filled through its setters and read by a multi-item
 * list adapter, which picks each row's layout from getItemType.
 */
package com.dorvevia.pigdating.service.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One message of the customer service screen: type 1 from the service, type 2 from the user.
 */
public class CustomerServiceModel implements MultiItemEntity {
    private int type;
    private long createTime;
    private String message;
    private String imageUrl;
    private String nickname;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the same value as getType, so setType alone decides the row layout; a message whose
     * type was never set reports 0, which is neither the service kind nor the user kind.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
