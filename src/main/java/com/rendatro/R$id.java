/*
 * Holds named int identifiers, declared in no numeric order, from 2131558411 (gridview) to
 * 2131559434 (action_settings). Many fields with a shared name prefix occupy one consecutive run
 * of values. As compile-time constants the values are inlined into readers, so a changed value
 * needs those readers recompiled.
 */
package com.rendatro;

public final class R$id {
    /**
     * both, pullDownFromTop and pullUpFromBottom are consecutive, 2131558447 to 2131558449.
     */
    public static final int both = 2131558447;
    public static final int pullDownFromTop = 2131558448;
    public static final int pullUpFromBottom = 2131558449;
    /**
     * swipe_load_more_footer (2131558419) is declared last but is lower than swipe_refresh_header
     * (2131558420) and swipe_target (2131558421).
     */
    public static final int swipe_refresh_header = 2131558420;
    public static final int swipe_target = 2131558421;
    public static final int swipe_load_more_footer = 2131558419;
    public static final int webview = 2131558422;
    /**
     * center, left and right run from 2131558432 to 2131558434.
     */
    public static final int center = 2131558432;
    public static final int left = 2131558433;
    public static final int right = 2131558434;
    public static final int viewGroup = 2131559415;
    /**
     * The xlistview header values (2131559419 to 2131559425) are declared before the footer values
     * but are higher; the footer run is 2131559416 to 2131559418.
     */
    public static final int xlistview_header_content = 2131559419;
    public static final int xlistview_header_text = 2131559420;
    public static final int xlistview_header_hint_textview = 2131559421;
    public static final int xlistview_header_time_text = 2131559422;
    public static final int xlistview_header_time = 2131559423;
    public static final int xlistview_header_arrow = 2131559424;
    public static final int xlistview_header_progressbar = 2131559425;
    public static final int xlistview_footer_content = 2131559416;
    public static final int xlistview_footer_progressbar = 2131559417;
    public static final int xlistview_footer_hint_textview = 2131559418;
    public static final int all_right_img = 2131558456;
    public static final int scale = 2131558455;
    /**
     * bottombar_flag, bottombar_image and bottombar_text run from 2131558877 to 2131558879.
     */
    public static final int bottombar_flag = 2131558877;
    public static final int bottombar_image = 2131558878;
    public static final int bottombar_text = 2131558879;
    /**
     * The nine fields from bottomlr to leftbt in this block form one consecutive run, bottoml at
     * 2131558466 to topr at 2131558474, declared out of numeric order.
     */
    public static final int bottomlr = 2131558467;
    public static final int topl = 2131558472;
    public static final int topr = 2131558474;
    public static final int toplr = 2131558473;
    public static final int bottoml = 2131558466;
    public static final int bottomr = 2131558468;
    public static final int tblr = 2131558471;
    public static final int rightbt = 2131558470;
    public static final int leftbt = 2131558469;
    /**
     * title_all through title_message form a run of eleven values, 2131558902 to 2131558912,
     * declared out of numeric order.
     */
    public static final int title_message = 2131558912;
    public static final int title_search = 2131558911;
    public static final int title_home = 2131558909;
    public static final int gridview = 2131558411;
    public static final int tab_item_text = 2131558901;
    public static final int title_navtab = 2131558910;
    /**
     * Each rating_starN is one above rating_starlayoutN and two above rating_star(N-1):
     * rating_starlayout1 is 2131558880 and rating_star1 2131558881, up to rating_starlayout5 at
     * 2131558888 and rating_star5 at 2131558889.
     */
    public static final int rating_star1 = 2131558881;
    public static final int rating_star2 = 2131558883;
    public static final int rating_star3 = 2131558885;
    public static final int rating_star4 = 2131558887;
    public static final int rating_star5 = 2131558889;
    public static final int item_text = 2131558893;
    public static final int title_right_img = 2131558908;
    public static final int title_center = 2131558906;
    public static final int title_all = 2131558902;
    public static final int subjectitem_item_line = 2131558894;
    public static final int pager_banner = 2131559414;
    /**
     * selected_index_image (2131558892) falls between the navbar values (2131558890, 2131558891)
     * and item_text (2131558893).
     */
    public static final int selected_index_image = 2131558892;
    public static final int pull_to_refresh_image = 2131559411;
    public static final int pull_to_refresh_progress = 2131559410;
    public static final int ad_rl = 2131559413;
    public static final int rating_starlayout5 = 2131558888;
    public static final int rating_starlayout4 = 2131558886;
    public static final int rating_starlayout3 = 2131558884;
    public static final int rating_starlayout2 = 2131558882;
    public static final int rating_starlayout1 = 2131558880;
    public static final int left_center = 2131558459;
    public static final int navbar_layout = 2131558891;
    public static final int homepage = 2131558458;
    /**
     * tab_selected_index_image (2131558900) and tabbar_selected_index_image (2131558897) are
     * distinct values despite the similar names.
     */
    public static final int tab_selected_index_image = 2131558900;
    /**
     * ivSuccess and ivArrow are 2131559397 and 2131559398, next to progressbar (2131559395),
     * tvLoadMore (2131559396) and tvRefresh (2131559399).
     */
    public static final int ivSuccess = 2131559397;
    public static final int tabbar_selected_index_image = 2131558897;
    public static final int all_right_text = 2131558457;
    public static final int title_normal = 2131558903;
    public static final int ivArrow = 2131559398;
    public static final int right_center_text = 2131558461;
    /**
     * course_set_img, course_set_name and course_set_price run from 2131558869 to 2131558871, just
     * before the additem values.
     */
    public static final int course_set_img = 2131558869;
    public static final int pull_to_refresh_text = 2131559409;
    public static final int tabbar_layout = 2131558898;
    public static final int tvLoadMore = 2131559396;
    public static final int progressbar = 2131559395;
    public static final int subjectitem_item_add = 2131558896;
    public static final int tag_btn = 2131559412;
    public static final int course_set_name = 2131558870;
    public static final int subjectitem_item_text = 2131558895;
    public static final int above = 2131558452;
    /**
     * character (2131559222) and city_name (2131559223) are adjacent.
     */
    public static final int character = 2131559222;
    public static final int tvRefresh = 2131559399;
    public static final int course_set_price = 2131558871;
    public static final int classic = 2131558454;
    public static final int week_text = 2131558899;
    public static final int blew = 2131558453;
    public static final int right_center_img = 2131558460;
    public static final int title_left = 2131558904;
    public static final int title_left_img = 2131558905;
    public static final int navbar_selected_index_image = 2131558890;
    public static final int title_right_text = 2131558907;
    public static final int city_name = 2131559223;
    /**
     * action_settings here (2131559434) is a different value from R$string.action_settings
     * (2131099862); the class qualifier picks which one is meant.
     */
    public static final int action_settings = 2131559434;
    /**
     * The five additem values run from 2131558872 to 2131558876.
     */
    public static final int additem_item_line = 2131558872;
    public static final int additem_item_img = 2131558873;
    public static final int additem_item_text = 2131558874;
    public static final int additem_item_text2 = 2131558875;
    public static final int additem_layout = 2131558876;
    /**
     * The dialog values form two runs: 2131559261 to 2131559264 for title, text, cancel and sure,
     * and 2131559276 to 2131559279 for the input fields.
     */
    public static final int dialog_title = 2131559261;
    public static final int dialog_text = 2131559262;
    public static final int dialog_cancel = 2131559263;
    public static final int dialog_sure = 2131559264;
    public static final int dialog_input_title = 2131559276;
    public static final int dialog_input_edit = 2131559277;
    public static final int dialog_input_cancel = 2131559278;
    public static final int dialog_input_sure = 2131559279;
    /**
     * photo_take, photo_pick and photo_cancel run from 2131559332 to 2131559334; progress_view and
     * progress_text follow at 2131559335 and 2131559336.
     */
    public static final int photo_take = 2131559332;
    public static final int photo_pick = 2131559333;
    public static final int photo_cancel = 2131559334;
    public static final int progress_view = 2131559335;
    public static final int progress_text = 2131559336;
    /**
     * sign_tip_out and sign_tip_show are adjacent, 2131559364 and 2131559365.
     */
    public static final int sign_tip_out = 2131559364;
    public static final int sign_tip_show = 2131559365;
    /**
     * The four item_update values run from 2131559381 to 2131559384.
     */
    public static final int item_update_new_version = 2131559381;
    public static final int item_update_content = 2131559382;
    public static final int item_update_cancel = 2131559383;
    public static final int item_update_sure = 2131559384;
}
