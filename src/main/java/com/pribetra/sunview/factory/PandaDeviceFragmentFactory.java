package com.pribetra.sunview.factory;

import androidx.fragment.app.Fragment;

import com.pribetra.sunview.fragment.OverTemCaptureFragment;
import com.pribetra.sunview.fragment.TemRecordFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Tabs of PandaDeviceActivity: 0 is the temperature record, 1 the over-temperature captures. One
 * instance per tab is kept until destroyFragment; the activity reads them from mCacheFramgents.
 */
public class PandaDeviceFragmentFactory {

    public static Map<Integer, Fragment> mCacheFramgents = new HashMap<>();

    public static Fragment createFragment(int position) {
        Fragment fragment = mCacheFramgents.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new TemRecordFragment();
            } else {
                fragment = new OverTemCaptureFragment();
            }
            mCacheFramgents.put(position, fragment);
        }
        return fragment;
    }

    public static void destroyFragment() {
        mCacheFramgents.clear();
    }
}
