/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters,
 * or null if the algorithm or the charset is unavailable.
 */
package com.misanix.weipaipro.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String text) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // 将整个字节数组转换成16进制字符串
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // toHexString drops leading zeros, so 0x0a alone would give just a; the padding keeps
            // exactly two digits per byte.
            if ((b & 0xff) < 0x10) sb.append("0");
            sb.append(Integer.toHexString(b & 0xff));
        }
        return sb.toString();
    }
}
