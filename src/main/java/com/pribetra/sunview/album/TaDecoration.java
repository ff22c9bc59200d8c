package com.pribetra.sunview.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.pribetra.sunview.R;
import com.pribetra.sunview.databinding.ItemAlbumTimeDecorationBinding;
import com.pribetra.sunview.manager.ColorManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header of one day in the album: the date, how many files it holds, an arrow that folds the
 * day's grid and, in choose mode, a check box that ticks the whole day. Clicks go to the
 * decoration listener registered in TaHelper.
 */
class TaDecoration implements ITaDecoration {

    private final ItemAlbumTimeDecorationBinding binding;
    private TimeBean timeBean;

    public TaDecoration(Context context) {
        binding = ItemAlbumTimeDecorationBinding.inflate(LayoutInflater.from(context));
        binding.getRoot().setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        binding.dateTv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        binding.numTv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        binding.expandArrowTv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        binding.expandRootLayout.setOnClickListener(v -> {
            ITaDecorationListener<TimeBean> listener = TaHelper.getInstance().decorationListener;
            if (listener != null && timeBean != null) {
                listener.onExpandItemClick(timeBean);
            }
        });
        binding.cbCheck.setOnClickListener(v -> {
            ITaDecorationListener<TimeBean> listener = TaHelper.getInstance().decorationListener;
            if (listener != null && timeBean != null) {
                listener.onItemClick(timeBean);
            }
        });
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View buildView() {
        return binding.getRoot();
    }

    @Override
    public void setDataBean(TimeBean taDateBean) {
        timeBean = taDateBean;
        binding.expandArrowTv.setText(taDateBean.getIsExpand() ? R.string.ttf_item_down : R.string.ttf_item_right);
    }

    @Override
    public void showDate(long time) {
        binding.dateTv.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time)));
    }

    /**
     * In choose mode the check box replaces the fold arrow, since the grid is then always open.
     */
    @Override
    public void showChoose(boolean showChoose, boolean selected) {
        binding.cbCheck.setVisibility(showChoose ? View.VISIBLE : View.GONE);
        binding.expandArrowTv.setVisibility(showChoose ? View.GONE : View.VISIBLE);
        binding.cbCheck.setImageResource(selected ? R.mipmap.tree_icon_select_default : R.mipmap.tree_icon_unselect_default);
    }

    @Override
    public void showNum(int count) {
        binding.numTv.setText(String.valueOf(count));
    }
}
