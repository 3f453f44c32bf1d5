// Part of the local stand-in backend (stubs/server): other users' profiles, likes, ratings, WeChat unlocks, blocks, reports and read-burn photos.
package com.dorvevia.pigdating.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables (records in the app's JSON names): "likes" {ID, USERID, LIKED_USERID, CREATETIME, IS_READ},
 * "blacklist" {ID, USERID, BLACK_USERID, CREATETIME}, "scores" {USERID, SCORE_USERID, SCORE_ID, SCORE},
 * "wechatUnlocks" {USERID, UNLOCK_USERID, BY (DIAMOND or VIP), CREATETIME}, "reports", "visits"
 * {USERID, LOOK_USERID, CREATETIME}, "burns" {USERID, PHOTO_ID, PHOTO_USERID, CREATETIME}; it reads
 * "photos" (PhotoModel names with USERID). Seed photos and posts (PostApi serves them):
 * data/seed-profile.json, each record with its TABLE and the owner's CODE.
 */
final class SocialApi {

    /** Diamonds that unlocking a WeChat id costs. */
    static final int WECHAT_DIAMONDS = 30;
    /** WeChat ids a VIP unlocks free in 24 hours. */
    static final int VIP_WECHATS_A_DAY = 3;
    /** Other users' profiles a non-VIP may open in 24 hours. */
    static final int FREE_PROFILES_A_DAY = 10;
    /** The rated items: ID and TITLE, five stars each. */
    static final String[][] SCORE_ITEMS = {{"1", "颜值"}, {"2", "身材"}, {"3", "性格"}, {"4", "真实度"}};
    private static final long DAY = 24L * 3600 * 1000;
    private static final long ONLINE = 30L * 60 * 1000;

    private SocialApi() {
    }

    /**
     * Whether either user has blocked the other: lists leave such a user out of the other's rows.
     */
    static boolean blocked(Store store, String a, String b) {
        return find(store, "blacklist", r -> a.equals(r.get("USERID")) && b.equals(r.get("BLACK_USERID"))
                || b.equals(r.get("USERID")) && a.equals(r.get("BLACK_USERID"))) != null;
    }

    static void register(LocalServer server) throws Exception {
        Store store = server.store;
        for (Map<String, Object> seed : store.readList("seed-profile.json")) {
            seed.replaceAll((k, v) -> v instanceof Double && (Double) v % 1 == 0 ? ((Double) v).intValue() : v);
            seed.put("USERID", store.codes.get((String) seed.remove("CODE")));
            seed.put("ID", store.nextId());
            seed.put("CREATETIME", now());
            seed.put("UPDATETIME", seed.get("CREATETIME"));
            store.table((String) seed.remove("TABLE")).add(seed);
        }

        server.user("/piguser/getUserInfoByUserId", call -> {
            Map<String, Object> target = store.user(call.need("LOOK_USERID", "用户不存在"));
            String me = call.userId();
            String id = (String) target.get("USERID");
            Map<String, Object> data = store.publicUser(target);
            data.remove("WECHAT");
            data.put("IS_CAN_SHOW", true);
            if (!me.equals(id) && find(store, "visits", r -> me.equals(r.get("USERID")) && id.equals(r.get("LOOK_USERID")) && today(r)) == null) {
                if (!"Y".equals(call.user.get("ISVIP")) && count(store, "visits", r -> me.equals(r.get("USERID")) && today(r)) >= FREE_PROFILES_A_DAY) {
                    data.put("IS_CAN_SHOW", false);
                    data.put("DESC", "今日免费查看次数已用完，开通会员可无限查看");
                    return data;
                }
                store.table("visits").add(record(store, "USERID", me, "LOOK_USERID", id));
            }
            data.put("DIM_WECHAT", dim((String) target.get("WECHAT")));
            data.put("IS_LIKE", yn(liked(store, me, id)));
            data.put("IS_CAN_SCORE", yn(unlocked(store, me, id)));
            data.put("MINE_IS_SCORE", yn(find(store, "scores", r -> me.equals(r.get("USERID")) && id.equals(r.get("SCORE_USERID"))) != null));
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("USERID", id);
            login.put("LOGINTIME", target.get("LOGINTIME"));
            login.put("IS_ONLINE", yn(online(target)));
            data.put("LOGIN_TIME", login);
            data.put("PHOTO_LIST", photos(store, me, id));
            data.put("SCORE_ARRAY", scores(store, id));
            data.putIfAbsent("INTEREST_LIST", new ArrayList<>());
            data.putIfAbsent("LABEL_LIST", new ArrayList<>());
            return data;
        });

        server.user("/setting/likeUser", call -> {
            String id = (String) store.user(call.need("LIKE_USERID", "用户不存在")).get("USERID");
            String me = call.userId();
            boolean like = "Y".equals(call.str("IS_LIKE"));
            store.table("likes").removeIf(r -> me.equals(r.get("USERID")) && id.equals(r.get("LIKED_USERID")));
            if (like) store.table("likes").add(record(store, "USERID", me, "LIKED_USERID", id, "IS_READ", "N"));
            return Reply.of(null, like ? "已喜欢" : "已取消喜欢");
        });

        server.user("/setting/gainMineLikeList", call -> likeList(store, call, "USERID", "LIKED_USERID"));
        server.user("/setting/gainLikeMineList", call -> likeList(store, call, "LIKED_USERID", "USERID"));

        server.user("/piguser/commentScore", call -> {
            String id = (String) store.user(call.need("SCORE_USERID", "用户不存在")).get("USERID");
            String me = call.userId();
            if (!unlocked(store, me, id)) throw new Fail(1, "你还没有解锁对方的vx，无法评价哦");
            if (find(store, "scores", r -> me.equals(r.get("USERID")) && id.equals(r.get("SCORE_USERID"))) != null) {
                throw new Fail(1, "你已经评价过了");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] item : SCORE_ITEMS) {
                float score = Float.parseFloat(call.need(item[0], "请为每一项评分"));
                if (score < 0 || score > 5) throw new Fail(1, "评分在0到5之间");
                rows.add(record(store, "USERID", me, "SCORE_USERID", id, "SCORE_ID", item[0], "SCORE", score));
            }
            store.table("scores").addAll(rows);
            return Reply.of(null, "评分成功");
        });

        server.user("/setting/unlockUserWx", call -> {
            Map<String, Object> target = store.user(call.need("UNLOCK_USERID", "用户不存在"));
            String wechat = wechat(target);
            String me = call.userId();
            String id = (String) target.get("USERID");
            boolean vip = "Y".equals(call.user.get("ISVIP"));
            boolean can = me.equals(id) || unlocked(store, me, id);
            if (!can && vip && count(store, "wechatUnlocks", r -> me.equals(r.get("USERID")) && "VIP".equals(r.get("BY")) && today(r)) < VIP_WECHATS_A_DAY) {
                store.table("wechatUnlocks").add(record(store, "USERID", me, "UNLOCK_USERID", id, "BY", "VIP"));
                can = true;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IS_CAN_SHOW_WX", can);
            if (can) {
                data.put("WECHAT", wechat);
            } else {
                data.put("TYPE", "UNLOCK");
                data.put("DIM_WECHAT", dim(wechat));
                data.put("SHOW_DIAMOND_BUY", "Y");
                data.put("DIAMOND_COUNT", WECHAT_DIAMONDS);
                data.put("SHOW_OPEN_VIP", vip ? "N" : "Y");
            }
            return data;
        });

        server.user("/setting/diamondUnlockWX", call -> {
            Map<String, Object> target = store.user(call.need("CHAT_USERID", "用户不存在"));
            String wechat = wechat(target);
            String me = call.userId();
            String id = (String) target.get("USERID");
            if (!unlocked(store, me, id)) {
                int diamonds = Store.intOf(call.user.get("DIAMOND"));
                if (diamonds < WECHAT_DIAMONDS) throw new Fail(528, "钻石不足，请先充值");
                call.user.put("DIAMOND", diamonds - WECHAT_DIAMONDS);
                store.table("wechatUnlocks").add(record(store, "USERID", me, "UNLOCK_USERID", id, "BY", "DIAMOND"));
            }
            return Reply.of(wechat, "解锁成功");
        });

        server.user("/setting/shieldingUsers", call -> {
            String id = (String) store.user(call.need("SHIELDING_USERID", "用户不存在")).get("USERID");
            String me = call.userId();
            boolean black = "Y".equals(call.str("IS_BLACK"));
            store.table("blacklist").removeIf(r -> me.equals(r.get("USERID")) && id.equals(r.get("BLACK_USERID")));
            if (black) store.table("blacklist").add(record(store, "USERID", me, "BLACK_USERID", id));
            return Reply.of(null, black ? "已拉黑" : "已移出黑名单");
        });

        server.user("/setting/getMyBlacklistList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> black : store.table("blacklist")) {
                if (!call.userId().equals(black.get("USERID"))) continue;
                Map<String, Object> user = store.user((String) black.get("BLACK_USERID"));
                Map<String, Object> row = new LinkedHashMap<>(black);
                for (String field : new String[]{"NICKNAME", "ISVIP", "GENDER", "HEAD_PORTRAIT"}) {
                    row.put(field, user.get(field));
                }
                rows.add(0, row);
            }
            return Store.datas(Store.page(rows, call.num("PAGE", 0)));
        });

        server.user("/setting/report", call -> {
            String id = (String) store.user(call.need("REPORTED_USERID", "用户不存在")).get("USERID");
            JsonElement images = call.json("REPORT_IMAGES");
            if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) {
                throw new Fail(1, "至少上传一张截图");
            }
            List<String> urls = new ArrayList<>();
            images.getAsJsonArray().forEach(image -> urls.add(image.getAsString()));
            store.table("reports").add(record(store, "USERID", call.userId(), "REPORTED_USERID", id,
                    "REPORT_CAUSE", call.need("REPORT_CAUSE", "请选择举报原因"), "REPORT_DESC", call.str("REPORT_DESC"), "REPORT_IMAGES", urls));
            return Reply.of(null, "我们会尽快核实处理");
        });

        server.user("/setting/acceptReadBurnImage", call -> {
            String photoId = call.need("ID", "照片不存在");
            Map<String, Object> photo = find(store, "photos", r -> photoId.equals(r.get("ID")));
            if (photo == null) throw new Fail(1, "照片不存在");
            if (!burned(store, call.userId(), photoId)) {
                store.table("burns").add(record(store, "USERID", call.userId(), "PHOTO_ID", photoId, "PHOTO_USERID", photo.get("USERID")));
            }
            return null;
        });
    }

    /**
     * Page PAGE of a like list: the other user's public fields with the like's ID, CREATETIME and
     * IS_READ; mine is the like record's field that holds the caller.
     */
    private static Object likeList(Store store, Call call, String mine, String other) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> like : store.table("likes")) {
            String id = (String) like.get(other);
            if (!call.userId().equals(like.get(mine)) || blocked(store, call.userId(), id)) continue;
            Map<String, Object> user = store.user(id);
            Map<String, Object> row = store.publicUser(user);
            row.remove("WECHAT");
            row.put("IS_HAVE_WECHAT", yn(user.get("WECHAT") != null && !"".equals(user.get("WECHAT"))));
            row.put("IS_ONLINE", yn(online(user)));
            row.put("PHOTO_COUNT", count(store, "photos", r -> id.equals(r.get("USERID"))));
            if (user.get("LOCATION_INFO") instanceof Map) {
                for (String field : new String[]{"PROVINCE", "CITY", "DISTRICT"}) {
                    row.put(field, ((Map<?, ?>) user.get("LOCATION_INFO")).get(field));
                }
            }
            for (String field : new String[]{"ID", "LIKED_USERID", "CREATETIME", "IS_READ"}) {
                row.put(field, like.get(field));
            }
            rows.add(0, row);
            if ("LIKED_USERID".equals(mine)) like.put("IS_READ", "Y");
        }
        return Store.datas(Store.page(rows, call.num("PAGE", 0)));
    }

    /** The user's photos and videos, IS_READ telling whether the viewer has burned a moment photo. */
    private static List<Map<String, Object>> photos(Store store, String viewer, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> photo : store.table("photos")) {
            if (!userId.equals(photo.get("USERID"))) continue;
            Map<String, Object> copy = new LinkedHashMap<>(photo);
            copy.putIfAbsent("IS_SELF", "N");
            copy.put("IS_READ", yn("Y".equals(photo.get("IS_MOMENT")) && burned(store, viewer, (String) photo.get("ID"))));
            list.add(copy);
        }
        return list;
    }

    /** Each rated item with the average of its scores (one decimal) and how many rated it. */
    private static List<Map<String, Object>> scores(Store store, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] item : SCORE_ITEMS) {
            float sum = 0;
            int count = 0;
            for (Map<String, Object> score : store.table("scores")) {
                if (userId.equals(score.get("SCORE_USERID")) && item[0].equals(score.get("SCORE_ID"))) {
                    sum += (Float) score.get("SCORE");
                    count++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", item[0]);
            row.put("TITLE", item[1]);
            row.put("TOTAL_SCORE", 5);
            row.put("SCORE", count == 0 ? 0 : Math.round(sum / count * 10) / 10f);
            row.put("SCORE_COUNT", count);
            list.add(row);
        }
        return list;
    }

    private static String wechat(Map<String, Object> user) {
        String wechat = (String) user.get("WECHAT");
        if (wechat == null || wechat.isEmpty()) throw new Fail(1, "对方还没有填写微信");
        if ("N".equals(user.get("ISVIP_SHOW_WECHAT"))) throw new Fail(1, "对方已隐藏微信");
        return wechat;
    }

    /** The WeChat id with all but its first and last characters hidden; "" when there is none. */
    private static String dim(String wechat) {
        if (wechat == null || wechat.length() < 2) return "";
        return wechat.charAt(0) + String.join("", Collections.nCopies(wechat.length() - 2, "*")) + wechat.charAt(wechat.length() - 1);
    }

    private static boolean liked(Store store, String me, String id) {
        return find(store, "likes", r -> me.equals(r.get("USERID")) && id.equals(r.get("LIKED_USERID"))) != null;
    }

    private static boolean unlocked(Store store, String me, String id) {
        return find(store, "wechatUnlocks", r -> me.equals(r.get("USERID")) && id.equals(r.get("UNLOCK_USERID"))) != null;
    }

    private static boolean burned(Store store, String me, String photoId) {
        return find(store, "burns", r -> me.equals(r.get("USERID")) && photoId.equals(r.get("PHOTO_ID"))) != null;
    }

    private static boolean online(Map<String, Object> user) {
        try {
            return System.currentTimeMillis() - Long.parseLong(String.valueOf(user.get("LOGINTIME"))) < ONLINE;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean today(Map<String, Object> record) {
        return System.currentTimeMillis() - Long.parseLong((String) record.get("CREATETIME")) < DAY;
    }

    private static Map<String, Object> find(Store store, String table, Predicate<Map<String, Object>> test) {
        for (Map<String, Object> record : store.table(table)) {
            if (test.test(record)) return record;
        }
        return null;
    }

    private static int count(Store store, String table, Predicate<Map<String, Object>> test) {
        int count = 0;
        for (Map<String, Object> record : store.table(table)) {
            if (test.test(record)) count++;
        }
        return count;
    }

    /** A new record: ID, CREATETIME and the given name, value pairs. */
    private static Map<String, Object> record(Store store, Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("ID", store.nextId());
        record.put("CREATETIME", now());
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String yn(boolean value) {
        return value ? "Y" : "N";
    }
}
