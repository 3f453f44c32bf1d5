// Part of the local stand-in backend (stubs/server): my photos, my profile, certification, WeChat-change applications, feedback, one-key greeting, visitor lists and settings.
package com.dorvevia.pigdating.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * User fields: HOME_STEALTH "Y" keeps the user out of the home lists; ISVIP_SHOW_WECHAT "N" hides
 * the WeChat id from others; CANCELLED "Y" marks a cancelled account (its WeChat identity then
 * signs in as a new account); CERTIFICATION_IMAGEURL with IS_IMMORTAL_CERTIFICATION "N" waits for
 * the admin review; INTEREST_LIST and LABEL_LIST [{ID, CONTENT}]. Tables: "photos" (PhotoModel
 * names with USERID), "alertWechatApplies" (AlertWeChatModel names with USERID; STATE 0 waiting,
 * PASS_STATE 1 passed, 2 refused), "questions", "aKeyMessages" (AKeyMessageModel names). It reads
 * "likes", "visits" {USERID, LOOK_USERID}, "burns" {USERID, PHOTO_ID, PHOTO_USERID} and
 * "blacklist" {USERID, BLACK_USERID}.
 */
final class MineApi {

    private static final int MAX_PHOTOS = 8;

    private MineApi() {
    }

    static void register(LocalServer server) throws Exception {
        Store store = server.store;
        for (Map<String, Object> seed : store.readList("seed-mine.json")) {
            Map<String, Object> record = record(store, store.codes.get((String) seed.remove("CODE")));
            record.put((String) seed.remove("FIELD"), store.codes.get((String) seed.remove("OTHER_CODE")));
            store.table((String) seed.remove("TABLE")).add(record);
        }

        server.user("/setting/updatePhoto", call -> {
            if (photos(store, call.userId()).size() >= MAX_PHOTOS) throw new Fail(1, "最多上传8张图片");
            boolean video = "2".equals(call.str("PHOTO_TYPE"));
            Map<String, Object> photo = record(store, call.userId());
            photo.put("PHOTO_TYPE", video ? 2 : 1);
            photo.put(video ? "VIDEOURL" : "IMAGEURL", call.need(video ? "VIDEOURL" : "PHOTO_URL", "请先上传文件"));
            photo.put("IS_MOMENT", yn("Y".equals(call.str("IS_MOMENT"))));
            photo.put("IS_SELF", "N");
            store.table("photos").add(photo);
            return Reply.of(photo, "上传成功");
        });

        server.user("/setting/deletePhoto", call -> {
            Map<String, Object> photo = ownPhoto(store, call);
            store.table("photos").remove(photo);
            store.table("burns").removeIf(r -> photo.get("ID").equals(r.get("PHOTO_ID")));
            return Reply.of(null, "删除成功");
        });

        server.user("/setting/updatePhotoIsMoment", call -> {
            Map<String, Object> photo = ownPhoto(store, call);
            photo.put("IS_MOMENT", yn("Y".equals(call.str("IS_MOMENT"))));
            photo.put("UPDATETIME", now());
            return Reply.of(null, "设置成功");
        });

        server.user("/setting/aKeyResetReadPhoto", call -> {
            store.table("burns").removeIf(r -> call.userId().equals(r.get("PHOTO_USERID")));
            return Reply.of(null, "重置成功");
        });

        server.user("/piguser/alertUserInfo", call -> {
            Map<String, Object> user = call.user;
            user.put("NICKNAME", call.need("NICKNAME", "昵称不能为空"));
            user.put("BRITHDAY", call.need("BRITHDAY", "生日不能为空"));
            user.put("HEAD_PORTRAIT", call.need("HEAD_PORTRAIT", "头像不能为空"));
            user.put("HEIGHT", call.num("HEIGHT", 0));
            user.put("WEIGHT", call.num("WEIGHT", 0));
            user.put("PROFESSION", call.need("PROFESSION", "职业不能为空"));
            for (String field : new String[]{"EDUCATION", "YEAR_INCOME", "SIGNATURE"}) {
                user.put(field, text(call, field));
            }
            user.put("INTEREST_LIST", items(text(call, "LIKES")));
            user.put("LABEL_LIST", items(text(call, "HOPES")));
            return Reply.of(store.ownUser(user), "保存成功");
        });

        server.user("/piguser/authSupplementInfo", call -> {
            Map<String, Object> user = call.user;
            user.put("HEIGHT", call.num("HEIGHT", 0));
            user.put("WEIGHT", call.num("WEIGHT", 0));
            user.put("PROFESSION", call.need("PROFESSION", "职业不能为空"));
            user.put("SIGNATURE", text(call, "SIGNATURE"));
            if (!text(call, "WECHAT").isEmpty()) user.put("WECHAT", text(call, "WECHAT"));
            return Reply.of(store.ownUser(user), "资料已保存");
        });

        server.user("/piguser/alertAuthUserHeadPortrait", call -> {
            call.user.put("HEAD_PORTRAIT", call.need("HEAD_PORTRAIT", "请上传头像"));
            return Reply.of(null, "头像已保存");
        });

        server.user("/piguser/authUser", call -> {
            call.user.put("CERTIFICATION_IMAGEURL", call.need("CERTIFICATION_IMAGEURL", "请上传认证照片"));
            return Reply.of(store.ownUser(call.user), "认证已提交，请等待审核");
        });

        server.user("/setting/selectApplyAlertWechat", call -> {
            Map<String, Object> apply = waitingApply(store, call.userId());
            Map<String, Object> data = apply == null ? new LinkedHashMap<>() : new LinkedHashMap<>(apply);
            data.put("IS_HAVE_APPLY", apply != null);
            return data;
        });

        server.user("/setting/applyAlertWechat", call -> {
            if (waitingApply(store, call.userId()) != null) throw new Fail(1, "已有申请正在审核中");
            Map<String, Object> apply = record(store, call.userId());
            apply.put("APPLY_TIME", apply.get("CREATETIME"));
            apply.put("STATE", 0);
            apply.put("NEW_WECHAT", call.need("NEW_WECHAT", "微信号码不能为空"));
            apply.put("WECHAT_IMAGE", call.need("WECHAT_IMAGE", "图片不能为空"));
            apply.put("PASS_STATE", 0);
            apply.put("OPINION", "");
            store.table("alertWechatApplies").add(apply);
            return Reply.of(null, "申请已提交，请等待审核");
        });

        server.user("/setting/commitQuestion", call -> {
            List<String> images = new ArrayList<>();
            JsonElement json = call.json("QUESTION_IMAGES");
            if (json != null && json.isJsonArray()) json.getAsJsonArray().forEach(image -> images.add(image.getAsString()));
            if (images.isEmpty()) throw new Fail(1, "至少上传一张截图");
            Map<String, Object> question = record(store, call.userId());
            question.put("QUESTION_DESC", text(call, "QUESTION_DESC"));
            question.put("QUESTION_IMAGES", images);
            store.table("questions").add(question);
            return Reply.of(null, "提交成功，感谢您的反馈");
        });

        server.user("/setting/selectAKeyMessage", call -> aKeyMessage(store, call.userId()));

        server.user("/setting/openAKeyMessage", call -> {
            Map<String, Object> message = aKeyMessage(store, call.userId());
            if (message == null) {
                message = record(store, call.userId());
                message.put("SAY_HI_COUNT", 0);
                store.table("aKeyMessages").add(message);
            }
            setAKeyMessage(call, message);
            message.put("IS_OPEN", "Y");
            return Reply.of(null, "一键打招呼已开启");
        });

        server.user("/setting/alertAKeyMessage", call -> {
            setAKeyMessage(call, openAKeyMessage(store, call.userId()));
            return Reply.of(null, "保存成功");
        });

        server.user("/setting/stopAKeyMessage", call -> {
            openAKeyMessage(store, call.userId()).put("IS_OPEN", "N");
            return Reply.of(null, "一键打招呼已停止");
        });

        server.user("/setting/gainShowUnlockMeList", call -> visitList(store, call, "LOOK_USERID", "USERID"));
        server.user("/setting/gainMeShowUnlockList", call -> visitList(store, call, "USERID", "LOOK_USERID"));

        server.user("/setting/homeStealth", call -> {
            boolean stealth = "Y".equals(call.str("HOME_STEALTH"));
            call.user.put("HOME_STEALTH", yn(stealth));
            return Reply.of(store.ownUser(call.user), stealth ? "已开启首页隐身" : "已关闭首页隐身");
        });

        server.user("/setting/hideMineWechat", call -> {
            boolean hide = "Y".equals(call.str("IS_HIDE"));
            call.user.put("ISVIP_SHOW_WECHAT", yn(!hide));
            return Reply.of(store.ownUser(call.user), hide ? "已隐藏微信" : "已公开微信");
        });

        server.user("/piguser/applyCancellation", call -> {
            call.user.put("CANCELLED", "Y");
            call.user.remove("TOKEN");
            store.codes.remove((String) call.user.get("CODE"));
            return Reply.of(null, "账号已注销");
        });
    }

