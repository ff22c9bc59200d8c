/*
 * Describes one group by ID and name, with its GroupInfo list and a boolean expand flag that
 * starts false. The list is stored and returned by reference, so changes made to the list returned
 * by getDevices show up in this object.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class GroupGoViewInfo {
    private String ID;
    private String Name;
    private boolean expand;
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

    public void setDevices(List< GroupInfo > devices) {
        this.devices = devices;
    }

    public List< GroupInfo > getDevices() {
        return this.devices;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean getExpand() {
        return expand;
    }
}
