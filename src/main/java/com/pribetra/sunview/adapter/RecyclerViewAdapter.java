/*
 * Shows GroupInfoList entries as favorite rows, optionally preceded by a header row. Tapping the
 * header's add icon calls ShowAddFavoritesDialogInterface.showDialog1, while tapping a row's icon
 * hands that row's index and entry to AddFavoritesInterface. Once setHeadView has been called,
 * every adapter position is one more than its data index, and getRealPosition undoes that shift.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.GroupInfoList;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    Context context;
    //头部View
    View headView;
    //这是两个静态值，一会做判断的时候用
    static final int TYPE_HODE = 0;
    static final int TYPE_NOMAL = 1;
    /**
     * The caller's list, read on every bind; the item count is its size, plus one when a header is
     * set.
     */
    private List<GroupInfoList> photos = null;

    public RecyclerViewAdapter(Context context, List<GroupInfoList> photos) {
        // Calling get() at once keeps an ordinary reference to the caller's list and context.
        this.photos = new WeakReference<List<GroupInfoList>>(photos).get();
        this.context = new WeakReference<Context>(context).get();
    }


    //设置头部View
    public void setHeadView(View headView) {
        // Inserting at 0 shifts every existing row down by one, matching getItemCount and
        // getRealPosition.
        this.headView = headView;
        //在首位插入了一个数据,这时我们需要刷新,第一个参数就是要插入的位置
        notifyItemInserted(0);
    }

    //返回itemView的个数
    @Override
    public int getItemCount() {
        //如果头部为空的话,就不需要头了返回普通的大小
        return headView == null ? photos.size() : photos.size() + 1;//我们增加一个位置，这个位置用于显示头部View
    }

    @Override
    public int getItemViewType(int position) {
        if (headView == null) {
            return TYPE_NOMAL;
        }
        //在position的位置给他返回一个映射
        if (position == 0) {
            return TYPE_HODE;
        }
        return TYPE_NOMAL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //我们需要去判断这个ViewType是不是TYPE_HODE,在第一个加入了headView,这时应该返回
        if (headView != null && viewType == TYPE_HODE) {
            // The header view is shared rather than inflated, and MyViewHolder spots it by
            // identity.
            return new MyViewHolder(headView);
        }
        //这是实例化View的操作
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * With a header, layout position 1 maps to photos index 0; without one the position is used
     * unchanged.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //这是做判断的，如果等于加载头布局就直接return
        if (getItemViewType(position) == TYPE_HODE) {
            holder.favorites_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mShowAddFavoritesDialogInterface) {
                        // The header always sits at position 0, so that is the value passed.
                        mShowAddFavoritesDialogInterface.showDialog1(position);
                    }
                }
            });

            return;
        } else if (getItemViewType(position) == TYPE_NOMAL) {
            //这里加载的是正常的布局，需要减1，防止越界
            final int pos = getRealPosition(holder);
            //这时是数据的绑定
            if (holder instanceof MyViewHolder) {
                holder.favorite_name.setText(photos.get(pos).getName());
                holder.favorites_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mAddFavoritesInterface) {
                            // Looks the entry up again at tap time, using the bind-time index.
                            mAddFavoritesInterface.addDeviceToFavorites(pos, photos.get(pos));
                        }
                    }
                });
            }

        }

    }

    /**
     * Public and optional; header taps do nothing while it is null.
     */
    public ShowAddFavoritesDialogInterface mShowAddFavoritesDialogInterface;

    public void setShowAddFavoritesDialogInterface(ShowAddFavoritesDialogInterface listener) {
        this.mShowAddFavoritesDialogInterface = listener;
    }

    public interface ShowAddFavoritesDialogInterface {
        void showDialog(int position);

        void showDialog1(int position);
    }

    private AddFavoritesInterface mAddFavoritesInterface;

    public void setAddFavoritesInterface(AddFavoritesInterface listener) {
        this.mAddFavoritesInterface = listener;
    }

    public interface AddFavoritesInterface {
        void addDeviceToFavorites(int position, GroupInfoList groupInfoList);
    }

    //自定义ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView favorite_name;
        ImageView favorites_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            //如果是headView来的View的只需要findViewById就可以,因为headView已经具体的实例
            if (itemView == headView) {
                favorites_icon = (ImageView) headView.findViewById(R.id.add_favorites);
                return;
            }
            favorite_name = (TextView) itemView.findViewById(R.id.favorite_name);
            favorites_icon = (ImageView) itemView.findViewById(R.id.favorites_icon);
        }
    }
}
