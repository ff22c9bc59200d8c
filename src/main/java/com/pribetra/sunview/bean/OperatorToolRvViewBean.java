/*
 * Bundles a RecyclerView layout manager and adapter for a list of OperatorToolBean items, both
 * built in the constructor. The constructor makes a vertical four-column GridLayoutManager, keeps
 * the given list, and passes the same list with false to a new AdapterForVideoMoreQuick.
 */
package com.pribetra.sunview.bean;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.adapter.AdapterForVideoMoreQuick;

import java.util.List;

public class OperatorToolRvViewBean {

    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;

    private List<OperatorToolBean> mToolBeans;

    public OperatorToolRvViewBean(Context context, List<OperatorToolBean> toolBeans) {

        mLayoutManager = new GridLayoutManager(context,4);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mToolBeans = toolBeans;
        mAdapter = new AdapterForVideoMoreQuick(toolBeans,context,false);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Replaces only the adapter; mToolBeans stays the list given to the constructor, so an
        // adapter built on another list leaves getToolBeans returning the original.
        mAdapter = adapter;
    }

    public List<OperatorToolBean> getToolBeans() {
        return mToolBeans;
    }

}
