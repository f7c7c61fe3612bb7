/*
 * Converts between values and strings: two-decimal number formatting, bitmap to Base64 JPEG, phone
 * and blank checks, and a Base64 wrapper around Java object serialization of lists, where
 * serializeList's output is the input deserializeList reads back.
 */
package com.rendatro.helper;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtils {
	public static String formatDecimal(double d) {
        // Two decimals and at least one integer digit, e.g. 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");

        return df.format(d);
    }
	
	public static String bitmapToBase64(Bitmap bitmap) {

		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				// Quality 100 JPEG; Base64.DEFAULT inserts line breaks into long output. A null
				// bitmap returns null.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static boolean isBlank(String str) {
		// Whitespace-only text counts as blank.
		return str == null || "".equals(str.trim());
	}
	
	public static String formatKm(double distance_meter) {
        // Meters to kilometers, e.g. 1500 gives "1.50".
        return formatDecimal(distance_meter / 1000);
    }
	
	public static boolean isValidPhone(String phone) {
		// Exactly eleven digits with a leading 1; a null phone throws from matcher.
		Pattern pattern = Pattern.compile("^(1)\\d{10}$");
		Matcher matcher = pattern.matcher(phone);

		return matcher.matches();
	}

	@SuppressWarnings("unchecked")
	public static List deserializeList(String str) throws IOException,
			ClassNotFoundException {

		// A null string returns null rather than throwing.
		if (str != null) {
			byte[] mobileBytes = Base64.decode(str.getBytes(), 0);

			ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			List list = (List) ois.readObject();
			ois.close();

			return list;
		}
		return null;
	}
	
	public static String serializeList(List list) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(list);
		
		String result = new String(android.util.Base64.encode(
				baos.toByteArray(), android.util.Base64.DEFAULT));
		
		oos.close();
		
		return result;
	}
}
