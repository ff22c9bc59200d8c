// Stands in for the native library AndroidSDK behind nativeFuntion.FaceDataBaseManager: a face device's libraries and persons.
package com.pribetra.sunview.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribetra.sunview.nativeFuntion.FaceDataBaseManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * The face database of the device opened with registerFaceDataBase lives in
 * "&lt;face folder&gt;/&lt;device ID&gt;/FaceDataBase.json" as {"libraries":[..],"persons":[..]}, the
 * objects as the app sends them; person pictures are copied next to it. A library or person is
 * known by its id member (person_id, id, ID, group_id, ...) or else by its first member (the
 * name).
 */
@Implements(FaceDataBaseManager.class)
public class ShadowFaceDataBaseManager {

    static {
        StandInDevices.onNewApp(ShadowFaceDataBaseManager::reset);
    }

    private static final String[] ID_KEYS = {"person_id", "personId", "PersonID", "pid", "PID", "group_id", "groupId", "id", "ID"};
    private static final String PERSON_TYPES = "[{\"type\":0,\"name\":\"allow\"},{\"type\":1,\"name\":\"block\"},{\"type\":2,\"name\":\"visitor\"}]";

    private static String faceFolder = "";
    private static String searchFolder = "";
    private static String device;

    @Implementation
    protected void setFilePath(String json) {
        StandInDevices.checkApp();
        faceFolder = json == null ? "" : json;
    }

    @Implementation
    protected void setDeviceFaceSearchImgPath(String path) {
        searchFolder = path == null ? "" : path;
    }

    /** Opens the face database of the device; its libraries as a JSON array ("" for no such device). */
    @Implementation
    protected String registerFaceDataBase(String json) {
        StandInDevices.Device standIn = StandInDevices.find(json);
        if (standIn == null || !standIn.online) {
            device = null;
            return "";
        }
        device = json;
        return list("libraries").toString();
    }

    @Implementation
    protected void stopFaceDataBase() {
        device = null;
    }

    /** Adds the libraries of the JSON array; -1 when one of that name is there already. */
    @Implementation
    protected int addFaceDataBase(String json) {
        JsonElement added = StandInFiles.parse(json);
        if (device == null || added == null || !added.isJsonArray()) {
            return -1;
        }
        JsonArray libraries = list("libraries");
        for (JsonElement e : added.getAsJsonArray()) {
            if (!e.isJsonObject() || indexOf(libraries, e.getAsJsonObject()) >= 0) {
                return -1;
            }
            libraries.add(e);
        }
        return save("libraries", libraries);
    }

    @Implementation
    protected int deleteFaceDataBase(String json) {
        return remove("libraries", json);
    }

    /** Changes the libraries of the JSON array (found by id, else by name) to what is given. */
    @Implementation
    protected int modifyFaceDataBase(String json) {
        return change("libraries", json, null);
    }

    @Implementation
    protected String getPersonType() {
        return device == null ? "" : PERSON_TYPES;
    }

    /** The persons that share a member (e.g. the library's id or name) with the given library object. */
    @Implementation
    protected String getPersonFaceKeyList(String json) {
        JsonObject library = StandInFiles.parseObject(json);
        JsonArray found = new JsonArray();
        if (device == null || library == null) {
            return found.toString();
        }
        for (JsonElement e : list("persons")) {
            for (Map.Entry<String, JsonElement> member : library.entrySet()) {
                JsonElement value = e.getAsJsonObject().get(member.getKey());
                if (value != null && value.equals(member.getValue())) {
                    found.add(e);
                    break;
                }
            }
        }
        return found.toString();
    }

    /**
     * Loads the persons of the libraries named in the JSON array (library objects, or names) from
     * the device: 0 when each is one of the device's libraries, -1 when one is not (or the face
     * database is not open). The native answers a status only; the persons are then listed with
     * getPersonFaceKeyList.
     */
    @Implementation
    protected int getPersonInfos(String json) {
        JsonElement named = StandInFiles.parse(json);
        if (device == null || named == null || !named.isJsonArray() || named.getAsJsonArray().size() == 0) {
            return -1;
        }
        JsonArray libraries = list("libraries");
        for (JsonElement e : named.getAsJsonArray()) {
            if (e.isJsonObject() ? indexOf(libraries, e.getAsJsonObject()) < 0 : !hasValue(libraries, e)) {
                return -1;
            }
        }
        return 0;
    }

    private static boolean hasValue(JsonArray items, JsonElement value) {
        for (JsonElement item : items) {
            if (item.isJsonObject() && item.getAsJsonObject().entrySet().stream().anyMatch(m -> m.getValue().equals(value))) {
                return true;
            }
        }
        return false;
    }

    /** Adds a person (JSON object) with the picture at path. */
    @Implementation
    protected int addFaceDataToDB(String json, String path) {
        JsonObject person = StandInFiles.parseObject(json);
        if (device == null || person == null) {
            return -1;
        }
        JsonArray persons = list("persons");
        if (indexOf(persons, person) >= 0) {
            return -1;
        }
        copyPicture(person, path);
        persons.add(person);
        return save("persons", persons);
    }

    @Implementation
    protected int modFaceData(String json, String path) {
        return change("persons", json, path);
    }

    @Implementation
    protected int delFaceData(String json) {
        return remove("persons", json);
    }

