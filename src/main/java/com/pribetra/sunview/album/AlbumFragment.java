package com.pribetra.sunview.album;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetra.sunview.Listener.DeleteListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.databinding.FragmentAlbumBinding;
import com.pribetra.sunview.dialog.DeleteDialog;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.PhotoVideoManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.PhotoUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The album list: every picture and video found in the folders of buildAlbumSrc(), newest first,
 * under one foldable header per day. A tap previews a file; in choose mode taps tick files or
 * whole days, and the bottom menu deletes, shares or copies the ticked files to the system
 * gallery. Subclasses give the folders, load the thumbnails and open the preview.
 */
public abstract class AlbumFragment extends Fragment implements TimeAlbumListener, AdapterListener<AlbumBean>,
        ITaDecorationListener<TimeBean>, AlbumBottomMenu.AlubmBottomMenuListener {

    /**
     * Read by the cells and day headers when they bind; one album is on screen at a time.
     */
    public static boolean isChooseMode = false;

    protected FragmentAlbumBinding binding;
    protected final List<TimeBean> timeList = new ArrayList<>();
    private TimeAdapter timeAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The folders to list; element 0 is the album's root folder.
     */
    public abstract List<File> buildAlbumSrc();

    /**
     * Shows data full screen starting at pos.
     */
    protected abstract void openPreview(ArrayList<AlbumBean> data, int pos);

    /**
     * The host's title bar follows choose mode.
     */
    @Override
    public abstract void onChooseModeChange(boolean isChoose);

    /**
     * Full-size picture, used by the preview.
     */
    @Override
    public abstract void loadImage(String url, ImageView imageView);

    /**
     * Thumbnail for a grid cell.
     */
    @Override
    public abstract void loadOverrideImage(String url, ImageView imageView);

    /**
     * Called on the main thread each time a (re)load has been put on screen.
     */
    protected void onAlbumLoaded() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAlbumBinding.inflate(inflater, container, false);
        binding.getRoot().setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        isChooseMode = false;
        binding.rcList.setLayoutManager(new LinearLayoutManager(getContext()));
        timeAdapter = new TimeAdapter(timeList);
        binding.rcList.setAdapter(timeAdapter);
        binding.albumMenu.setMenuListener(this);
        binding.albumMenu.setVisibility(View.GONE);
        registerToHelper();
        initData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerToHelper();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaHelper helper = TaHelper.getInstance();
        if (helper.adapterListener == this) {
            helper.adapterListener = null;
            helper.decorationListener = null;
            helper.timeAlbumListener = null;
        }
        isChooseMode = false;
        binding = null;
    }

    private void registerToHelper() {
        TaHelper helper = TaHelper.getInstance();
        helper.adapterListener = this;
        helper.decorationListener = this;
        helper.timeAlbumListener = this;
    }

    /**
     * Lists the folders again off the main thread and shows the result; the loading bar stays up
     * meanwhile.
     */
    public void initData() {
        if (binding == null) {
            return;
        }
        binding.pbLoading.setVisibility(View.VISIBLE);
        final List<File> src = buildAlbumSrc();
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                final List<TimeBean> days = groupByDay(listFiles(src));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAlbum(days);
                    }
                });
            }
        });
    }

    private void showAlbum(List<TimeBean> days) {
        if (binding == null) {
            return;
        }
        timeList.clear();
        timeList.addAll(days);
        timeAdapter.notifyDataSetChanged();
        binding.pbLoading.setVisibility(View.GONE);
        updateAlbumMenuUI();
        onAlbumLoaded();
    }

    /**
     * Pictures and videos directly in the given folders, newest first.
     */
    static List<AlbumBean> listFiles(List<File> src) {
        List<AlbumBean> beans = new ArrayList<>();
        if (src != null) {
            for (File dir : src) {
                File[] files = dir == null ? null : dir.listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    String path = file.getAbsolutePath();
                    if (file.isFile() && (FileUtils.isImageFile(path) || FileUtils.isVideoFile(path))) {
                        beans.add(new AlbumBean(path, file.lastModified()));
                    }
                }
            }
        }
        Collections.sort(beans, (a, b) -> Long.compare(b.detailDate, a.detailDate));
        return beans;
    }

    /**
     * Cuts a newest-first list into days; each TimeBean's date is the local midnight of its day.
     */
    static List<TimeBean> groupByDay(List<AlbumBean> beans) {
        List<TimeBean> days = new ArrayList<>();
        TimeBean current = null;
        Calendar calendar = Calendar.getInstance();
        for (AlbumBean bean : beans) {
            calendar.setTimeInMillis(bean.detailDate);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long day = calendar.getTimeInMillis();
            if (current == null || current.date != day) {
                current = new TimeBean(day);
                days.add(current);
            }
            current.itemList.add(bean);
        }
        return days;
    }

    /**
     * Every file of the album in the order shown.
     */
    protected ArrayList<AlbumBean> getAllItems() {
        ArrayList<AlbumBean> all = new ArrayList<>();
        for (TimeBean day : timeList) {
            all.addAll(day.itemList);
        }
        return all;
    }

    protected List<AlbumBean> getCheckedItems() {
        List<AlbumBean> checked = new ArrayList<>();
        for (TimeBean day : timeList) {
            for (AlbumBean bean : day.itemList) {
                if (bean.isChecked) {
                    checked.add(bean);
                }
            }
        }
        return checked;
    }

    public void enterChoose() {
        setChooseMode(true);
    }

    /**
     * Leaves choose mode and unticks everything.
     */
    public void cancelChoose() {
        setAllChecked(false);
        setChooseMode(false);
    }

    private void setChooseMode(boolean chooseMode) {
        isChooseMode = chooseMode;
        updateAlbumMenuUI();
        if (timeAdapter != null) {
            timeAdapter.notifyDataSetChanged();
        }
        onChooseModeChange(chooseMode);
    }

    public void allSelect() {
        setAllChecked(true);
    }

    public void cancelAll() {
        setAllChecked(false);
    }

    private void setAllChecked(boolean checked) {
        for (TimeBean day : timeList) {
            day.setIsCheck(checked);
            for (AlbumBean bean : day.itemList) {
                bean.isChecked = checked;
            }
        }
        if (timeAdapter != null) {
            timeAdapter.notifyDataSetChanged();
        }
        updateAlbumMenuUI();
    }

    /**
     * The bottom menu is there only in choose mode.
     */
    public void updateAlbumMenuUI() {
        if (binding == null) {
            return;
        }
        int visibility = isChooseMode ? View.VISIBLE : View.GONE;
        if (binding.albumMenu.getVisibility() != visibility) {
            binding.albumMenu.setVisibility(visibility);
        }
        binding.albumMenu.updateSelectUI();
    }

    /**
     * A day is ticked when all its files are.
     */
    private void updateDayCheck(AlbumBean bean) {
        for (TimeBean day : timeList) {
            if (day.itemList.contains(bean)) {
                boolean all = true;
                for (AlbumBean item : day.itemList) {
                    all &= item.isChecked;
                }
                day.setIsCheck(all);
                return;
            }
        }
    }

    @Override
    public void onItemClick(AlbumBean bean, View view) {
        if (bean == null) {
            return;
        }
        if (isChooseMode) {
            bean.isChecked = !bean.isChecked;
            updateDayCheck(bean);
            timeAdapter.notifyDataSetChanged();
            updateAlbumMenuUI();
        } else {
            ArrayList<AlbumBean> all = getAllItems();
            openPreview(all, Math.max(0, all.indexOf(bean)));
        }
    }

    /**
     * A long press enters choose mode with the pressed file ticked.
     */
    @Override
    public void onItemLongClick(AlbumBean bean, View view) {
        if (bean == null) {
            return;
        }
        bean.isChecked = true;
        updateDayCheck(bean);
        enterChoose();
    }

    @Override
    public void onAlubumDelete(AlbumBean bean) {
        List<AlbumBean> list = new ArrayList<>();
        list.add(bean);
        deleteFiles(list);
    }

    @Override
    public void onExpandItemClick(TimeBean day) {
        day.setIsExpand(!day.getIsExpand());
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * In choose mode the day's check box ticks or unticks all its files.
     */
    @Override
    public void onItemClick(TimeBean day) {
        if (!isChooseMode) {
            return;
        }
        boolean checked = !day.getIsCheck();
        day.setIsCheck(checked);
        for (AlbumBean bean : day.itemList) {
            bean.isChecked = checked;
        }
        timeAdapter.notifyDataSetChanged();
        updateAlbumMenuUI();
    }

    @Override
    public void onAllSelectClick() {
        allSelect();
    }

    @Override
    public void onCancelAll() {
        cancelAll();
    }

    /**
     * Asks first; on yes the ticked files are deleted.
     */
    @Override
    public void onDeleteClick() {
        final List<AlbumBean> checked = getCheckedItems();
        if (checked.isEmpty() || getContext() == null) {
            return;
        }
        new DeleteDialog(getContext(), new DeleteListener() {
            @Override
            public void sureDelete() {
                deleteFiles(checked);
            }

            @Override
            public void cancelDelete() {
            }
        }).show();
    }

    /**
     * Deletes the files (the media store is told), leaves choose mode and lists the album again.
     */
    protected void deleteFiles(List<AlbumBean> beans) {
        String[] paths = new String[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            paths[i] = beans.get(i).path;
        }
        PhotoVideoManager.getInstanst().deleteImgVideo(paths);
        cancelChoose();
        initData();
    }

    @Override
    public void onShare() {
        List<AlbumBean> checked = getCheckedItems();
        if (checked.isEmpty()) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (AlbumBean bean : checked) {
            paths.add(bean.path);
        }
        TaShareManager.getInstance().openShare(getActivity(), paths);
    }

    /**
     * Copies the ticked files into the phone's gallery off the main thread.
     */
    @Override
    public void onDownDownload() {
        final List<AlbumBean> checked = getCheckedItems();
        if (checked.isEmpty() || getContext() == null) {
            return;
        }
        saveToSystemAlbum(getContext().getApplicationContext(), checked, mainHandler);
    }

    static void saveToSystemAlbum(final Context context, final List<AlbumBean> beans, final Handler mainHandler) {
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                for (AlbumBean bean : beans) {
                    File file = new File(bean.path);
                    if (FileUtils.isImageFile(bean.path)) {
                        PhotoUtils.imageSaveToSystemAlbum(context, bean.path, file.getName());
                    } else {
                        PhotoUtils.videoSaveToSystemAlbum(context, file);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SavedSuccessfully));
                    }
                });
            }
        });
    }
}
