/*
 * Holds a colour palette as raw strings and hands it out as "#"-prefixed colour strings, choosing
 * between a day value and a night value by one shared flag. Setters store text as given, and most
 * getters join "#" to a field when they are called. A stored "336699" comes back as "#336699", and
 * a field that was never assigned comes back as "#null". Themed values come in pairs, such as
 * Text1 with Text_1 or color_item_bg with color_item_bg_dark, and while the flag is on the
 * mode-dependent getters return the second member. setOpenNightMode changes later getter results
 * without touching stored values, so strings fetched before a switch keep the old mode's colour.
 */
package com.pribetra.sunview.bean;

public class ColorInfo {

    /**
     * Day value for the brand colour. getBrand1 swaps in Brand_1 while night mode is on, but
     * getBrand_1 returns Brand_1 in either mode.
     */
    private String Brand1;

    private String Brand_1;

    private String Success;

    private String Danger;

    /**
     * Optional override read by getWarning1. When it is null or empty, that getter builds its
     * result from Warning instead.
     */
    private String Warning1;

    private String Warning;

    /**
     * Gray1 to Gray3 are the day halves of the Gray_1 to Gray_3 pairs. The getters with and
     * without the underscore both pick between the two halves by mode.
     */
    private String Gray1;

    private String Gray2;

    private String Gray3;

    private String Content1;

    private String Gray_1;

    private String Gray_2;

    private String Gray_3;

    private String Content_1;

    /**
     * Text1 to Text3 pair with Text_1 to Text_3 in the same way as the gray fields, and Div1 pairs
     * with Div_1.
     */
    private String Text1;

    private String Text2;

    private String Text3;

    private String Div1;

    private String Text_1;

    private String Text_2;

    private String Text_3;

    private String Div_1;

    /**
     * Mask, SideBg and Special have no night counterpart, so their getters ignore the flag.
     */
    private String Mask;

    private String SideBg;

    private String Special;

    /**
     * The Brand100 to Side100 group is read only by getters that ignore the night flag.
     */
    private String Brand100;

    private String Gray101;

    private String Gray102;

    private String Gray103;

    private String Content100;

    private String Text101;

    private String Text102;

    private String Text103;

    private String Div100;

    private String Side100;

    /**
     * The color_* values from here to color_grey_1 have no dark twin, and their getters return the
     * same string in both modes.
     */
    private String color_side;

    private String color_mask;

    private String color_danger;

    private String color_success;

    private String color_warning;

    private String color_gradient_start;

    private String color_gradient_end;

    private String color_grey_1;

    // 是否开启夜间模式
    private boolean isOpenNightMode = false;


    /**
     * Each color_item_* field below pairs with a *_dark twin, and both getters of a pair return
     * the twin only while night mode is on.
     */
    private String color_item_title;

    private String color_item_title_dark;

    private String color_item_description;

    private String color_item_description_dark;

    private String color_item_value;

    private String color_item_value_dark;

    private String color_item_note;

    private String color_item_note_dark;

    private String color_item_SeparatorLine;//分隔线

    private String color_item_SeparatorLine_dark;//分隔线

    private String color_item_bg;                    //item背景

    private String color_item_bg_dark;                    //item背景

    private String color_view_bg;

    private String color_view_bg_dark;

    private String color_quick_bg;//快捷操作背景颜色

    private String color_bottomBar_bg;//底部导航证背景颜色

    private String color_bottomBar_bg_dark;//底部导航证背景颜色

    private String color_bottomBar_title;//底部导航字体颜色

    private String color_bottomBar_title_dark;//底部导航字体颜色

    private String color_bottomBar_title_sel;//底部导航选中字体

    private String color_bottomBar_title_sel_dark;//底部导航选中字体

    private String color_topBar_bg;//顶部导航栏背景颜色

    private String color_topBar_bg_dark;//顶部导航栏背景颜色

    private String color_topBar_title;//顶部导航栏字体颜色

    private String color_topBar_title_dark;//顶部导航栏字体颜色

