/*
 * Describes one change to favorites as a type code from the five TYPE constants, plus optional
 * data chosen by which constructor is used. The folder index and the added group bean can be
 * replaced later through setters. The type and the group list are fixed at construction.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import com.pribetra.sunview.bean.home.GroupListBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FavoriteUpdateEvent {

    @FavoriteType
    private int type;

    private int folderIndex;

    private GroupListBean.GroupBean addGroupBean;

    private GroupListBean mGroupListBean;

    /**
     * Leaves folderIndex at 0 and both beans null, so receivers must rely on the type to know
     * which fields mean anything.
     */
    public FavoriteUpdateEvent(@FavoriteType int type) {
        this.type = type;
    }

    public FavoriteUpdateEvent(@FavoriteType int type, int folderIndex) {
        this.type = type;
        this.folderIndex = folderIndex;
    }

    /**
     * Sets the index and the group bean together; passing null for the bean gives the same state
     * as the two-argument constructor.
     */
    public FavoriteUpdateEvent(@FavoriteType int type, int folderIndex, GroupListBean.GroupBean AddgroupBean) {
        this.type = type;
        this.folderIndex = folderIndex;
        this.addGroupBean = AddgroupBean;
    }

    /**
     * The only constructor that sets the group list; it leaves folderIndex at 0 and addGroupBean
     * null.
     */
    public FavoriteUpdateEvent(@FavoriteType int type, GroupListBean groupListBean) {
        this.type = type;
        this.mGroupListBean = groupListBean;
    }

    public static final int TYPE_ADD = 0x00000001;
    public static final int TYPE_DELETE = 0x00000002;
    public static final int TYPE_UPDATE = 0x00000003;
    public static final int TYPE_ADD_FOLDER = 0x00000004;
    public static final int TYPE_DELETE_FOLDER = 0x00000005;

    @IntDef({TYPE_ADD, TYPE_DELETE, TYPE_UPDATE, TYPE_ADD_FOLDER, TYPE_DELETE_FOLDER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FavoriteType {
    }

    public int getType() {
        return type;
    }

    public int getFolderIndex() {
        return folderIndex;
    }

    public void setFolderIndex(int folderIndex) {
        this.folderIndex = folderIndex;
    }

    public GroupListBean.GroupBean getAddGroupBean() {
        return addGroupBean;
    }

    public void setAddGroupBean(GroupListBean.GroupBean addGroupBean) {
        this.addGroupBean = addGroupBean;
    }

    public GroupListBean getGroupListBean() {
        return mGroupListBean;
    }
}
