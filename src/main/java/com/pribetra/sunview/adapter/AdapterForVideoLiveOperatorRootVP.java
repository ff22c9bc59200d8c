/*
 * Pages operator tools, where each page is a nested RecyclerView whose layout manager and adapter
 * come from an OperatorToolRvViewBean. On bind, the page's adapter is cast to
 * AdapterForVideoMoreQuick and given an item-click relay. The relay forwards taps as (page row,
 * item position) to OnPageItemClick and passes status queries to it. If no OnPageItemClick is set,
 * taps return false and the queries return -1, false and 0.
 */
package com.pribetra.sunview.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.OperatorToolRvViewBean;

import java.util.List;

public class AdapterForVideoLiveOperatorRootVP extends RecyclerView.Adapter<AdapterForVideoLiveOperatorRootVP.RvViewHolder> {

    /**
     * One bean per page; it owns the layout manager and adapter that the page's inner list uses.
     */
    private List<OperatorToolRvViewBean> mVList;
    private OnPageItemClick mPageItemClick;

    public interface OnPageItemClick {

        /**
         * Gets the page row and the item position within that page; the boolean result is passed
         * back to the inner adapter.
         */
        boolean onPageItemClick(int rowIndex, int position);

        int getCurrentWindowTalkStatus();

        boolean getCurrentWindowRecordStatus();

        int getCurrentVideoStatus();
    }

    public AdapterForVideoLiveOperatorRootVP(List<OperatorToolRvViewBean> list) {
        mVList = list;
    }

    public void setPageItemClick(OnPageItemClick pageItemClick) {
        mPageItemClick = pageItemClick;
    }

    @NonNull
    @Override
    public RvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operator_root_vp, parent, false);
        return new RvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RvViewHolder holder, int position) {
        // The bean's adapter must be an AdapterForVideoMoreQuick, or the cast below throws
        // ClassCastException.
        holder.mRvView.setLayoutManager(mVList.get(position).getLayoutManager());
        holder.mRvView.setAdapter(mVList.get(position).getAdapter());
        RecyclerView.Adapter adapter = mVList.get(position).getAdapter();
        ((AdapterForVideoMoreQuick) adapter).setItemClick(new AdapterForVideoMoreQuick.ItemClick() {
            @Override
            public boolean onItemClick(int position1) {

                if (mPageItemClick != null) {
                    // The page index is read from the holder at tap time; tapping item 4 on the
                    // second page calls onPageItemClick(1, 4).
                    return mPageItemClick.onPageItemClick(holder.getLayoutPosition(), position1);
                }
                return false;

            }

            @Override
            public int getCurrentWindowTalkStatus() {
                if (mPageItemClick != null) {
                    return mPageItemClick.getCurrentWindowTalkStatus();
                }
                // With no listener set, talk status is reported as -1.
                return -1;
            }

            @Override
            public boolean getCurrentWindowRecordStatus() {
                if (mPageItemClick != null) {
                    return mPageItemClick.getCurrentWindowRecordStatus();
                }
                return false;
            }

            @Override
            public int getCurrentVideoStatus() {
                if (mPageItemClick != null) {
                    return mPageItemClick.getCurrentVideoStatus();
                }
                // With no listener set, video status is reported as 0.
                return 0;
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull RvViewHolder holder) {
        super.onViewRecycled(holder);
        // Release the page's layout manager so another holder can take it when that page is rebound.
        holder.mRvView.setLayoutManager(null);
    }

    @Override
    public int getItemCount() {
        // One page per bean in the list, which is held by reference and not copied.
        return mVList.size();
    }

    class RvViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRvView;

        public RvViewHolder(@NonNull View view) {
            super(view);
            mRvView = (RecyclerView) view.findViewById(R.id.itemRvView);
            mRvView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 18dp of space below every item on each page.
                    outRect.bottom = ConvertUtils.dp2px(18);

                }
            });
            // Item animations are turned off for the inner lists.
            mRvView.setItemAnimator(null);
        }


    }
}
