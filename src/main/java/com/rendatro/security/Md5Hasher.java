/*
 * Hashes a string with MD5 over its US-ASCII bytes and returns the 16-byte digest as 32 uppercase
 * hex characters.
 */
package com.rendatro.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    public static String md5(String data) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {

        String MD5 = "MD5";

        MessageDigest m = MessageDigest.getInstance(MD5);
        // getBytes replaces characters outside US-ASCII with '?', so such characters all hash
        // alike.
        m.update(data.getBytes("US-ASCII"));
        byte[] encodes = m.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < encodes.length; i++) {
            // High nibble first: byte 0xA7 gives 'a' then '7'.
            hexString.append(Character
                    .forDigit((0xF0 & encodes[i]) >> 4, 16));
            hexString.append(Character.forDigit(0x0F & encodes[i], 16));
        }
        return hexString.toString().toUpperCase();
    }
}
