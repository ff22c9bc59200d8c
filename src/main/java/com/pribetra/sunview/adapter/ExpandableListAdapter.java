/*
 * Feeds an ExpandableListView whose groups are labelled from a string array and whose children are
 * ChildModel rows with a checked or unchecked icon. Group rows 0 to 3 also show a current value:
 * the stream quality name, width*height, fps and bps taken from the CurrentParam passed to
 * setList. setList has to run before groups 1 to 3 are drawn, since mCurrentParam starts null. It
 * also swaps the child lists, while the group labels stay as given to the constructor.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.ChildModel;
import com.pribetra.sunview.bean.CurrentParam;
import com.pribetra.sunview.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述：ExpandableListView 适配器
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private String[] mGroup;
    private List<List<ChildModel>> mChild;
    /**
     * Stream selector shown in group 0; it starts at 2, so Fluency is shown until setList passes
     * another value.
     */
    private int quality = 2;
    private Context mContext;
    private CurrentParam mCurrentParam;

    public ExpandableListAdapter(Context context, String[] group, List<List<ChildModel>> child) {
        mGroup = (String[]) new WeakReference(group).get();
        mChild = (List<List<ChildModel>>) new WeakReference(child).get();
        mContext = (Context) new WeakReference(context).get();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChild.get(groupPosition).get(childPosition);
    }

    /**
     * Group and child ids are just their positions; child ids repeat across groups, so child 0 of
     * every group has id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return mGroup.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Clamps the group index into mChild's range before counting; with 3 child lists, group 4
        // counts list 2 and group -1 counts list 0.
        return mChild.get(groupPosition >= mChild.size() ? mChild.size() - 1 : groupPosition < 0 ? 0 : groupPosition).size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // A new row inflates the layout and stores its view lookups in the tag; a recycled row
        // gets them back from the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_exlist, null);
            holder.group_custom_type = convertView.findViewById(R.id.group_custom_type);
            holder.group_custom = convertView.findViewById(R.id.group_custom);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Only group positions 0 to 3 set a value text, and a quality outside 1 to 3 sets none, so
        // in those cases a recycled view keeps its earlier text.
        if (groupPosition == 0) {
            // 1：主码流，2：子码流，3：第三码流
            if (quality == 1) {
                holder.group_custom.setText(UIUtils.getString(R.string.TK_HighDefinition));
            } else if (quality == 2) {
                holder.group_custom.setText(UIUtils.getString(R.string.TK_Fluency));
            } else if (quality == 3) {
                holder.group_custom.setText(UIUtils.getString(R.string.TK_Stream3));
            }
        } else if (groupPosition == 1) {
            holder.group_custom.setText("" + mCurrentParam.getWidth() + "*" + mCurrentParam.getHight());
        } else if (groupPosition == 2) {
            holder.group_custom.setText("" + mCurrentParam.getFps());
        } else if (groupPosition == 3) {
            holder.group_custom.setText("" + mCurrentParam.getBps());
        }

        // The label index is clamped into mGroup's range the same way getChildrenCount clamps into
        // mChild.
        holder.group_custom_type.setText(mGroup[groupPosition >= mGroup.length ? mGroup.length - 1 : groupPosition < 0 ? 0 : groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chile_exlist, null);
            holder.chile_custom = convertView.findViewById(R.id.chile_custom);
            holder.chile_custom_type = convertView.findViewById(R.id.chile_custom_type);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.chile_custom_type.setText(mChild.get(groupPosition).get(childPosition).getName());
        // Each pass of the loop tests this same child, so the icon depends only on isChecked of
        // the child at childPosition.
        for (int i = 0; i < mChild.get(groupPosition).size(); i++) {
            if (mChild.get(groupPosition).get(childPosition).isChecked()) {
                holder.chile_custom.setImageDrawable(mContext.getDrawable(R.mipmap.tree_icon_select_default));
            } else {
                holder.chile_custom.setImageDrawable(mContext.getDrawable(R.mipmap.tree_icon_unselect_default));
            }
        }
        return convertView;
    }

    //让子条目可被选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders are stored in the row's tag so a recycled view skips the findViewById calls.
     */
    static class GroupHolder {
        public TextView group_custom;
        public TextView group_custom_type;
    }

    static class ChildHolder {
        public ImageView chile_custom;
        public TextView chile_custom_type;
    }

    /**
     * Replaces the children, current parameters and quality but does not call
     * notifyDataSetChanged, so the caller has to trigger a refresh before the list shows the
     * change.
     */
    public void setList(List<List<ChildModel>> mChild, CurrentParam mCurrentParam, int quality) {
        this.mCurrentParam = mCurrentParam;
        this.mChild = mChild;
        this.quality = quality;
    }
}
