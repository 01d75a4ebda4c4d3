/*
 * Builds random strings from one shared SecureRandom: either digits only, or a mix of ASCII
 * letters and digits.
 */
package com.rallevel.calculator.utils;

import java.security.SecureRandom;

public class RandomStringUtils {

    public static SecureRandom random = new SecureRandom();

    public static String randomAlphanumeric(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {

            // Each position first chooses letter or digit with equal chance, then upper case ('A'
            // + 0–25) or lower case ('a' + 0–25). So about half the characters are digits, not 10
            // of 62. A length of 0 or less returns "".
            boolean isChar = (random.nextInt(2) % 2 == 0);
            if (isChar) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                sb.append((char) (choice + random.nextInt(26)));
            } else {
                sb.append(Integer.toString(random.nextInt(10)));
            }
        }
        return sb.toString();
    }

    public static String randomNumeric(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(Integer.toString(random.nextInt(10)));
        }
        return sb.toString();
    }

    /**
     * Prints one 5-character sample.
     */
    public static void main(String[] args){
        System.out.println(randomAlphanumeric(5));
    }

}
