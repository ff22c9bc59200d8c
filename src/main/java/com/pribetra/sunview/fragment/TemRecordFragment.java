/*
 * Keeps the DetectFace events delivered over EventBus and shows them newest first in a
 * RecyclerView built in code. The subscription runs from onCreate to onDestroy, which is longer
 * than the view lives. Faces that arrive while there is no view still go into faceList, and the
 * next view gets a new adapter over that same list.
 */
package com.pribetra.sunview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.adapter.TemRecordRecyclerViewAdapter;
import com.pribetra.sunview.bean.DetectFace;
import com.pribetra.sunview.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * First tab of the thermal device screen: every face the device reports with its temperature,
 * newest on top. Faces arrive as DetectFace events while the screen's refresh is not paused.
 */
public class TemRecordFragment extends Fragment {

    /**
     * This list outlives each view because it survives onDestroyView, so a recreated view shows
     * faces received earlier.
     */
    private final List<DetectFace> faceList = new ArrayList<>();
    private TemRecordRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TemRecordRecyclerViewAdapter(inflater.getContext(), faceList);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later events stop notifying an adapter whose RecyclerView is gone, while
        // faceList keeps growing.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetectFace(DetectFace detectFace) {
        // Inserting at index 0 puts the newest face on top, so list [A, B] plus C becomes [C, A,
        // B].
        faceList.add(0, detectFace);
        if (adapter != null) {
            adapter.notifyItemInserted(0);
        }
    }

    /**
     * Redraws every row, e.g. when the tab comes to the front.
     */
    public void notifyDataSetChanged() {
        // The adapter is null before onCreateView and after onDestroyView, so this does nothing
        // then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
