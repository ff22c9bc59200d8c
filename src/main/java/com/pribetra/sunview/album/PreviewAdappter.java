/*
 * Preview adapter over album items that registers a photo delegate and a video delegate, which
 * decide per position how to render, then stores the item list.
 */
package com.pribetra.sunview.album;

import com.pribetra.sunview.album.adapterdelegate.ListDelegationAdapter;

import java.util.List;

class PreviewAdappter extends ListDelegationAdapter<List<AlbumBean>> {
    public PreviewAdappter(List<AlbumBean> items) {
        delegatesManager.addDelegate(new PreviewPhotoDelegate());
        delegatesManager.addDelegate(new PreviewVideoDelegate());
        setItems(items);
    }
}
