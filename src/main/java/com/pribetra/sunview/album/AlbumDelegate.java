/*
 * Binds each AlbumBean to a TaAlbumView: thumbnail, image or video style, choose mode, check
 * state, video duration and a flag icon, with the bean kept as the view's tag. Click handlers read
 * the bean back from that tag and pass it to the AdapterListener taken from TaHelper when a holder
 * is created. Long presses are not consumed in choose mode.
 */
package com.pribetra.sunview.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.album.adapterdelegate.AbsFallbackAdapterDelegate;

import java.util.List;

class AlbumDelegate extends AbsFallbackAdapterDelegate<List<AlbumBean>> {
    private AdapterListener<AlbumBean> listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Holders read this field at tap time, so every holder uses the listener fetched by the
        // latest holder creation.
        listener = TaHelper.getInstance().adapterListener;
        return new AlbumDelegateHolder(new TaAlbumView(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(List<AlbumBean> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // Clamps the position into the list: with 5 items, 7 binds item 4 and -1 binds item 0; an
        // empty list clamps to 0, which List.get rejects.
        if(position >= items.size()) {
            position = items.size() -1;
        }
        if(position < 0) {
            position = 0;
        }
        AlbumBean bean = items.get(position);
        AlbumDelegateHolder holder = (AlbumDelegateHolder) viewHolder;
        holder.taAlbumView.setTag(bean);
        holder.taAlbumView.loadImage(bean.path);
        // Any path not recognised by FileUtils.isImageFile gets the video style.
        boolean image = FileUtils.isImageFile(bean.path);
        // 0 for images, 1 for videos
        holder.taAlbumView.setStyle(image ? 0 : 1);
        holder.taAlbumView.setChooseStyle(AlbumFragment.isChooseMode);
        holder.taAlbumView.setChecked(bean.isChecked);
        holder.taAlbumView.setVideoDuration(bean.getVideoDuration());
        // The flag shows for any path containing "super" anywhere, folder names included.
        boolean contains = bean.path.contains("super");
        holder.taAlbumView.ivFlag.setVisibility(contains ? View.VISIBLE :View.GONE);
    }

    public class AlbumDelegateHolder extends RecyclerView.ViewHolder {
        TaAlbumView taAlbumView;

        public AlbumDelegateHolder(TaAlbumView taAlbumView) {
            super(taAlbumView);
            this.taAlbumView = taAlbumView;
            taAlbumView.setOnClickListener(view -> {
                // The bean comes from the tag set in onBindViewHolder, not from the holder's
                // position.
                AlbumBean bean = (AlbumBean) view.getTag();
                listener.onItemClick(bean, view);
            });
            taAlbumView.setOnLongClickListener(view -> {
                // Returning false leaves the press unconsumed in choose mode; otherwise it is
                // always consumed, even when no callback runs.
                if(AlbumFragment.isChooseMode) {
                    return false;
                }
                if (listener != null) {
                    // Views already in check mode do not report long presses.
                    if (!taAlbumView.isCheckMode()) {
                        AlbumBean bean = (AlbumBean) view.getTag();
                        listener.onItemLongClick(bean, view);
                    }
                }
                return true;
            });
        }
    }
}
