/*
 * Groups ImgUrl entries under one date string, with an isDown flag and an all-selected flag, and
 * each entry carries its own selection flag. The list starts as an empty ArrayList, so getList is
 * non-null unless setList stores null. isAllSelect is stored on its own and is not computed from
 * the entries' flags.
 */
package com.pribetra.sunview.bean;

import java.util.ArrayList;
import java.util.List;

public class Imagevideo {
    private String date;
    private boolean isDown;
    private boolean isAllSelect;
    private List<ImgUrl> list = new ArrayList<ImgUrl>();
    /**
     * ImgUrl is an inner, non-static class, so creating one needs an enclosing Imagevideo
     * instance.
     */
    public class ImgUrl{
        private String imgUrl;
        private boolean isSelect;
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        };
        public String getImgUrl() {
            return this.imgUrl;
        };
        public boolean getIsSelect() {
            return this.isSelect;
        };
        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        };
    }
    public void setDate(String date) {
        this.date = date;
    };
    public String getDate() {
        return date;
    };
    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }
    public boolean getIsDown() {
        return this.isDown;
    };
    public void setIsAllSelect(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
    }
    public boolean getIsAllSelect() {
        return this.isAllSelect;
    };
    public void setList(List<ImgUrl> list) {
        this.list = list;
    };
    public List<ImgUrl> getList() {
        return list;
    };
}
