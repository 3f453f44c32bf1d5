/*
 * Minimal contract callers use to queue outgoing socket text and to close the connection.
 */
package com.dorvevia.pigdating.core.config.websocket;

public interface IWebSocketManager {

    void close();

    void send(String sendMSg);
}
