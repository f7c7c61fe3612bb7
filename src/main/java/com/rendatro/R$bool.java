/*
 * Holds two named int identifiers for the cpv defaults, as compile-time constants.
 */
package com.rendatro;

public final class R$bool {
    public static final int cpv_default_anim_autostart = 2131230726;
    public static final int cpv_default_is_indeterminate = 2131230727;
}
