package com.pribetra.sunview.stubs.servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the push WebSocket server (WebSocketClientService's URI), which can't be had.
 * Served by Java-WebSocket's server on 127.0.0.1 with a free port. It takes the app's commands:
 * "register" ({udid, token, language, producer, update_token, push_id}) keeps the phone's
 * registration under its udid and answers {"cmd":"register","code":0}; "get_update_token" answers
 * code 0 when the phone's token is to be renewed (see {@link #askForNewToken}), else 1. It pushes a
 * message to a registered phone and can drop every connection, as a restarting server does.
 */
public class PushServer extends WebSocketServer {

    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private final Map<String, WebSocket> phones = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private int connections;
    private boolean newToken;

    public PushServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts listening; returns once the port is bound. */
    public PushServer begin() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    /** The URI the app is pointed at. */
    public String uri() {
        return "ws://127.0.0.1:" + getPort();
    }

    public synchronized int connections() {
        return connections;
    }

    /** The last registration of this phone, or null. */
    public synchronized JsonObject registrationOf(String udid) {
        return registrations.get(udid);
    }

    /** The udids registered so far. */
    public synchronized List<String> registered() {
        return new ArrayList<>(registrations.keySet());
    }

    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** The next get_update_token is answered with code 0: the phone must renew its token. */
    public synchronized void askForNewToken() {
        newToken = true;
    }

    /** Sends a message to the phone registered under this udid; false when it is not connected. */
    public synchronized boolean push(String udid, String message) {
        WebSocket phone = phones.get(udid);
        if (phone == null || !phone.isOpen()) {
            return false;
        }
        phone.send(message);
        return true;
    }

    /** Closes every connection, as a restarting server does. */
    public synchronized void dropAll() {
        for (WebSocket phone : getConnections()) {
            phone.close();
        }
        phones.clear();
    }

    @Override
    public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
        connections++;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        received.add(message);
        JsonObject request = JsonParser.parseString(message).getAsJsonObject();
        String cmd = request.get("cmd").getAsString();
        JsonObject data = request.getAsJsonObject("data");
        String udid = data.get("udid").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("cmd", cmd);
        if (cmd.equals("register")) {
            registrations.put(udid, data);
            phones.put(udid, conn);
            reply.addProperty("code", 0);
        } else if (cmd.equals("get_update_token")) {
            reply.addProperty("code", newToken ? 0 : 1);
            newToken = false;
        } else {
            reply.addProperty("code", 1005);
        }
        conn.send(reply.toString());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
