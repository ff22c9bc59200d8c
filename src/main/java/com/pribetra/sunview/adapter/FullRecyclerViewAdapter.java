/*
 * Lists favourite groups by name in a RecyclerView, with an optional header tile whose icon asks
 * for the add-favourites dialog. With a header set, position 0 is the header and group positions
 * shift by one, which getRealPosition undoes. Clicks go out through the two callback interfaces,
 * which must be set by the caller for anything to happen.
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

public class FullRecyclerViewAdapter extends RecyclerView.Adapter<FullRecyclerViewAdapter.MyViewHolder> {

    Context context;
    /**
     * The caller's list is kept and read on every count and bind; a null list is not handled.
     */
    private List<GroupInfoList> photos = null;
    /**
     * When non-null, this view fills position 0 and adds one to the item count.
     */
    View headView;
    static final int TYPE_HODE = 0;
    static final int TYPE_NOMAL = 1;


    private ShowAddFavoritesDialogInterface mShowAddFavoritesDialogInterface;
    private AddFavoritesInterface mAddFavoritesInterface;

    public FullRecyclerViewAdapter(Context context, List<GroupInfoList> photo) {
        this.photos = new WeakReference<List<GroupInfoList>>(photo).get();
        this.context = new WeakReference<Context>(context).get();

    }

    public void setHeadView(View view) {
        this.headView = view;
        // Inserting at 0 tells the RecyclerView that every group row moved down one place.
        notifyItemInserted(0);
    }

    //返回条数
    @Override
    public int getItemCount() {
        if (headView == null) {
            return photos.size();
        }
        return photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    //填充界面
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (headView != null && viewType == TYPE_HODE) {
            return new MyViewHolder(headView);
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.full_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * With a header, layout position 2 maps to group index 1.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }

    //数据绑定
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            holder.favorites_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShowAddFavoritesDialogInterface != null) {
                        // The header reports its adapter position, which is always 0 here.
                        mShowAddFavoritesDialogInterface.showDialog(position);
                    }
                }
            });
        }
        else if (getItemViewType(position) == 1) {
            // The index is worked out once at bind time, so the click below uses it even if rows
            // later move.
            final int pos = getRealPosition(holder);
            if (holder instanceof MyViewHolder) {
                holder.favorite_name.setText(photos.get(pos).getName());
                holder.favorites_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAddFavoritesInterface != null){
                            // The group is read from the list at click time using the index saved
                            // at bind time.
                            mAddFavoritesInterface.addDeviceToFavorites(pos,photos.get(pos));
                        }
                    }
                });
            }
        }
    }

    public void setShowAddFavoritesDialogInterface(ShowAddFavoritesDialogInterface addFavoritesInterface) {
        this.mShowAddFavoritesDialogInterface = addFavoritesInterface;
    }

    public void setAddFavoritesInterface(AddFavoritesInterface addFavoritesInterface) {
        this.mAddFavoritesInterface = addFavoritesInterface;
    }

    public interface ShowAddFavoritesDialogInterface{
        void showDialog(int position);
    }

    public interface AddFavoritesInterface{
        void addDeviceToFavorites(int position, GroupInfoList infoList);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView favorite_name;
        ImageView favorites_icon;
        public MyViewHolder(View view) {
            super(view);
            // The header is found by identity and only its add icon is looked up; group rows fill
            // both the name and the icon.
            if (view == headView) {
                favorites_icon = (ImageView)view.findViewById(R.id.full_add_favorites);
            } else {
                favorite_name = (TextView) view.findViewById(R.id.full_favorite_name);
                favorites_icon = (ImageView) view.findViewById(R.id.full_favorites_icon);
            }

        }
    }

}
