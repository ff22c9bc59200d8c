/*
 * Wraps a list of ChnData; the setter keeps the given list reference, and the getter returns it,
 * possibly null.
 */
package com.pribetra.sunview.bean.Region;

import java.util.List;

public class ChnDataList {
    private List<ChnData> chnData;

    public void setChnData(List<ChnData> chnData) {
        this.chnData = chnData;
    }

    public List<ChnData> getChnData() {
        return chnData;
    }
}
