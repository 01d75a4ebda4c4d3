package com.rallevel.calculator.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names downloaded files after the MD5 of their URL, as 32 lower-case hex digits.
 */
public class HashUtils {

    public static String hash(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(java.util.Arrays.hashCode(bytes));
        }
    }
}
