/*
 * Holds one row of the message center decoded from JSON: its type, unread figure, send time text
 * and content.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 消息类型 (消息中心的一行): type 0 通知, 1 活动, 2 物流
 */
public class SPMessageNotice implements SPModel, Serializable {

    private int type;
    private int noRead;
    private String sendTimeText;
    private String messageContent;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // type keeps its own key, while noRead, sendTimeText and messageContent are read from
        // their snake_case forms.
        return new String[]{
                "noRead", "no_read",
                "sendTimeText", "send_time_text",
                "messageContent", "message_content"
        };
    }

    public int getType() {
        return type;
    }

    public int getNoRead() {
        return noRead;
    }

    public String getSendTimeText() {
        return sendTimeText;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
