/*
 * Provides MD5 hex digests and DES encryption between text and Base64. desEncrypt fits the key to
 * 8 characters with getKey, zero-pads the text to whole 8-byte blocks with padding, encrypts, and
 * Base64-encodes with the local encode. desDecrypt mirrors this with the same key handling,
 * Android's Base64 decoder and removal of trailing zero bytes.
 */
package com.be.utils.encrypt;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    public static String md5(String codeString, boolean bit16) {

        Log.i("MD5", "----MD5加密----->");

        String md5Code = null;

        try {
            StringBuffer sb = new StringBuffer();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(codeString.getBytes());
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, and the leading 0 for
                // values under 0x10 keeps every byte at two hex digits, so the full digest is 32
                // characters.
                int i = b & 0xff;
                if (i < 0x10) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(i));
            }

            md5Code = sb.toString();
            // With bit16, only the middle 16 characters, index 8 to 23, are kept.
            if (bit16 && !TextUtils.isEmpty(md5Code) && md5Code.length() > 24) {
                md5Code = md5Code.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("MD5", "----MD5加密后的数据----->" + md5Code);

        // Stays null when an exception interrupted the digest.
        return md5Code;
    }

    public static String md5(String s) {
        return md5(s, false);
    }

    /**
     * NoPadding makes doFinal require a length that is a multiple of 8, so plaintext goes through
     * padding first.
     */
    private static final String DES_MODE = "DES/ECB/NoPadding";

    /*
     * 将密钥截取或补0为8字节，用于DES加密或者解密
     */
    private static byte[] getKey(String sKey) {

        // Longer keys are cut to 8 characters and shorter ones get '0' characters appended, e.g.
        // "abc" becomes "abc00000"; for ASCII keys that gives the 8 bytes DES takes.
        if (sKey.length() > 8) {
            sKey = sKey.substring(0, 8);
        } else if (sKey.length() != 8) {
            int size = sKey.length();
            size = 8 - size;
            String zeros = "";
            for (int i = 0; i < size; i++) {
                zeros = zeros + "0";
            }
            sKey = sKey + zeros;
        }

        return sKey.getBytes();
    }

    /**
     * DES加密
     *
     * @param data      要加密的数据
     * @param secretKey 密钥
     * @return 加密后经Base64编码的字符串
     */
    public static String desEncrypt(String data, String secretKey) throws Exception {

        byte[] byteKey = getKey(secretKey);
        SecretKeySpec key = new SecretKeySpec(byteKey, "DES");

        Cipher cipher = Cipher.getInstance(DES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        return encode(cipher.doFinal(padding(data)));
    }

    /**
     * DES解密
     *
     * @param data      要解密的数据
     * @param secretKey 密钥
     * @return 解密后的字符串
     */
    public static String desDecrypt(String data, String secretKey) throws Exception {

        byte[] byteKey = getKey(secretKey);
        SecretKeySpec key = new SecretKeySpec(byteKey, "DES");

        Cipher cipher = Cipher.getInstance(DES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        // desEncrypt pads with zero bytes to a multiple of 8; they are not part of the text.
        int length = bytes.length;
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        return new String(bytes, 0, length);
    }

    private static byte[] padding(String str) {

        byte[] original = str.getBytes();
        // E.g. 13 bytes give newSize 13 + 8 - 5 = 16, and the new array's extra bytes are already
        // zero; exact multiples, including empty input, are returned as is.
        if (original.length % 8 != 0) {
            int newSize = original.length + 8 - original.length % 8;
            byte[] result = new byte[newSize];
            System.arraycopy(original, 0, result, 0, original.length);
            return result;
        } else {
            return original;
        }
    }

    private static final char[] LEGAL_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Standard Base64 without line breaks: each full group of 3 bytes becomes 4 characters of
     * LEGAL_CHARS, taking 6 bits at a time from the top.
     */
    private static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        int end = len - 3;
        int i = start;
        int n = 0;
        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 0x0ff) << 8)
                    | (((int) data[i + 2]) & 0x0ff);

            buf.append(LEGAL_CHARS[(d >> 18) & 63]);
            buf.append(LEGAL_CHARS[(d >> 12) & 63]);
            buf.append(LEGAL_CHARS[(d >> 6) & 63]);
            buf.append(LEGAL_CHARS[d & 63]);
            i += 3;
            if (n++ >= 14) {
                n = 0;
            }
        }
        // Leftover bytes: 2 give 3 characters plus "=", 1 gives 2 plus "==". E.g. a 16-byte
        // ciphertext loops over 15 bytes (20 characters), leaves i at 15 and ends as 24
        // characters.
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 255) << 8);
            buf.append(LEGAL_CHARS[(d >> 18) & 63]);
            buf.append(LEGAL_CHARS[(d >> 12) & 63]);
            buf.append(LEGAL_CHARS[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;

            buf.append(LEGAL_CHARS[(d >> 18) & 63]);
            buf.append(LEGAL_CHARS[(d >> 12) & 63]);
            buf.append("==");
        }

        return buf.toString();
    }
}
