/*
 * Holds named int identifiers in no numeric order, from 2131296265 (activity_horizontal_margin) to
 * 2131296354 (titlebar_height). They are compile-time constants and are inlined into readers, so a
 * changed value takes effect only after those readers are recompiled.
 */
package com.rendatro;

public final class R$dimen {
    /**
     * cpv_default_thickness goes with the cpv defaults kept in R$integer, R$bool and R$color.
     */
    public static final int cpv_default_thickness = 2131296282;
    public static final int activity_horizontal_margin = 2131296265;
    public static final int image_thumbnail_size = 2131296315;
    public static final int activity_vertical_margin = 2131296273;
    public static final int image_thumbnail_spacing = 2131296316;
    public static final int field_margin_right = 2131296309;
    public static final int field_textsize = 2131296310;
    public static final int chat_nick_margin_left = 2131296279;
    /**
     * The three call_button_padding values are consecutive, 2131296276 to 2131296278.
     */
    public static final int call_button_padding_left = 2131296276;
    public static final int call_button_padding_right = 2131296277;
    public static final int call_button_padding_vertical = 2131296278;
    public static final int margin_chat_activity = 2131296330;
    public static final int sidebar_text_size = 2131296338;
    /**
     * The item_padding family fills 2131296317 to 2131296327, but not in the order declared here:
     * item_padding_48 is 2131296318 and item_padding_smallest is 2131296327.
     */
    public static final int item_padding = 2131296317;
    public static final int item_padding_min_min = 2131296323;
    public static final int item_padding_min = 2131296322;
    public static final int item_padding_small = 2131296325;
    public static final int item_padding_smaller = 2131296326;
    public static final int item_padding_smallest = 2131296327;
    public static final int item_padding_big = 2131296319;
    public static final int item_padding_biger = 2131296320;
    public static final int item_padding_bigest = 2131296321;
    public static final int item_padding_more_biger = 2131296324;
    public static final int item_padding_48 = 2131296318;
    public static final int height_top_bar = 2131296312;
    public static final int navtab_height_top = 2131296335;
    public static final int padding_search_bar = 2131296336;
    public static final int titlebar_height = 2131296354;
    public static final int double_navtab_height = 2131296298;
    public static final int navtab_height = 2131296334;
    public static final int height_row_weixin = 2131296311;
    public static final int size_avatar = 2131296340;
    /**
     * The number in a text_size name is only part of the name; text_size_18 holds 2131296350, not
     * 18. Across the family the values rise with that number, from text_size_10 at 2131296346 to
     * text_size_40 at 2131296353.
     */
    public static final int text_size_18 = 2131296350;
    public static final int text_size_16 = 2131296349;
    public static final int text_size_40 = 2131296353;
    public static final int text_size_12 = 2131296347;
    public static final int text_size_10 = 2131296346;
    public static final int text_size_20 = 2131296351;
    public static final int text_size_30 = 2131296352;
    public static final int text_size_14 = 2131296348;
    public static final int lay_padding = 2131296328;
    public static final int refresh_header_height_twitter = 2131296337;
    public static final int load_more_footer_height_classic = 2131296329;
}
