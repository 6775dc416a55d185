// Part of the server stand-in: real-name authentication (controller "User"): the user's name, ID card number and
// ID card photo, kept on the user's row; the photo's bytes are kept in the "uploads" table (base64) under its path.
package com.melrerel.mall.server;

import org.json.JSONObject;

import java.util.Base64;

public class AuthApi {

    public AuthApi(MallServer s) {
        s.on("User", "auth_detail", req -> {
            JSONObject user = req.user();
            return new JSONObject().put("name", user.optString("realname")).put("card", user.optString("idcard"))
                    .put("img", user.optString("idcard_img"));
        });
        s.on("User", "upload_auth", req -> {
            JSONObject user = req.user();
            if (user.optInt("has_authed") == 2) throw new MallServer.Fail("已实名认证，不能修改");
            String name = req.need("name", "请输入姓名"), card = req.need("card", "身份证号格式不正确");
            if (!card.matches("\\d{17}[\\dXx]")) throw new MallServer.Fail("身份证号格式不正确");
            byte[] img = req.file("img");
            String path = "public/upload/auth/" + user.getInt("user_id") + ".jpg";
            if (img != null && img.length > 0) {
                s.db.table("uploads").removeIf(row -> path.equals(row.optString("path")));
                s.db.table("uploads").add(new JSONObject().put("path", path).put("user_id", user.getInt("user_id"))
                        .put("size", img.length).put("data", Base64.getEncoder().encodeToString(img)));
                user.put("idcard_img", path);
            } else if (user.optString("idcard_img").isEmpty()) {
                throw new MallServer.Fail("请上传身份证照片");
            }
            user.put("realname", name).put("idcard", card.toUpperCase()).put("has_authed", 2);
            req.msg = "认证成功";
            return null;
        });
    }
}
