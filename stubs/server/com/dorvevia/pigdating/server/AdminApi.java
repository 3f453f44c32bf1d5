// Part of the local stand-in backend (stubs/server): the operators' reviews of WeChat changes, invite rewards, certifications and withdrawals.
package com.dorvevia.pigdating.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reviews over what the other parts keep: "alertWechatApplies" (MineApi), users waiting for
 * certification (CERTIFICATION_IMAGEURL set, IS_IMMORTAL_CERTIFICATION "N"), "awards" and
 * "withdrawals" (InviteApi). The app names no operator role, so any signed-in account reviews.
 * Rewards come from an invited user's paid order, which no payment here makes: those waiting for
 * the manual check (AWARD_STATE 1) are seeded by InviteApi from data/admin-awards.json. A refused reward keeps
 * AWARD_STATE 1 with STATE 2 and the MESSAGE; a withdrawal decision records STATE "1" passed or
 * "2" refused with the MESSAGE, and no money moves.
 */
final class AdminApi {

    private AdminApi() {
    }

    static void register(LocalServer server) throws Exception {
        Store store = server.store;
        server.user("/setting/gainApplyAlertWechatList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> apply : store.table("alertWechatApplies")) {
                if (Store.intOf(apply.get("STATE")) != 0) continue;
                Map<String, Object> user = store.user((String) apply.get("USERID"));
                Map<String, Object> row = store.publicUser(user);
                row.put("WECHAT", user.get("WECHAT"));
                row.putAll(apply);
                rows.add(0, row);
            }
            return Store.datas(Store.page(rows, call.num("PAGE", 0)));
        });

        server.user("/setting/handleApplyAlertWx", call -> {
            Map<String, Object> apply = find(store.table("alertWechatApplies"), "ID", call.need("ID", "申请不存在"), "申请不存在或已处理");
            boolean pass = "1".equals(call.str("PASS_STATE"));
            apply.put("STATE", 1);
            apply.put("PASS_STATE", pass ? 1 : 2);
            apply.put("OPINION", call.str("OPINION"));
            apply.put("UPDATETIME", now());
            if (pass) store.user((String) apply.get("USERID")).put("WECHAT", apply.get("NEW_WECHAT"));
            return Reply.of(null, pass ? "已通过，微信号已修改" : "已拒绝");
        });

        server.user("/invite/awardCheckList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> award : store.table("awards")) {
                if (Store.intOf(award.get("AWARD_STATE")) == 1 && Store.intOf(award.get("STATE")) == 0) rows.add(awardRow(store, award));
            }
            return Store.datas(Store.page(rows, call.num("PAGE", 0)));
        });

        server.user("/invite/orderCheck", call -> Reply.of(null, "订单" + call.need("ORDERID", "订单不存在") + "未支付"));

        server.user("/invite/awardCheckResult", call -> {
            Map<String, Object> award = find(store.table("awards"), "ID", call.need("ID", "奖励不存在"), "奖励不存在或已审核");
            if (Store.intOf(award.get("AWARD_STATE")) != 1) throw new Fail(1, "奖励不存在或已审核");
            boolean pass = "Y".equals(call.str("IS_PASS"));
            if (pass) {
                award.put("AWARD_STATE", 2);
                award.put("MANUAL_CHECK_TIME_2", now());
            } else {
                award.put("STATE", 2);
                award.put("MESSAGE", call.str("MESSAGE"));
            }
            award.put("UPDATETIME", now());
            return Reply.of(null, pass ? "审核通过" : "已驳回");
        });

        server.user("/piguser/unCertificationUser", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> user : store.users.values()) {
                if (!"".equals(String.valueOf(user.getOrDefault("CERTIFICATION_IMAGEURL", ""))) && "N".equals(user.get("IS_IMMORTAL_CERTIFICATION"))
                        && !"Y".equals(user.get("CANCELLED"))) rows.add(0, store.publicUser(user));
            }
            return Store.datas(Store.page(rows, call.num("PAGE", 0)));
        });

        server.user("/piguser/certificationUser", call -> certify(store, call, false));
        server.user("/piguser/certificationHeightUser", call -> certify(store, call, true));

        server.user("/invite/withdrawalAuditByOrderList", call -> {
            String userId = call.need("WITHDRAWAL_USERID", "用户不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> award : store.table("awards")) {
                if (userId.equals(award.get("USERID")) && Store.intOf(award.get("AWARD_STATE")) == 3) rows.add(awardRow(store, award));
            }
            return Store.datas(rows);
        });

        server.user("/invite/withdrawalAuditResult", call -> {
            String userId = call.need("WITHDRAWAL_USERID", "用户不存在");
            Map<String, Object> request = find(store.table("withdrawals"), "USERID", userId, "没有待审核的提现");
            boolean pass = "Y".equals(call.str("IS_PASS"));
            request.put("STATE", pass ? "1" : "2");
            request.put("MESSAGE", call.str("MESSAGE"));
            for (Map<String, Object> award : store.table("awards")) {
                if (!userId.equals(award.get("USERID")) || Store.intOf(award.get("AWARD_STATE")) != 3) continue;
                award.put("AWARD_STATE", pass ? 4 : 2);
                if (pass) award.put("CHECK_WITHDRAWAL_4", now());
            }
            return Reply.of(null, pass ? "提现审核通过" : "提现已驳回");
        });
    }

    /**
     * The record of a table whose field holds the value and whose STATE is still 0 (undecided).
     */
    private static Map<String, Object> find(List<Map<String, Object>> table, String field, String value, String desc) {
        for (Map<String, Object> record : table) {
            if (value.equals(record.get(field)) && Store.intOf(record.get("STATE")) == 0) return record;
        }
        throw new Fail(1, desc);
    }

    /**
     * A reward as the review lists show it: with the inviter's (USER_) and the invited user's
     * (INVITED_USER_) nickname, portrait, gender and VIP flag.
     */
    private static Map<String, Object> awardRow(Store store, Map<String, Object> award) {
        Map<String, Object> row = new LinkedHashMap<>(award);
        for (String field : new String[]{"NICKNAME", "HEAD_PORTRAIT", "GENDER", "ISVIP"}) {
            row.put("USER_" + field, store.user((String) award.get("USERID")).get(field));
            row.put("INVITED_USER_" + field, store.user((String) award.get("INVITED_USERID")).get(field));
        }
        return row;
    }

    private static Object certify(Store store, Call call, boolean goddess) {
        Map<String, Object> user = store.user(call.need("CERTIFICATION_USERID", "用户不存在"));
        user.put("IS_IMMORTAL_CERTIFICATION", "Y");
        user.put("IS_HEAD_PORTRAIT_REAL", "Y");
        if (goddess) user.put("IS_HIGH_APPEARANCE_LEVEL", "Y");
        return Reply.of(null, goddess ? "已认证为女神" : "已通过认证");
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}
