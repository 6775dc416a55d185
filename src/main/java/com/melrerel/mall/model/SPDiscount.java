/*
 * Holds one promotion campaign decoded from JSON: its title, banner image, and start and end
 * times, with three keys renamed from snake_case.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 优惠活动类; times are PHP seconds as text
 */
public class SPDiscount implements SPModel, Serializable {

    private String id;
    private String title;
    private String promImg;
    /**
     * Both times are seconds held as text. Parse them to long and multiply by 1000 before building
     * a java.util.Date, which counts milliseconds.
     */
    private String startTime;
    private String endTime;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "promImg", "prom_img",
                "startTime", "start_time",
                "endTime", "end_time"
        };
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPromImg() {
        return promImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
