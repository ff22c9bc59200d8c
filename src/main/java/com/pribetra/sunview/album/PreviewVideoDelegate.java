/*
 * Each holder creates its own VideoView in code and adds it to the binding's container, with a
 * click listener that pauses or starts depending on isPlaying. Binding loads the new path into
 * that view, detaching from the window pauses playback and recycling calls stopPlayback, so the
 * player follows the page's lifecycle.
 */
package com.pribetra.sunview.album;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.album.adapterdelegate.AdapterDelegate;
import com.pribetra.sunview.databinding.ItemPreviewVideoBinding;

import java.util.List;

/**
 * Preview page for every album file that is not a picture: the video is loaded into a player
 * inside the page's video view and a tap starts or pauses it. Leaving the page stops it.
 */
class PreviewVideoDelegate extends AdapterDelegate<List<AlbumBean>> {

    @Override
    public boolean isForViewType(List<AlbumBean> items, int position) {
        // A null path is not a picture, since the suffix check returns false for null, so it lands
        // here.
        return !FileUtils.isImageFile(items.get(position).path);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PreviewVideoHolder(ItemPreviewVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(List<AlbumBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Clamps a stale position into the list, so one past the end binds the last file; the list
        // still must hold at least one item for the get below.
        if (position >= items.size()) {
            position = items.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        VideoView videoView = ((PreviewVideoHolder) holder).videoView;
        // A recycled holder may still hold the previous file's video; stopping it first keeps that
        // video from running on under the new path.
        videoView.stopPlayback();
        videoView.setVideoPath(items.get(position).path);
        // Shows the first frame instead of a black page until the user starts it.
        videoView.seekTo(1);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        VideoView videoView = ((PreviewVideoHolder) holder).videoView;
        // Pause keeps the position, so when the page comes back a tap continues from there; after
        // recycling the holder needs a new bind to set a path again.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((PreviewVideoHolder) holder).videoView.stopPlayback();
    }

    static class PreviewVideoHolder extends RecyclerView.ViewHolder {
        final VideoView videoView;

        PreviewVideoHolder(ItemPreviewVideoBinding binding) {
            super(binding.getRoot());
            // Built here rather than in the layout; the listener reads the view's own state, so
            // one tap starts and the next pauses.
            videoView = new VideoView(binding.getRoot().getContext());
            binding.exoPlayContextId.addView(videoView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setOnClickListener(v -> {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            });
        }
    }
}