    private String color_events_dropdownMenu_title;//事件办他然后page的字体颜色

    private String color_events_dropdownMenu_title_dark;//事件办他然后page的字体颜色

    private String color_events_dropdownMenu_title_sel;//选中字体颜色

    private String color_events_dropdownMenu_title_sel_dark;//选中字体颜色

    private String color_events_dropdownMenu_bg;//背景颜色

    private String color_events_dropdownMenu_bg_dark;//背景颜色

    /**
     * Gray4 to Gray6 and Text4, Text5 pair with underscore twins. These fields are read only
     * through getGray4 to getGray6 and getText4, getText5.
     */
    private String Gray4;

    private String Gray5;

    private String Gray6;

    private String Gray_4;

    private String Gray_5;

    private String Gray_6;

    private String Text4;

    private String Text5;

    private String Text_4;

    private String Text_5;

    /**
     * This field and the three after it are read by getters that ignore the night flag.
     */
    private String panel_time_side;//右侧面板的时间周边边颜色

    private String live_image_seekbar_thumb_broder_color;//seek bar 圆角颜色

    private String live_operator_item_txt_color;//operator panel text颜色

    private String live_right_panel_bg;//优先回放，云镜控制，电子放大面板背景颜色

    /**
     * Pass the value without a leading "#", because the getter adds one; storing "#336699" would
     * make getBrand1 return "##336699".
     */
    public void setBrand1(String brand1) {

        Brand1 = brand1;
    }

    /**
     * Example: with Brand1 "336699" and Brand_1 "88AADD", this returns "#336699" by default and
     * "#88AADD" after setOpenNightMode(true).
     */
    public String getBrand1() {
        if (isOpenNightMode) {
            return "#" + Brand_1;
        } else {
            return "#" + Brand1;
        }
    }

    /**
     * Feeds both getBrand_1 and the night branch of getBrand1.
     */
    public void setBrand_1(String brand_1) {
        Brand_1 = brand_1;
    }

