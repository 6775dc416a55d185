/*
 * Holds one message of a chosen type, decoded from JSON keys that match the field names exactly,
 * with ids of the promotion, goods or order it concerns. It has no key map, so renaming a field
 * breaks its binding.
 */
package com.melrerel.mall.model.person;

/**
 * A message of one message type; field names are the JSON keys.
 * type, prom_type and order_type are compared as strings, is_see as a number.
 */
public class SPMessageForType {

    private int rec_id;
    private String type;
    private String message_title;
    private String message_content;
    private String send_time_text;
    /**
     * 0 = 未读
     */
    private int is_see;
    private String img_uri;
    /**
     * is_start and is_finish are text flags, so compare them with equals.
     */
    private String is_start;
    private String is_finish;
    private String prom_type;
    private String prom_id;
    private String goods_id;
    private String item_id;
    /**
     * order_id is an int, unlike goods_id and item_id, which stay as text.
     */
    private int order_id;
    private String order_text;
    private String order_type;

    public int getRec_id() {
        return rec_id;
    }

    public String getType() {
        return type;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public String getSend_time_text() {
        return send_time_text;
    }

    public int getIs_see() {
        return is_see;
    }

    public String getImg_uri() {
        return img_uri;
    }

    public String getIs_start() {
        return is_start;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public String getProm_type() {
        return prom_type;
    }

    public String getProm_id() {
        return prom_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_text() {
        return order_text;
    }

    public String getOrder_type() {
        return order_type;
    }
}
