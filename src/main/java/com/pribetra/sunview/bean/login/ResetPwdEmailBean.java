/*
 * Request body carrying only a mail address, for resetting a password.
 */
package com.pribetra.sunview.bean.login;

public class ResetPwdEmailBean {

    public String mail;
}
