/*
 * Holds named int identifiers, declared in no numeric order, from 2130903112
 * (component_add_course_set_layout) to 2130903272 (xlistview_header).
 */
package com.rendatro;

public final class R$layout {
    public static final int pull_to_refresh_header = 2130903267;
    /**
     * The thirteen component_ layouts form one run, 2130903112 to 2130903124, with
     * component_titlebar last.
     */
    public static final int component_titlebar = 2130903124;
    public static final int component_add_course_set_layout = 2130903112;
    public static final int component_bottombar_layout = 2130903116;
    public static final int component_bottombar_layout_item = 2130903117;
    public static final int component_tabbar_tab_item = 2130903123;
    public static final int tagview = 2130903269;
    public static final int component_my_ratingbar = 2130903118;
    public static final int item_request_dialog = 2130903245;
    public static final int view_banner_content = 2130903270;
    /**
     * xlistview_footer (2130903271) is one below xlistview_header (2130903272).
     */
    public static final int xlistview_header = 2130903272;
    public static final int xlistview_footer = 2130903271;
    public static final int component_navbar_layout = 2130903119;
    public static final int item_sign_tip_dialog = 2130903254;
    public static final int component_tabbar_layout = 2130903122;
    public static final int component_navbar_tab_item = 2130903120;
    public static final int layout_classic_footer = 2130903263;
    public static final int component_subjectitem_item_layout = 2130903121;
    /**
     * The item_ layouts lie between 2130903221 (item_citylist) and 2130903259 (item_update), with
     * gaps between them.
     */
    public static final int item_citylist = 2130903221;
    public static final int component_additem_layout_horizontal = 2130903115;
    public static final int layout_twitter_header = 2130903264;
    public static final int item_update = 2130903259;
    public static final int item_input_dialog = 2130903235;
    public static final int item_photo_popup = 2130903244;
    public static final int item_dialog = 2130903230;
    public static final int component_additem_layout = 2130903114;
    public static final int component_additem_item_layout = 2130903113;
}
