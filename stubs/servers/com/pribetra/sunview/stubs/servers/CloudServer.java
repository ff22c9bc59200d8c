package com.pribetra.sunview.stubs.servers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for the cloud account server (RequestConfig.BASE_URL, POST api/user_man with
 * {"cmd":..,"data":{..}}) and the log upload server (LogZipUpload, multipart POST upload), which
 * can't be had. Served by okhttp's MockWebServer on this machine. It answers each command from what
 * it holds: accounts registered through it (stored as the pin the app registers, md5(pwd+key)),
 * their sub-users and limits, the devices synced to them, the verify codes it "mailed"; it stores
 * every uploaded log zip. Replies are {"code":n,"data":..} with the app's error codes (1000 wrong
 * verify code, 1001 wrong password, 1004 no such user, 1006 bad parameters, 1007 user exists).
 */
public class CloudServer {

    /** One account: a main user (type 1) or a sub-user (type 2) of a main user. */
    private static class Account {
        String acc;
        String pin;
        String mail;
        int type = 1;
        String parent;
        String limits = "";
        int limitsNo;
        String devInfo;
        int devNo;
        String lastDev = "";
        String lastTime = "";
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> verifyCodes = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final List<String> commands = new ArrayList<>();
    private final Random random = new Random();
    private String redirectIp;

