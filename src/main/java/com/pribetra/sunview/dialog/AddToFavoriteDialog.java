/*
 * Shows a bottom (portrait) or right-side (landscape) sheet that lists favorite groups, headed by
 * an "add favorite" entry. The base class inflates and binds the views, then initView builds the
 * list, creates the adapter and applies the layout for the current orientation. While attached to
 * the window it listens on EventBus and appends groups that arrive in update events. show(boolean)
 * lays the sheet out again only when the requested orientation differs from the one last applied.
 */
package com.pribetra.sunview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.EventBusBean.FavoriteUpdateEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AdapterForAddToFavorite;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddToFavoriteDialog extends BaseBottomDialog {
    private final String TAG = "AddToFavoriteDialog";
    /**
     * Filled by ButterKnife.bind in the base onCreate before initView runs, and nulled on unbind;
     * the layout methods check them for null.
     */
    @BindView(R.id.addToFavoriteRoot)
    LinearLayout addToFavoriteRoot;
    @BindView(R.id.rvFavoriteFolderTitle)
    CustomTypefaceTextView rvFavoriteFolderTitle;
    @BindView(R.id.rvFavoriteFolder)
    RecyclerView rvFavoriteFolder;

    private LinearLayoutManager mLayoutManager;
    private AdapterForAddToFavorite mAdapter;
    /**
     * Shared with the adapter: index 0 is the add-entry placeholder and the loaded groups follow,
     * so any change must be followed by an adapter notify call.
     */
    private List<GroupListBean> mGroupInfoLists;
    /**
     * Orientation whose layout was last applied; show(boolean) compares against it to skip
     * redundant relayouts.
     */
    private boolean isPortrait = true;

    public AddToFavoriteDialog(@NonNull Context context) {
        super(context, R.style.DialogNoAnimationStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_to_favorite;
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    /**
     * Returns the shorter screen side in pixels, so the sheet is the same width in either
     * orientation. Example: 1080x2340 gives 1080, and 2340x1080 also gives 1080. The cast assumes
     * the dialog was built with an Activity context.
     */
    @Override
    protected int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int smallSide = dm.widthPixels;
        int screenLengthBig = dm.heightPixels;
        if (smallSide >= screenLengthBig) {
            smallSide = dm.heightPixels;
        }
        return smallSide;
    }

    @Override
    protected void initView() {
        rvFavoriteFolderTitle.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        rvFavoriteFolderTitle.setText(UIUtils.getString(R.string.TK_AddToFavorite));

        // Rebuilt each time initView runs: a placeholder bean that has only a name comes first,
        // then a copy of the current group list.
        mGroupInfoLists = new ArrayList<>();
        GroupListBean add = new GroupListBean();
        add.setName(UIUtils.getString(R.string.TK_AddFavorite));
        mGroupInfoLists.add(add);
        mGroupInfoLists.addAll(GroupManager.getInstant().getGroupList());
        mAdapter = new AdapterForAddToFavorite(mContext, mGroupInfoLists, new AdapterForAddToFavorite.AddFavoriteCallBack() {
            @Override
            public void addSuccess() {
            }

        });
        rvFavoriteFolder.setAdapter(mAdapter);
        // Records the real orientation so a later show(boolean) with the same value does not
        // repeat the layout work.
        isPortrait = ScreenUtils.isPortrait();
        if (isPortrait) {
            portraitUI();
        } else {
            landscapeUI();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach, so events arrive only while the
        // dialog window is attached.
        EventBusUtils.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread because it changes the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFolderEvent(FavoriteUpdateEvent event) {
        // Only events of type 4 are handled; all others are ignored.
        if (event.getType() == 4) {
            // The list is null until initView has run, so events that arrive earlier are dropped.
            if (mGroupInfoLists != null) {
                mGroupInfoLists.add(event.getGroupListBean());
                // The new item is last. For example, with the placeholder plus 3 groups, appending
                // makes size 5, so position 4 is inserted.
                mAdapter.notifyItemInserted(mGroupInfoLists.size() - 1);
                EventBusUtils.sendDeviceToFlutterEvent(1);
                HttpRequest.getInstance().onCollectSyncDevToCloud();
            }
        }

    }

    /**
     * Portrait layout: a full-width strip 180dp high with only the top corners rounded, a
     * horizontal list, and the window pinned to the bottom at getWidth() wide.
     */
    public void portraitUI(){
        if (rvFavoriteFolderTitle!=null){
            rvFavoriteFolderTitle.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            rvFavoriteFolderTitle.setVisibility(View.VISIBLE);
        }
        if (addToFavoriteRoot!=null){
            // Assumes the root's parent gives it FrameLayout params; MATCH_PARENT has the same
            // value in every LayoutParams class, so the LinearLayout constant works here.
            FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) addToFavoriteRoot.getLayoutParams();
            params.width=LinearLayout.LayoutParams.MATCH_PARENT;
            params.height= SizeUtils.dp2px(180);
            addToFavoriteRoot.setLayoutParams(params);
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            // The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two top corners get 30px.
            gradientDrawable.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
            addToFavoriteRoot.setBackground(gradientDrawable);
        }
        if (rvFavoriteFolder != null) {
            // A new manager is created on each switch, because the orientation differs between the
            // two layouts.
            mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvFavoriteFolder.setLayoutManager(mLayoutManager);
        }
        // These window attributes override the width and gravity the base onCreate set.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // The adapter is null before initView; when set, it rebinds all rows and then applies its
        // own orientation styling.
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
            mAdapter.changeUI();
        }
    }

    /**
     * Landscape layout: the title is hidden, the panel is 150dp wide, full height and pinned to
     * the right, with a vertical list.
     */
    public void landscapeUI(){
        if (rvFavoriteFolderTitle!=null){
            rvFavoriteFolderTitle.setVisibility(View.GONE);
        }
        if (addToFavoriteRoot!=null){
            FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) addToFavoriteRoot.getLayoutParams();
            params.width=LinearLayout.LayoutParams.MATCH_PARENT;
            params.height=LinearLayout.LayoutParams.MATCH_PARENT;
            addToFavoriteRoot.setLayoutParams(params);
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText5()));
            // Pairs for top-left, top-right, bottom-right and bottom-left: only the two left-hand
            // corners, which face the screen centre, are rounded by 30px.
            gradientDrawable.setCornerRadii(new float[]{30, 30, 0, 0, 0, 0, 30, 30});
            addToFavoriteRoot.setBackground(gradientDrawable);
        }
        if (rvFavoriteFolder != null) {
            mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvFavoriteFolder.setLayoutManager(mLayoutManager);
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = SizeUtils.dp2px(150);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.RIGHT;
        getWindow().setAttributes(layoutParams);
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
            mAdapter.changeUI();
        }
    }

    /**
     * Relayouts only when the requested orientation differs from the one applied, updates the
     * flag, then shows the dialog either way.
     */
    public  void show(boolean isPortrait){
        if (this.isPortrait!=isPortrait){
            if (isPortrait){
                portraitUI();
            }else {
                landscapeUI();
            }
            this.isPortrait=isPortrait;
        }
        show();
    }
}