    /** Copies the picture of the person startGroup (its id) into filePath: "0~picturePath", or "-1~" when there is none. */
    @Implementation
    protected String getFaceByNode(String filePath, String startGroup) {
        JsonArray persons = list("persons");
        int index = device == null ? -1 : indexOfId(persons, startGroup);
        if (index < 0) {
            return "-1~";
        }
        File picture = new File(StandInFiles.string(persons.get(index).getAsJsonObject(), "imgPath", ""));
        if (!picture.isFile()) {
            return "-1~";
        }
        File target = new File(filePath, picture.getName());
        return copy(picture, target) ? "0~" + target.getPath() : "-1~";
    }

    /**
     * Searches the device's faces like the pictures given: copies the persons' pictures to the
     * search folder; 0 when done. The app (nativeSDK) passes the pictures first and the device
     * second, so the device is whichever argument names one.
     */
    @Implementation
    protected int searchDeviceFaceImg(String deviceId, String pathListJson) {
        String id = StandInDevices.find(deviceId) != null ? deviceId : pathListJson;
        StandInDevices.Device standIn = StandInDevices.find(id);
        if (standIn == null || !standIn.online || searchFolder.isEmpty()) {
            return -1;
        }
        for (JsonElement e : readPersons(id)) {
            File picture = new File(StandInFiles.string(e.getAsJsonObject(), "imgPath", ""));
            if (picture.isFile()) {
                copy(picture, new File(searchFolder, picture.getName()));
            }
        }
        return 0;
    }

    @Implementation
    protected void deleteFaceSearchImage() {
        File[] files = searchFolder.isEmpty() ? null : new File(searchFolder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /** Forgets this stand-in's state (a new app: see StandInDevices.checkApp). */
    public static void reset() {
        faceFolder = "";
        searchFolder = "";
        device = null;
    }

    // ---------------------------------------------------------------- helpers

    private static String databaseFile(String deviceId) {
        return new File(new File(faceFolder, deviceId), "FaceDataBase.json").getPath();
    }

    private static JsonObject database(String deviceId) {
        JsonObject db = StandInFiles.parseObject(StandInFiles.read(databaseFile(deviceId)));
        return db == null ? new JsonObject() : db;
    }

    private static JsonArray readPersons(String deviceId) {
        JsonElement persons = database(deviceId).get("persons");
        return persons != null && persons.isJsonArray() ? persons.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray list(String name) {
        if (device == null) {
            return new JsonArray();
        }
        JsonElement list = database(device).get(name);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    private static int save(String name, JsonArray list) {
        JsonObject db = database(device);
        db.add(name, list);
        return StandInFiles.write(databaseFile(device), db.toString()) ? 0 : -1;
    }

    private static int remove(String name, String json) {
        JsonElement removed = StandInFiles.parse(json);
        if (device == null || removed == null) {
            return -1;
        }
        JsonArray items = removed.isJsonArray() ? removed.getAsJsonArray() : new JsonArray();
        if (removed.isJsonObject()) {
            items.add(removed);
        }
        JsonArray list = list(name);
        for (JsonElement e : items) {
            int index = e.isJsonObject() ? indexOf(list, e.getAsJsonObject()) : -1;
            if (index < 0) {
                return -1;
            }
            list.remove(index);
        }
        return save(name, list);
    }

    private static int change(String name, String json, String picture) {
        JsonElement changed = StandInFiles.parse(json);
        if (device == null || changed == null) {
            return -1;
        }
        JsonArray items = changed.isJsonArray() ? changed.getAsJsonArray() : new JsonArray();
        if (changed.isJsonObject()) {
            items.add(changed);
        }
        JsonArray list = list(name);
        for (JsonElement e : items) {
            int index = e.isJsonObject() ? indexOf(list, e.getAsJsonObject()) : -1;
            if (index < 0) {
                return -1;
            }
            JsonObject item = list.get(index).getAsJsonObject();
            for (Map.Entry<String, JsonElement> member : e.getAsJsonObject().entrySet()) {
                item.add(member.getKey(), member.getValue());
            }
            if (picture != null) {
                copyPicture(item, picture);
            }
        }
        return save(name, list);
    }

    /** The index of the item known as the given one (same id, else same first member), or -1. */
    private static int indexOf(JsonArray list, JsonObject item) {
        String key = idKey(item);
        if (key != null) {
            return indexOfId(list, item.get(key).getAsString());
        }
        Map.Entry<String, JsonElement> first = item.entrySet().isEmpty() ? null : item.entrySet().iterator().next();
        for (int i = 0; first != null && i < list.size(); i++) {
            if (first.getValue().equals(list.get(i).getAsJsonObject().get(first.getKey()))) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfId(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject candidate = list.get(i).getAsJsonObject();
            String key = idKey(candidate);
            if (key != null && candidate.get(key).getAsString().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static String idKey(JsonObject item) {
        for (String key : ID_KEYS) {
            if (item.has(key) && item.get(key).isJsonPrimitive()) {
                return key;
            }
        }
        return null;
    }

    private static void copyPicture(JsonObject person, String path) {
        File picture = path == null ? null : new File(path);
        if (picture != null && picture.isFile()) {
            File target = new File(new File(faceFolder, device), System.nanoTime() + "_" + picture.getName());
            if (copy(picture, target)) {
                person.addProperty("imgPath", target.getPath());
            }
        }
    }

    private static boolean copy(File from, File to) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
