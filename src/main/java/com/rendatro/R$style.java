/*
 * Holds named int identifiers; AppBaseTheme (2131427328) is the lowest.
 */
package com.rendatro;

public final class R$style {
    public static final int orange_16 = 2131427488;
    public static final int AppBaseTheme = 2131427328;
    public static final int text_gray_14 = 2131427502;
    /**
     * text_dark_btn and its 14_8, 16_10 and 16_16 variants run from 2131427498 to 2131427501; the
     * text_orange_red_btn set runs from 2131427515 to 2131427518 in the same suffix order.
     */
    public static final int text_dark_btn_14_8 = 2131427499;
    public static final int text_dark_btn = 2131427498;
    public static final int text_dark_btn_16_16 = 2131427501;
    public static final int text_dark_btn_16_10 = 2131427500;
    public static final int text_orange_red_btn = 2131427515;
    public static final int text_orange_red_btn_14_8 = 2131427516;
    public static final int text_orange_red_btn_16_16 = 2131427518;
    public static final int text_orange_red_btn_16_10 = 2131427517;
    public static final int line_h_dark = 2131427482;
    public static final int text_shadow = 2131427519;
    /**
     * transDialog (2131427525) and updateDialog (2131427526) are adjacent; selectorDialog
     * (2131427489) is not.
     */
    public static final int updateDialog = 2131427526;
    public static final int selectorDialog = 2131427489;
    public static final int transDialog = 2131427525;
    public static final int commentpopwindow_anim_style = 2131427477;
}