    /**
     * Unlike getBrand1, this ignores the flag and returns the night value even in day mode.
     */
    public String getBrand_1() {
        return "#" + Brand_1;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    /**
     * Reads Success, a field separate from color_success, so getSuccess and getColor_success can
     * return different colours.
     */
    public String getSuccess() {
        return "#" + Success;
    }

    public void setDanger(String danger) {
        Danger = danger;
    }

    public String getDanger() {
        return "#" + Danger;
    }

    /**
     * Falls back to the Warning colour when no explicit Warning1 is stored. With Warning1 unset
     * and Warning "FF9900" the result is "#26FF9900"; with Warning1 "#40FF9900" the result is that
     * string unchanged.
     */
    public String getWarning1() {
        // Null and the empty string both count as unset, so setWarning1("") also triggers the
        // fallback.
        if (Warning1 == null || Warning1.length() == 0) {
            return "#26" + Warning;
        }
        // No "#" is added on this path, so a stored Warning1 must already be a complete colour
        // string.
        return Warning1;
    }

    public void setWarning1(String warning1) {
        Warning1 = warning1;
    }

    /**
     * Feeds getWarning and, when Warning1 is null or empty, the fallback in getWarning1.
     */
    public void setWarning(String warning) {
        Warning = warning;
    }

    /**
     * Reads the plain Warning field; the "26" insertion happens only in the fallback of
     * getWarning1.
     */
    public String getWarning() {
        return "#" + Warning;
    }

    /**
     * Read in day mode by getContent1, getContent_1, getColor_quick_bg, getColor_bg_whiteDeepGray
     * and getColor_bg_whiteShallowGray.
     */
    public void setContent1(String content1) {
        Content1 = content1;
    }

    /**
     * Picks Content_1 while night mode is on and Content1 otherwise; the same pair backs
     * getContent_1.
     */
    public String getContent1() {
        if (isOpenNightMode) {
            return "#" + Content_1;
        } else {
            return "#" + Content1;
        }
    }

    /**
     * Read in day mode by getGray1, getGray_1 and getColor_bg_shallowGrayDeepGray.
     */
    public void setGray1(String gray1) {
        Gray1 = gray1;
    }

    /**
     * Example: Gray1 "F5F5F5" and Gray_1 "1F1F1F" give "#F5F5F5" in day mode and "#1F1F1F" in
     * night mode.
     */
    public String getGray1() {
        if (isOpenNightMode) {
            return "#" + Gray_1;
        } else {
            return "#" + Gray1;
        }

    }

    public void setGray2(String gray2) {
        Gray2 = gray2;
    }

    public String getGray2() {
        if (isOpenNightMode) {
            return "#" + Gray_2;
        } else {
            return "#" + Gray2;
        }
    }

    /**
     * Read in day mode by getGray3 and getGray_3, and in night mode by
     * getColor_bg_whiteShallowGray.
     */
    public void setGray3(String gray3) {
        Gray3 = gray3;
    }

    public String getGray3() {
        if (isOpenNightMode) {
            return "#" + Gray_3;
        } else {
            return "#" + Gray3;
        }
    }

    /**
     * Feeds the night branch of getContent1, getContent_1 and getColor_bg_deepGrayBlack, and the
     * day branch of getColor_bg_blackDeepGray.
     */
    public void setContent_1(String content_1) {
        Content_1 = content_1;
    }

    /**
     * Gives the same result as getContent1 in both modes; the underscore in the name does not tie
     * it to the night value.
     */
    public String getContent_1() {
        if (isOpenNightMode) {
            return "#" + Content_1;
        } else {
            return "#" + Content1;
        }
    }

    /**
     * Read in night mode by getGray1, getGray_1 and getColor_bg_blackDeepGray.
     */
    public void setGray_1(String gray_1) {
        Gray_1 = gray_1;
    }

    /**
     * Returns the same string as getGray1, choosing Gray_1 or Gray1 by the flag at call time.
     */
    public String getGray_1() {
        if (isOpenNightMode) {
            return "#" + Gray_1;
        } else {
            return "#" + Gray1;
        }
    }

    /**
     * Read in night mode by getGray2, getGray_2, getColor_quick_bg and getColor_bg_whiteDeepGray.
     */
    public void setGray_2(String gray_2) {
        Gray_2 = gray_2;
    }

    /**
     * Makes the same choice as getGray2, so either name gives the same result.
     */
    public String getGray_2() {
        if (isOpenNightMode) {
            return "#" + Gray_2;
        } else {
            return "#" + Gray2;
        }
    }

    /**
     * Read in night mode by getGray3, getGray_3 and getColor_bg_shallowGrayDeepGray, and in day
     * mode by getColor_bg_deepGrayBlack.
     */
    public void setGray_3(String gray_3) {
        Gray_3 = gray_3;
    }

    /**
     * Returns the same string as getGray3 in either mode.
     */
    public String getGray_3() {
        if (isOpenNightMode) {
            return "#" + Gray_3;
        } else {
            return "#" + Gray3;
        }
    }

    public void setText1(String text1) {
        Text1 = text1;
    }


    /**
     * Returns Text1 unless night mode is on, when it returns Text_1; an unset Text_1 gives "#null"
     * at night even if Text1 is set.
     */
    public String getText1() {
        if (isOpenNightMode) {
            return "#" + Text_1;
        } else {
            return "#" + Text1;
        }
    }

    public void setText2(String text2) {
        Text2 = text2;
    }

    public String getText2() {
        if (isOpenNightMode) {
            return "#" + Text_2;
        } else {
            return "#" + Text2;
        }
    }

    public void setText3(String text3) {
        Text3 = text3;
    }

    public String getText3() {
        if (isOpenNightMode) {
            return "#" + Text_3;
        } else {
            return "#" + Text3;
        }
    }

    public void setText_1(String text_1) {
        Text_1 = text_1;
    }

    /**
     * Mirrors getText1 exactly, so switching callers between the two names changes nothing.
     */
    public String getText_1() {
        if (isOpenNightMode) {
            return "#" + Text_1;
        } else {
            return "#" + Text1;
        }
    }

    public void setText_2(String text_2) {
        Text_2 = text_2;
    }

    public String getText_2() {
        if (isOpenNightMode) {
            return "#" + Text_2;
        } else {
            return "#" + Text2;
        }
    }

    public void setText_3(String text_3) {
        Text_3 = text_3;
    }

    /**
     * Makes the same choice as getText3.
     */
    public String getText_3() {
        if (isOpenNightMode) {
            return "#" + Text_3;
        } else {
            return "#" + Text3;
        }
    }

    public void setDiv1(String div1) {
        Div1 = div1;
    }

    /**
     * Returns Div_1 at night and Div1 by day; getDiv_1 returns the same string.
     */
    public String getDiv1() {
        if (isOpenNightMode) {
            return "#" + Div_1;
        } else {
            return "#" + Div1;
        }
    }

    public void setDiv_1(String div_1) {
        Div_1 = div_1;
    }

    public String getDiv_1() {
        if (isOpenNightMode) {
            return "#" + Div_1;
        } else {
            return "#" + Div1;
        }
    }

    public void setMask(String mask) {
        Mask = mask;
    }

    public String getMask() {
        return "#" + Mask;
    }

    public void setSideBg(String sideBg) {
        SideBg = sideBg;
    }

    public String getSideBg() {
        return "#" + SideBg;
    }

    public void setSpecial(String special) {
        Special = special;
    }

    public String getSpecial() {
        return "#" + Special;
    }

    public void setBrand100(String brand100) {
        Brand100 = brand100;
    }

    /**
     * Independent of the flag, like every getter in the Brand100 to Side100 group.
     */
    public String getBrand100() {
        return "#" + Brand100;
    }

    public void setContent100(String content100) {
        Content100 = content100;
    }

    public String getContent100() {
        return "#" + Content100;
    }

    public void setGray101(String gray101) {
        Gray101 = gray101;
    }

    public String getGray101() {
        return "#" + Gray101;
    }

    public void setGray102(String gray102) {
        Gray102 = gray102;
    }

    public String getGray102() {
        return "#" + Gray102;
    }

    public void setGray103(String gray103) {
        Gray103 = gray103;
    }

    public String getGray103() {
        return "#" + Gray103;
    }

    public void setText101(String text101) {
        Text101 = text101;
    }

    public String getText101() {
        return "#" + Text101;
    }

    public void setText102(String text102) {
        Text102 = text102;
    }

    public String getText102() {
        return "#" + Text102;
    }

    public void setText103(String text103) {
        Text103 = text103;
    }

    public String getText103() {
        return "#" + Text103;
    }

    public void setDiv100(String div100) {
        Div100 = div100;
    }

    public String getDiv100() {
        return "#" + Div100;
    }

    public void setSide100(String side100) {
        Side100 = side100;
    }

    public String getSide100() {
        return "#" + Side100;
    }

    public void setColor_topBar_title(String color_topBar_title) {
        this.color_topBar_title = color_topBar_title;
    }

    /**
     * Example: with color_topBar_title "FFFFFF" and color_topBar_title_dark "E0E0E0", this returns
     * "#FFFFFF" in day mode and "#E0E0E0" in night mode.
     */
    public String getColor_topBar_title() {
        if (isOpenNightMode) {
            return "#" + color_topBar_title_dark;
        } else {
            return "#" + color_topBar_title;
        }
    }

    public void setColor_topBar_bg(String color_topBar_bg) {
        this.color_topBar_bg = color_topBar_bg;
    }

    /**
     * Chooses between color_topBar_bg and its _dark twin by the flag; getColor_topBar_bg_dark
     * returns the identical string.
     */
    public String getColor_topBar_bg() {
        if (isOpenNightMode) {
            return "#" + color_topBar_bg_dark;
        } else {
            return "#" + color_topBar_bg;
        }
    }

    public void setColor_bottomBar_title(String color_bottomBar_title) {
        this.color_bottomBar_title = color_bottomBar_title;
    }

    public String getColor_bottomBar_title() {
        if (isOpenNightMode) {
            return "#" + color_bottomBar_title_dark;
        } else {
            return "#" + color_bottomBar_title;
        }
    }

    public void setColor_bottomBar_title_sel(String color_bottomBar_title_sel) {
        this.color_bottomBar_title_sel = color_bottomBar_title_sel;
    }

    public String getColor_bottomBar_title_sel() {
        if (isOpenNightMode) {
            return "#" + color_bottomBar_title_sel_dark;
        } else {
            return "#" + color_bottomBar_title_sel;
        }
    }

    public void setColor_bottomBar_bg(String color_bottomBar_bg) {
        this.color_bottomBar_bg = color_bottomBar_bg;
    }

    public String getColor_bottomBar_bg() {
        if (isOpenNightMode) {
            return "#" + color_bottomBar_bg_dark;
        } else {
            return "#" + color_bottomBar_bg;
        }
    }

    public void setColor_view_bg(String color_view_bg) {
        this.color_view_bg = color_view_bg;
    }

    /**
     * An unset color_view_bg_dark gives "#null" once night mode is on, so both halves of the pair
     * need setting before the flag is switched.
     */
    public String getColor_view_bg() {
        if (isOpenNightMode) {
            return "#" + color_view_bg_dark;
        } else {
            return "#" + color_view_bg;
        }
    }

    public void setColor_item_bg(String color_item_bg) {
        this.color_item_bg = color_item_bg;
    }

    public String getColor_item_bg() {
        if (isOpenNightMode) {
            return "#" + color_item_bg_dark;
        } else {
            return "#" + color_item_bg;
        }
    }

    public void setColor_item_SeparatorLine(String color_item_SeparatorLine) {
        this.color_item_SeparatorLine = color_item_SeparatorLine;
    }

    public String getColor_item_SeparatorLine() {
        if (isOpenNightMode) {
            return "#" + color_item_SeparatorLine_dark;
        } else {
            return "#" + color_item_SeparatorLine;
        }
    }

    public void setColor_item_title(String color_item_title) {
        this.color_item_title = color_item_title;
    }

    public String getColor_item_title() {
        if (isOpenNightMode) {
            return "#" + color_item_title_dark;
        } else {
            return "#" + color_item_title;
        }
    }

    public void setColor_item_description(String color_item_description) {
        this.color_item_description = color_item_description;
    }

    public String getColor_item_description() {
        if (isOpenNightMode) {
            return "#" + color_item_description_dark;
        } else {
            return "#" + color_item_description;
        }
    }

    public void setColor_item_value(String color_item_value) {
        this.color_item_value = color_item_value;
    }

    public String getColor_item_value() {
        if (isOpenNightMode) {
            return "#" + color_item_value_dark;
        } else {
            return "#" + color_item_value;
        }
    }

    public void setColor_item_note(String color_item_note) {
        this.color_item_note = color_item_note;
    }

    public String getColor_item_note() {
        if (isOpenNightMode) {
            return "#" + color_item_note_dark;
        } else {
            return "#" + color_item_note;
        }
    }

    public void setColor_events_dropdownMenu_title(String color_events_dropdownMenu_title) {
        this.color_events_dropdownMenu_title = color_events_dropdownMenu_title;
    }

    public String getColor_events_dropdownMenu_title() {
        if (isOpenNightMode) {
            return "#" + color_events_dropdownMenu_title_dark;
        } else {
            return "#" + color_events_dropdownMenu_title;
        }
    }

    public void setColor_events_dropdownMenu_title_sel(String color_events_dropdownMenu_title_sel) {
        this.color_events_dropdownMenu_title_sel = color_events_dropdownMenu_title_sel;
    }

    public String getColor_events_dropdownMenu_title_sel() {
        if (isOpenNightMode) {
            return "#" + color_events_dropdownMenu_title_sel_dark;
        } else {
            return "#" + color_events_dropdownMenu_title_sel;
        }
    }

    public void setColor_events_dropdownMenu_bg(String color_events_dropdownMenu_bg) {
        this.color_events_dropdownMenu_bg = color_events_dropdownMenu_bg;
    }

    public String getColor_events_dropdownMenu_bg() {
        if (isOpenNightMode) {
            return "#" + color_events_dropdownMenu_bg_dark;
        } else {
            return "#" + color_events_dropdownMenu_bg;
        }
    }

    /**
     * Until this is set, both top bar title getters return "#null" in night mode.
     */
    public void setColor_topBar_title_dark(String color_topBar_title_dark) {
        this.color_topBar_title_dark = color_topBar_title_dark;
    }

    /**
     * Despite the _dark suffix, this returns the day value color_topBar_title while night mode is
     * off, so it matches getColor_topBar_title in both modes.
     */
    public String getColor_topBar_title_dark() {
        if (isOpenNightMode) {
            return "#" + color_topBar_title_dark;
        } else {
            return "#" + color_topBar_title;
        }
    }

    public void setColor_topBar_bg_dark(String color_topBar_bg_dark) {
        this.color_topBar_bg_dark = color_topBar_bg_dark;
    }

    public String getColor_topBar_bg_dark() {
        if (isOpenNightMode) {
            return "#" + color_topBar_bg_dark;
        } else {
            return "#" + color_topBar_bg;
        }
    }

    public void setColor_bottomBar_title_dark(String color_bottomBar_title_dark) {
        this.color_bottomBar_title_dark = color_bottomBar_title_dark;
    }

    public String getColor_bottomBar_title_dark() {
        if (isOpenNightMode) {
            return "#" + color_bottomBar_title_dark;
        } else {
            return "#" + color_bottomBar_title;
        }
    }

    public void setColor_bottomBar_title_sel_dark(String color_bottomBar_title_sel_dark) {
        this.color_bottomBar_title_sel_dark = color_bottomBar_title_sel_dark;
    }

    public String getColor_bottomBar_title_sel_dark() {
        if (isOpenNightMode) {
            return "#" + color_bottomBar_title_sel_dark;
        } else {
            return "#" + color_bottomBar_title_sel;
        }
    }

    public void setColor_bottomBar_bg_dark(String color_bottomBar_bg_dark) {
        this.color_bottomBar_bg_dark = color_bottomBar_bg_dark;
    }

    public String getColor_bottomBar_bg_dark() {
        if (isOpenNightMode) {
            return "#" + color_bottomBar_bg_dark;
        } else {
            return "#" + color_bottomBar_bg;
        }
    }

    public void setColor_view_bg_dark(String color_view_bg_dark) {
        this.color_view_bg_dark = color_view_bg_dark;
    }

    /**
     * This and the other *_dark getters down to getColor_events_dropdownMenu_bg_dark pick their
     * field by the flag, not by their name.
     */
    public String getColor_view_bg_dark() {
        if (isOpenNightMode) {
            return "#" + color_view_bg_dark;
        } else {
            return "#" + color_view_bg;
        }
    }

    public void setColor_item_bg_dark(String color_item_bg_dark) {
        this.color_item_bg_dark = color_item_bg_dark;
    }

    public String getColor_item_bg_dark() {
        if (isOpenNightMode) {
            return "#" + color_item_bg_dark;
        } else {
            return "#" + color_item_bg;
        }
    }

    public void setColor_item_SeparatorLine_dark(String color_item_SeparatorLine_dark) {
        this.color_item_SeparatorLine_dark = color_item_SeparatorLine_dark;
    }

    public String getColor_item_SeparatorLine_dark() {
        if (isOpenNightMode) {
            return "#" + color_item_SeparatorLine_dark;
        } else {
            return "#" + color_item_SeparatorLine;
        }
    }

    public void setColor_item_title_dark(String color_item_title_dark) {
        this.color_item_title_dark = color_item_title_dark;
    }

    public String getColor_item_title_dark() {
        if (isOpenNightMode) {
            return "#" + color_item_title_dark;
        } else {
            return "#" + color_item_title;
        }
    }

    public void setColor_item_description_dark(String color_item_description_dark) {
        this.color_item_description_dark = color_item_description_dark;
    }

    public String getColor_item_description_dark() {
        if (isOpenNightMode) {
            return "#" + color_item_description_dark;
        } else {
            return "#" + color_item_description;
        }
    }

    public void setColor_item_value_dark(String color_item_value_dark) {
        this.color_item_value_dark = color_item_value_dark;
    }

    public String getColor_item_value_dark() {
        if (isOpenNightMode) {
            return "#" + color_item_value_dark;
        } else {
            return "#" + color_item_value;
        }
    }

    public void setColor_item_note_dark(String color_item_note_dark) {
        this.color_item_note_dark = color_item_note_dark;
    }

    public String getColor_item_note_dark() {
        if (isOpenNightMode) {
            return "#" + color_item_note_dark;
        } else {
            return "#" + color_item_note;
        }
    }

    public void setColor_events_dropdownMenu_title_dark(String color_events_dropdownMenu_title_dark) {
        this.color_events_dropdownMenu_title_dark = color_events_dropdownMenu_title_dark;
    }

    public String getColor_events_dropdownMenu_title_dark() {
        if (isOpenNightMode) {
            return "#" + color_events_dropdownMenu_title_dark;
        } else {
            return "#" + color_events_dropdownMenu_title;
        }
    }

    public void setColor_events_dropdownMenu_title_sel_dark(String color_events_dropdownMenu_title_sel_dark) {
        this.color_events_dropdownMenu_title_sel_dark = color_events_dropdownMenu_title_sel_dark;
    }

    public String getColor_events_dropdownMenu_title_sel_dark() {
        if (isOpenNightMode) {
            return "#" + color_events_dropdownMenu_title_sel_dark;
        } else {
            return "#" + color_events_dropdownMenu_title_sel;
        }
    }

    public void setColor_events_dropdownMenu_bg_dark(String color_events_dropdownMenu_bg_dark) {
        this.color_events_dropdownMenu_bg_dark = color_events_dropdownMenu_bg_dark;
    }

    public String getColor_events_dropdownMenu_bg_dark() {
        if (isOpenNightMode) {
            return "#" + color_events_dropdownMenu_bg_dark;
        } else {
            return "#" + color_events_dropdownMenu_bg;
        }
    }

    public void setColor_success(String color_success) {
        this.color_success = color_success;
    }

    /**
     * Reads color_success, not Success, so getSuccess and this getter are fed by different
     * setters; the same split holds for getColor_danger against getDanger and getColor_warning
     * against getWarning.
     */
    public String getColor_success() {
        return "#" + color_success;
    }

    public void setColor_danger(String color_danger) {
        this.color_danger = color_danger;
    }

    public String getColor_danger() {
        return "#" + color_danger;
    }

    public void setColor_warning(String color_warning) {
        this.color_warning = color_warning;
    }

    public String getColor_warning() {
        return "#" + color_warning;
    }

    public void setColor_mask(String color_mask) {
        this.color_mask = color_mask;
    }

    public String getColor_mask() {
        return "#" + color_mask;
    }

    public void setColor_side(String color_side) {
        this.color_side = color_side;
    }

    public String getColor_side() {
        return "#" + color_side;
    }

    public String getColor_gradient_start() {
        return "#" + color_gradient_start;
    }

    public void setColor_gradient_start(String color_gradient_start) {
        this.color_gradient_start = color_gradient_start;
    }

    /**
     * The gradient start and end are separate fields, and neither getter checks the flag.
     */
    public String getColor_gradient_end() {
        return "#" + color_gradient_end;
    }

    public void setColor_gradient_end(String color_gradient_end) {
        this.color_gradient_end = color_gradient_end;
    }

    /**
     * Both branches read color_grey_1, so the flag does not change the result.
     */
    public String getColor_grey_1() {

        if (isOpenNightMode) {
            return "#" + color_grey_1;
        } else {
            return "#" + color_grey_1;
        }
    }

    public void setColor_grey_1(String color_grey_1) {
        this.color_grey_1 = color_grey_1;
    }

    /**
     * Builds its result from the palette: Gray_2 at night and Content1 by day, the same pair that
     * getColor_bg_whiteDeepGray uses.
     */
    public String getColor_quick_bg() {
        if (isOpenNightMode) {
            return "#" + Gray_2;
        } else {
            return "#" + Content1;
        }
    }


    /**
     * Pairs a night gray with the day content colour, so this getter and getColor_quick_bg return
     * the same string in both modes.
     */
    public String getColor_bg_whiteDeepGray() {
        if (isOpenNightMode) {
            return "#" + Gray_2;
        } else {
            return "#" + Content1;
        }
    }

    /**
     * Reads Gray3 in night mode and Content1 in day mode.
     */
    public String getColor_bg_whiteShallowGray() {
        if (isOpenNightMode) {
            return "#" + Gray3;
        } else {
            return "#" + Content1;
        }
    }

    /**
     * Reads Content_1 in night mode and Gray_3 in day mode, so both results come from underscore
     * fields.
     */
    public String getColor_bg_deepGrayBlack() {
        if (isOpenNightMode) {
            return "#" + Content_1;
        } else {
            return "#" + Gray_3;
        }
    }


    /**
     * Reads Gray_3 at night and Gray1 by day; with Gray_3 "2C2C2C" and Gray1 "F5F5F5" it returns
     * "#2C2C2C" and "#F5F5F5".
     */
    public String getColor_bg_shallowGrayDeepGray() {
        if (isOpenNightMode) {
            return "#" + Gray_3;
        } else {
            return "#" + Gray1;
        }
    }

    /**
     * Reads Gray_1 in night mode and Content_1 in day mode.
     */
    public String getColor_bg_blackDeepGray() {
        if (isOpenNightMode) {
            return "#" + Gray_1;
        } else {
            return "#" + Content_1;
        }
    }

    /**
     * Returns "#null" in any mode whose field was never assigned, for example night mode with
     * Gray_4 unset.
     */
    public String getGray4() {
        if (isOpenNightMode) {
            return "#" + Gray_4;
        } else {
            return "#" + Gray4;
        }
    }

    public String getGray5() {
        if (isOpenNightMode) {
            return "#" + Gray_5;
        } else {
            return "#" + Gray5;
        }
    }

    public String getGray6() {
        if (isOpenNightMode) {
            return "#" + Gray_6;
        } else {
            return "#" + Gray6;
        }
    }


    /**
     * Text4 and Text5 follow the same day/night choice as Text1, with Text_4 and Text_5 as the
     * night halves.
     */
    public String getText4() {
        if (isOpenNightMode) {
            return "#" + Text_4;
        } else {
            return "#" + Text4;
        }
    }

    public String getText5() {
        if (isOpenNightMode) {
            return "#" + Text_5;
        } else {
            return "#" + Text5;
        }
    }

    /**
     * Independent of the flag; if the field was never assigned, the result is "#null".
     */
    public String getPanelTimeSide() {
        return "#" + panel_time_side;
    }

    public String getLiveImageSeekbarThumbBroderColor() {
        return "#" + live_image_seekbar_thumb_broder_color;
    }

    public String getLiveOperatorItemTxtColor() {
        return "#" + live_operator_item_txt_color;
    }


    /**
     * Only flips the flag and leaves stored colours untouched; each getter reads the flag when
     * called, so callers must call the getters again after a switch to get the other mode's
     * colours.
     */
    public void setOpenNightMode(boolean openNightMode) {
        isOpenNightMode = openNightMode;
    }

    /**
     * Ignores the night flag, like the other panel colours above.
     */
    public String getLive_right_panel_bg() {
        return "#" + live_right_panel_bg;
    }

    /**
     * Expects the value without "#", like most setters here, because the getter prepends one.
     */
    public void setLive_right_panel_bg(String live_right_panel_bg) {
        this.live_right_panel_bg = live_right_panel_bg;
    }
}
