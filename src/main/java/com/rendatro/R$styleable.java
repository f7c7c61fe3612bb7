/*
 * Pairs each int array of R$attr values with index constants that name positions in it, so
 * TitleBar[TitleBar_displayname] is TitleBar[1], which holds R$attr.displayname. Each array lists
 * its R$attr values in ascending numeric order, and each index equals its attribute's position in
 * the array above it. Inserting, removing or reordering an entry shifts every later position, so
 * the index constants after it must change with it. The elements are compile-time constants copied
 * from R$attr, so this class must be recompiled whenever R$attr changes.
 */
package com.rendatro;

public final class R$styleable {
    /**
     * Array fields are not compile-time constants; they are built when this class initialises,
     * while the index ints are inlined into readers.
     */
    public static final int[] TitleBar = {R$attr.display_style, R$attr.displayname};
    public static final int TitleBar_display_style = 0;
    public static final int TitleBar_displayname = 1;
    /**
     * A one-entry array, so 0 is its only valid index.
     */
    public static final int[] AddCourseSetLayout = {R$attr.blank_height};
    public static final int AddCourseSetLayout_blank_height = 0;
    /**
     * For example, ChoicePoint_gravity is 5 and ChoicePoint[5] is R$attr.gravity (2130772064), the
     * last of six entries.
     */
    public static final int[] ChoicePoint = {R$attr.side_padding, R$attr.side_padding_top, R$attr.side_padding_left, R$attr.side_padding_right, R$attr.side_padding_bottom, R$attr.gravity};
    public static final int ChoicePoint_side_padding = 0;
    public static final int ChoicePoint_side_padding_top = 1;
    public static final int ChoicePoint_side_padding_left = 2;
    public static final int ChoicePoint_side_padding_right = 3;
    public static final int ChoicePoint_side_padding_bottom = 4;
    public static final int ChoicePoint_gravity = 5;
    /**
     * CircleImageView_shader_show is 2, pointing at R$attr.shader_show, the third entry.
     */
    public static final int[] CircleImageView = {R$attr.border_width, R$attr.border_color, R$attr.shader_show};
    public static final int CircleImageView_border_width = 0;
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_shader_show = 2;
    /**
     * Eleven entries, indexes 0 to 10; CircularProgressView_cpv_startAngle (10) is the last valid
     * index, and index 11 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] CircularProgressView = {R$attr.cpv_progress, R$attr.cpv_maxProgress, R$attr.cpv_animDuration, R$attr.cpv_animSwoopDuration, R$attr.cpv_animSyncDuration, R$attr.cpv_color, R$attr.cpv_thickness, R$attr.cpv_indeterminate, R$attr.cpv_animAutostart, R$attr.cpv_animSteps, R$attr.cpv_startAngle};
    public static final int CircularProgressView_cpv_progress = 0;
    public static final int CircularProgressView_cpv_maxProgress = 1;
    public static final int CircularProgressView_cpv_animDuration = 2;
    public static final int CircularProgressView_cpv_animSwoopDuration = 3;
    public static final int CircularProgressView_cpv_animSyncDuration = 4;
    public static final int CircularProgressView_cpv_color = 5;
    public static final int CircularProgressView_cpv_thickness = 6;
    public static final int CircularProgressView_cpv_indeterminate = 7;
    public static final int CircularProgressView_cpv_animAutostart = 8;
    public static final int CircularProgressView_cpv_animSteps = 9;
    public static final int CircularProgressView_cpv_startAngle = 10;
    /**
     * ContactItemView has two entries, so its index constants are 0 and 1.
     */
    public static final int[] ContactItemView = {R$attr.contactItemImage, R$attr.contactItemName};
    public static final int ContactItemView_contactItemImage = 0;
    public static final int ContactItemView_contactItemName = 1;
    /**
     * PullToRefresh_mode is 3, the last of four entries.
     */
    public static final int[] PullToRefresh = {R$attr.adapterViewBackground, R$attr.pullHeaderBackground, R$attr.headerTextColor, R$attr.mode};
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_pullHeaderBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    /**
     * Three entries: tintColor at 0, outerStrokeWidth at 1, shadowSpace at 2.
     */
    public static final int[] ShSwitchView = {R$attr.tintColor, R$attr.outerStrokeWidth, R$attr.shadowSpace};
    public static final int ShSwitchView_tintColor = 0;
    public static final int ShSwitchView_outerStrokeWidth = 1;
    public static final int ShSwitchView_shadowSpace = 2;
    /**
     * Eighteen entries, indexes 0 to 17, in the same order as the consecutive R$attr values
     * 2130772126 to 2130772143; for example, SwipeToLoadLayout_drag_ratio is 3 and
     * SwipeToLoadLayout[3] is R$attr.drag_ratio (2130772129).
     */
    public static final int[] SwipeToLoadLayout = {R$attr.refresh_enabled, R$attr.load_more_enabled, R$attr.swipe_style, R$attr.drag_ratio, R$attr.refresh_trigger_offset, R$attr.load_more_trigger_offset, R$attr.refresh_final_drag_offset, R$attr.load_more_final_drag_offset, R$attr.swiping_to_refresh_to_default_scrolling_duration, R$attr.release_to_refreshing_scrolling_duration, R$attr.refresh_complete_delay_duration, R$attr.refresh_complete_to_default_scrolling_duration, R$attr.default_to_refreshing_scrolling_duration, R$attr.swiping_to_load_more_to_default_scrolling_duration, R$attr.release_to_loading_more_scrolling_duration, R$attr.load_more_complete_delay_duration, R$attr.load_more_complete_to_default_scrolling_duration, R$attr.default_to_loading_more_scrolling_duration};
    public static final int SwipeToLoadLayout_refresh_enabled = 0;
    public static final int SwipeToLoadLayout_load_more_enabled = 1;
    public static final int SwipeToLoadLayout_swipe_style = 2;
    public static final int SwipeToLoadLayout_drag_ratio = 3;
    public static final int SwipeToLoadLayout_refresh_trigger_offset = 4;
    public static final int SwipeToLoadLayout_load_more_trigger_offset = 5;
    public static final int SwipeToLoadLayout_refresh_final_drag_offset = 6;
    public static final int SwipeToLoadLayout_load_more_final_drag_offset = 7;
    /**
     * The ten duration entries take indexes 8 to 17: five refresh ones (8 to 12), then five
     * load-more ones (13 to 17).
     */
    public static final int SwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration = 8;
    public static final int SwipeToLoadLayout_release_to_refreshing_scrolling_duration = 9;
    public static final int SwipeToLoadLayout_refresh_complete_delay_duration = 10;
    public static final int SwipeToLoadLayout_refresh_complete_to_default_scrolling_duration = 11;
    public static final int SwipeToLoadLayout_default_to_refreshing_scrolling_duration = 12;
    public static final int SwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration = 13;
    public static final int SwipeToLoadLayout_release_to_loading_more_scrolling_duration = 14;
    public static final int SwipeToLoadLayout_load_more_complete_delay_duration = 15;
    public static final int SwipeToLoadLayout_load_more_complete_to_default_scrolling_duration = 16;
    public static final int SwipeToLoadLayout_default_to_loading_more_scrolling_duration = 17;
    /**
     * TagCloudLayout_columnSize is 3, the last of four entries.
     */
    public static final int[] TagCloudLayout = {R$attr.lineSpacing, R$attr.tagSpacing, R$attr.isFixed, R$attr.columnSize};
    public static final int TagCloudLayout_lineSpacing = 0;
    public static final int TagCloudLayout_tagSpacing = 1;
    public static final int TagCloudLayout_isFixed = 2;
    public static final int TagCloudLayout_columnSize = 3;
    /**
     * TopCircleImageView_roundHeight is 2, the last of three entries.
     */
    public static final int[] TopCircleImageView = {R$attr.topc_style, R$attr.roundWidth, R$attr.roundHeight};
    public static final int TopCircleImageView_topc_style = 0;
    public static final int TopCircleImageView_roundWidth = 1;
    public static final int TopCircleImageView_roundHeight = 2;

    /**
     * Every member is static, so an instance made through this public constructor holds no state
     * of its own.
     */
    public R$styleable() {
    }
}
