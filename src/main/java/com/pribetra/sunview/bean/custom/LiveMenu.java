/*
 * Describes the live menu: a config type, a UI type that defaults to 0, and a sub style with
 * several centre and bottom menu item lists. Some getters create missing parts on demand and
 * others return fields as stored, so whether a null check is needed depends on the getter called.
 */
package com.pribetra.sunview.bean.custom;

import java.util.ArrayList;
import java.util.List;

public class LiveMenu {
    private String config_type;

    public int getUi_type() {
        return ui_type;
    }

    private int ui_type = 0;

    public String getConfig_type() {
        return config_type;
    }


    /**
     * When sub_style is null, a new SubStyle is returned but not saved, so lists lazily created on
     * it are lost and the next call starts empty again.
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
         * This getter and the next two create and store an empty ArrayList on the first null read,
         * so later calls on the same SubStyle return that same list.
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
            if (item_bottom_menus == null) {
                item_bottom_menus = new ArrayList<>();
            }
            return item_bottom_menus;
        }

        /**
         * The remaining list getters have no such fallback and may return null.
         */
        public List<MenuItem> getItemBottomLandMenus() {
            return item_bottom_land_menus;
        }

        public List<MenuItem> getItemBottomLandMenusMore() {
            return item_bottom_land_menus_more;
        }

        private List<CenterMenuItem> item_center_mens;
        private List<MenuItem> item_bottom_menus;
        /**
         * Starts true, so an object that never had it set reports true.
         */
        private boolean item_bottom_list_need_more = true;

        public boolean isItem_bottom_list_need_more() {
            return item_bottom_list_need_more;
        }

        public List<MenuItem> getItem_bottom_list() {
            return item_bottom_list;
        }

        private List<MenuItem> item_bottom_list;
        private List<MenuItem> item_bottom_land_menus;
        private List<MenuItem> item_bottom_land_menus_more;
    }
}