    public CloudServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (CloudServer.this) {
                    try {
                        if (request.getPath() != null && request.getPath().endsWith("/upload")) {
                            return upload(request);
                        }
                        return json(command(request.getBody().readUtf8()));
                    } catch (Exception e) {
                        return json(reply(1006, null));
                    }
                }
            }
        });
    }

    /** Starts on 127.0.0.1 with a free port. */
    public CloudServer start() throws IOException {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** The base URL the app is pointed at (ends in '/', as Retrofit wants it). */
    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The code last "mailed" to this address by get_verify_code (what the user reads in the mail). */
    public synchronized String verifyCodeSentTo(String mail) {
        return verifyCodes.get(mail);
    }

    /** The next command is answered with code 1008 naming this host, as a server that moved the account does. */
    public synchronized void redirectNextTo(String ip) {
        redirectIp = ip;
    }

    /** The commands received, in order. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    /** The log zips uploaded, by file name. */
    public synchronized Map<String, byte[]> uploads() {
        return new LinkedHashMap<>(uploads);
    }

    /** Whether an account of this name is held. */
    public synchronized boolean hasAccount(String acc) {
        return accounts.containsKey(acc);
    }

    /** The device configuration (Base64) last synced to this account. */
    public synchronized String devicesOf(String acc) {
        Account account = accounts.get(acc);
        return account == null ? null : account.devInfo;
    }

    /** Deletes an account, as its owner would from another phone. */
    public synchronized void deleteAccount(String acc) {
        accounts.remove(acc);
    }

    private MockResponse upload(RecordedRequest request) throws IOException {
        MediaType type = MediaType.parse(request.getHeader("Content-Type"));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) {
            return new MockResponse().setResponseCode(400);
        }
        Buffer body = request.getBody();
        try (MultipartReader reader = new MultipartReader(body, boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                if (disposition != null && disposition.contains("name=\"file\"")) {
                    String name = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                    uploads.put(name, part.body().readByteArray());
                }
                part.close();
            }
        }
        commands.add("upload");
        return new MockResponse().setResponseCode(200).setBody("{\"code\":0}");
    }

    private static MockResponse json(JsonObject reply) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(reply.toString());
    }

    private static JsonObject reply(int code, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    private static String str(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The login form of the pin: md5(stored pin + key). */
    private static boolean signedIn(Account account, String pin, String key) {
        return account != null && md5(account.pin + key).equals(pin);
    }

    /**
     * A sub-user's limits as set by its main user ({"default":mask,"items":[{"item_id":deviceId,
     * "chns":[n..]}]}) in the form the login hands to the device library:
     * {"limits":mask,"devices":[{"ID":deviceId,"limits":mask,"channels":[{"ID":n,"limits":mask}]}]}.
     */
    private static String loginLimits(String limits) {
        JsonObject held = limits.isEmpty() ? new JsonObject() : JsonParser.parseString(limits).getAsJsonObject();
        int mask = held.has("default") ? held.get("default").getAsInt() : 0;
        JsonObject result = new JsonObject();
        result.addProperty("limits", mask);
        com.google.gson.JsonArray devices = new com.google.gson.JsonArray();
        if (held.has("items")) {
            for (JsonElement item : held.getAsJsonArray("items")) {
                JsonObject device = new JsonObject();
                device.addProperty("ID", item.getAsJsonObject().get("item_id").getAsString());
                device.addProperty("limits", mask);
                com.google.gson.JsonArray channels = new com.google.gson.JsonArray();
                if (item.getAsJsonObject().has("chns")) {
                    for (JsonElement chn : item.getAsJsonObject().getAsJsonArray("chns")) {
                        JsonObject channel = new JsonObject();
                        channel.addProperty("ID", chn.getAsInt());
                        channel.addProperty("limits", mask);
                        channels.add(channel);
                    }
                }
                device.add("channels", channels);
                devices.add(device);
            }
        }
        result.add("devices", devices);
        return result.toString();
    }

    private JsonObject command(String text) {
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        String cmd = request.get("cmd").getAsString();
        JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        commands.add(cmd);
        if (redirectIp != null) {
            JsonObject moved = new JsonObject();
            moved.addProperty("ip", redirectIp);
            redirectIp = null;
            return reply(1008, moved);
        }
        String key = str(data, "key");
        Account account = accounts.get(str(data, "acc"));
        switch (cmd) {
            case "get_verify_code": {
                String code = String.format("%06d", random.nextInt(1000000));
                verifyCodes.put(str(data, "mail"), code);
                return reply(0, null);
            }
            case "user_register": {
                String mail = str(data, "mail");
                if (str(data, "acc").isEmpty() || str(data, "pin").isEmpty()) return reply(1006, null);
                if (!str(data, "verify").equals(verifyCodes.get(mail))) return reply(1000, null);
                if (account != null) return reply(1007, null);
                Account created = new Account();
                created.acc = str(data, "acc");
                created.pin = str(data, "pin");
                created.mail = mail;
                accounts.put(created.acc, created);
                verifyCodes.remove(mail);
                return reply(0, null);
            }
            case "user_login": {
                if (account == null) return reply(1004, null);
                if (!signedIn(account, str(data, "pin"), key)) return reply(1001, null);
                Account owner = account.type == 1 ? account : accounts.get(account.parent);
                JsonObject result = new JsonObject();
                result.addProperty("type", account.type);
                result.addProperty("mail", account.mail);
                result.addProperty("dev_no", owner.devNo);
                if (owner.devNo != data.get("dev_no").getAsInt()) {
                    result.addProperty("dev_info", owner.devInfo);
                }
                result.addProperty("limits", account.type == 1 ? "" : loginLimits(account.limits));
                result.addProperty("limits_no", account.limitsNo);
                result.addProperty("last_dev", account.lastDev);
                result.addProperty("last_time", account.lastTime);
                account.lastDev = str(data, "cli_dev");
                account.lastTime = str(data, "cli_time");
                return reply(0, result);
            }
            case "get_user_mail": {
                if (account == null) return reply(1004, null);
                JsonObject result = new JsonObject();
                result.addProperty("mail", account.mail);
                return reply(0, result);
            }
            case "get_user_list_by_mail": {
                List<String> users = new ArrayList<>();
                for (Account a : accounts.values()) {
                    if (str(data, "mail").equalsIgnoreCase(a.mail)) users.add(a.acc);
                }
                if (users.isEmpty()) return reply(1004, null);
                JsonObject result = new JsonObject();
                result.add("user_list", new Gson().toJsonTree(users));
                return reply(0, result);
            }
            case "reset_passwd": {
                if (account == null) return reply(1004, null);
                if (!str(data, "verify").equals(verifyCodes.get(account.mail))) return reply(1000, null);
                account.pin = str(data, "new_pin");
                verifyCodes.remove(account.mail);
                return reply(0, null);
            }
            case "mod_passwd": {
                if (account == null) return reply(1004, null);
                if (!signedIn(account, str(data, "old_pin"), key)) return reply(1001, null);
                account.pin = str(data, "new_pin");
                return reply(0, null);
            }
            case "mod_user_mail": {
                if (account == null) return reply(1004, null);
                String verify = str(data, "verify");
                if (!verify.equals(verifyCodes.get(str(data, "new_mail")))) return reply(1000, null);
                if (!md5(account.pin + verify).equals(str(data, "pin"))) return reply(1001, null);
                account.mail = str(data, "new_mail");
                verifyCodes.remove(account.mail);
                return reply(0, null);
            }
            case "user_unregister": {
                if (account == null) return reply(1004, null);
                if (!account.pin.equals(str(data, "passwd"))) return reply(1001, null);
                accounts.values().removeIf(a -> account.acc.equals(a.parent));
                accounts.remove(account.acc);
                return reply(0, null);
            }
            case "get_user_status": {
                if (account == null) return reply(1004, null);
                return reply(signedIn(account, str(data, "pin"), key) ? 0 : 1001, null);
            }
            case "get_dev_sync_no": {
                if (account == null) return reply(1004, null);
                Account owner = account.type == 1 ? account : accounts.get(account.parent);
                JsonObject result = new JsonObject();
                result.addProperty("dev_no", owner.devNo);
                result.addProperty("limits_no", account.limitsNo);
                return reply(0, result);
            }
            case "dev_info_sync": {
                if (account == null) return reply(1004, null);
                if (!signedIn(account, str(data, "pin"), key)) return reply(1001, null);
                Account owner = account.type == 1 ? account : accounts.get(account.parent);
                owner.devInfo = str(data, "dev_info");
                owner.devNo++;
                JsonObject result = new JsonObject();
                result.addProperty("sync_no", owner.devNo);
                return reply(0, result);
            }
            case "get_user_list": {
                if (account == null) return reply(1004, null);
                if (!signedIn(account, str(data, "pin"), key)) return reply(1001, null);
                List<String> users = new ArrayList<>();
                for (Account a : accounts.values()) {
                    if (account.acc.equals(a.parent)) users.add(a.acc);
                }
                JsonObject result = new JsonObject();
                result.add("user_list", new Gson().toJsonTree(users));
                return reply(0, result);
            }
            case "create_user":
            case "del_user":
            case "mod_user_passwd": {
                Account parent = accounts.get(str(data, "pacc"));
                if (parent == null) return reply(1004, null);
                if (!signedIn(parent, str(data, "ppin"), key)) return reply(1001, null);
                String name = cmd.equals("mod_user_passwd") ? str(data, "user") : str(data, "acc");
                Account child = accounts.get(name);
                if (cmd.equals("create_user")) {
                    if (child != null) return reply(1007, null);
                    child = new Account();
                    child.acc = name;
                    child.pin = str(data, "pin");
                    child.type = 2;
                    child.parent = parent.acc;
                    child.mail = "";
                    child.limits = str(data, "limits");
                    child.limitsNo = 1;
                    accounts.put(name, child);
                    return reply(0, null);
                }
                if (child == null || !parent.acc.equals(child.parent)) return reply(1004, null);
                if (cmd.equals("del_user")) {
                    accounts.remove(name);
                } else {
                    child.pin = str(data, "passwd");
                }
                return reply(0, null);
            }
            case "get_user_limits":
            case "mod_user_limits": {
                if (account == null) return reply(1004, null);
                if (!signedIn(account, str(data, "pin"), key)) return reply(1001, null);
                Account child = accounts.get(str(data, "user"));
                if (child == null || !account.acc.equals(child.parent)) return reply(1004, null);
                if (cmd.equals("mod_user_limits")) {
                    child.limits = str(data, "limits");
                    child.limitsNo++;
                    return reply(0, null);
                }
                JsonObject result = new JsonObject();
                result.addProperty("limits", child.limits);
                return reply(0, result);
            }
            default:
                return reply(1005, null);
        }
    }
}