    /**
     * The user's photos and videos, the newest first.
     */
    static List<Map<String, Object>> photos(Store store, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> photo : store.table("photos")) {
            if (userId.equals(photo.get("USERID"))) list.add(0, photo);
        }
        return list;
    }

    /**
     * How many different users the records of a table pair with the user: mine is the field that
     * holds the user, other the field that holds them.
     */
    static int count(Store store, String table, String mine, String userId, String other) {
        Set<Object> others = new LinkedHashSet<>();
        for (Map<String, Object> record : store.table(table)) {
            if (userId.equals(record.get(mine))) others.add(record.get(other));
        }
        return others.size();
    }

    /**
     * Page PAGE of the users a visit record pairs with the caller, the latest visit first, each
     * once: their public fields with the visit's ID and CREATETIME.
     */
    private static Object visitList(Store store, Call call, String mine, String other) {
        List<Map<String, Object>> visits = new ArrayList<>(store.table("visits"));
        Collections.reverse(visits);
        Set<Object> seen = new LinkedHashSet<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> visit : visits) {
            String id = (String) visit.get(other);
            if (!call.userId().equals(visit.get(mine)) || !seen.add(id) || blocked(store, call.userId(), id)) continue;
            Map<String, Object> user = store.user(id);
            if ("Y".equals(user.get("CANCELLED"))) continue;
            Map<String, Object> row = store.publicUser(user);
            row.remove("WECHAT");
            row.put("IS_HAVE_WECHAT", yn(!"".equals(text(user.get("WECHAT")))));
            row.put("PHOTO_COUNT", photos(store, id).size());
            if (user.get("LOCATION_INFO") instanceof Map) {
                for (String field : new String[]{"PROVINCE", "CITY", "DISTRICT"}) {
                    row.put(field, ((Map<?, ?>) user.get("LOCATION_INFO")).get(field));
                }
            }
            row.put("ID", visit.get("ID"));
            row.put("CREATETIME", visit.get("CREATETIME"));
            rows.add(row);
        }
        if ("LOOK_USERID".equals(mine)) {
            visits.stream().filter(visit -> call.userId().equals(visit.get(mine))).forEach(visit -> visit.put("IS_READ", "Y"));
        }
        return Store.datas(Store.page(rows, call.num("PAGE", 0)));
    }

    private static boolean blocked(Store store, String a, String b) {
        for (Map<String, Object> black : store.table("blacklist")) {
            if (a.equals(black.get("USERID")) && b.equals(black.get("BLACK_USERID"))
                    || b.equals(black.get("USERID")) && a.equals(black.get("BLACK_USERID"))) return true;
        }
        return false;
    }

    private static Map<String, Object> ownPhoto(Store store, Call call) {
        String id = call.need("ID", "照片不存在");
        for (Map<String, Object> photo : store.table("photos")) {
            if (id.equals(photo.get("ID")) && call.userId().equals(photo.get("USERID"))) return photo;
        }
        throw new Fail(1, "照片不存在");
    }

    private static Map<String, Object> waitingApply(Store store, String userId) {
        for (Map<String, Object> apply : store.table("alertWechatApplies")) {
            if (userId.equals(apply.get("USERID")) && Store.intOf(apply.get("STATE")) == 0) return apply;
        }
        return null;
    }

    static Map<String, Object> aKeyMessage(Store store, String userId) {
        for (Map<String, Object> message : store.table("aKeyMessages")) {
            if (userId.equals(message.get("USERID"))) return message;
        }
        return null;
    }

    private static Map<String, Object> openAKeyMessage(Store store, String userId) {
        Map<String, Object> message = aKeyMessage(store, userId);
        if (message == null || !"Y".equals(message.get("IS_OPEN"))) throw new Fail(1, "一键打招呼未开启");
        return message;
    }

    private static void setAKeyMessage(Call call, Map<String, Object> message) {
        String text = call.need("MESSAGE", "内容不能为空");
        int distance = call.num("DISTANCE_TYPE", 0);
        if (distance < 1 || distance > 6) throw new Fail(1, "请选择距离");
        message.put("MESSAGE", text);
        message.put("DISTANCE_TYPE", distance);
        message.put("UPDATETIME", now());
    }

    /**
     * "a;b;" as [{ID, CONTENT}] items.
     */
    private static List<Map<String, Object>> items(String text) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String content : text.split(";")) {
            if (content.trim().isEmpty()) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ID", String.valueOf(items.size() + 1));
            item.put("CONTENT", content.trim());
            items.add(item);
        }
        return items;
    }

    /** A new record of the user: ID, USERID, CREATETIME and UPDATETIME. */
    private static Map<String, Object> record(Store store, String userId) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("ID", store.nextId());
        record.put("USERID", userId);
        record.put("CREATETIME", now());
        record.put("UPDATETIME", record.get("CREATETIME"));
        return record;
    }

    private static String text(Call call, String name) {
        return text(call.str(name));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String yn(boolean value) {
        return value ? "Y" : "N";
    }
}
