package com.pribetra.sunview.bean;

/**
 * Define Redirect Bean
 *
 */
public class RedirectBean {
    /**
     * Public field with no accessors. It is null until assigned.
     */
    public String ip;
}
