/*
 * Holds seven named int identifiers for the cpv defaults, consecutive from 2131361793
 * (cpv_default_anim_duration) to 2131361799 (cpv_default_start_angle).
 */
package com.rendatro;

public final class R$integer {
    public static final int cpv_default_anim_duration = 2131361793;
    public static final int cpv_default_anim_steps = 2131361794;
    public static final int cpv_default_anim_swoop_duration = 2131361795;
    public static final int cpv_default_anim_sync_duration = 2131361796;
    public static final int cpv_default_max_progress = 2131361797;
    public static final int cpv_default_progress = 2131361798;
    public static final int cpv_default_start_angle = 2131361799;
}
