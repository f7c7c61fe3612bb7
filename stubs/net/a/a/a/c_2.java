/*
 * Stand-in for the obfuscated pinyin4j HanyuPinyinToneType (net.a.a.a.c): b is pinyin without
 * tone marks, as in the served pinyin4j 2.5.0.
 */
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class c_2 {

    public static final c_2 b = new c_2(HanyuPinyinToneType.WITHOUT_TONE);

    final HanyuPinyinToneType type;

    private c_2(HanyuPinyinToneType type) {
        this.type = type;
    }
}
