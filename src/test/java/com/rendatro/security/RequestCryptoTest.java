/*
 * Checks the request crypto helpers against the JDK's own javax.crypto and MessageDigest: each
 * test builds a value with AesEncryptor, DesEncryptor or SignatureHelper, then decrypts or
 * recomputes it independently, which pins the key, IV, mode, padding and text encoding the helpers
 * use. Robolectric runs them so android.util.Base64 works on the JVM.
 */
package com.rendatro.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The request body encryption and the sign header parts that every API call rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestCryptoTest {

    /**
     * Sixteen ASCII characters give a 16-byte AES-128 key, and AES accepts only 16, 24 or 32
     * bytes.
     */
    private static final String KEY = "0123456789abcdef";

    @Test
    public void aesBodyDecryptsWithTheSharedKeyAndFixedIv() throws Exception {
        String json = "{\"userAccount\":\"13800000000\",\"password\":\"密码123456\"}";
        String body = AesEncryptor.encrypt(json, KEY);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The comparison below only passes if the encryptor used this same IV, so a changed or
        // random IV fails here.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"),
                new IvParameterSpec("1234567ab2345678".getBytes()));
        byte[] plain = cipher.doFinal(Base64.decode(body, Base64.DEFAULT));
        assertEquals(json, new String(plain, StandardCharsets.UTF_8));
        // Base64.DEFAULT ends its output with a newline, so this checks that the body does not
        // carry one.
        assertTrue("no trailing newline", !body.endsWith("\n"));
    }

    @Test
    public void aesRefusesAKeyOfAnInvalidLength() {
        // The first commit's placeholder secret is 26 bytes: encryption gives null, not a body.
        assertNull(AesEncryptor.encrypt("{}", "PRIMARY_SECRET_PLACEHOLDER"));
    }

    @Test
    public void desPartCarriesTheStudentIdPlusThreeDigits() throws Exception {
        String hex = DesEncryptor.encryptWithRandomSuffix("1234");
        // The 7-byte plaintext pads to one 8-byte DES block, which is 16 hex characters.
        assertEquals(16, hex.length());
        assertEquals(hex.toUpperCase(), hex);

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DesEncryptor.key.getBytes(), "DES"),
                new IvParameterSpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
        byte[] raw = new byte[hex.length() / 2];
        for (int i = 0; i < raw.length; i++) {
            // Two hex characters make each byte, e.g. "A3" parses to 163 and casts to the byte
            // -93.
            raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String plain = new String(cipher.doFinal(raw));
        assertEquals(7, plain.length());
        assertEquals("1234", plain.substring(0, 4));
        int suffix = Integer.parseInt(plain.substring(4));
        assertTrue(suffix >= 100 && suffix <= 999);
    }

    @Test
    public void signatureIsMd5OfTheSortedParts() throws Exception {
        String sign = SignatureHelper.sign("com.qx.st.and", "tok", "", "1700000000000");
        // Sorted ascending, the timestamp's digits come before the letters, and the blank third
        // part adds nothing.
        assertEquals(md5Hex("1700000000000com.qx.st.andtok"), sign);
        assertEquals(32, sign.length());
        // A blank token gives no signature.
        assertNull(SignatureHelper.sign("com.qx.st.and", "", "", "1700000000000"));
    }

    private static String md5Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("US-ASCII"))) {
            // %02X keeps leading zeros and turns a negative byte into its unsigned value, e.g. -1
            // into FF, so the result is 32 uppercase characters.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
