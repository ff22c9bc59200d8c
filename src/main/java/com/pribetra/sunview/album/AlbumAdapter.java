/*
 * Renders an AlbumBean list through one AlbumDelegate, registered before the items are set.
 */
package com.pribetra.sunview.album;

import com.pribetra.sunview.album.adapterdelegate.IbbListDelegateAdapter;

import java.util.List;

class AlbumAdapter extends IbbListDelegateAdapter<List<AlbumBean>> {

    public AlbumAdapter(List<AlbumBean> items) {
        delegatesManager.addDelegate(new AlbumDelegate());
        setItems(items);
    }

}
