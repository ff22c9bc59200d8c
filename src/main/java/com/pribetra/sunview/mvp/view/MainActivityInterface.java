/*
 * Two callbacks: registerInfo delivers two flags, a code string and two ints; hasNotchInScreen
 * delivers an int.
 */
package com.pribetra.sunview.mvp.view;

public interface MainActivityInterface {
    void registerInfo(boolean hasRegister, boolean remeberFlag, String strRandCode, int delayTime, int isLandScape);

    void hasNotchInScreen(int statu);
}
