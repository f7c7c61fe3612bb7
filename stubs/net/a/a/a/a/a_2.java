/*
 * Stand-in for the obfuscated pinyin4j BadHanyuPinyinOutputFormatCombination (net.a.a.a.a.a): the
 * checked exception thrown when the served pinyin4j 2.5.0 refuses an output format.
 */
package net.a.a.a.a;

public class a_2 extends Exception {

    public a_2(Throwable cause) {
        super(cause);
    }
}
