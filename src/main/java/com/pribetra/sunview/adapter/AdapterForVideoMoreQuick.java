/*
 * Binds a list of OperatorToolBean items into a RecyclerView of icon-and-label tool buttons, each
 * a quarter of the screen wide. onBindViewHolder draws each icon in one of two ways: ID 11 uses an
 * image resource, and every other ID uses an icon-font glyph built from TTF_PREFIX. It then runs a
 * chain of checks, each setting alpha 1 and clickable or alpha 0.4 and not clickable, and later
 * checks override earlier ones. The optional ItemClick callback supplies the current video, talk
 * and record status. On each tap it also decides whether the adapter flips isSelectRecord or
 * isSelectTalk, two flags shared by the whole adapter rather than kept per row.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.OperatorToolBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import java.util.List;

public class AdapterForVideoMoreQuick extends RecyclerView.Adapter<AdapterForVideoMoreQuick.MyToolViewHolder> {
    /**
     * Prefix of an HTML hex character reference; with an icon name such as "e601" and a trailing
     * ";" it forms "&#xe601;", which Html.fromHtml turns into one character drawn by the icon
     * typeface.
     */
    private final String TTF_PREFIX = "&#x";
    //是否在通话中
    private boolean isSelectTalk = false;
    //是否在录像
    private boolean isSelectRecord = false;
    private Context mContext;
    /**
     * Stored as given, not copied, and read on every bind and by getItemCount, so a change to the
     * caller's list shows only after a RecyclerView notify call.
     */
    private List<OperatorToolBean> mToolBeans;
    /**
     * May stay null; then taps do nothing past the double-click guard, and only the isCloseAll,
     * isPlayLimit checks can dim items.
     */
    private ItemClick mItemClick;
    /**
     * Fixed by the constructor; when true, IDs 3 and 4 also enable at status 16, and the live-only
     * checks for IDs 2, 6, 10, 13, 14, 16 to 19, 21 and 29 are skipped.
     */
    private boolean isPlayback = false;

    public AdapterForVideoMoreQuick(List<OperatorToolBean> beanList, Context context, boolean isPlayback) {
        this.mContext = context;
        this.mToolBeans = beanList;
        this.isPlayback = isPlayback;
    }

    public void setItemClick(ItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public MyToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; attachToRoot is false because RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operator_root_tools, parent, false);
        return new MyToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyToolViewHolder holder, int position) {
        // No bounds or null check: position must index a non-null bean.
        OperatorToolBean lToolBean = mToolBeans.get(position);
        // ID 11 shows the image view and hides the glyph text view; the image follows the
        // adapter-wide isSelectRecord flag, which may still be corrected further down.
        if(lToolBean.getID() == 11) {
            holder.toolIcon_img.setVisibility(View.VISIBLE);
            holder.toolIcon.setVisibility(View.GONE);
            if (isSelectRecord) {
                holder.toolIcon_img.setImageResource(R.mipmap.record_ing);
            } else {
                holder.toolIcon_img.setImageResource(R.mipmap.record);
            }
        }else if(lToolBean.getID() == 12){
            holder.toolIcon_img.setVisibility(View.GONE);
            holder.toolIcon.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            if (lToolBean.isIsSelected()) {
                builder.append(TTF_PREFIX);
                builder.append(lToolBean.getSelIconName());
                builder.append(";");
            }else {
                builder.append(TTF_PREFIX);
                builder.append(lToolBean.getIconName());
                builder.append(";");
            }
            holder.toolIcon.setText(Html.fromHtml(builder.toString()));
        }else{
            holder.toolIcon_img.setVisibility(View.GONE);
            holder.toolIcon.setVisibility(View.VISIBLE);
            holder.toolIcon.setText(Html.fromHtml(TTF_PREFIX + lToolBean.getIconName() + ";"));
        }
        // Holders are recycled, so alpha left at 0.4 by an earlier item is reset before the checks
        // below decide again.
        holder.toolIcon.setAlpha(1);
        holder.toolName.setAlpha(1);
        holder.toolName.setText(lToolBean.getTitle());

        // The listener is set before any setClickable call because setOnClickListener makes the
        // view clickable again; the later setClickable(false) calls must run after it to keep a
        // dimmed item from taking taps.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Toggling happens only when a callback exists and returns true; getLayoutPosition
                // gives the row's position at tap time rather than the one captured at bind.
                if (mItemClick == null ? false : mItemClick.onItemClick(holder.getLayoutPosition())) {
                    // Only this row's view is redrawn, while the flag flipped is shared by the
                    // adapter.
                    if (lToolBean.getID() == 11) {
                        isSelectRecord = !isSelectRecord;
                        if (isSelectRecord) {
                            holder.toolIcon_img.setImageResource(R.mipmap.record_ing);
                        } else {
                            holder.toolIcon_img.setImageResource(R.mipmap.record);
                        }
                    }
                    else if(lToolBean.getID() == 10){
                        isSelectTalk = !isSelectTalk;
                        StringBuilder builder = new StringBuilder();
                        if (isSelectTalk) {
                            builder.append(TTF_PREFIX);
                            builder.append(lToolBean.getSelIconName());
                            builder.append(";");
                        }else {
                            builder.append(TTF_PREFIX);
                            builder.append(lToolBean.getIconName());
                            builder.append(";");
                        }
                        holder.toolIcon.setText(Html.fromHtml(builder.toString()));
                    }
                }
            }
        });

        if (null != mItemClick) {
            // ID 11 is enabled only at status 13 when the bean is not prohibitClick; unlike other
            // IDs it also dims the image view.
            if (lToolBean.getID() == 11) {
                if(mItemClick.getCurrentVideoStatus() == 13
                        && !lToolBean.isProhibitClick()){
                    holder.toolIcon.setAlpha(1);
                    holder.toolName.setAlpha(1);
                    holder.toolIcon_img.setAlpha(1);
                    holder.mLinearLayout.setClickable(true);
                }else{
                    holder.toolIcon.setAlpha(0.4f);
                    holder.toolName.setAlpha(0.4f);
                    holder.toolIcon_img.setAlpha(0.4f);
                    holder.mLinearLayout.setClickable(false);
                }
                // Syncs the flag from the callback; the image set earlier came from the old flag,
                // so it is reloaded only when they differ, e.g. flag false and callback true
                // switches to record_ing and sets the flag true.
                boolean isSelect = mItemClick.getCurrentWindowRecordStatus();
                if(isSelectRecord != isSelect) {
                    if (isSelect) {
                        holder.toolIcon_img.setImageResource(R.mipmap.record_ing);
                    } else {
                        holder.toolIcon_img.setImageResource(R.mipmap.record);
                    }
                }
                isSelectRecord = isSelect;
            }else if(lToolBean.getID() == 10){
                StringBuilder builder = new StringBuilder();
                // -1 dims the item and shows the unselected glyph without touching isSelectTalk; 1
                // shows the selected glyph; any other value shows the unselected one, and both
                // clear or set the flag.
                int isCanTalk = mItemClick.getCurrentWindowTalkStatus();
                if(isCanTalk == -1){
                    builder.append(TTF_PREFIX).append(lToolBean.getIconName()).append(";");
                    holder.toolIcon.setText(Html.fromHtml(builder.toString()));
                    holder.toolIcon.setAlpha(0.4f);
                    holder.toolName.setAlpha(0.4f);
                    holder.mLinearLayout.setClickable(false);
                }else{
                    holder.toolIcon.setAlpha(1);
                    holder.toolName.setAlpha(1);
                    holder.mLinearLayout.setClickable(true);
                    if(isCanTalk == 1){
                        builder.append(TTF_PREFIX);
                        builder.append(lToolBean.getSelIconName());
                        builder.append(";");
                    }else {
                        builder.append(TTF_PREFIX);
                        builder.append(lToolBean.getIconName());
                        builder.append(";");
                    }
                    holder.toolIcon.setText(Html.fromHtml(builder.toString()));
                    isSelectTalk = isCanTalk == 1;
                }
            }else if(lToolBean.getID() == 9){
                if(mItemClick.getCurrentVideoStatus() == 13){
                    holder.toolIcon.setAlpha(1);
                    holder.toolName.setAlpha(1);
                    holder.mLinearLayout.setClickable(true);
                }else{
                    holder.toolIcon.setAlpha(0.4f);
                    holder.toolName.setAlpha(0.4f);
                    holder.mLinearLayout.setClickable(false);
                }
            }else if(lToolBean.getID() == 3 || lToolBean.getID() == 4){
                // Status 16 enables IDs 3 and 4 only in playback mode; status 13 enables them in
                // either mode.
                int myState = mItemClick.getCurrentVideoStatus();
                if ((isPlayback && (myState == 13
                        || myState == 16)) || (!isPlayback && myState== 13)) {
                    holder.toolIcon.setAlpha(1);
                    holder.toolName.setAlpha(1);
                    holder.mLinearLayout.setClickable(true);
                } else {
                    holder.toolIcon.setAlpha(0.4f);
                    holder.toolName.setAlpha(0.4f);
                    holder.mLinearLayout.setClickable(false);
                }
            }
            // These IDs also need isPtzAbility from the shared window manager, besides status 13.
            if (!isPlayback && (lToolBean.getID() == 13 || lToolBean.getID() == 14 || lToolBean.getID() == 17
                    || lToolBean.getID() == 18 || lToolBean.getID() == 19 || lToolBean.getID() == 16
                    || lToolBean.getID() == 29)) {
                int myState = mItemClick.getCurrentVideoStatus();
                if (VideoPlayWindowSingleManager.getInstance().isPtzAbility() && myState == 13) {
                    holder.toolIcon.setAlpha(1);
                    holder.toolName.setAlpha(1);
                    holder.mLinearLayout.setClickable(true);
                } else {
                    holder.toolIcon.setAlpha(0.4f);
                    holder.toolName.setAlpha(0.4f);
                    holder.mLinearLayout.setClickable(false);
                }
            }
            // ID 21 needs isPtzWiperAbility instead, again with status 13.
            if (!isPlayback && lToolBean.getID() == 21) {
                int myState = mItemClick.getCurrentVideoStatus();
                if (VideoPlayWindowSingleManager.getInstance().isPtzWiperAbility() && myState == 13) {
                    holder.toolIcon.setAlpha(1);
                    holder.toolName.setAlpha(1);
                    holder.mLinearLayout.setClickable(true);
                } else {
                    holder.toolIcon.setAlpha(0.4f);
                    holder.toolName.setAlpha(0.4f);
                    holder.mLinearLayout.setClickable(false);
                }
            }
            // In live mode this re-decides alpha and clickable for ID 10 by status 13, overriding
            // the talk-status result above; the chosen glyph stays.
            if (!isPlayback && (lToolBean.getID() == 6 || lToolBean.getID() == 2 || lToolBean.getID() == 10)) {
                if (mItemClick.getCurrentVideoStatus() == 13) {
                    holder.toolIcon.setAlpha(1);
                    holder.toolName.setAlpha(1);
                    holder.mLinearLayout.setClickable(true);
                } else {
                    holder.toolIcon.setAlpha(0.4f);
                    holder.toolName.setAlpha(0.4f);
                    holder.mLinearLayout.setClickable(false);
                }
            }
        }
        // Runs whether or not a callback exists; while isCloseAll holds, every ID except 2000, 1,
        // 8 and 12 is dimmed.
        if (lToolBean.getID() != 2000 && lToolBean.getID() != 1 && lToolBean.getID() != 8 && VideoPlayWindowSingleManager.getInstance().isCloseAll() && lToolBean.getID() != 12) {
            holder.toolIcon.setAlpha(0.4f);
            holder.toolName.setAlpha(0.4f);
            holder.mLinearLayout.setClickable(false);
        }
        // When isPlayLimit is false, every item is dimmed, whatever the earlier checks decided.
        if(!VideoPlayWindowSingleManager.getInstance().isPlayLimit()){
            holder.toolIcon.setAlpha(0.4f);
            holder.toolName.setAlpha(0.4f);
            holder.mLinearLayout.setClickable(false);
        }
        // Checked last, so with a callback ID 28 follows status 13 even when isCloseAll or
        // isPlayLimit dimmed it above.
        if(lToolBean.getID() == 28 && null != mItemClick){
            if(mItemClick.getCurrentVideoStatus() == 13) {
                holder.toolIcon.setAlpha(1);
                holder.toolName.setAlpha(1);
                holder.mLinearLayout.setClickable(true);
            }else{
                holder.toolIcon.setAlpha(0.4f);
                holder.toolName.setAlpha(0.4f);
                holder.mLinearLayout.setClickable(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // mToolBeans must be non-null or this throws.
        return mToolBeans.size();
    }

    class MyToolViewHolder extends RecyclerView.ViewHolder {
        private CustomTypefaceTextView toolIcon;
        private TextView toolName;
        private LinearLayout mLinearLayout;
        private ImageView toolIcon_img;

        public MyToolViewHolder(View view) {
            super(view);
            // setCornerRadii takes an x and y radius for each of the four corners, hence eight
            // equal values of 50dp in pixels.
            float radius = UIUtils.dip2px(50);
            float[] roundArr = {radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setCornerRadii(roundArr);
            // Color.parseColor throws IllegalArgumentException if the color string is not
            // parseable.
            bgDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray6()));
            mLinearLayout = view.findViewById(R.id.llItemOperatorTool);
            ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
            // Sized from the screen width, not the parent's, so four items span the full screen
            // width.
            layoutParams.width = ScreenUtils.getScreenWidth() / 4;
            mLinearLayout.setLayoutParams(layoutParams);
            toolIcon = view.findViewById(R.id.toolIcon);
            toolIcon.setBackground(bgDrawable);
            toolIcon.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText5()));
            toolName = view.findViewById(R.id.toolsName);
            toolName.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getLiveOperatorItemTxtColor()));
            toolIcon_img = view.findViewById(R.id.toolIcon_img);
        }
    }

    /**
     * Implemented by the host; the adapter reads the three status methods on each bind and calls
     * onItemClick on each tap past the double-click guard.
     */
    public interface ItemClick {
        /**
         * 点击事件后续处理
         *
         * @param position
         * @return true:有效的功能   ----false：无效的功能
         */
        boolean onItemClick(int position);

        /**
         * 获取当前通道的对讲状态
         * @return -1:不能对讲，0：停止对讲  1：对讲状态
         */
        int getCurrentWindowTalkStatus();
        /**
         * 获取当前通道的录像状态
         * @return false：录像停止，true:录像中
         */
        boolean getCurrentWindowRecordStatus();
        /**
         * 获取当前通道的播放状态
         * @return 播放状态
         */
        int getCurrentVideoStatus();
    }

    public boolean isSelectTalk() {
        return isSelectTalk;
    }

    /**
     * Does not redraw; with a callback set, the next bind of ID 10 overwrites the flag unless the
     * talk status is -1.
     */
    public void setSelectTalk(boolean selectTalk) {
        isSelectTalk = selectTalk;
    }

    public boolean isSelectRecord() {
        return isSelectRecord;
    }

    /**
     * Does not redraw; with a callback set, the next bind of ID 11 overwrites the flag from
     * getCurrentWindowRecordStatus.
     */
    public void setSelectRecord(boolean selectRecord) {
        isSelectRecord = selectRecord;
    }
}
