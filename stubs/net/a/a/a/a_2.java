/*
 * Stand-in for the obfuscated pinyin4j HanyuPinyinCaseType (net.a.a.a.a): b is lower case, as in
 * the served pinyin4j 2.5.0.
 */
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

public class a_2 {

    public static final a_2 b = new a_2(HanyuPinyinCaseType.LOWERCASE);

    final HanyuPinyinCaseType type;

    private a_2(HanyuPinyinCaseType type) {
        this.type = type;
    }
}
