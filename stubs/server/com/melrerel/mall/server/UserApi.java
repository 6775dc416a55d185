// Part of the server stand-in: the user side (controller "User"): login with tokens, registration, SMS codes
// (kept in the "sms" table and printed to the console), binding, passwords, profile, the person centre's counts and
// the poster's QR code (a PNG).
package com.melrerel.mall.server;

import static com.melrerel.mall.server.MallServer.now;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class UserApi {

    private final MallServer s;
    private final Random random = new Random();

    public UserApi(MallServer s) {
        this.s = s;
        s.on("User", "login", req -> {
            JSONObject user = s.db.find("users", "mobile", req.need("username", "请输入手机号码"));
            if (user == null || !user.optString("password").equals(req.str("password"))) throw new MallServer.Fail("账号或密码错误");
            req.msg = "登录成功";
            return login(user);
        });
        s.on("User", "reg", req -> {
            String mobile = req.need("username", "请输入手机号码");
            checkCode(mobile, req.str("code"), true);
            JSONObject user = newUser(mobile, req.need("password", "请输入密码"), mobile);
            String invite = req.str("invite");
            if (invite != null && !invite.isEmpty()) {
                JSONObject leader = s.db.find("users", "mobile", invite);
                if (leader == null) throw new MallServer.Fail("推荐人不存在");
                user.put("first_leader", leader.getInt("user_id"));
            }
            s.db.table("users").add(user);
            req.msg = "注册成功";
            return login(user);
        });
        s.on("User", "userinfo", req -> info(req.user()));
        s.on("User", "token_status", req -> {
            req.user();
            return null;
        });
        s.on("User", "send_validate_code", req -> {
            String mobile = req.need("mobile", "请输入手机号码");
            String code = String.valueOf(100000 + random.nextInt(900000));
            JSONObject row = s.db.find("sms", "mobile", mobile);
            if (row == null) s.db.table("sms").add(row = new JSONObject().put("mobile", mobile));
            row.put("code", code);
            System.out.println("[sms] " + mobile + " 验证码: " + code);
            req.msg = "验证码已发送";
            return null;
        });
        s.on("User", "check_bind_mobile", req -> {
            if (s.db.find("users", "mobile", req.need("mobile", "请输入手机号码")) == null) throw new MallServer.Fail("该手机号未注册");
            return null;
        });
        s.on("User", "check_reg_mobile", req -> {
            if (s.db.find("users", "mobile", req.need("mobile", "请输入手机号码")) != null) throw new MallServer.Fail("该手机号已注册");
            return null;
        });
        s.on("User", "check_sms_code", req -> {
            checkCode(req.need("mobile", "请输入手机号码"), req.str("code"), false);
            return null;
        });
        s.on("User", "bind_account", req -> {
            String mobile = req.need("mobile", "请输入手机号码");
            JSONObject user = s.db.find("users", "mobile", mobile);
            if (user == null) throw new MallServer.Fail("该手机号未注册");
            checkCode(mobile, req.str("verify_code"), true);
            req.msg = "绑定成功";
            return login(user);
        });
        s.on("User", "bind_reg", req -> {
            String mobile = req.need("mobile", "请输入手机号码");
            if (s.db.find("users", "mobile", mobile) != null) throw new MallServer.Fail("该手机号已注册");
            checkCode(mobile, req.str("verify_code"), true);
            JSONObject user = newUser(mobile, req.need("password", "请输入密码"), req.str("nickname"));
            s.db.table("users").add(user);
            req.msg = "注册成功";
            return login(user);
        });
        s.on("User", "forget_password", req -> {
            String mobile = req.need("mobile", "请输入手机号码");
            JSONObject user = s.db.find("users", "mobile", mobile);
            if (user == null) throw new MallServer.Fail("该手机号未注册");
            String password = req.need("password", "请输入新密码");
            checkCode(mobile, req.str("code"), true);
            user.put("password", password).remove("token");
            req.msg = "密码重置成功";
            return null;
        });
        s.on("User", "password", req -> {
            JSONObject user = req.user();
            if (!user.optString("password").equals(req.str("old_password"))) throw new MallServer.Fail("原密码错误");
            user.put("password", req.need("new_password", "请输入新密码"));
            req.msg = "密码修改成功";
            return null;
        });
        s.on("User", "change_mobile", req -> {
            JSONObject user = req.user();
            String mobile = req.need("mobile", "请输入手机号码");
            if (s.db.find("users", "mobile", mobile) != null) throw new MallServer.Fail("该手机号已被使用");
            checkCode(mobile, req.str("code"), true);
            user.put("mobile", mobile);
            req.msg = "手机号修改成功";
            return null;
        });
        s.on("User", "update_user_info", req -> {
            JSONObject user = req.user();
            if (req.str("nickname") != null) user.put("nickname", req.need("nickname", "昵称不能为空"));
            if (req.str("sex") != null) user.put("sex", (int) req.num("sex"));
            req.msg = "修改成功";
            return info(user);
        });
        s.on("User", "upload_head_pic", req -> {
            JSONObject user = req.user();
            byte[] pic = req.file("head_pic");
            if (pic == null || pic.length == 0) throw new MallServer.Fail("请选择头像");
            user.put("head_pic", "/public/upload/head_pic/" + user.getInt("user_id") + "_" + pic.length + ".jpg");
            req.msg = "头像已更新";
            return info(user);
        });
        s.on("User", "paypwd", req -> {
            JSONObject user = req.user();
            String paypwd = req.need("paypwd", "请输入支付密码");
            checkCode(user.getString("mobile"), req.str("code"), true);
            user.put("paypwd", paypwd);
            req.msg = "支付密码设置成功";
            return null;
        });
        s.on("User", "poster_qrcode", req -> qrCode(req.need("data", "缺少二维码内容")));
    }

    /** A PNG of the QR code that encodes the text. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The code sent to this mobile must match; a used code is removed. */
    private void checkCode(String mobile, String code, boolean use) {
        JSONObject row = s.db.find("sms", "mobile", mobile);
        if (code == null || code.isEmpty()) throw new MallServer.Fail("请输入验证码");
        if (row == null || !row.optString("code").equals(code)) throw new MallServer.Fail("验证码错误");
        if (use) s.db.table("sms").remove(row);
    }

    private JSONObject newUser(String mobile, String password, String nickname) throws Exception {
        return new JSONObject().put("user_id", s.db.nextId("users", "user_id")).put("mobile", mobile)
                .put("password", password).put("nickname", nickname == null ? mobile : nickname).put("sex", 0)
                .put("head_pic", "").put("user_money", "0.00").put("pay_points", 0).put("paypwd", "")
                .put("level_name", "注册会员").put("grade", 1).put("stars_grade", 0).put("day", "0")
                .put("surplus_release_JKbean", "0.00").put("tangguobao", "0").put("reg_time", now());
    }

    /** A new token for the user; the answer is the user's info with it. */
    private JSONObject login(JSONObject user) throws Exception {
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return info(user);
    }

    /** The user's row (without the password) plus the counts the person centre shows. */
    private JSONObject info(JSONObject user) throws Exception {
        JSONObject out = new JSONObject(user.toString());
        out.remove("password");
        int id = user.getInt("user_id");
        out.put("wait_pay", count("orders", id, o -> OrdersApi.is(o, "WAITPAY")));
        out.put("wait_send", count("orders", id, o -> OrdersApi.is(o, "WAITSEND")));
        out.put("wait_receive", count("orders", id, o -> OrdersApi.is(o, "WAITRECEIVE")));
        out.put("uncomment_count", OrdersApi.commentGoods(s.db, id, 0).size());
        out.put("comment_count", OrdersApi.commentGoods(s.db, id, 1).size());
        out.put("return_count", count("return_goods", id, o -> true));
        out.put("cart_count", count("cart", id, o -> true));
        return out;
    }

    private int count(String table, int userId, java.util.function.Predicate<JSONObject> test) {
        return s.db.where(table, o -> o.optInt("user_id") == userId && test.test(o)).size();
    }
}
