/*
 * Holds named int identifiers, declared in no numeric order, from 2130837596 (appoint_green) to
 * 2130838131 (transparent). References bind by name, so renaming a field breaks every reference to
 * it, while a changed value needs its readers recompiled because the constants are inlined.
 */
package com.rendatro;

public final class R$drawable {
    /**
     * orange (2130838127) and transparent here are different numbers from R$color.orange and
     * R$color.transparent.
     */
    public static final int orange = 2130838127;
    public static final int xuanzhong = 2130838122;
    public static final int xuanzhongtiao = 2130838123;
    public static final int back = 2130837601;
    public static final int appoint_green = 2130837596;
    /**
     * The layout_border variants lie between 2130837949 (layout_border) and 2130837965
     * (layout_border_orange_btn_5), with gaps between them.
     */
    public static final int layout_border = 2130837949;
    public static final int layout_border_dark = 2130837952;
    /**
     * set_bg_btn, set_bg_close and set_bg_open are consecutive, 2130838096 to 2130838098, though
     * declared in another order.
     */
    public static final int set_bg_open = 2130838098;
    public static final int component_bottomtab_bg = 2130837629;
    public static final int twitter_pull_arrow = 2130838116;
    /**
     * The down and up arrows are adjacent, 2130838073 and 2130838074.
     */
    public static final int pulltorefresh_down_arrow = 2130838073;
    public static final int pulltorefresh_up_arrow = 2130838074;
    public static final int icon_success = 2130837918;
    public static final int qq_refresh_success = 2130838075;
    public static final int layout_border_dark_btn_5 = 2130837954;
    public static final int layout_border_orange_btn_5 = 2130837965;
    public static final int set_bg_close = 2130838097;
    public static final int set_bg_btn = 2130838096;
    public static final int layout_border_lightbule = 2130837963;
    public static final int layout_border_gray_b = 2130837958;
    public static final int msp_demo_title_bg = 2130838008;
    public static final int msp_demo_title = 2130838007;
    /**
     * xuanzhong, xuanzhongtiao and xuanzhongtiao_blue are consecutive, 2130838122 to 2130838124.
     */
    public static final int xuanzhongtiao_blue = 2130838124;
    public static final int em_unread_count_bg = 2130837884;
    public static final int em_empty_photo = 2130837795;
    public static final int xlistview_arrow = 2130838121;
    /**
     * The star fields do not follow star count: onestar is 2130838036, twostar 2130838117,
     * threestar 2130838114, fourstar 2130837908 and fivestar 2130837907, so adding an offset to a
     * count cannot produce one of these values.
     */
    public static final int twostar = 2130838117;
    public static final int fivestar = 2130837907;
    public static final int back_gray = 2130837602;
    public static final int detail_position = 2130837632;
    public static final int btn_shengji_yihouzaishuo = 2130837619;
    public static final int shengji_logo = 2130838100;
    public static final int bg_shengji = 2130837613;
    public static final int judge_normal = 2130837943;
    /**
     * The four point fields are consecutive: point_orange_n 2130838066, point_orange_s 2130838067,
     * point_white_n 2130838068, point_white_s 2130838069.
     */
    public static final int point_orange_s = 2130838067;
    public static final int point_orange_n = 2130838066;
    public static final int position = 2130838070;
    public static final int search = 2130838084;
    public static final int error = 2130837892;
    public static final int layout_border_gray_2 = 2130837957;
    public static final int layout_border_orange_2 = 2130837964;
    public static final int course_set_default = 2130837630;
    public static final int order_detail_position = 2130838041;
    public static final int threestar = 2130838114;
    public static final int fourstar = 2130837908;
    public static final int point_white_n = 2130838068;
    public static final int point_white_s = 2130838069;
    public static final int schooldetail_position = 2130838083;
    public static final int transparent = 2130838131;
    public static final int appoint_yuan = 2130837600;
    public static final int message = 2130838000;
    public static final int shadow = 2130838099;
    public static final int order_wenhao = 2130838056;
    public static final int black_transparent_36 = 2130838126;
    public static final int star_gray = 2130838107;
    public static final int onestar = 2130838036;
    public static final int judge_xiaolian = 2130837945;
    public static final int jianbian = 2130837928;
}
