package com.pribetra.sunview.stubs.servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.net.InetAddress;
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
 * Its HTTP part (okhttp's MockWebServer, NotificaitonUtils.pushCacheUrl) holds the messages kept for
 * a phone while it was away: POST api/push/getcachemsg {"AppToken": udid, "MsgNum": n} answers
 * {"code":0,"data":[message,...]} with at most n of them, oldest first, and forgets those.
 */
public class PushServer extends WebSocketServer {

    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private final Map<String, WebSocket> phones = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();
    private final Map<String, List<String>> cached = new LinkedHashMap<>();
    private final MockWebServer cache = new MockWebServer();
    private final CountDownLatch started = new CountDownLatch(1);
    private int connections;
    private boolean newToken;

    public PushServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts listening; returns once the port is bound. */
    public PushServer begin() throws InterruptedException, IOException {
        cache.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return cacheRequest(request);
            }
        });
        cache.start(InetAddress.getByName("127.0.0.1"), 0);
        start();
        started.await(30, TimeUnit.SECONDS);   // bound (its port known) once started: slow on a loaded machine
        return this;
    }

    /** The URI the app is pointed at. */
    public String uri() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** The base URL of the offline cache the app is pointed at. */
    public String cacheUrl() {
        return cache.url("/").toString();
    }

    /** Keeps a message for this phone, as the server does for a phone that is away. */
    public synchronized void keep(String udid, String message) {
        cached.computeIfAbsent(udid, k -> new ArrayList<>()).add(message);
    }

    private synchronized MockResponse cacheRequest(RecordedRequest request) {
        JsonObject reply = new JsonObject();
        if (!request.getPath().equals("/api/push/getcachemsg")) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        List<String> kept = cached.getOrDefault(body.get("AppToken").getAsString(), new ArrayList<>());
        JsonArray data = new JsonArray();
        while (!kept.isEmpty() && data.size() < body.get("MsgNum").getAsInt()) {
            data.add(kept.remove(0));
        }
        reply.addProperty("code", 0);
        reply.add("data", data);
        return new MockResponse().setBody(reply.toString());
    }

    /** Stops both parts. */
    public void end() throws IOException, InterruptedException {
        cache.shutdown();
        stop(1000);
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
