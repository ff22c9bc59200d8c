/*
 * Holds one process-wide list of nativeSDK objects, created eagerly at class load. addNativeSDK
 * skips any entry already present by equals, and the getter hands out the live list, so callers
 * share and change the same state.
 */
package com.pribetra.sunview.HTML5;

import java.util.ArrayList;

public class nativeSDKManager {
    private static nativeSDKManager instance = new nativeSDKManager();
    private ArrayList<nativeSDK> nativeSDKS;

    private nativeSDKManager() {
        nativeSDKS = new ArrayList<>();
    }

    public static nativeSDKManager getInstance() {
        return instance;
    }

    public void addNativeSDK(nativeSDK nativeSDK) {
        if (!nativeSDKS.contains(nativeSDK)) {
            nativeSDKS.add(nativeSDK);
        }
    }

    public void clearNativeSDKList(){
        nativeSDKS.clear();
    }

    public ArrayList<nativeSDK> getnativeSDKList() {
        return nativeSDKS;
    }
}
