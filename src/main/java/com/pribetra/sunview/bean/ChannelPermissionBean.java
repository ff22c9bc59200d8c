/*
 * Pairs an item_id with a list of Integer values in chns, and toString prints both. Whether an
 * instance serializes depends on the List object stored, since the field is declared only as List.
 */
package com.pribetra.sunview.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelPermissionBean implements Serializable{

    private String item_id;
    private List<Integer> chns;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public List<Integer> getChns() {
        return chns;
    }

    public void setChns(List<Integer> chns) {
        this.chns = chns;
    }

    @Override
    public String toString() {
        return "ChannelPermissionBean{" +
                "item_id='" + item_id + '\'' +
                ", chns=" + chns +
                '}';
    }
}
