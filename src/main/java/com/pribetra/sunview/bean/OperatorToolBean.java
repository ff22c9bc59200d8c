/*
 * Describes one tool item by integer ID, title, badge type, image and icon names, a selected flag
 * and a prohibitClick flag. One constructor sets only the ID and the other only the title and icon
 * name; every other field stays null, 0 or false until set. Equality and hashing depend only on
 * the ID.
 */
package com.pribetra.sunview.bean;

public class OperatorToolBean {

    private boolean isSelected = false;

    private int ID;
    // 角标类型
    private int badgeType;
    private String title;
    // 图片名称
    private String imageName;
    // 图标名称
    private String iconName;
    // 选中的图标名称
    private String selIconName;

    private boolean prohibitClick = false;

    public OperatorToolBean(int ID) {
        this.ID = ID;
    }

    public OperatorToolBean(String title, String iconName) {
        this.title = title;
        this.iconName = iconName;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(int badgeType) {
        this.badgeType = badgeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getSelIconName() {
        return selIconName;
    }

    public void setSelIconName(String selIconName) {
        this.selIconName = selIconName;
    }

    public boolean isProhibitClick() {
        return prohibitClick;
    }

    public void setProhibitClick(boolean prohibitClick) {
        this.prohibitClick = prohibitClick;
    }

    /**
     * Returns true when o is non-null and has the same ID; otherwise it falls back to
     * Object.equals, which is identity and so also false. For example, two beans built with new
     * OperatorToolBean(3) are equal. Beans made with the title and icon constructor keep ID 0, so
     * they all equal each other until setID gives them distinct IDs.
     */
    @Override
    public boolean equals(Object o) {
        if (null != o) {
            if (this.getID() == ((OperatorToolBean) o).getID()) {
                return true;
            }
        }
        return super.equals(o);
    }

    /**
     * Returns the ID itself, so beans that are equal under equals always share a hash code.
     */
    @Override
    public int hashCode() {
        return ID;
    }

    @Override
    public String toString() {
        return "OperatorToolBean{" +
                "isSelected=" + isSelected +
                ", ID=" + ID +
                ", badgeType=" + badgeType +
                ", title='" + title + '\'' +
                ", imageName='" + imageName + '\'' +
                ", iconName='" + iconName + '\'' +
                ", selIconName='" + selIconName + '\'' +
                ", prohibitClick=" + prohibitClick +
                '}';
    }
}
