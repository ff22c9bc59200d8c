/*
 * Groups the network settings: port, port mapping, local network, email, DHCP, DDNS, P2P, web NAT
 * and IP filter. Each getter returns the stored object, which may be null.
 */
package com.pribetra.sunview.bean.custom;

public class NetWork {
    private Port port;
    private PortMapping port_mapping;
    private LocalNetwork local_network;
    private Email email;

    public DHCP getDHCP() {
        return DHCP;
    }

    private DHCP DHCP;

    public Email getEmail() {
        return email;
    }

    public LocalNetwork getLocal_network() {
        return local_network;
    }

    public Port getPort() {
        return port;
    }

    public DDNS getDDNS() {
        return DDNS;
    }

    private DDNS DDNS;

    /**
     * Returns the same port_mapping field as getPort_mapping, so either name gives the same
     * result.
     */
    public PortMapping getPort_papping() {
        return port_mapping;
    }

    public PortMapping getPort_mapping() {
        return port_mapping;
    }

    public void setPort_mapping(PortMapping port_mapping) {
        this.port_mapping = port_mapping;
    }

    private P2P P2P;

    public P2P getP2P() {
        return P2P;
    }

    public IPFilter getIp_filter() {
        return ip_filter;
    }

    public WebNAT getWebNAT() {
        return WebNAT;
    }

    private WebNAT WebNAT;

    private IPFilter ip_filter;
}
