package com.pribetra.sunview.factory;

import androidx.fragment.app.Fragment;

import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.fragment.LiveFragment;
import com.pribetra.sunview.fragment.PlaybackFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of MainActivity: 0 is the live page, 1 the playback page. One instance per page is kept
 * until destroyFragment, because the activity and its presenter look the pages up again and
 * again and must reach the same objects.
 */
public class FragmentFactory {

    private static final Map<Integer, Fragment> mCacheFragments = new HashMap<>();

    /**
     * Returns the cached page or creates it, and hands it its device list each time; the pages
     * themselves take a list only once per visit.
     */
    public static Fragment createFragment(int position, List<DeviceInfo> liveDeviceInfoList, List<DeviceInfo> playbackDeviceInfoList) {
        Fragment fragment = mCacheFragments.get(position);
        if (position == 0) {
            if (fragment == null) {
                fragment = new LiveFragment();
                mCacheFragments.put(position, fragment);
            }
            ((LiveFragment) fragment).setDeviceInfo(liveDeviceInfoList);
        } else if (position == 1) {
            if (fragment == null) {
                fragment = new PlaybackFragment();
                mCacheFragments.put(position, fragment);
            }
            ((PlaybackFragment) fragment).setDeviceInfoList(playbackDeviceInfoList);
        }
        return fragment;
    }

    /**
     * The page at position, or null when it has not been created.
     */
    public static Fragment getFragment(int position) {
        return mCacheFragments.get(position);
    }

    public static void destroyFragment() {
        mCacheFragments.clear();
    }
}
