/*
 * Holds named int identifiers, declared in no numeric order. The four pull_to_refresh labels
 * (2131099648 to 2131099651) sit far below the rest, which start at 2131099862.
 */
package com.rendatro;

public final class R$string {
    public static final int app_name = 2131099888;
    public static final int zhaojl_can_update = 2131100486;
    public static final int hello_world = 2131100085;
    /**
     * action_settings here is 2131099862, not the value held by R$id.action_settings.
     */
    public static final int action_settings = 2131099862;
    public static final int cancel = 2131099932;
    public static final int sure = 2131100387;
    /**
     * update_warning (2131100452) is higher than update_content (2131100449), though declared
     * first.
     */
    public static final int update_warning = 2131100452;
    public static final int update_content = 2131100449;
    public static final int tag_text = 2131100392;
    public static final int photo_pick = 2131100281;
    public static final int photo_take = 2131100282;
    public static final int sign_up = 2131100363;
    public static final int train = 2131100434;
    public static final int sparring = 2131100367;
    public static final int requesting = 2131100316;
    public static final int appointment_success = 2131099890;
    public static final int sign_tip = 2131100362;
    public static final int xlistview_header_last_time = 2131100482;
    public static final int i_know = 2131100092;
    public static final int title_text = 2131100420;
    public static final int show_sign_process = 2131100360;
    /**
     * The labels are declared in the order tap, pull, release, refreshing, but their values run
     * pull 2131099648, refreshing 2131099649, release 2131099650, tap 2131099651.
     */
    public static final int pull_to_refresh_tap_label = 2131099651;
    public static final int pull_to_refresh_pull_label = 2131099648;
    public static final int pull_to_refresh_release_label = 2131099650;
    public static final int pull_to_refresh_refreshing_label = 2131099649;
    /**
     * The xlistview strings run from 2131100477 to 2131100482: footer hints first, then header
     * hints, with xlistview_header_last_time highest.
     */
    public static final int xlistview_header_hint_ready = 2131100481;
    public static final int xlistview_header_hint_normal = 2131100480;
    public static final int xlistview_header_hint_loading = 2131100479;
    public static final int xlistview_footer_hint_normal = 2131100477;
    public static final int xlistview_footer_hint_ready = 2131100478;
}
