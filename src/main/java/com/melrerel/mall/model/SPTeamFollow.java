/*
 * Holds one member of a group-buy team, decoded from JSON: the member's user id and avatar image.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 拼团团员
 */
public class SPTeamFollow implements SPModel, Serializable {

    private int followUserId;
    private String followUserHeadPic;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // Both fields are read from snake_case keys.
        return new String[]{
                "followUserId", "follow_user_id",
                "followUserHeadPic", "follow_user_head_pic"
        };
    }

    public int getFollowUserId() {
        return followUserId;
    }

    public String getFollowUserHeadPic() {
        return followUserHeadPic;
    }
}
