/*
 * Holds four named int identifiers as fixed literals.
 */
package com.rendatro;

public final class R$anim {
    public static final int bottom_in = 2130968584;
    public static final int bottom_out = 2130968585;
    public static final int rotate_down;
    public static final int rotate_up;

    static {
        // Because these two are set in the static block, they are not compile-time constants like
        // bottom_in and bottom_out, so readers fetch them at run time instead of inlining them.
        rotate_down = 2130968606;
        rotate_up = 2130968607;
    }
}
