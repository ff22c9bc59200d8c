/*
 * Vertical fish-eye variant of BaseVideoFish that supplies the video_fish_vertical layout and
 * reports itself as not horizontal.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;

import com.pribetra.sunview.R;

public class VideoFishVertical extends BaseVideoFish {
    public VideoFishVertical(Context context) {
        super(context);
    }

    @Override
    boolean isHorizontal() {
        return false;
    }

    @Override
    int getLayoutId() {
        return R.layout.video_fish_vertical;
    }
}
