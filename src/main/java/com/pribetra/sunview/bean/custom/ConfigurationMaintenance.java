/*
 * Groups network, system, event and storage settings behind getters.
 */
package com.pribetra.sunview.bean.custom;

public class ConfigurationMaintenance {

    private NetWork net_work;
    /**
     * This System is the package's own class, so within this file the name no longer refers to
     * java.lang.System.
     */
    private System system;

    private Events events;
    private Storage storage;

    public NetWork getNet_work() {
        return net_work;
    }

    public System getSystem() {
        return system;
    }


    /**
     * A null events field yields a fresh, unstored Events on each call. Callers never get null,
     * but edits to that default are not kept.
     */
    public Events getEvents() {
        if (events == null) {
            return new Events();
        }
        return events;
    }

    public Storage getStorage() {
        return storage;
    }
}
