/*
 * Shows the favorite groups as tiles, where row 0 is an "add folder" tile and every other row is
 * an existing group. Tapping row 0 opens a create-folder dialog. Tapping another row takes the
 * device from the singleton play window and adds it to that group through GroupManager, then shows
 * a toast with the result. On success it posts a FavoriteUpdateEvent, notifies Flutter, starts the
 * cloud sync and calls the callback. Tile colours come from ColorManager and depend on
 * orientation, and changeUI re-lays out a dialog that is still open after the orientation changes.
 */
package com.pribetra.sunview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.EventBusBean.FavoriteUpdateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.dialog.CreateNewFavoriteFolderDialog;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.SumDeviceUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import java.util.List;

public class AdapterForAddToFavorite extends RecyclerView.Adapter<AdapterForAddToFavorite.FavoriteHolder> {
    private final String TAG = AdapterForAddToFavorite.class.getSimpleName();
    private Context mContext;
    private List<GroupListBean> mGroupInfoLists;
    /**
     * Holds the last dialog created by a row-0 tap so changeUI can reach it; each new tap replaces
     * it.
     */
    private CreateNewFavoriteFolderDialog lDialog;

    /**
     * Invoked only when addDeviceToGroup returns 0 and a callback was supplied.
     */
    public interface AddFavoriteCallBack {
        void addSuccess();
    }

    private AddFavoriteCallBack mCallBack;

    public AdapterForAddToFavorite(Context mContext, List<GroupListBean> mGroupInfoLists, AddFavoriteCallBack callBack) {
        this.mContext = mContext;
        this.mGroupInfoLists = mGroupInfoLists;
        this.mCallBack = callBack;
    }

    @NonNull
    @Override
    public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_to_favorite, parent, false);
        return new FavoriteHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteHolder holder, @SuppressLint("RecyclerView") int position) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float radius = 20f;
        // Eight values give the x and y radius of each of the four corners, so all corners are
        // rounded by 20px.
        float[] radius1 = {radius, radius, radius, radius, radius, radius, radius, radius};
        gradientDrawable.setCornerRadii(radius1);
        // The add tile gets a dashed outline 1dp wide with 2dp dashes and 4dp gaps; it is filled
        // only in portrait, so in landscape just the outline shows.
        if (position == 0) {
            if (ScreenUtils.isPortrait()) {
                gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            }
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setStroke(
                    SizeUtils.dp2px(1f),
                    Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()),
                    SizeUtils.dp2px(2f),
                    SizeUtils.dp2px(4f)
            );
        } else {
            if (ScreenUtils.isPortrait()) {
                gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
            } else {
                gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
            }
        }
        // Software rendering is set on the icon view before the background with the dashed stroke
        // is applied.
        holder.mViewImg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        holder.mViewImg.setBackground(gradientDrawable);

        if (ScreenUtils.isPortrait()) {
            holder.mViewImg.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            holder.mViewName.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        } else {
            holder.mViewImg.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            holder.mViewName.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        }

        // The icon is a glyph taken from a string resource and drawn by the custom typeface view.
        if (position == 0) {
            holder.mViewImg.setText(UIUtils.getString(R.string.ttf_nav_add2));
        } else {
            holder.mViewImg.setText(UIUtils.getString(R.string.ttf_avatar_fav));
        }
        // Row 0 is still backed by element 0 of the list, and its name is shown under the add
        // icon.
        GroupListBean groupListBean = mGroupInfoLists.get(position);
        // A null or empty group name falls back to the default "My Favorite" label.
        if (groupListBean.getName() == null || groupListBean.getName().equals("")) {
            holder.mViewName.setText(UIUtils.getString(R.string.TK_MyFavorite));
        } else {
            holder.mViewName.setText(groupListBean.getName());
        }
        // The lambda captures the bind-time position and groupListBean, so a tap acts on the group
        // that was bound to this holder.
        holder.mRoot.setOnClickListener(v -> {
            if (position == 0) {
                lDialog = new CreateNewFavoriteFolderDialog(mContext);
                lDialog.show();
            } else {
                VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                // With no active play window or no device info, the tap does nothing and shows no
                // toast.
                if (null == videoPlayWindow) {
                    return;
                }
                DeviceInfos deviceInfos = videoPlayWindow.getDeviceInfo();
                if (null == deviceInfos) {
                    return;
                }
                Log.e(TAG, "DeviceInfos:" + deviceInfos.toString());
                // Result codes: 1 means the device is already in the group, 0 means it was added,
                // and any other value is shown as a failure.
                int r = GroupManager.getInstant().addDeviceToGroup(groupListBean.getID(), deviceInfos.getID(), deviceInfos.getVideoChannelId());
                if (r == 1) {
                    ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Existed));
                } else {
                    ToastUtil.showTextToast(UIUtils.getString((r == 0) ? R.string.TK_Success : R.string.TK_AddFail));
                }

                if (r == 0 && null != mCallBack) {
                    GroupListBean.GroupBean bean = new GroupListBean.GroupBean();
                    bean.setID(deviceInfos.getID());
                    bean.setChannelID(deviceInfos.getVideoChannelId());
                    bean.setStatus(deviceInfos.getVideoChannelState());
                    bean.setChannelNickName(deviceInfos.getVideoChannelNickName());
                    bean.setDeviceNickName(SumDeviceUtils.INSTANCE.getDeviceName(deviceInfos));
                    bean.setDeviceType(deviceInfos.getDeviceType());
                    bean.setChannelNum(deviceInfos.getChannelNum());

                    // Passes position - 1, the index without the add tile; tapping row 3 reports
                    // index 2 together with the new channel bean.
                    EventBusUtils.postEvent(new FavoriteUpdateEvent(1, position - 1, bean));
                    EventBusUtils.sendDeviceToFlutterEvent(1);
                    //添加成功，通知云V同步该视频、更新到云端
                    HttpRequest.getInstance().onCollectSyncDevToCloud();
                    // The callback runs last, after the events and the cloud sync request have
                    // been sent.
                    mCallBack.addSuccess();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes row 0, so the list must hold an entry for the add tile at index 0.
        return mGroupInfoLists.size();
    }

    public class FavoriteHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRoot;
        private CustomTypefaceTextView mViewImg;
        private TextView mViewName;


        public FavoriteHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = (LinearLayout) itemView.findViewById(R.id.itemAddToFavoriteRoot);
            mViewImg = (CustomTypefaceTextView) itemView.findViewById(R.id.favoriteFolderImg);
            mViewName = (TextView) itemView.findViewById(R.id.favoriteFolderName);


        }
    }

    /**
     * Call this after an orientation change; it does nothing unless the dialog from the last row-0
     * tap is showing.
     */
    public void changeUI() {
        //创建收藏夹对话框使能判定
        if (null != lDialog && lDialog.isShowing()) {
            if (ScreenUtils.isPortrait()) {
                lDialog.portraitUI();
            } else {
                lDialog.landscapeUI();
            }
        }
    }
}
