/*
 * Converts Chinese text to lowercase, toneless pinyin through pinyin4j; toPinyin is
 * toPinyinWithSeparator with a single space between syllables.
 */
package com.rendatro.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	public static String toPinyin(String str) {
		return toPinyinWithSeparator(str, " ");
	}
	
	public static String toPinyinWithSeparator(String str, String separator) {
		String pinyin = "";
		
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		
		try {
			// If pinyin4j rejects the case and tone combination, the exception is printed and ""
			// is returned.
			pinyin = PinyinHelper.toHanyuPinyinString(str, format, separator);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		
		return pinyin;
	}
}
