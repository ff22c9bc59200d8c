/*
 * Builds a filter panel with a "select all" row, an expandable RecyclerView of menu items, and
 * Reset and OK buttons. The item list is a single ArrayList shared with
 * AlarmMenuSelectItemAdapter, so data is changed in place and then the adapter is notified.
 * selectType holds the overall check state. It is set both by this layout's clicks and by adapter
 * callbacks, and changes from those two paths are reported through AlarmMenuResultListener.
 * Pressing Reset or OK copies selectType into saveSelectType, and recoverySelectType later
 * restores it.
 */
package com.pribetra.sunview.view.alarms;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmMenuSelectItemAdapter;
import com.pribetra.sunview.bean.AlarmDateMenu;
import com.pribetra.sunview.bean.AlarmTypeMenu;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.LinearDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlarmMenuSelectLayout<T> extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.alarm_menu_select_all_select_ui)
    LinearLayout alarm_menu_select_all_select_ui;
    @BindView(R.id.alarm_menu_select_all_select_expand)
    CustomTypefaceTextView alarm_menu_select_all_select_expand;
    @BindView(R.id.alarm_menu_select_all_select_tv)
    TextView alarm_menu_select_all_select_tv;
    @BindView(R.id.alarm_menu_select_all_select_iv)
    CustomTypefaceTextView alarm_menu_select_all_select_iv;
    @BindView(R.id.alarm_menu_select_rv)
    RecyclerView alarm_menu_select_rv;
    @BindView(R.id.alarm_menu_select_reset)
    TextView alarm_menu_select_reset;
    @BindView(R.id.alarm_menu_select_ok)
    TextView alarm_menu_select_ok;
    @BindView(R.id.alarm_menu_horizontal_dividing_line)
    View alarm_menu_horizontal_dividing_line;
    @BindView(R.id.alarm_menu_vertical_dividing_line)
    View alarm_menu_vertical_dividing_line;

    private WeakReference<Context> contextWeakReference;
    private AlarmMenuSelectItemAdapter<T> alarmMenuSelectItemAdapter;
    /**
     * The adapter holds this same list instance, so its contents are replaced with clear and
     * addAll and the field is never reassigned. Items are shared objects whose select flags are
     * changed in place.
     */
    private List<T> list = new ArrayList<>();
    private AlarmMenuResultListener listener;
    /**
     * 0:未勾选  1:为全选  2:为部分选中
     */
    private int selectType = 0;
    /**
     * 用来保存选中的状态
     */
    private int saveSelectType = 0;

    public AlarmMenuSelectLayout(Context context) {
        this(context,null);
    }

    public AlarmMenuSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        contextWeakReference=new WeakReference<>(context);
        // initView must run first, because the listeners need the bound views and the adapter that
        // it creates.
        initView();
        initViewListener();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the root's XML layout attributes are dropped.
        // addView at the end gives it RelativeLayout's default wrap-content parameters.
        View view = inflater.inflate(R.layout.alarm_menu_selete_layout,null);
        // The fields are bound against the inflated view, which is not yet a child of this layout,
        // so the search root has to be that view.
        ButterKnife.bind(this,view);
        // Colours come from ColorManager theme strings. Color.parseColor throws
        // IllegalArgumentException for any string that is not a valid colour.
        alarm_menu_select_all_select_expand.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        alarm_menu_select_all_select_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        alarm_menu_select_all_select_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        alarm_menu_select_reset.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        alarm_menu_select_ok.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        alarm_menu_horizontal_dividing_line.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        alarm_menu_vertical_dividing_line.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        alarmMenuSelectItemAdapter = new AlarmMenuSelectItemAdapter<T>(contextWeakReference.get(),list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contextWeakReference.get());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarm_menu_select_rv.setLayoutManager(linearLayoutManager);
        alarm_menu_select_rv.setItemViewCacheSize(7);
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(LinearLayoutManager.VERTICAL);
        // Each divider is indented 30 dp, converted to pixels, from the left and right edges.
        linearDividerDecoration.setDividerPadding(SizeUtils.dp2px(30f),0,SizeUtils.dp2px(30f),0);
        linearDividerDecoration.setNeedToOffset(true);
        alarm_menu_select_rv.addItemDecoration(linearDividerDecoration);
        // Forces the list to span the full width, whatever width the XML gave it.
        ViewGroup.LayoutParams layoutParams = alarm_menu_select_rv.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        alarm_menu_select_rv.setLayoutParams(layoutParams);
        alarm_menu_select_rv.setAdapter(alarmMenuSelectItemAdapter);
        // This call refreshes the adapter, so it must come after the adapter is created.
        updateLanguage();
        addView(view);
    }

    private void initViewListener() {
        alarm_menu_select_all_select_expand.setOnClickListener(this);
        alarm_menu_select_all_select_iv.setOnClickListener(this);
        alarm_menu_select_reset.setOnClickListener(this);
        alarm_menu_select_ok.setOnClickListener(this);
        alarm_menu_select_all_select_tv.setOnClickListener(this);
        // The adapter reports the aggregate check state through these callbacks. Each one only
        // updates selectType and the checkbox glyph and then tells the listener; none of them
        // changes item states.
        alarmMenuSelectItemAdapter.setAlarmMenuItemListener(new AlarmMenuSelectItemAdapter.AlarmMenuItemListener() {
            @Override
            public void reset() {
                selectType = 0;
                alarm_menu_select_all_select_iv.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
                if (listener!=null){
                    listener.notifySelectNum(selectType);
                }
            }

            @Override
            public void allSelect() {
                selectType = 1;
                alarm_menu_select_all_select_iv.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
                if (listener!=null){
                    listener.notifySelectNum(selectType);
                }
            }

            @Override
            public void partSelect() {
                selectType = 2;
                // Partial selection shows the same unchecked glyph as no selection, and only
                // selectType tells the two apart.
                alarm_menu_select_all_select_iv.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
                if (listener!=null){
                    listener.notifySelectNum(selectType);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_menu_select_all_select_expand:
                // Toggles the list. GONE hides it and frees its space, and the arrow glyph
                // switches between right and down to match.
                if (alarm_menu_select_rv.getVisibility() == VISIBLE) {
                    alarm_menu_select_rv.setVisibility(GONE);
                    alarm_menu_select_all_select_expand.setText(UIUtils.getString(R.string.ttf_item_right));
                } else {
                    alarm_menu_select_rv.setVisibility(VISIBLE);
                    alarm_menu_select_all_select_expand.setText(UIUtils.getString(R.string.ttf_item_down));
                }
                break;
            case R.id.alarm_menu_select_all_select_tv:
            case R.id.alarm_menu_select_all_select_iv:
                // Only a full selection is cleared by a tap; from none (0) or partial (2) the tap
                // selects everything. Example: with 3 of 5 items checked, selectType is 2, so
                // allSelect runs and the listener receives 1.
                if (selectType == 1) {
                    reset();
                } else {
                    allSelect();
                }
                // The listener is notified here because the public reset and allSelect methods do
                // not notify it themselves.
                if (listener!=null){
                    listener.notifySelectNum(selectType);
                }
                break;
            case R.id.alarm_menu_select_reset:
                if (listener!=null) {
                    listener.allReset();
                }
                //保存状态
                saveSelectType = selectType;
                break;
            case R.id.alarm_menu_select_ok:
                if (listener!=null) {
                    listener.selectOK();
                }
                //保存状态
                saveSelectType = selectType;
                break;
        }
    }

    /**
     * 全选
     */
    public void allSelect() {
        // The listener is not told about this change; only the onClick path reports it.
        selectType = 1;
        alarm_menu_select_all_select_iv.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
        alarmMenuSelectItemAdapter.changeAllItemState(true);
    }

    /**
     * 重置
     */
    public void reset() {
        // The loop clears the select flag only on items of the three menu types it checks, and
        // leaves other types alone. The adapter call at the end then clears all item states.
        selectType = 0;
        int length;
        if (list != null && (length = list.size()) > 0) {
            T t;
            for (int i = 0; i < length; i++) {
                t = list.get(i);
                if (t instanceof AlarmDateMenu) {
                    ((AlarmDateMenu) list.get(i)).setSelect(false);
                } else if (t instanceof DeviceInfos) {
                    ((DeviceInfos) list.get(i)).setSelect(false);
                } else if (t instanceof AlarmTypeMenu) {
                    ((AlarmTypeMenu) list.get(i)).setSelect(false);
                }
            }
        }
        // A reset also expands the list and points the arrow down, whatever state they were in
        // before.
        alarm_menu_select_rv.setVisibility(VISIBLE);
        alarm_menu_select_all_select_expand.setText(UIUtils.getString(R.string.ttf_item_down));
        alarm_menu_select_all_select_iv.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
        alarmMenuSelectItemAdapter.changeAllItemState(false);
    }

    /**
     * The items are copied into the shared list, so later changes to the argument do not reach the
     * adapter. A null argument keeps the current items but still refreshes the adapter. An empty
     * list hides the expand arrow with INVISIBLE, which keeps its space in the row.
     */
    public void setDataList(List<T> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
           if(this.list.size()==0){
               alarm_menu_select_all_select_expand.setVisibility(View.INVISIBLE);
            }else {
               alarm_menu_select_all_select_expand.setVisibility(View.VISIBLE);
           }
        }
        if (alarmMenuSelectItemAdapter!=null) {
            alarmMenuSelectItemAdapter.notifyDataSetChanged();
        }
    }

    public void setAlarmMenuResultListener(AlarmMenuResultListener listener) {
        this.listener = listener;
    }

    public interface AlarmMenuResultListener {
        /**
         * 恢复到初始状态
         */
        void allReset();

        /**
         * 通知选中的状态
         */
        void notifySelectNum(int status);

        /**
         *选择了结果并且确定了 在回调里面处理其他动作
         */
        void selectOK();
    }

    /**
     * Position -1 does nothing. addOrRemove 0 refreshes the whole list. addOrRemove 1 animates a
     * removal at that position, which RecyclerView expects to have already been removed from the
     * shared list. Any other value does nothing. Example: after removing index 2 from
     * getMenuListData, call this with (2, 1).
     */
    public void updateAlarmDeviceMenu(int currentSelectDeviceItem,int addOrRemove){
        if(currentSelectDeviceItem!=-1&&list!=null&&list.size()>=0){
            if(addOrRemove==0){//添加
                alarmMenuSelectItemAdapter.notifyDataSetChanged();
            }else if(addOrRemove==1){//移除
                alarmMenuSelectItemAdapter.notifyItemRemoved(currentSelectDeviceItem);
            }
        }

    }

    public void updateAlarmDateMenu(){
        alarmMenuSelectItemAdapter.notifyDataSetChanged();
    }


    /**
     * Replaces all items with the given dates. When selectType is 1, each incoming date is marked
     * selected first so the full selection carries over; this changes the caller's objects. The
     * cast is not checked at run time, so T must accept AlarmDateMenu objects.
     */
    public void updateAlarmDateMenu(ArrayList<AlarmDateMenu> alarmMenus) {
        if (list != null && alarmMenus != null) {
            list.clear();
            if (selectType == 1) {
                int size = alarmMenus.size();
                for (int i = 0; i < size; i++) {
                    alarmMenus.get(i).setSelect(true);
                }
            }
            list.addAll((Collection<? extends T>) alarmMenus);
            // The list changes immediately, but the adapter is notified later from the view's
            // message queue on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    alarmMenuSelectItemAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public int getSelectType() {
        return selectType;
    }

    public List<T> getMenuListData() {
        // Returns the live shared list, not a copy, so edits made through it reach the adapter
        // after the next notification.
        return list;
    }

    public void recoverySelectType() {
        //恢复保存的状态
        selectType = saveSelectType;
        if (selectType == 1) {
            alarm_menu_select_all_select_iv.setText(UIUtils.getString(R.string.ttf_item_checkbox_s));
        } else {
            alarm_menu_select_all_select_iv.setText(UIUtils.getString(R.string.ttf_item_checkbox_n));
        }
    }

    /**
     * 语言切换时动态更新控件文字
     */
    public void updateLanguage() {
        alarm_menu_select_all_select_tv.setText(UIUtils.getString(R.string.TK_AllSelect));
        alarm_menu_select_ok.setText(UIUtils.getString(R.string.TK_OK));
        alarm_menu_select_reset.setText(UIUtils.getString(R.string.TK_Reset));
        // Also rebinds every list item, not just the three fixed labels above.
        alarmMenuSelectItemAdapter.notifyDataSetChanged();
    }


}
