/*
 * Bundles four independent Strings: a violation message, the filtered characters, a flag for
 * showing the violation, and a chat id. The accessors only store and return these values.
 */
package com.dorvevia.pigdating.service.model;

public class SendResultModel {

    /**
     * 违规信息
     */
    private String violationsMessage;

    /**
     * 敏感字
     */
    private String filterCharacters;

    /**
     * 是否显示违规信息
     */
    private String isShowViolations;

    /**
     * 聊天ID
     */
    private String chatId;

    public String getViolationsMessage() {
        return violationsMessage;
    }

    public String getFilterCharacters() {
        return filterCharacters;
    }

    public void setFilterCharacters(String filterCharacters) {
        this.filterCharacters = filterCharacters;
    }

    public void setViolationsMessage(String violationsMessage) {
        this.violationsMessage = violationsMessage;
    }

    /**
     * isShowViolations is a String, not a boolean, so its meaning rests on values chosen by
     * callers. It starts as null.
     */
    public String getIsShowViolations() {
        return isShowViolations;
    }

    public void setIsShowViolations(String isShowViolations) {
        this.isShowViolations = isShowViolations;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
