/*
 * Converts JSON between text, maps and objects. jsonToMap parses an object string with org.json
 * and rebuilds it as nested HashMaps and Lists. formatJson pretty-prints by scanning characters,
 * and decodeUnicode turns backslash escapes into the characters they stand for. The two Gson
 * helpers serialise any object and parse text into a given class. The methods share no state, and
 * each call makes its own parser or Gson instance.
 */
package com.pribetra.sunview.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 将Map形式的Json转化成Map
     * ***/
    public static Map<String, Object> jsonToMap(String json) throws Exception {
        // Null or empty input gives null rather than an empty map. Text that is not a JSON object
        // makes the JSONObject constructor throw to the caller.
        if (json == null || json.length() == 0) {
            return null;
        }

        // 将json字符串转换为jsonObject对象
        JSONObject jsonObject = new JSONObject(json);

        // 创建一个空的map，用来存放生成的map对象
        Map<String, Object> map = new HashMap();

        // 获取jsonObject中原有的key
        Iterator<String> iterator = jsonObject.keys();

        String key = null;
        Object value = null;

        while (iterator.hasNext()) {
            key = iterator.next();
            // A JSON null arrives as JSONObject.NULL, not Java null, and is stored as that marker
            // object.
            value = jsonObject.get(key);

            // 如果value是JSONObject的类型，则递归调用此方法
            if (value instanceof JSONObject) {
                // Each nested object is turned back into text and parsed again by the recursive
                // call, so deep documents are parsed several times.
                map.put(key, jsonToMap(value.toString()));
            } else if (value instanceof JSONArray) {
                // 如果value是JSONArray的类型，对其中的JSONObject元素递归调用
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object o = jsonArray.get(i);
                    Map<String, Object> o1 = new HashMap<>();
                    // Only objects inside the array are converted. An array nested directly in an
                    // array stays a JSONArray, and other values are kept as org.json returned
                    // them.
                    if (o instanceof JSONObject)
                        list.add(jsonToMap(o.toString()));
                    else
                        list.add(o);
                }
                map.put(key, list);
            } else {
                map.put(key, value);
            }
        }

        // Array order is kept in each list, but map keys come out in HashMap order, not source
        // order.
        return map;
    }



    /**
     *  格式化json字符串，按括号和逗号添加换行与缩进
     */

    public static String formatJson(String json) {
        // Null or empty input gives "" rather than null.
        if (json == null || "".equals(json)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        // The scan does not track quoted strings, so braces, brackets and commas inside values
        // also break lines. For example, {"a":[1,2]} becomes {, tab "a":[, two tabs 1, two tabs 2,
        // tab ], } on successive lines.
        for (int i = 0; i < json.length(); i++) {
            last = current;
            current = json.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // Unbalanced closers can push indent below zero; addIndentBlank then adds no
                    // tabs.
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    // A comma directly after a backslash stays on the same line.
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    /**
     * 追加indent个制表符
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }


    /**
     * 将unicode编码的字符串转换为汉字字符串<br>
     * 将 \u8868\u8FBE\u5F0F 转换为表达式
     *
     * @param jsonIn
     * @return
     */
    public static String decodeUnicode(String jsonIn) {
        int aChar;
        // Null input throws NullPointerException here, unlike formatJson and jsonToMap, which
        // check for null.
        int len = jsonIn.length();
        StringBuffer outBuffer = new StringBuffer(len);
        // x advances inside the body rather than in the loop header, because an escape consumes 2
        // or 6 characters.
        for (int x = 0; x < len; ) {
            aChar = jsonIn.charAt(x++);
            if (aChar == '\\') {
                aChar = jsonIn.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = jsonIn.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // Any non-hex character among the four aborts the whole
                                // conversion.
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    // Other escaped characters are emitted without the backslash, so \" becomes "
                    // and \\ becomes a single backslash.
                    outBuffer.append((char) aChar);
                }
            } else
                outBuffer.append((char) aChar);
        }
        return outBuffer.toString();
    }
    public static String getJSONStr(Object obj){

        // Gson serialises fields by reflection; a null obj yields the text "null".
        String objStr = new Gson().toJson(obj);

        return objStr;

    }
    public static <T> T jsonToObject(String objectStr,Class<T> classOfT){
        // Null input gives null, and malformed JSON throws Gson's JsonSyntaxException.
        T object = new Gson().fromJson(objectStr, classOfT);
        return object;
    }
}
