// Part of the local stand-in backend (stubs/server): the chat link, one JSON object (or PING) a line over TCP.
package com.dorvevia.pigdating.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * A link binds its user with a signed frame type 10088 {userId}; every message not yet
 * acknowledged then comes as 10011. Pushes: 10010 a new message, 10012 a read state, 10099 the
 * other side typing (a signed 10099 {from, to} frame is passed on to "to"). PING is answered
 * with PING. A frame whose sign is not RSA(key + requestId) under the app's IM key closes the
 * link.
 */
final class ImLink {

    final String imKey;
    private final Store store;
    private final PrivateKey privateKey;
    private final Map<String, Writer> links = new HashMap<>();

    ImLink(LocalServer server) throws Exception {
        store = server.store;
        imKey = server.settings.getProperty("im_key");
        byte[] key = Base64.getDecoder().decode(new String(Files.readAllBytes(store.dataDir.resolve("im_private_key.txt")),
                StandardCharsets.US_ASCII).trim());
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
    }

    void listen(int port) throws IOException {
        ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket), "im-link").start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "im-accept").start();
    }

    private void serve(Socket socket) {
        String userId = null;
        Writer out = null;
        try (Socket open = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8));
            out = new OutputStreamWriter(open.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                if ("PING".equals(line)) {
                    write(out, "PING");
                    continue;
                }
                JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                if (!signed(frame.get("key").getAsString(), frame.get("requestId").getAsString(), frame.get("sign").getAsString())) {
                    return;
                }
                JsonObject message = frame.getAsJsonObject("message");
                int type = frame.get("type").getAsInt();
                synchronized (store) {
                    if (type == 10088 && store.users.containsKey(message.get("userId").getAsString())) {
                        userId = message.get("userId").getAsString();
                        links.put(userId, out);
                        for (Map<String, Object> chat : store.table("chat_messages")) {
                            if (userId.equals(chat.get("receiveUserid")) && Boolean.FALSE.equals(chat.get("delivered"))) {
                                push(userId, 10011, model(chat));
                            }
                        }
                    } else if (type == 10099 && userId != null) {
                        Map<String, Object> typing = new LinkedHashMap<>();
                        typing.put("from", userId);
                        typing.put("to", message.get("to").getAsString());
                        push(message.get("to").getAsString(), 10099, typing);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            synchronized (store) {
                if (userId != null && links.get(userId) == out) links.remove(userId);
            }
        }
    }

    /**
     * Sends a frame to the user's link, if the user is bound; call while holding the store.
     */
    void push(String userId, int type, Object message) {
        Writer out = links.get(userId);
        if (out == null) return;
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", type);
        frame.put("message", message);
        try {
            write(out, Store.GSON.toJson(frame));
        } catch (IOException e) {
            links.remove(userId);
        }
    }

    private static void write(Writer out, String line) throws IOException {
        synchronized (out) {
            out.write(line + "\n");
            out.flush();
        }
    }

    /**
     * A stored message as the app's IMSendMessageModel.
     */
    static Map<String, Object> model(Map<String, Object> chat) {
        Map<String, Object> model = new LinkedHashMap<>(chat);
        model.remove("delivered");
        model.remove("isRead");
        model.remove("readTime");
        return model;
    }

    void checkSign(Call call) {
        if (!signed(call.str("key"), call.str("requestId"), call.str("sign"))) throw new Fail(1, "签名错误");
    }

    private boolean signed(String key, String requestId, String sign) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
            return imKey.equals(key) && plain.equals(key + requestId);
        } catch (Exception e) {
            return false;
        }
    }
}
