// Stand-in for XPopupExt (not served): the time picker's listener, told each change and the confirmed date.
package com.lxj.xpopupext.listener;

import android.view.View;

import java.util.Date;

public interface TimePickerListener {
    void onTimeChanged(String time);

    void onTimeConfirm(Date date, View view);
}
