/*
 * Holds a raw limits JSON string and parses it on demand in each getter, re-reading the text on
 * every call instead of caching. getDefault pulls one number and getItems builds a list of
 * ItemBean, each an item id with its channel numbers.
 */
package com.pribetra.sunview.bean.login;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLimitsBean {
    /**
     * default : 255
     * items : [{"chns":[0],"item_id":"-1"},{"chns":[0],"item_id":"11"},{"chns":[0],"item_id":"12"},{"chns":[0],"item_id":"14"},{"chns":[0],"item_id":"15"},{"chns":[0],"item_id":"16"},{"chns":[0],"item_id":"26"},{"chns":[0],"item_id":"38"},{"chns":[0],"item_id":"39"},{"chns":[0],"item_id":"48"}]
     * topo_id : 0
     */
    public String limits;

    /**
     * Reads "default" as text and parses it, so {"default":255} gives 255; a missing key or
     * malformed JSON is caught and gives 0.
     */
    public int getDefault() {
        try {
            JSONObject jsonObject = new JSONObject(limits);
            String defaults = jsonObject.getString("default");
            return Integer.parseInt(defaults);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Returns null when the "items" key is missing, empty or the JSON cannot be parsed, but an
     * empty array "[]" passes the empty check and yields an empty list.
     */
    public List<ItemBean> getItems() {
        try {
            JSONObject jsonObject = new JSONObject(limits);
            if (!jsonObject.has("items")) {
                return null;
            }
            // The array is fetched as text and parsed again as a JSONArray.
            String items = jsonObject.getString("items");
            if (StringUtils.isEmpty(items)) {
                return null;
            }
            JSONArray array = new JSONArray(items);
            List<ItemBean> itemBeans = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each entry must hold both item_id and chns; if either is missing, a
                // JSONException abandons the whole list and the method returns null.
                String itemId = array.getJSONObject(i).getString("item_id");
                String chns = array.getJSONObject(i).getString("chns");

                // chns is also re-parsed from text, so {"chns":[0],"item_id":"-1"} becomes item_id
                // "-1" with chns [0].
                JSONArray jsonArray = new JSONArray(chns);
                List<Integer> list = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    list.add(jsonArray.getInt(j));
                }
                ItemBean itemBean = new ItemBean();
                itemBean.item_id = itemId;
                itemBean.chns = list;
                itemBeans.add(itemBean);
            }
            return itemBeans;
        } catch (JSONException e) {
            LogUtils.eTag("LIMITS_TAG", "解析异常: " + new RuntimeException(e));
            return null;
        }
    }


    /**
     * Non-static inner class, so building one needs an enclosing UserLimitsBean instance, as
     * getItems has.
     */
    public class ItemBean {
        /**
         * chns : [0]
         * item_id : -1
         */

        public String item_id;
        public List<Integer> chns;


    }
}
