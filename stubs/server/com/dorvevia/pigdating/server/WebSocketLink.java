// Part of the local stand-in backend (stubs/server): the WebSocket link of service_websocket_url.
package com.dorvevia.pigdating.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * {"TYPE":66,"MESSAGE":{"USERID":...}} binds the connection to a user and 88 unbinds it; both
 * are answered with the same TYPE and the bound user id (null once unbound) as MESSAGE.
 */
final class WebSocketLink extends WebSocketServer {

    private final Store store;

    WebSocketLink(Store store, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.store = store;
        setReuseAddr(true);
    }

    @Override
    public void onMessage(WebSocket connection, String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        int type = frame.get("TYPE").getAsInt();
        String userId = frame.getAsJsonObject("MESSAGE").get("USERID").getAsString();
        synchronized (store) {
            if (type == 66 && store.users.containsKey(userId)) {
                connection.setAttachment(userId);
            } else if (type == 88) {
                connection.setAttachment(null);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("TYPE", type);
        answer.put("MESSAGE", connection.getAttachment());
        connection.send(Store.GSON.toJson(answer));
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
