/*
 * Extends the album preview pager so that each page change also updates the host activity's
 * subtitle with a position counter and its date title from the current item.
 */
package com.pribetra.sunview.fragment;

import com.pribetra.sunview.activity.PribetraPreviewActivity;
import com.pribetra.sunview.album.AlbumPreviewFragment;

public class PribetraPreviewFragment extends AlbumPreviewFragment {

    @Override
    public void onPageChanged(int i) {
        super.onPageChanged(i);
        // An index past the end of mData changes nothing.
        if(i<mData.size()){
            // Index 0 of 5 shows "1/5". The host must be PribetraPreviewActivity, or the cast
            // throws.
            String subtitle = (i+1)+"/"+mData.size();
            ((PribetraPreviewActivity)getActivity()).setSubtitle(subtitle);
            // A null entry keeps the previous date title.
            if(mData.get(i)!=null){
                ((PribetraPreviewActivity)getActivity()).setDateTitle(mData.get(i));
            }
        }
    }


}
