// Stand-in for XPopupExt (not served): told when a wheel of the time picker changes.
package com.lxj.xpopupext.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
