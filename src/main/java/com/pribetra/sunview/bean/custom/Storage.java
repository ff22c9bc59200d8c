/*
 * Holds one Record, exposed only through a getter.
 */
package com.pribetra.sunview.bean.custom;

public class Storage {

    private Record record;

    public Record getRecord() {
        return record;
    }
}
