/*
 * Describes one device channel entry by an ID string, a channel number, a selection flag and an
 * integer status. Status starts at 0 and select at false, so a new instance is unselected with
 * status 0 until its setters are called.
 */
package com.pribetra.sunview.bean;

public class Devices {
    private String ID;
    private int ChannelID;
    private boolean select;
    private int status=0;


    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return this.ID;
    }

    public void setChannelID(int ChannelID) {
        this.ChannelID = ChannelID;
    }

    public int getChannelID() {
        return this.ChannelID;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean getSelect() {
        return this.select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }
}
