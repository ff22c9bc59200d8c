package com.pribetra.sunview.album;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.Listener.DeleteListener;
import com.pribetra.sunview.databinding.FragmentAlbumPreviewBinding;
import com.pribetra.sunview.dialog.DeleteDialog;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.PhotoVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen pager over album files: arguments "data" (the files) and "pos" (the first page).
 * Pictures and videos page sideways one at a time; the bottom menu deletes, shares or copies the
 * file on screen to the system gallery.
 */
public class AlbumPreviewFragment extends Fragment implements TaPagerHelper.PageHelperListener,
        AlbumBottomMenu.AlubmBottomMenuListener {

    /**
     * Result for the album screen when a file was deleted here, so it lists its folder again.
     */
    private static final int RESULT_ALBUM_CHANGED = 2;

    public interface PageChangedListener {
        void setPage(int curPage, int total);
    }

    protected List<AlbumBean> mData = new ArrayList<>();
    private int mCurrentPos;
    private FragmentAlbumPreviewBinding binding;
    private PreviewAdappter adapter;
    private LinearLayoutManager layoutManager;
    private TaPagerHelper pagerHelper;
    private PageChangedListener pageChangedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setPageChangedListener(PageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            List<AlbumBean> data = arguments.getParcelableArrayList("data");
            if (data != null) {
                mData = data;
            }
            mCurrentPos = arguments.getInt("pos", 0);
        }
        if (mCurrentPos < 0 || mCurrentPos >= mData.size()) {
            mCurrentPos = 0;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAlbumPreviewBinding.inflate(inflater, container, false);
        binding.getRoot().setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.pribetraTempRcList.setLayoutManager(layoutManager);
        adapter = new PreviewAdappter(mData);
        binding.pribetraTempRcList.setAdapter(adapter);
        pagerHelper = new TaPagerHelper();
        pagerHelper.setListener(this);
        pagerHelper.attachToRecyclerView(binding.pribetraTempRcList);
        // A slow drag settles without a fling, so the page is also read when scrolling stops.
        binding.pribetraTempRcList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = pagerHelper.findSnapView(layoutManager);
                    int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
                    if (position != RecyclerView.NO_POSITION && position != mCurrentPos) {
                        onPageChanged(position);
                    }
                }
            }
        });
        binding.pribetraTempRcList.scrollToPosition(mCurrentPos);
        binding.pribetraTempAbMenu.setMenuListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * The page now on screen; index from 0.
     */
    @Override
    public void onPageChanged(int pagePos) {
        if (pagePos < 0 || pagePos >= mData.size()) {
            return;
        }
        mCurrentPos = pagePos;
        if (pageChangedListener != null) {
            pageChangedListener.setPage(pagePos, mData.size());
        }
    }

    public int getCurrentPosition() {
        return mCurrentPos;
    }

    @Nullable
    private AlbumBean currentItem() {
        return mCurrentPos >= 0 && mCurrentPos < mData.size() ? mData.get(mCurrentPos) : null;
    }

    /**
     * The preview shows one file at a time, so there is nothing to select.
     */
    @Override
    public void onAllSelectClick() {
    }

    @Override
    public void onCancelAll() {
    }

    /**
     * Asks first; on yes the file on screen is deleted.
     */
    @Override
    public void onDeleteClick() {
        if (currentItem() == null || getContext() == null) {
            return;
        }
        new DeleteDialog(getContext(), new DeleteListener() {
            @Override
            public void sureDelete() {
                deleteCurrent();
            }

            @Override
            public void cancelDelete() {
            }
        }).show();
    }

    /**
     * Deletes the file on screen and drops its page; the next file (or the previous one at the
     * end) comes up. The host gets RESULT_ALBUM_CHANGED and closes when nothing is left.
     */
    protected void deleteCurrent() {
        AlbumBean bean = currentItem();
        if (bean == null) {
            return;
        }
        PhotoVideoManager.getInstanst().deleteImgVideo(new String[]{bean.path});
        int position = mCurrentPos;
        mData.remove(position);
        adapter.notifyItemRemoved(position);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(RESULT_ALBUM_CHANGED);
        }
        if (mData.isEmpty()) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        int next = Math.min(position, mData.size() - 1);
        onPageChanged(next);
    }

    @Override
    public void onShare() {
        AlbumBean bean = currentItem();
        if (bean != null) {
            TaShareManager.getInstance().openShare(getActivity(), bean.path);
        }
    }

    @Override
    public void onDownDownload() {
        AlbumBean bean = currentItem();
        if (bean != null && getContext() != null) {
            AlbumFragment.saveToSystemAlbum(getContext().getApplicationContext(), Collections.singletonList(bean), mainHandler);
        }
    }
}
