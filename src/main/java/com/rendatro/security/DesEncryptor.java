/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and returns the ciphertext as uppercase
 * hex. encryptWithRandomSuffix appends a random three-digit number and uses the static key,
 * returning null on failure; encrypt takes the key from the caller and lets exceptions propagate.
 */
package com.rendatro.security;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {
	private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
	public static String key = "YOUR_KEY";


	public static String encryptWithRandomSuffix(String data) {
		// Math.random() is in [0,1), so temp runs from 100 to 999: 0.5 gives 450 + 100 = 550,
		// turning "abc" into "abc550".
		int temp = (int) (Math.random() * 900) + 100;
		data += temp;
		String rst = null;
		try {
			rst = encrypt(data, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rst;
	}

	// 加密
	public static String encrypt(String data, String DES_KEY)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(DES_KEY.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		// 执行加密操作
		byte[] encryptBytes = cipher.doFinal(data.getBytes());

		return toHex(encryptBytes);
	}

	/**
	 * Each byte is masked with 0xFF so negative bytes map to 0..255, then padded to two digits: -1
	 * gives "ff", 10 gives "a" then "0a"; the whole string is uppercased at the end.
	 */
	public static String toHex(byte[] bt) {
		String hs = "";
		String strTmp = "";
		for (int n = 0; n < bt.length; n++) {
			strTmp = Integer.toHexString(bt[n] & 0xFF);
			if (strTmp.length() == 1) {
				hs = hs + "0" + strTmp;
			} else {
				hs = hs + strTmp;
			}
		}
		return hs.toUpperCase();
	}
}
