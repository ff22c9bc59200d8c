/*
 * Shows one date group of the album as a header view built by TaDecoration above a four-column
 * grid of that date's items. initView builds both parts once. notify then pushes a TimeBean into
 * the header (date, item count, check state) and copies its items into the list passed to
 * AlbumAdapter, which is why data is cleared and refilled rather than replaced. The grid is
 * visible only while the group is expanded or the album is in choose mode.
 */
package com.pribetra.sunview.album;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.manager.ColorManager;

import java.util.ArrayList;
import java.util.List;

class TaTimeView extends LinearLayout {

    private TaDecoration decoration;
    private List<AlbumBean> data = new ArrayList<>();
    private RecyclerView rcView;
    private AlbumAdapter adapter;

    public TaTimeView(Context context) {
        this(context, null);
    }

    public TaTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // recyclerview 左右内边距与网格间距一致，均为 5dp
        int negMargin = TaDecoration.dip2px(getContext() , 5);
        decoration = new TaDecoration(getContext());
        View decorationView = decoration.buildView();
        addView(decorationView);

        rcView = new RecyclerView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rcView.setPadding(negMargin, 0, negMargin, 0);
        rcView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        addView(rcView, lp);

        adapter = new AlbumAdapter(data);
        // Vertical scrolling is turned off so the grid never scrolls by itself and sits as one
        // block inside the enclosing list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        rcView.setLayoutManager(manager);
        // The spacing equals the side padding, so the outer edges and the gaps between the 4
        // columns are the same width.
        rcView.addItemDecoration(new GridDecoration(4, negMargin, false));
        rcView.setAdapter(adapter);
    }

    public void notify(TimeBean time) {
        decoration.showDate(time.date);
        final int size = time.itemList.size();
        decoration.showNum(size);
        decoration.setDataBean(time);
        decoration.showChoose(AlbumFragment.isChooseMode, time.getIsCheck());
        // Choose mode overrides collapse, so a collapsed group still shows its grid while
        // AlbumFragment.isChooseMode is true.
        if (time.getIsExpand() || AlbumFragment.isChooseMode) {
            rcView.setVisibility(VISIBLE);
        } else {
            rcView.setVisibility(GONE);
        }
        data.clear();
        data.addAll(time.itemList);
        adapter.notifyDataSetChanged();
    }
}
