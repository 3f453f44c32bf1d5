// Part of the local stand-in backend (stubs/server): invite codes, invite rewards and withdrawals.
package com.dorvevia.pigdating.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each user's invite code (INVITE_CODE in the record) links the accounts that gave it at
 * setInitInfo (USED_INVITE_CODE). Rewards are rows of table "awards" (AwardCheckEntity fields,
 * seeded from data/invite-awards.json and, for the admin review, data/admin-awards.json), AWARD_STATE 1 reconciled, 2 checked (can be withdrawn),
 * 3 withdrawal asked, 4 withdrawal checked, 5 paid out. A withdrawal only records a request for
 * review (table "withdrawals", WithdrawalAuditEntity fields): no money moves.
 */
final class InviteApi {

    private InviteApi() {
    }

    static void register(LocalServer server) throws Exception {
        Store store = server.store;
        for (String seeds : List.of("invite-awards.json", "admin-awards.json")) {
            for (Map<String, Object> award : store.readList(seeds)) {
                award.replaceAll((key, value) -> value instanceof Double ? ((Double) value).intValue() : value);
                award.put("ID", store.nextId());
                award.put("USERID", inviter(store, (String) award.get("INVITED_CODE")).get("USERID"));
                award.put("INVITED_USERID", store.codes.get((String) award.remove("INVITED_LOGIN")));
                store.table("awards").add(award);
            }
        }

        server.user("/invite/gainInviteCode", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CODE", code(call.user));
            data.put("TOTAL_REVENUE", sum(store, call, 2, 5));
            data.put("HAVE_WITHDRAWAL", sum(store, call, 5, 5));
            data.put("CAN_CARRY", sum(store, call, 2, 2));
            return data;
        });

        server.user("/invite/gainInviteUserList", call -> {
            List<Map<String, Object>> invited = new ArrayList<>();
            String code = code(call.user);
            for (Map<String, Object> user : store.users.values()) {
                if (!code.equals(user.get("USED_INVITE_CODE"))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[]{"NICKNAME", "HEAD_PORTRAIT", "GENDER", "ISVIP", "CREATETIME"}) {
                    row.put(field, user.get(field));
                }
                row.put("ID", user.get("USERID"));
                row.put("INVITE_CODE", code);
                row.put("INVITED_USERID", user.get("USERID"));
                row.put("IS_HAVE_REWARD", "N");
                for (Map<String, Object> award : store.table("awards")) {
                    if (user.get("USERID").equals(award.get("INVITED_USERID"))) row.put("IS_HAVE_REWARD", "Y");
                }
                invited.add(row);
            }
            Collections.reverse(invited);
            return Store.datas(Store.page(invited, call.num("PAGE", 0)));
        });

        server.user("/invite/bingAlipayAccount", call -> {
            Map<String, Object> account = alipay(store, call);
            account.put("ALIPAY_ACCOUNT", call.need("ALIPAY_ACCOUNT", "请填写支付宝账号"));
            account.put("ALIPAY_NAME", call.need("ALIPAY_NAME", "请填写真实姓名"));
            return Reply.of(null, "绑定成功");
        });

        server.user("/invite/gainWithdrawInfo", call -> {
            Map<String, Object> data = new LinkedHashMap<>(alipay(store, call));
            data.remove("USERID");
            data.put("CAN_CARRY", sum(store, call, 2, 2));
            data.put("WITHDRAWALING", sum(store, call, 3, 4));
            data.put("CODE", code(call.user));
            return data;
        });

        server.user("/invite/withdrawalPrepare", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            int canCarry = canWithdraw(store, call);
            int poundage = 0;
            for (Map<String, Object> award : awards(store, call, 2, 2)) {
                poundage += Store.intOf(award.get("POUNDAGE_MONEY"));
            }
            data.put("CAN_CARRY", canCarry);
            data.put("ACTUAL_CARRY", canCarry - poundage);
            data.put("SHOW_INFO", "提现申请提交后由人工审核，审核通过后转入您绑定的支付宝账号，手续费由支付宝收取");
            return data;
        });

        server.user("/invite/withdrawal", call -> {
            int canCarry = canWithdraw(store, call);
            String now = String.valueOf(System.currentTimeMillis());
            for (Map<String, Object> award : awards(store, call, 2, 2)) {
                award.put("AWARD_STATE", 3);
                award.put("START_WITHDRAWAL_3", now);
            }
            Map<String, Object> request = new LinkedHashMap<>(alipay(store, call));
            request.put("ID", store.nextId());
            request.put("MONEYS", canCarry);
            request.put("CHECK_WITHDRAWAL_4", now);
            request.put("STATE", "0");
            store.table("withdrawals").add(request);
            return Reply.of(null, "提现申请已提交，审核通过后将转入您的支付宝账号");
        });

        server.user("/invite/withdrawalAuditList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> request : store.table("withdrawals")) {
                if (!"0".equals(request.get("STATE"))) continue;
                Map<String, Object> row = new LinkedHashMap<>(request);
                Map<String, Object> user = store.user((String) request.get("USERID"));
                for (String field : new String[]{"NICKNAME", "GENDER", "HEAD_PORTRAIT", "ISVIP"}) {
                    row.put("USER_" + field, user.get(field));
                }
                list.add(row);
            }
            return Store.datas(list);
        });
    }

    /**
     * The user's invite code, made from the USERID the first time it is asked for.
     */
    static String code(Map<String, Object> user) {
        return (String) user.computeIfAbsent("INVITE_CODE", k -> "P" + Long.toString(Long.parseLong((String) user.get("USERID")), 36).toUpperCase());
    }

    private static Map<String, Object> inviter(Store store, String code) {
        for (Map<String, Object> user : store.users.values()) {
            if (code.equals(user.get("INVITE_CODE"))) return user;
        }
        throw new IllegalStateException("no user has invite code " + code);
    }

    /** The user's awards whose AWARD_STATE lies in from..to. */
    private static List<Map<String, Object>> awards(Store store, Call call, int from, int to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> award : store.table("awards")) {
            int state = Store.intOf(award.get("AWARD_STATE"));
            if (call.userId().equals(award.get("USERID")) && state >= from && state <= to) list.add(award);
        }
        return list;
    }

    private static int sum(Store store, Call call, int from, int to) {
        int sum = 0;
        for (Map<String, Object> award : awards(store, call, from, to)) {
            sum += Store.intOf(award.get("CAN_WITHDRAWAL_MONEY"));
        }
        return sum;
    }

    /** The user's Alipay binding (table "alipay"), empty until bound. */
    private static Map<String, Object> alipay(Store store, Call call) {
        for (Map<String, Object> account : store.table("alipay")) {
            if (call.userId().equals(account.get("USERID"))) return account;
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("USERID", call.userId());
        account.put("ALIPAY_ACCOUNT", "");
        account.put("ALIPAY_NAME", "");
        store.table("alipay").add(account);
        return account;
    }

    private static int canWithdraw(Store store, Call call) {
        if ("".equals(alipay(store, call).get("ALIPAY_ACCOUNT"))) throw new Fail(1, "请先绑定支付宝账号");
        int canCarry = sum(store, call, 2, 2);
        if (canCarry <= 0) throw new Fail(1, "暂无可提现金额");
        return canCarry;
    }
}
