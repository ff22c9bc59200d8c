/*
 * A custom relative layout that shows a "Favorites" title above a horizontal RecyclerView of
 * groups. The constructor inflates and binds the views. initAdapter then installs the group
 * adapter. The notify methods pass single-row or whole-list changes on to that adapter, and each
 * does nothing until an adapter exists. Item clicks are forwarded to OnFavoritesItemClick as a
 * preview request when a listener is set.
 */
package com.pribetra.sunview.view.device;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.NewGroupListAdapter;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.view.OnFavoritesItemClick;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeviceFragmentGridModeFavoritesView extends RelativeLayout implements NewGroupListAdapter.OnItemClickListener {

    @BindView(R.id.tv_home_grid_favorites)
    CustomTypefaceTextView tv_home_grid_favorites;
    @BindView(R.id.rv_home_new_group_list)
    RecyclerView rv_home_new_group_list;
    public NewGroupListAdapter newGroupListAdapter;
    /**
     * A strong reference to the constructor context; initAdapter uses it for the layout manager.
     */
    Context context;

    private WeakReference<Context> contextWeakReference;
    private OnFavoritesItemClick mOnFavoritesItemClick;
    private List<GroupListBean> mGroupListBeans;

    public DeviceFragmentGridModeFavoritesView(Context context) {
        this(context, null);
    }

    public DeviceFragmentGridModeFavoritesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contextWeakReference = new WeakReference<>(context);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_device_fragment_grid_mode_favorites, null);
        ButterKnife.bind(this, view);
        tv_home_grid_favorites.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        tv_home_grid_favorites.setText(UIUtils.getString(R.string.TK_Favorites));
        addView(view);
    }
    /**
     * Item animations are turned off, so inserts, removals and changes show at once. The passed
     * context is used only by the adapter.
     */
    public void initAdapter(Context context,List<GroupListBean> bean) {
        mGroupListBeans = bean;
        newGroupListAdapter = new NewGroupListAdapter(context, mGroupListBeans);
        newGroupListAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_home_new_group_list.setLayoutManager(layoutManager);
        rv_home_new_group_list.setItemAnimator(null);
        rv_home_new_group_list.setAdapter(newGroupListAdapter);
    }

    /**
     * isInsert takes priority over isDelete. For example, (3, false, true) removes row 3, (3,
     * true, true) inserts at 3, and (3, false, false) rebinds row 3.
     */
    public void notifyFavoritesItem(int position, boolean isInsert, boolean isDelete){
        if(newGroupListAdapter != null) {
            if (!isInsert) {
                if (!isDelete) {
                    newGroupListAdapter.notifyItemChanged(position);
                } else {
                    newGroupListAdapter.notifyItemRemoved(position);
                }
            } else {
                newGroupListAdapter.notifyItemInserted(position);
            }
        }
    }

    public void notifyData() {
        if(newGroupListAdapter != null){
            newGroupListAdapter.notifyDataSetChanged();
        }
    }

    public void setTextValue(){
        tv_home_grid_favorites.setText(UIUtils.getString(R.string.TK_Favorites));
        if(newGroupListAdapter != null){
            newGroupListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Passes the group uid, sn and grid position through unchanged.
     */
    @Override
    public void onItemClick(View v, String uid,int sn,int deviceGridViewPosition) {
        if(mOnFavoritesItemClick != null){
            mOnFavoritesItemClick.onPreviewingVideo(v,uid,sn,deviceGridViewPosition);
        }
    }

    public void setOnFavoritesItemClick(OnFavoritesItemClick onFavoritesItemClick){
        this.mOnFavoritesItemClick = onFavoritesItemClick;
    }
}
