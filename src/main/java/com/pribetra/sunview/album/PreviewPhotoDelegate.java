/*
 * Delegate that claims album items whose path is an image file and displays each one by loading
 * its path into a PhotoView through TaHelper.
 */
package com.pribetra.sunview.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.album.adapterdelegate.AdapterDelegate;
import com.pribetra.sunview.view.photoview.PhotoView;

import java.util.List;

class PreviewPhotoDelegate extends AdapterDelegate<List<AlbumBean>> {
    private String TAG = getClass().getSimpleName();

    @Override
    public boolean isForViewType(List<AlbumBean> items, int position) {
        // Selection is by path alone: an item counts as a photo only if FileUtils recognises its
        // path as an image.
        return FileUtils.isImageFile(items.get(position).path);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PreviewPhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(List<AlbumBean> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        if (position > items.size())
            position = items.size() - 1;
        // A negative position is moved to the first item before the lookup.
        if (position < 0) {
            position = 0;
        }
        AlbumBean albumBean = items.get(position);
        String url = albumBean.path;
        TaHelper.getInstance().loadImage(url, ((PreviewPhotoHolder) holder).ptView);
    }

    /**
     * Keeps the PhotoView found by its id in the inflated layout, so binding does not need to
     * search the view tree again.
     */
    static class PreviewPhotoHolder extends RecyclerView.ViewHolder {
        private PhotoView ptView;

        public PreviewPhotoHolder(View itemView) {
            super(itemView);
            ptView = itemView.findViewById(R.id.ptView);
        }
    }
}
