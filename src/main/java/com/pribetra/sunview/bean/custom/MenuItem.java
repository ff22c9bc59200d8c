package com.pribetra.sunview.bean.custom;

/**
 * One tool of the live / playback menus, read by Gson from app_config.json: id is the tool id,
 * img and select_img are icon-font codes ("0x..."), title is the name of a string resource.
 * select and selectTitle are the tool's current on-screen state.
 */
public class MenuItem {
    private int id;
    private String title;
    private String img;
    private String select_img;
    private String selectTitle;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSelect_img() {
        return select_img;
    }

    public void setSelect_img(String select_img) {
        this.select_img = select_img;
    }

    public String getSelectTitle() {
        return selectTitle;
    }

    public void setSelectTitle(String selectTitle) {
        this.selectTitle = selectTitle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
