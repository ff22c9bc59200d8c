// Stand-in for the Flutter embedding (not served): the engine's message bus; there is no Dart VM here, so the host plays the Dart side through it.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BinaryMessenger {

    /** A call the app sent towards Dart, with the reply callback it passed (or null). */
    public static final class Message {
        public final String channel;
        public final MethodCall call;
        public final MethodChannel.Result reply;

        Message(String channel, MethodCall call, MethodChannel.Result reply) {
            this.channel = channel;
            this.call = call;
            this.reply = reply;
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<Message> sent = new ArrayList<>();

    synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    synchronized void send(String channel, MethodCall call, MethodChannel.Result reply) {
        sent.add(new Message(channel, call, reply));
    }

    /** The handler the app set on a channel, or null. */
    public synchronized MethodChannel.MethodCallHandler getMethodCallHandler(String channel) {
        return handlers.get(channel);
    }

    /** Calls a channel method as Dart would; with no handler on the channel the reply is notImplemented. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = getMethodCallHandler(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** Every call the app sent towards Dart so far, oldest first. */
    public synchronized List<Message> getSentMessages() {
        return new ArrayList<>(sent);
    }
}
