// Stands in for the file handling of the native library AndroidSDK: its JSON files under the paths the app passes.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads and writes the library's files (UTF-8 text, JSON). */
public final class StandInFiles {

    private StandInFiles() {
    }

    /** The file's text, or "" if it does not exist or can't be read. */
    public static String read(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes text to the file, making its folder; false if that fails. */
    public static synchronized boolean write(String path, String text) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try {
            Files.write(file.toPath(), (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The JSON array in the file, or an empty one (no file, empty file, not an array). */
    public static JsonArray readArray(String path) {
        JsonElement element = parse(read(path));
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    public static boolean writeArray(String path, JsonArray array) {
        return write(path, array.toString());
    }

    /** The JSON text parsed, or null if it is empty or not JSON. */
    public static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The JSON object in the text, or null. */
    public static JsonObject parseObject(String text) {
        JsonElement element = parse(text);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /** A string member of the object, or fallback when it is missing or null. */
    public static String string(JsonObject object, String name, String fallback) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    /** An int member of the object, or fallback when it is missing, null or not a number. */
    public static int integer(JsonObject object, String name, int fallback) {
        JsonElement value = object == null ? null : object.get(name);
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
