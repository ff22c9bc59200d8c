package com.pribetra.sunview.fragment;

import android.app.Activity;
import android.widget.ImageView;

import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.activity.PribetraPreviewActivity;
import com.pribetra.sunview.album.AlbumBean;
import com.pribetra.sunview.album.AlbumFragment;
import com.pribetra.sunview.utils.GlideUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's album: the snapshots and recordings saved under rootPath/PhotoAlbum, shown in
 * PribetraAlbumActivity and previewed in PribetraPreviewActivity.
 */
public class PribetraAlbumFragment extends AlbumFragment {

    /**
     * Grid thumbnails are decoded at this size instead of the full picture.
     */
    private static final int THUMBNAIL_DP = 120;

    @Override
    public List<File> buildAlbumSrc() {
        List<File> src = new ArrayList<>();
        src.add(new File(Util.rootPath + "/PhotoAlbum/"));
        return src;
    }

    @Override
    protected void openPreview(ArrayList<AlbumBean> data, int pos) {
        if (getActivity() != null) {
            PribetraPreviewActivity.start(getActivity(), data, pos);
        }
    }

    /**
     * The host hides the album area once the folder is empty.
     */
    @Override
    protected void onAlbumLoaded() {
        Activity activity = getActivity();
        if (activity instanceof PribetraAlbumActivity) {
            ((PribetraAlbumActivity) activity).updateBg();
        }
    }

    @Override
    public void onChooseModeChange(boolean isChoose) {
        Activity activity = getActivity();
        if (activity instanceof PribetraAlbumActivity) {
            ((PribetraAlbumActivity) activity).onChooseModeChange(isChoose);
        }
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        GlideUtils.load(imageView.getContext(), url, imageView);
    }

    @Override
    public void loadOverrideImage(String url, ImageView imageView) {
        int size = UIUtils.dip2px(THUMBNAIL_DP);
        GlideUtils.load(imageView.getContext(), url, imageView, size, size);
    }
}
