/*
 * Playback counterpart of the menu config: a UI type that defaults to 0, a config type, and a sub
 * style with centre and bottom menu item lists.
 */
package com.pribetra.sunview.bean.custom;

import java.util.ArrayList;
import java.util.List;

public class PlayBackMenu {

    public int getUi_type() {
        return ui_type;
    }

    private int ui_type = 0;

    public String getConfig_type() {
        return config_type;
    }

    private String config_type;


    /**
     * A null sub_style gives a fresh SubStyle that is not stored, so each call returns a distinct
     * object and changes to it do not persist.
     */
    public SubStyle getSub_style() {
        if (sub_style == null) {
            return new SubStyle();
        }
        return sub_style;
    }

    private SubStyle sub_style;

    public class SubStyle {
        private List<CenterMenuItem> item_center_land_mens;

        /**
         * Only the two centre list getters create and keep an empty list on the first null read.
         * Every bottom list getter here returns its field as it is, so it can be null.
         */
        public List<CenterMenuItem> getItemCenterLandMens() {
            if (item_center_land_mens == null) {
                item_center_land_mens = new ArrayList<>();
            }

            return item_center_land_mens;
        }

        public List<CenterMenuItem> getItemCenterMens() {
            if (item_center_mens == null) {
                item_center_mens = new ArrayList<>();
            }
            return item_center_mens;
        }

        public List<MenuItem> getItemBottomMenus() {
            return item_bottom_menus;
        }

        public List<MenuItem> getItemBottomLandMenus() {
            return item_bottom_land_menus;
        }

        public List<MenuItem> getItem_bottom_list() {
            return item_bottom_list;
        }
        public List<MenuItem> getItemBottomLandMenusMore() {
            return item_bottom_land_menus_more;
        }

        private List<CenterMenuItem> item_center_mens;
        private List<MenuItem> item_bottom_menus;
        private List<MenuItem> item_bottom_list;
        private List<MenuItem> item_bottom_land_menus;
        private List<MenuItem> item_bottom_land_menus_more;
    }
}
