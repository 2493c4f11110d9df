/*
 * WebSocket client built on the Java-WebSocket library. Its constructors pass the server URI,
 * optional protocol draft, HTTP headers and connect timeout straight to WebSocketClient, and the
 * open, text-message, close and error callbacks only print their arguments to standard output.
 */
package com.galvelix.client.immodel;

import java.net.URI;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class IMWebSocketClient extends WebSocketClient {

    public IMWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    public IMWebSocketClient(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
    }

    public IMWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
    }

    public IMWebSocketClient(URI serverUri, Draft protocolDraft, Map<String, String> httpHeaders) {
        super(serverUri, protocolDraft, httpHeaders);
    }

    public IMWebSocketClient(URI serverUri, Draft protocolDraft, Map<String, String> httpHeaders, int connectTimeout) {
        super(serverUri, protocolDraft, httpHeaders, connectTimeout);
    }

    /**
     * Delegates to the base class, which keeps the library's default ping handling; removing the
     * super call would drop that handling.
     */
    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        super.onWebsocketPing(conn, f);
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        super.onWebsocketPong(conn, f);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        System.out.println("handshakedata = [" + handshakedata + "]");
    }

    @Override
    public void onMessage(String message) {
        System.out.println("message = [" + message + "]");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.println("code = [" + code + "], reason = [" + reason + "], remote = [" + remote + "]");
    }

    @Override
    public void onError(Exception ex) {
        System.out.println("ex = [" + ex + "]");
    }
}
