/*
 * Single-instance wrapper over native permission routines: account and user types are set,
 * per-device limit strings are written and read, and device or default limits are queried by limit
 * value.
 */
package com.pribetra.sunview.nativeFuntion;

public class LimitsManager {

    private static LimitsManager limitsManager = null;

    public static LimitsManager getInstant(){
        // Same double-checked lazy creation: the second check, made under the class lock, keeps
        // concurrent first callers from building two instances.
        if (limitsManager ==null) {
            synchronized (LimitsManager.class) {
                if (limitsManager==null){
                    limitsManager = new LimitsManager();
                }
            }
        }
        return limitsManager;
    }

    /**
     * 构造函数私有化，防止外部实例化
     */
    private LimitsManager() {

    }

    /**
     * @param strLimitValue
     */
    public native void setAccType(int strLimitValue);

    /**
     * @param strLimitValue
     */
    public native void setUserType(int strLimitValue);


    /**
     * @param Action
     * @param deviceID
     */
    public native int writeLimits(String Action, String deviceID);

    /**
     * @param deviceID
     */
    public native String readLimits(String deviceID);

    /**
     * @param deviceID
     * @param iChannelNo
     * @param LimitValue
     */
    public native int getDeviceHasLimit(String deviceID, int iChannelNo, int LimitValue);

    public native int getUserHasDefaultLimit(int LimitValue);

}
