/*
 * Four callbacks, each handing the implementer a message string for a login or regiter outcome.
 */
package com.pribetra.sunview.mvp.view;

public interface LoginRegiterInterface {
    void loginFail(String message);

    void loginSuccess(String message);

    void regiterFail(String message);

    void regiterSuccess(String message);
}
