/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text; any failure gives null instead of an exception.
 */
package com.rendatro.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    /**
     * Its 16 ASCII characters give the 16-byte IV that AES-CBC requires.
     */
    private static String iv = "1234567ab2345678";
    private static String removeTrailingNewline(String encoded) {
        if (encoded.substring(encoded.length()-1, encoded.length()).equals("\n"))
            return encoded.substring(0, encoded.length()-1);
        else
            return encoded;
    }

    /**
     * The key's default-charset bytes must be 16, 24 or 32 long for AES, otherwise init throws and
     * the outer catch leaves the result null; the value is encoded as UTF-8.
     */
    @SuppressWarnings("deprecation")
    public static String encrypt(String value, String key) {
        String encryptedValue = null;
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] encryptedBytes = cipher.doFinal(value.getBytes("utf-8"));
            try{
                // Flag 0 is Base64.DEFAULT, which wraps lines every 76 characters and ends with a
                // newline; only that final newline is removed.
                String encoded = Base64.encodeToString(encryptedBytes, 0);
                encryptedValue = removeTrailingNewline(encoded);
            }catch (Exception ex){
                ex.printStackTrace();
            }

        } catch (Exception e) {
            // failures leave the result null
        }

        return encryptedValue;
    }

    private static AesEncryptor sharedInstance = null;
}
