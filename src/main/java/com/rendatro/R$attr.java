/*
 * Holds named int identifiers that R$styleable copies into its arrays, so each run of consecutive
 * values here lines up with one array there. Every field is a compile-time constant, which Java
 * inlines into each class that reads it; after a value changes, R$styleable and any other reader
 * keep the old number until they are recompiled.
 */
package com.rendatro;

public final class R$attr {
    /**
     * blank_height (2130772057) is the only entry of R$styleable.AddCourseSetLayout; no field here
     * holds 2130772058.
     */
    public static final int blank_height = 2130772057;
    /**
     * side_padding through gravity run from 2130772059 to 2130772064, the six entries of
     * R$styleable.ChoicePoint in the same order.
     */
    public static final int side_padding = 2130772059;
    public static final int side_padding_top = 2130772060;
    public static final int side_padding_left = 2130772061;
    public static final int side_padding_right = 2130772062;
    public static final int side_padding_bottom = 2130772063;
    public static final int gravity = 2130772064;
    /**
     * border_width, border_color and shader_show (2130772065 to 2130772067) fill
     * R$styleable.CircleImageView.
     */
    public static final int border_width = 2130772065;
    public static final int border_color = 2130772066;
    public static final int shader_show = 2130772067;
    /**
     * The eleven cpv_ values are consecutive, 2130772073 to 2130772083, and match positions 0 to
     * 10 of R$styleable.CircularProgressView in declaration order.
     */
    public static final int cpv_progress = 2130772073;
    public static final int cpv_maxProgress = 2130772074;
    public static final int cpv_animDuration = 2130772075;
    public static final int cpv_animSwoopDuration = 2130772076;
    public static final int cpv_animSyncDuration = 2130772077;
    public static final int cpv_color = 2130772078;
    public static final int cpv_thickness = 2130772079;
    public static final int cpv_indeterminate = 2130772080;
    public static final int cpv_animAutostart = 2130772081;
    public static final int cpv_animSteps = 2130772082;
    public static final int cpv_startAngle = 2130772083;
    /**
     * contactItemImage and contactItemName (2130772085, 2130772086) fill
     * R$styleable.ContactItemView.
     */
    public static final int contactItemImage = 2130772085;
    public static final int contactItemName = 2130772086;
    /**
     * 2130772113 to 2130772116 make up R$styleable.PullToRefresh; mode is its last entry, at index
     * 3.
     */
    public static final int adapterViewBackground = 2130772113;
    public static final int pullHeaderBackground = 2130772114;
    public static final int headerTextColor = 2130772115;
    public static final int mode = 2130772116;
    /**
     * tintColor, outerStrokeWidth and shadowSpace (2130772119 to 2130772121) fill
     * R$styleable.ShSwitchView.
     */
    public static final int tintColor = 2130772119;
    public static final int outerStrokeWidth = 2130772120;
    public static final int shadowSpace = 2130772121;
    /**
     * The eighteen values from refresh_enabled (2130772126) to
     * default_to_loading_more_scrolling_duration (2130772143) are consecutive and form
     * R$styleable.SwipeToLoadLayout, indexes 0 to 17.
     */
    public static final int refresh_enabled = 2130772126;
    public static final int load_more_enabled = 2130772127;
    public static final int swipe_style = 2130772128;
    public static final int drag_ratio = 2130772129;
    public static final int refresh_trigger_offset = 2130772130;
    public static final int load_more_trigger_offset = 2130772131;
    public static final int refresh_final_drag_offset = 2130772132;
    public static final int load_more_final_drag_offset = 2130772133;
    public static final int swiping_to_refresh_to_default_scrolling_duration = 2130772134;
    public static final int release_to_refreshing_scrolling_duration = 2130772135;
    public static final int refresh_complete_delay_duration = 2130772136;
    public static final int refresh_complete_to_default_scrolling_duration = 2130772137;
    public static final int default_to_refreshing_scrolling_duration = 2130772138;
    public static final int swiping_to_load_more_to_default_scrolling_duration = 2130772139;
    public static final int release_to_loading_more_scrolling_duration = 2130772140;
    public static final int load_more_complete_delay_duration = 2130772141;
    public static final int load_more_complete_to_default_scrolling_duration = 2130772142;
    public static final int default_to_loading_more_scrolling_duration = 2130772143;
    /**
     * lineSpacing through columnSize (2130772144 to 2130772147) fill R$styleable.TagCloudLayout.
     */
    public static final int lineSpacing = 2130772144;
    public static final int tagSpacing = 2130772145;
    public static final int isFixed = 2130772146;
    public static final int columnSize = 2130772147;
    /**
     * These two values (2130772154, 2130772155) fill R$styleable.TitleBar.
     */
    public static final int display_style = 2130772154;
    public static final int displayname = 2130772155;
    /**
     * topc_style, roundWidth and roundHeight (2130772167 to 2130772169) form
     * R$styleable.TopCircleImageView.
     */
    public static final int topc_style = 2130772167;
    public static final int roundWidth = 2130772168;
    public static final int roundHeight = 2130772169;
}
