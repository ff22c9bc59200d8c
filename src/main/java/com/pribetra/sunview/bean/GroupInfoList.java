/*
 * Holds a group ID, a name and a GroupInfo list, like GroupGoViewInfo but without an expand flag.
 * Every field is null until set.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class GroupInfoList {
    private String ID;
    private String Name;
    private List<GroupInfo> devices;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return this.ID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return this.Name;
    }

    public void setDevices(List<GroupInfo> devices){
        this.devices = devices;
    }
    public List<GroupInfo> getDevices () {
        return this.devices;
    }
}
