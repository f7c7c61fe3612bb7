/*
 * Holds the integer identifiers of the application's style resources as constants, one per style,
 * for Android code that needs to name a style. Each value shares the upper half 0x7f0b and differs
 * only in its low sixteen bits, and across the fields those low bits cover every value from 0x0000
 * to 0x00c6 exactly once. No method or state exists; callers read a field and pass the number to
 * platform calls that accept a style identifier. Fields are listed by name, not by value, so
 * neighbouring lines rarely hold neighbouring numbers.
 */
package com.caltavo.student;

/**
 * Final and holding only static constants, so nothing ever needs an instance; every field is
 * public static final int with a literal initializer. That makes each one a compile-time constant:
 * the Java compiler copies the number into any class that reads it, so a changed value here
 * reaches other classes only after they are recompiled, and the fields can serve as switch case
 * labels.
 */
public final class R$style {
    /**
     * Every value must match the identifier the packaged resource table gives the same style; if a
     * number here drifts from that table, a lookup by this id either finds no resource or silently
     * applies a different style.
     */
    public static final int AlipayTheme = 0x7f0b003a;
    public static final int AnimBottom = 0x7f0b003d;
    public static final int AnimFade = 0x7f0b003e;
    public static final int AnimFade2 = 0x7f0b003f;
    public static final int AnimHead = 0x7f0b0040;
    public static final int AnimTop = 0x7f0b0041;
    public static final int AnimTop2 = 0x7f0b0042;
    public static final int Anim_style = 0x7f0b0043;
    public static final int Anim_style2 = 0x7f0b0044;
    /**
     * Holds the lowest entry, 0x0000, so its low bits read zero; the next two entries, 0x0001 and
     * 0x0002, belong to Theme_Base and Theme_Base_Light further down.
     */
    public static final int AppBaseTheme = 0x7f0b0000;
    public static final int AppTheme = 0x7f0b003b;
    public static final int HeadScale = 0x7f0b0045;
    public static final int MyAlertDialog = 0x7f0b0046;
    public static final int MyDialogStyle = 0x7f0b0047;
    public static final int MyDialogStyleBottom = 0x7f0b0048;
    public static final int MyDialogStyleTop = 0x7f0b0049;
    /**
     * Most of the Base text-appearance variants in this run take low entries, 0x0007 through
     * 0x0017, while their non-Base counterparts sit higher, from 0x004d upward. This one is an
     * exception at 0x004a, so position in the file tells nothing about the number.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0b004a;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0b004b;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0b0007;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0b0008;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0b0009;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0b000a;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0b004c;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0b000b;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0b000c;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0b000d;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0b000e;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0b004d;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0b004e;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0b004f;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0b0050;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0b0051;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0b0052;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0b0053;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0b0054;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0b0055;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0b0056;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0b0057;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0b0058;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0b0059;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0b005a;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0b005b;
    /**
     * Nine consecutive Base ActionBar and ActionMode text appearances hold the contiguous entries
     * 0x000f to 0x0017. Renaming one would move it in this listing without changing its number.
     */
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0b000f;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0b0010;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0b0011;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0b0012;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0b0013;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0b0014;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0b0015;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0b0016;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0b0017;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0b005c;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0b005d;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0b005e;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0b005f;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0b0060;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0b0061;
    /**
     * The theme constants are ordered by name, yet Theme_Base below holds 0x0001 while these
     * AppCompat themes hold 0x0062 to 0x0068. Code that compares two theme ids numerically learns
     * nothing about their names or relations from the result.
     */
    public static final int Theme_AppCompat = 0x7f0b0062;
    public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0b0063;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0b0064;
    public static final int Theme_AppCompat_CompactMenu = 0x7f0b0065;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0b0066;
    public static final int Theme_AppCompat_Light = 0x7f0b0067;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0b0068;
    public static final int Theme_Base = 0x7f0b0001;
    /**
     * Three Base AppCompat themes fill entries 0x0018 to 0x001a, directly after the last Base text
     * appearance at 0x0017.
     */
    public static final int Theme_Base_AppCompat = 0x7f0b0018;
    public static final int Theme_Base_AppCompat_Light = 0x7f0b0019;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0b001a;
    public static final int Theme_Base_Light = 0x7f0b0002;
    /**
     * Sorts between the Theme and Widget names by spelling, and its entry 0x0069 likewise falls
     * just after Theme_AppCompat_Light_DarkActionBar at 0x0068 and before the first Widget entry
     * at 0x006a.
     */
    public static final int Transparent = 0x7f0b0069;
    public static final int Widget_AppCompat_ActionBar = 0x7f0b006a;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0b006b;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0b006c;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0b006d;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0b006e;
    public static final int Widget_AppCompat_ActionButton = 0x7f0b006f;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0b0070;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0b0071;
    public static final int Widget_AppCompat_ActionMode = 0x7f0b0072;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f0b0073;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0b0074;
    /**
     * Most Base widget styles take entries between 0x001b and 0x0039.
     * Widget_AppCompat_Base_ActionMode at 0x0075 is the one in this group that does not.
     */
    public static final int Widget_AppCompat_Base_ActionBar = 0x7f0b001b;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0b001c;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0b001d;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0b001e;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0b001f;
    public static final int Widget_AppCompat_Base_ActionButton = 0x7f0b0020;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0b0021;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0b0022;
    public static final int Widget_AppCompat_Base_ActionMode = 0x7f0b0075;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0b0023;
    /**
     * One of the few styles with an entry below 0x0007, here 0x0003. Together with 0x0004 and
     * 0x0005 for the two Base progress bars, it fills the gap between Theme_Base_Light at 0x0002
     * and the light AutoCompleteTextView at 0x0006.
     */
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0b0003;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0b0024;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0b0025;
    public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0b0026;
    public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0b0027;
    public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0b0004;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0b0005;
    public static final int Widget_AppCompat_Base_Spinner = 0x7f0b0028;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0b0076;
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f0b0077;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0b0078;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0b0079;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0b007a;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0b007b;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0b007c;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0b007d;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0b007e;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0b007f;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f0b0080;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0b0081;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0b0082;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0b0083;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0b0084;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0b0085;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0b0029;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0b002a;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0b002b;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0b002c;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0b002d;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0b002e;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0b002f;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0b0030;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0b0031;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0b0032;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0b0033;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0b0034;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0b0035;
    /**
     * The light ActivityChooserView style sits at 0x0086, between the light AutoCompleteTextView
     * at 0x0085 and the light drop-down item at 0x0087, even though it carries Base in its name.
     */
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0b0086;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0b0006;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0b0036;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0b0037;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0b0038;
    public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0b0039;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0b0087;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0b0088;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0b0089;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0b008a;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f0b008b;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f0b008c;
    public static final int Widget_AppCompat_PopupMenu = 0x7f0b008d;
    public static final int Widget_AppCompat_ProgressBar = 0x7f0b008e;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0b008f;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0b0090;
    /**
     * Lower-case names follow all upper-case ones because the listing sorts by character code.
     * This field's entry 0x003c still falls among the upper-case group, right after AppTheme at
     * 0x003b and before AnimBottom at 0x003d.
     */
    public static final int activity_anim_style = 0x7f0b003c;
    /**
     * From here to the end, each line's entry rises by exactly one, from 0x0091 to 0x00c6. That is
     * 54 fields, so adding a style between two of them would shift every later number.
     */
    public static final int bottom_line_edit_text_style = 0x7f0b0091;
    public static final int chat_content_date_style = 0x7f0b0092;
    public static final int chat_text_date_style = 0x7f0b0093;
    public static final int chat_text_name_style = 0x7f0b0094;
    public static final int commentpopwindow_anim_style = 0x7f0b0095;
    public static final int devide_line_eee = 0x7f0b0096;
    public static final int horizontal_slide = 0x7f0b0097;
    public static final int j_timepopwindow_anim_style = 0x7f0b0098;
    public static final int line_bottom_tran = 0x7f0b0099;
    public static final int line_h_dark = 0x7f0b009a;
    public static final int line_h_green = 0x7f0b009b;
    public static final int line_statusbar_tran = 0x7f0b009c;
    public static final int line_v_dark = 0x7f0b009d;
    public static final int line_v_orange_4 = 0x7f0b009e;
    public static final int nornal_style = 0x7f0b009f;
    public static final int orange_16 = 0x7f0b00a0;
    public static final int selectorDialog = 0x7f0b00a1;
    public static final int smallRatingBar = 0x7f0b00a2;
    /**
     * Names are used exactly as spelled, and code must reference the field by this spelling; they
     * are not checked against any word list.
     */
    public static final int text_background_bule_16 = 0x7f0b00a3;
    public static final int text_background_red_12 = 0x7f0b00a4;
    public static final int text_dark_10 = 0x7f0b00a5;
    public static final int text_dark_12 = 0x7f0b00a6;
    public static final int text_dark_14 = 0x7f0b00a7;
    public static final int text_dark_16 = 0x7f0b00a8;
    public static final int text_dark_20 = 0x7f0b00a9;
    public static final int text_dark_btn = 0x7f0b00aa;
    public static final int text_dark_btn_14_8 = 0x7f0b00ab;
    public static final int text_dark_btn_16_10 = 0x7f0b00ac;
    public static final int text_dark_btn_16_16 = 0x7f0b00ad;
    public static final int text_gray_14 = 0x7f0b00ae;
    public static final int text_grayish_12 = 0x7f0b00af;
    public static final int text_grayish_18 = 0x7f0b00b0;
    public static final int text_item_dark = 0x7f0b00b1;
    public static final int text_item_light_black = 0x7f0b00b2;
    public static final int text_light_black_14 = 0x7f0b00b3;
    public static final int text_light_black_16 = 0x7f0b00b4;
    public static final int text_light_black_18 = 0x7f0b00b5;
    public static final int text_light_black_20 = 0x7f0b00b6;
    public static final int text_orange_14 = 0x7f0b00b7;
    public static final int text_orange_16 = 0x7f0b00b8;
    /**
     * Entries for the orange text styles run 0x00b7 to 0x00be in the same order as their names. A
     * wrong constant chosen here still compiles, because every field has the same int type.
     */
    public static final int text_orange_40 = 0x7f0b00b9;
    public static final int text_orange_red_16 = 0x7f0b00ba;
    public static final int text_orange_red_btn = 0x7f0b00bb;
    public static final int text_orange_red_btn_14_8 = 0x7f0b00bc;
    public static final int text_orange_red_btn_16_10 = 0x7f0b00bd;
    public static final int text_orange_red_btn_16_16 = 0x7f0b00be;
    public static final int text_shadow = 0x7f0b00bf;
    public static final int text_white_12 = 0x7f0b00c0;
    public static final int text_white_14 = 0x7f0b00c1;
    public static final int text_white_16 = 0x7f0b00c2;
    public static final int text_white_18 = 0x7f0b00c3;
    public static final int text_white_20 = 0x7f0b00c4;
    public static final int transDialog = 0x7f0b00c5;
    /**
     * The highest entry, 0x00c6, is 198 in decimal. Counting from 0x0000 that gives 199 entries,
     * one for each field declared above.
     */
    public static final int updateDialog = 0x7f0b00c6;
}
