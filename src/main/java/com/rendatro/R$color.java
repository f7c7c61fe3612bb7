/*
 * Holds named int identifiers, declared in no numeric order, from 2131492867 (accent) to
 * 2131492999 (white). Java binds references by field name, so a field renamed here, including
 * spellings such as drak_btn, balck or title_background_light_bule, no longer answers to its old
 * name.
 */
package com.rendatro;

public final class R$color {
    public static final int white = 2131492999;
    /**
     * transparent here (2131492993) differs from R$drawable.transparent (2130838131), so the class
     * qualifier decides which value a reference gets.
     */
    public static final int transparent = 2131492993;
    /**
     * cpv_default_color belongs with the other cpv defaults kept in R$bool, R$dimen and R$integer.
     */
    public static final int cpv_default_color = 2131492907;
    public static final int grey = 2131492928;
    public static final int green = 2131492927;
    public static final int blue = 2131492877;
    public static final int text_light_black = 2131492982;
    public static final int text_grayish = 2131492981;
    public static final int title_background = 2131492989;
    public static final int drak_btn = 2131492921;
    public static final int orange_btn = 2131492945;
    public static final int title_background_light_bule = 2131492991;
    public static final int line_dark = 2131492942;
    public static final int gray = 2131492924;
    public static final int title = 2131492988;
    public static final int balck = 2131492873;
    public static final int secondary_text = 2131492967;
    public static final int primary_text = 2131492953;
    public static final int orange_red = 2131492947;
    /**
     * orange here is 2131492944, while R$drawable.orange is 2130838127; the shared name does not
     * mean a shared value.
     */
    public static final int orange = 2131492944;
    public static final int accent = 2131492867;
    public static final int text_dark = 2131492979;
    public static final int text_gray = 2131492980;
    public static final int divider = 2131492919;
    public static final int primary = 2131492950;
    public static final int primary_dark = 2131492951;
    public static final int primary_light = 2131492952;
    public static final int background_light_gray = 2131492870;
    public static final int icons = 2131492936;
    public static final int orange_light = 2131492946;
    public static final int light_blue = 2131492941;
    public static final int bottom_background = 2131492878;
    public static final int school_details_bg_dark = 2131492965;
}
