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
    private String is_start;
    private String is_finish;
    private String prom_type;
    private String prom_id;
    private String goods_id;
    private String item_id;
    private int order_id;
    private String order_text;
    private String order_type;

    public int getRec_id() {
        return rec_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getSend_time_text() {
        return send_time_text;
    }

    public void setSend_time_text(String send_time_text) {
        this.send_time_text = send_time_text;
    }

    public int getIs_see() {
        return is_see;
    }

    public void setIs_see(int is_see) {
        this.is_see = is_see;
    }

    public String getImg_uri() {
        return img_uri;
    }

    public void setImg_uri(String img_uri) {
        this.img_uri = img_uri;
    }

    public String getIs_start() {
        return is_start;
    }

    public void setIs_start(String is_start) {
        this.is_start = is_start;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getProm_type() {
        return prom_type;
    }

    public void setProm_type(String prom_type) {
        this.prom_type = prom_type;
    }

    public String getProm_id() {
        return prom_id;
    }

    public void setProm_id(String prom_id) {
        this.prom_id = prom_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_text() {
        return order_text;
    }

    public void setOrder_text(String order_text) {
        this.order_text = order_text;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
