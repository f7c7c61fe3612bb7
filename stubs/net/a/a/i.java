/*
 * Stand-in for the obfuscated pinyin4j PinyinHelper (net.a.a.i): a(text, format, separator) hands
 * on to PinyinHelper.toHanyuPinyinString of pinyin4j 2.5.0, the served jar.
 */
package net.a.a;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class i {

    public static String a(String text, net.a.a.a.b_2 format, String separator) throws net.a.a.a.a.a_2 {
        try {
            return PinyinHelper.toHanyuPinyinString(text, format.format, separator);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new net.a.a.a.a.a_2(e);
        }
    }
}
