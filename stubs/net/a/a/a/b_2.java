/*
 * Stand-in for the obfuscated pinyin4j HanyuPinyinOutputFormat (net.a.a.a.b): wraps the served
 * pinyin4j 2.5.0 format. a(a_2) sets the letter case, a(c_2) the tone style.
 */
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public class b_2 {

    public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public void a(a_2 caseType) {
        format.setCaseType(caseType.type);
    }

    public void a(c_2 toneType) {
        format.setToneType(toneType.type);
    }
}
