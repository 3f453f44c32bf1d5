// Part of the local stand-in backend (stubs/server): chat and the message tab.
package com.dorvevia.pigdating.server;

import com.google.gson.JsonElement;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The IM server's HTTP calls (/im/*, signed with the IM key), the chat gate and its unlock, the
 * message tab's counts and the system messages. Starts the chat link (ImLink) and the WebSocket
 * link (WebSocketLink) on the ports of the settings.
 *
 * A chat is open to a girl, to a VIP while today's free unlocks last, to a user who unlocked it
 * with diamonds, and to anyone the other side already wrote to. A sent text's words listed in
 * data/sensitive-words.txt (one a line, any case) are masked by '*', for the sender and the receiver.
 */
final class ChatApi {

    static final int UNLOCK_DIAMONDS = 10;
    static final int VIP_UNLOCKS_A_DAY = 10;

    private ChatApi() {
    }

    static void register(LocalServer server) throws Exception {
        Store store = server.store;
        ImLink link = new ImLink(server);
        link.listen(Integer.parseInt(server.settings.getProperty("im_service_port")));
        new WebSocketLink(store, URI.create(server.settings.getProperty("service_websocket_url")).getPort()).start();
        List<Map<String, Object>> messages = store.table("chat_messages");
        List<Map<String, Object>> notices = store.readList("system-messages.json");
        List<String> sensitiveWords = Files.readAllLines(store.dataDir.resolve("sensitive-words.txt"), StandardCharsets.UTF_8);

        server.user("/im/send", call -> {
            link.checkSign(call);
            Map<String, Object> to = store.user(call.need("to", "没有接收人"));
            if (!canChat(store, call.user, to)) throw new Fail(1, "请先解锁聊天");
            String chatId = call.need("chatId", "没有消息ID");
            int contentType = call.num("contentType", 0);
            String content = call.str(contentType == 1 ? "characters" : "picture");
            if ((contentType != 1 && contentType != 2) || content == null || content.isEmpty()) {
                throw new Fail(1, "消息内容不能为空");
            }
            String characters = call.str("characters");
            String masked = mask(sensitiveWords, characters);
            if (find(messages, chatId) == null) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("chatId", chatId);
                message.put("contentType", contentType);
                message.put("characters", masked);
                message.put("picture", call.str("picture"));
                message.put("sendUserid", call.userId());
                message.put("sendUserNickName", call.user.get("NICKNAME"));
                message.put("sendUserHeadPortrait", call.user.get("HEAD_PORTRAIT"));
                message.put("receiveUserid", to.get("USERID"));
                message.put("chatType", 1);
                message.put("sendTime", System.currentTimeMillis());
                message.put("delivered", false);
                message.put("isRead", "N");
                message.put("readTime", 0L);
                messages.add(message);
                link.push((String) to.get("USERID"), 10010, ImLink.model(message));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            boolean violates = masked != null && !masked.equals(characters);
            data.put("isShowViolations", violates ? "Y" : "N");
            if (violates) {
                data.put("filterCharacters", masked);
                data.put("violationsMessage", "消息含有敏感词，已屏蔽");
            }
            data.put("chatId", chatId);
            return data;
        });

        server.user("/im/sureReceivesMessage", call -> {
            link.checkSign(call);
            for (Map<String, Object> message : mine(messages, call, "receiveUserid")) {
                message.put("delivered", true);
            }
            return null;
        });

        server.user("/im/readMessage", call -> {
            link.checkSign(call);
            for (Map<String, Object> message : mine(messages, call, "receiveUserid")) {
                if (!"N".equals(message.get("isRead"))) continue;
                message.put("isRead", "Y");
                message.put("readTime", System.currentTimeMillis());
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("chatId", message.get("chatId"));
                state.put("readTime", message.get("readTime"));
                link.push((String) message.get("sendUserid"), 10012, state);
            }
            return null;
        });

        server.user("/im/checkMessageReadState", call -> {
            link.checkSign(call);
            List<Map<String, Object>> datas = new ArrayList<>();
            for (Map<String, Object> message : mine(messages, call, "sendUserid")) {
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("chatId", message.get("chatId"));
                state.put("isRead", message.get("isRead"));
                state.put("readTime", message.get("readTime"));
                datas.add(state);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("datas", datas);
            return data;
        });

        // Every frame the app got over the chat link: only logged.
        server.user("/im/receiveMessageRecord", call -> {
            if (!link.imKey.equals(call.str("key"))) throw new Fail(1, "签名错误");
            return null;
        });

        server.user("/setting/chatInfo", call -> {
            Map<String, Object> peer = store.user(call.need("CHAT_USERID", "没有聊天对象"));
            boolean vip = "Y".equals(call.user.get("ISVIP"));
            Map<String, Object> data = new LinkedHashMap<>();
            if (!canChat(store, call.user, peer) && vip && unlocksToday(store, call.user) < VIP_UNLOCKS_A_DAY) {
                unlock(store, call.user, peer, "VIP");
            }
            boolean open = canChat(store, call.user, peer);
            data.put("IS_CAN_CHAT", open);
            data.put("TYPE", open ? "CHAT" : "UNLOCK");
            data.put("SHOW_DIAMOND_BUY", "Y");
            data.put("DIAMOND_COUNT", String.valueOf(UNLOCK_DIAMONDS));
            data.put("SHOW_OPEN_VIP", vip ? "N" : "Y");
            Object wechat = peer.get("WECHAT");
            data.put("ISVIP_SHOW_WECHAT", peer.get("ISVIP_SHOW_WECHAT"));
            data.put("DIM_WECHAT", wechat == null ? null : String.valueOf(wechat).replaceAll("(?<=^..).(?=.{2})", "*"));
            data.put("ROLE", peer.get("ROLE"));
            data.put("LOCATION_INFO", peer.get("LOCATION_INFO"));
            return data;
        });

        server.user("/setting/diamondUnlockChat", call -> {
            Map<String, Object> peer = store.user(call.need("CHAT_USERID", "没有聊天对象"));
            if (canChat(store, call.user, peer)) return Reply.of(null, "已解锁");
            int diamonds = Store.intOf(call.user.get("DIAMOND"));
            if (diamonds < UNLOCK_DIAMONDS) throw new Fail(528, "钻石不足，请先充值");
            call.user.put("DIAMOND", diamonds - UNLOCK_DIAMONDS);
            unlock(store, call.user, peer, "DIAMOND");
            return Reply.of(null, "解锁成功");
        });

        // Who the user wrote to: the record behind the sender's chat counts.
        server.user("/setting/chatUserRecord", call -> {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("USERID", call.userId());
            record.put("CHAT_USERID", call.need("to", "没有接收人"));
            record.put("CHAT_ID", call.str("chatId"));
            store.table("chat_records").add(record);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IS_SHOW_TOAST", false);
            return data;
        });

        server.user("/setting/messageInfo", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("UNREAD_SYSTEM_MESSAGE_COUNT", notices.size() - readNotices(store, call).size());
            String me = call.userId();
            data.put("UNREAD_PRAISEME_COUNT", unread(store, "praises", "RECEIVE_USERID", me));
            data.put("UNREAD_LIKEME_COUNT", unread(store, "likes", "LIKED_USERID", me));
            data.put("UNREAD_SHOWME_COUNT", unread(store, "visits", "LOOK_USERID", me));
            for (Map<String, Object> visit : store.table("visits")) {
                if (!me.equals(visit.get("LOOK_USERID")) || "Y".equals(visit.get("IS_READ"))) continue;
                Map<String, Object> visitor = store.user((String) visit.get("USERID"));
                Map<?, ?> location = visitor.get("LOCATION_INFO") instanceof Map ? (Map<?, ?>) visitor.get("LOCATION_INFO") : Map.of();
                data.put("UNREAD_SHOWME_LAST_HEAD_PORTRAIT", visitor.get("HEAD_PORTRAIT"));
                data.put("UNREAD_SHOWME_LAST_ROLE", visitor.get("ROLE"));
                data.put("UNREAD_SHOWME_LAST_CITY", location.get("CITY"));
                data.put("UNREAD_SHOWME_LAST_LATITUDE", visitor.get("LATITUDE"));
                data.put("UNREAD_SHOWME_LAST_LONGITUDE", visitor.get("LONGITUDE"));
            }
            data.put("A_KEY_MESSAGE", MineApi.aKeyMessage(store, me));
            return data;
        });

        // The notices of data/system-messages.json, for every user; a page shown is a page read.
        server.user("/setting/getSystemMessageList", call -> {
            List<Object> read = readNotices(store, call);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> notice : Store.page(notices, call.num("PAGE", 0))) {
                Map<String, Object> row = new LinkedHashMap<>(notice);
                row.put("RECEIVE_USERID", call.userId());
                row.put("IS_READ", read.contains(notice.get("ID")) ? "Y" : "N");
                page.add(row);
                if (!read.contains(notice.get("ID"))) {
                    Map<String, Object> reading = new LinkedHashMap<>();
                    reading.put("USERID", call.userId());
                    reading.put("ID", notice.get("ID"));
                    store.table("system_message_reads").add(reading);
                }
            }
            return Store.datas(page);
        });
    }

    /** Rows of a table for this user (in the given field) not yet read. */
    private static long unread(Store store, String table, String field, String userId) {
        return store.table(table).stream().filter(r -> userId.equals(r.get(field)) && !"Y".equals(r.get("IS_READ"))).count();
    }

    static boolean canChat(Store store, Map<String, Object> user, Map<String, Object> peer) {
        if (Store.intOf(user.get("GENDER")) == 0) return true;
        for (Map<String, Object> unlock : store.table("chat_unlocks")) {
            if (user.get("USERID").equals(unlock.get("USERID")) && peer.get("USERID").equals(unlock.get("CHAT_USERID"))) {
                return true;
            }
        }
        for (Map<String, Object> message : store.table("chat_messages")) {
            if (peer.get("USERID").equals(message.get("sendUserid")) && user.get("USERID").equals(message.get("receiveUserid"))) {
                return true;
            }
        }
        return false;
    }

    private static void unlock(Store store, Map<String, Object> user, Map<String, Object> peer, String by) {
        Map<String, Object> unlock = new LinkedHashMap<>();
        unlock.put("USERID", user.get("USERID"));
        unlock.put("CHAT_USERID", peer.get("USERID"));
        unlock.put("BY", by);
        unlock.put("DAY", java.time.LocalDate.now().toString());
        store.table("chat_unlocks").add(unlock);
    }

    private static int unlocksToday(Store store, Map<String, Object> user) {
        int count = 0;
        for (Map<String, Object> unlock : store.table("chat_unlocks")) {
            if (user.get("USERID").equals(unlock.get("USERID")) && "VIP".equals(unlock.get("BY"))
                    && java.time.LocalDate.now().toString().equals(unlock.get("DAY"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The text with each listed word, in any case, masked by as many '*'.
     */
    private static String mask(List<String> words, String text) {
        if (text == null) return null;
        for (String word : words) {
            String listed = word.trim();
            if (listed.isEmpty()) continue;
            text = Pattern.compile(Pattern.quote(listed), Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("*".repeat(listed.length()));
        }
        return text;
    }

    private static Map<String, Object> find(List<Map<String, Object>> messages, String chatId) {
        for (Map<String, Object> message : messages) {
            if (chatId.equals(message.get("chatId"))) return message;
        }
        return null;
    }

    /**
     * The messages of the call's chatIds whose field (sender or receiver) is the caller.
     */
    private static List<Map<String, Object>> mine(List<Map<String, Object>> messages, Call call, String field) {
        List<Map<String, Object>> found = new ArrayList<>();
        JsonElement ids = call.json("chatIds");
        if (ids == null || !ids.isJsonArray()) return found;
        for (JsonElement id : ids.getAsJsonArray()) {
            Map<String, Object> message = find(messages, id.getAsString());
            if (message != null && call.userId().equals(message.get(field))) found.add(message);
        }
        return found;
    }

    private static List<Object> readNotices(Store store, Call call) {
        List<Object> read = new ArrayList<>();
        for (Map<String, Object> reading : store.table("system_message_reads")) {
            if (call.userId().equals(reading.get("USERID"))) read.add(reading.get("ID"));
        }
        return read;
    }
}
