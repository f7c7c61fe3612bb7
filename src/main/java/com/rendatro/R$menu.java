/*
 * Holds two named int identifiers, main and menu_main, with adjacent values.
 */
package com.rendatro;

public final class R$menu {
    public static final int main = 2131623941;
    public static final int menu_main = 2131623942;
}
