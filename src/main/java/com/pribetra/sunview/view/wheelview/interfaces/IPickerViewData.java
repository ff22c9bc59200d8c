/*
 * Gives the text a picker shows for each data item.
 */
package com.pribetra.sunview.view.wheelview.interfaces;

/**
 * 提供选择器显示的文本
 */

public interface IPickerViewData {

    String getPickerViewText();
}
