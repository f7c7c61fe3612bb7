package com.rendatro.ui.component;

/**
 * Style codes for TitleBar (its display_style attribute and setDisplayName). TitleBar draws the
 * first eight; the names after them are the ones screens pass, each mapped onto the drawn style
 * that matches what the screen handles.
 */
public class TitleStyle {
    /** Back area and title. */
    public static final int LEFT_TITLE = 0;
    /** Title and right image, no back area. */
    public static final int TITLE_RIGHT_IMAGE = 1;
    /** Title and right text, no back area. */
    public static final int TITLE_RIGHT_TEXT = 2;
    /** Title alone; TitleBar's default. */
    public static final int TITLE_ONLY = 3;
    /** Back area, title and right image. */
    public static final int LEFT_TITLE_RIGHT_IMAGE = 4;
    /** Back area, title and right text. */
    public static final int LEFT_TITLE_RIGHT_TEXT = 5;
    /** The home bar in place of the normal one. */
    public static final int HOME = 6;
    /** Back area without a title. */
    public static final int LEFT_ONLY = 7;

    /** Login and register: back plus the right text that leads to the other screen. */
    public static final int BACK_WITH_TEXT = LEFT_TITLE_RIGHT_TEXT;
    /** A titled screen whose only action is back (reset password). */
    public static final int BACK_ONLY = LEFT_TITLE;
    /** A step that must not be left by back (personal information after registering). */
    public static final int NO_BACK = TITLE_ONLY;
    public static final int DEFAULT = LEFT_TITLE;
    public static final int STYLE_DEFAULT = LEFT_TITLE;
    /** The community web page, which has a menu at the right. */
    public static final int STYLE_SHEQU = LEFT_TITLE_RIGHT_IMAGE;
}
