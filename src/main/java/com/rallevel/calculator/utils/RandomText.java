/*
 * Static helpers that build random letters, digits and mixed strings with java.util.Random. Each
 * call creates its own Random and keeps no state, and the methods that take a length return an
 * empty string when it is zero or negative.
 */
package com.rallevel.calculator.utils;

import java.util.Random;

public class RandomText {

	/**
	 *  随机生成一个大写字母
	 */
	public static String randomUpperLetter() {

        // nextInt(26) gives 0 to 25, which is added to the base letter to cover the 26 letters A
        // to Z.
        int rand = new Random().nextInt(26);

        char base = 'A';

        char getChar = (char) (base + rand);

        return String.valueOf(getChar);		
	}
	//随机生成一串大写字母
	public static String randomUpperString(int length) {
		StringBuffer str = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			int rand = random.nextInt(26);
			char base = 'A';
			char getChar = (char) (base + rand);
			str.append(getChar);
		}
		return str.toString();
	}
	//随机生成0到该指定数字（不含）之间的数字，参数不大于0时返回1
	public static int randomInt(int number) {
		// For 5, nextInt(5) yields 0 to 4.
		if (number > 0) {
			Random random = new Random();
			int rand = random.nextInt(number);
			return rand;
		} else {
			return 1;
		}
	}
	//随机生成指定范围的数字，范围为某个区间
	public static int randomIntInRange(int minNumber, int maxNumber) {
		if (maxNumber > minNumber) {
			Random random = new Random();
			// The result lies in [min, max): e.g. (3, 7) draws nextInt(4), 0 to 3, giving 3 to 6.
			// If max minus min overflows int, as with (-2000000000, 2000000000), the bound is
			// negative and nextInt throws IllegalArgumentException.
			int rand = random.nextInt(maxNumber - minNumber);
			return rand + minNumber;
		} else {
			return 1;
		}
	}
	//随机生成由大写字母和数字组成的字符串
	public static String randomUpperOrDigits(int length) {
		StringBuffer str = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			// nextInt(2) already returns 0 or 1, so this acts as a fair coin: each position is a
			// letter or a digit with equal odds, giving each letter 1/52 and each digit 1/20 per
			// position.
			if (random.nextInt(2) % 2 == 0) {// 字符
				int rand = random.nextInt(26);
				char base = 'A';
				char getChar = (char) (base + rand);
				str.append(getChar);
			} else {// 数字
				str.append(random.nextInt(10));
			}
		}
		return str.toString();
	}
	//随机生成指定规则的字符串(随机大小写)
	public static String randomMixedAlphanumeric(int length) {
		StringBuffer str = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			// Half the positions are digits, and the letters split evenly between cases, so each
			// case fills about a quarter of the positions.
			if (random.nextInt(2) % 2 == 0) {// 字符
				int rand = random.nextInt(2);
				if (rand == 0) {
					int randNumber = random.nextInt(26);
					char base = 'A';
					char getChar = (char) (base + randNumber);
					str.append(getChar);
				} else {
					int randNumber = random.nextInt(26);
					char base = 'a';
					char getChar = (char) (base + randNumber);
					str.append(getChar);
				}
			} else {// 数字
				str.append(random.nextInt(10));
			}
		}
		return str.toString();
	}
	//随机生成由小写字母和数字组成的字符串
	public static String randomLowerOrDigits(int length) {
		StringBuffer str = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			if (random.nextInt(2) % 2 == 0) {// 字符
				int rand = random.nextInt(26);
				char base = 'a';
				char getChar = (char) (base + rand);
				str.append(getChar);
			} else {// 数字
				str.append(random.nextInt(10));
			}
		}
		return str.toString();
	}
	/**
	 *  随机生成一个小写字母
	 */
	public static String randomLowerLetter() {

        int rand = new Random().nextInt(26);

        char base = 'a';

        char getChar = (char) (base + rand);

        return String.valueOf(getChar);		
	}
	//随机生成一串小写字母
	public static String randomLowerString(int length) {
		StringBuffer str = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			int rand = random.nextInt(26);
			char base = 'a';
			char getChar = (char) (base + rand);
			str.append(getChar);
		}
		return str.toString();
	}

}
