// Part of the local stand-in backend (stubs/server): accounts and sign-in.
package com.dorvevia.pigdating.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * WeChat sign-in (the code is the WeChat identity), the token check, the first profile, the
 * user's location (LOCATION_INFO, and LATITUDE/LONGITUDE for the lists) and the mine info (its
 * counts from the tables MineApi names; VIP_INFO is the user field of that name, VipModel names).
 */
final class AccountApi {

    private static final String[] LOCATION_FIELDS = {"PROVINCE", "CITY", "DISTRICT", "CITYCODE", "ADCODE",
            "ADDRESS", "COUNTRY", "ROAD", "POINAME", "STREETNUM", "AOINAME", "DESCRIPTION"};

    private AccountApi() {
    }

    static void register(LocalServer server) {
        Store store = server.store;

        server.open("/piguser/wxLogin", call -> {
            String code = call.need("CODE", "授权失败，请重试");
            // Here the same code always returns the same user, and a code not seen before makes a
            // new one. WeChat instead issues a one-time code, which a backend exchanges with
            // WeChat for the account's openid.
            String userId = store.codes.get(code);
            Map<String, Object> user = userId == null ? store.newUser(code) : store.user(userId);
            if (Boolean.TRUE.equals(user.get("BANNED"))) {
                throw new Fail(499, "账号被封禁");
            }
            store.issueToken(user);
            return Reply.of(store.ownUser(user), "登录成功");
        });

        server.user("/piguser/tokenCheck", call -> null);

        server.user("/piguser/isAccountInit", call -> {
            int gender = Store.intOf(call.user.get("GENDER"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IS_INIT", gender == 0 || gender == 1 ? "Y" : "N");
            return data;
        });

        server.user("/piguser/setInitInfo", call -> {
            int gender = Integer.parseInt(call.need("GENDER", "请选择性别"));
            if (gender != 0 && gender != 1) throw new Fail(1, "请选择性别");
            int current = Store.intOf(call.user.get("GENDER"));
            if (current == 0 || current == 1) throw new Fail(1, "资料已完善");
            call.user.put("GENDER", gender);
            call.user.put("NICKNAME", call.need("NICKNAME", "请输入昵称"));
            call.user.put("BRITHDAY", call.need("BRITHDAY", "请选择生日"));
            call.user.put("HEAD_PORTRAIT", call.need("HEAD_PORTRAIT", "请上传头像"));
            String inviteCode = call.str("INVITE_CODE");
            call.user.put("USED_INVITE_CODE", inviteCode == null ? "" : inviteCode);
            return Reply.of(store.ownUser(call.user), "资料已保存");
        });

        server.user("/location/uploadLocation", call -> {
            Map<String, Object> location = new LinkedHashMap<>();
            for (String field : LOCATION_FIELDS) {
                location.put(field, call.str(field));
            }
            location.put("LATITUDE", Double.parseDouble(call.need("LATITUDE", "定位失败")));
            location.put("LONGITUDE", Double.parseDouble(call.need("LONGITUDE", "定位失败")));
            location.put("USERID", call.userId());
            location.put("UPDATETIME", String.valueOf(System.currentTimeMillis()));
            call.user.put("LOCATION_INFO", location);
            call.user.put("LATITUDE", String.valueOf(location.get("LATITUDE")));
            call.user.put("LONGITUDE", String.valueOf(location.get("LONGITUDE")));
            return null;
        });

        server.user("/piguser/mineInfo", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("USER_INFO", store.ownUser(call.user));
            data.put("DIAMOND", Store.intOf(call.user.get("DIAMOND")));
            String me = call.userId();
            data.put("MINE_LIKE_COUNT", MineApi.count(store, "likes", "USERID", me, "LIKED_USERID"));
            data.put("LIKE_ME_COUNT", MineApi.count(store, "likes", "LIKED_USERID", me, "USERID"));
            data.put("SHOW_UN_LOCK_ME_COUNT", MineApi.count(store, "visits", "LOOK_USERID", me, "USERID"));
            data.put("MINE_SHOW_UN_LOCK_COUNT", MineApi.count(store, "visits", "USERID", me, "LOOK_USERID"));
            data.put("BURNING_COUNT", MineApi.count(store, "burns", "PHOTO_USERID", me, "USERID"));
            data.put("LOCATION_INFO", call.user.get("LOCATION_INFO"));
            data.put("VIP_INFO", call.user.get("VIP_INFO"));
            data.put("PHOTO_LIST", MineApi.photos(store, me));
            return data;
        });
    }
}
