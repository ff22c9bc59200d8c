/*
 * Holds a name and a GroupInfo list but no ID; both are stored and returned as given and are null
 * until set.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class GroupInfoRootBean {
    private List<GroupInfo> devices;
    private String Name;

    public void setDevices(List<GroupInfo> devices){
        this.devices = devices;
    }
    public List<GroupInfo> getDevices () {
        return this.devices;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return this.Name;
    }
}
