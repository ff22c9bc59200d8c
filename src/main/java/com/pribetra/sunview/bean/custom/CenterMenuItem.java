/*
 * Public-field holder for a centre menu item's icon names, ID and colours; toString also prints
 * bgColor, which is declared after it.
 */
package com.pribetra.sunview.bean.custom;

public class CenterMenuItem {
    public String iconName;
    public String selIconName;
    public int ID;
    public String color;
    @Override
    public String toString() {
        // ID is an int but is printed inside quotes like the strings, for example ID='5'.
        return "CenterMenuItem{" +
                "iconName='" + iconName + '\'' +
                ", selIconName='" + selIconName + '\'' +
                ", ID='" + ID + '\'' +
                ", color='" + color + '\'' +
                ", bgColor='" + bgColor + '\'' +
                '}';
    }
    public String bgColor;
}
