package com.rendatro.helper;

public class PinyinUtils {
	public static String toPinyin(String str) {
		return toPinyinWithSeparator(str, " ");
	}
	
	public static String toPinyinWithSeparator(String str, String separator) {
		String pinyin = "";
		
		net.a.a.a.b_2 format = new net.a.a.a.b_2();
		format.a(net.a.a.a.a_2.b);
		format.a(net.a.a.a.c_2.b);
		
		try {
			pinyin = net.a.a.i.a(str, format, separator);
		} catch (net.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}
		
		return pinyin;
	}
}
