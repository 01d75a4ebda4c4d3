/*
 * Builds an RSA public key from a decimal modulus, the digits from getModulus followed by a second
 * literal, and exponent 65537. It uses that key with PKCS#1 padding to decrypt Base64 text or to
 * encrypt a string into '#'-joined Base64 segments. decrypt and decryptUrlSafe each decode one
 * Base64 string, while decryptSegments splits on '#' and decrypts each piece. encryptSegments cuts
 * the source into pieces of at most 117 UTF-8 bytes and encrypts each on its own. decrypt and
 * decryptUrlSafe throw on failure; the segment methods print errors and go on.
 */
package com.rallevel.calculator.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
    /**
     * With RSA, ECB mode handles one block per doFinal call, so longer data must be split by the
     * caller.
     */
    public static final String TRANSFORMATION      = "RSA/ECB/PKCS1Padding";

    public RsaCipher() {

    }

    @SuppressLint("NewApi")
    public static String decryptUrlSafe(String encryptMsg) throws Exception {
        // The modulus is getModulus() followed by this literal; joining them in another order
        // gives a different key.
        PublicKey pub = buildPublicKey(
                getModulus() + "9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897",
                "65537");
        
        //步骤3：创建RSA对象
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        //步骤4.初始化RSA对象
        cipher.init(Cipher.DECRYPT_MODE, pub);

        // Base64 decode throws IllegalArgumentException on bad input; doFinal throws on a wrong
        // length or bad padding.
        byte[] b1 = cipher.doFinal(Base64.decode(encryptMsg, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        // Decodes the plaintext with the default charset, UTF-8 on Android.
        return new String(b1);
    }

    @SuppressLint("NewApi")
    public static String decrypt(String encryptMsg) throws Exception {
        PublicKey pub = buildPublicKey(
                getModulus() + "9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897",
                "65537");
        
        //步骤3：创建RSA对象
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        //步骤4.初始化RSA对象
        cipher.init(Cipher.DECRYPT_MODE, pub);

        // 解码Base64格式
        byte[] b1 = cipher.doFinal(Base64.decode(encryptMsg, Base64.NO_WRAP));
        return new String(b1);
    }

    /**
     * Returns only the leading digits of the modulus; callers append the rest.
     */
    public static String getModulus() {
        String modulus = "11897" + "94998" + "213019" + "14185" + "9519984" + "56019941" + "8775" + "1589515" + "93166"
                + "251095" + "60414" + "154833" + "3489" + "29126" + "542511" + "17082" + "210488" + "19410" + "5324"
                + "342101" + "453178" + "28625801" + "071666" + "71387" + "58016" + "87486" + "12608" + "93726"
                + "330213" + "70666" + "9207120";
        return modulus;
    }

    /**
     * Prints the error and returns null for a malformed number or key spec; decryptBytes and
     * encryptBytes then skip their work.
     */
    public static PublicKey buildPublicKey(String modulus, String publicExponent) {
        try {
            BigInteger intMod = new BigInteger(modulus);
            BigInteger intExp = new BigInteger(publicExponent);
            RSAPublicKeySpec publicKeySpecs = new RSAPublicKeySpec(intMod, intExp);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(publicKeySpecs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 使用公钥解密的方法
     *
     * @param data
     * @param publicKey
     * @return
     */
    private static String decryptBytes(byte[] data, Key publicKey) {
        // Returns "" for null or empty data, a null key, a listed crypto exception or an empty
        // plaintext, so failure and empty text look the same.
        byte[] saveBytes = null;
        String result = "";

        if (data != null && data.length > 0 && publicKey != null) {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                saveBytes = cipher.doFinal(data);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
        }

        if (saveBytes != null && saveBytes.length > 0) {
            result = new String(saveBytes);
        }

        return result;
    }

    //  使用公钥进行加密

    public static byte[] encryptBytes(byte[] source, Key publicKey) {
        // Returns null for null or empty input, a null key or any listed crypto exception.
        byte[] encryptData = null;
        if (source != null && source.length > 0 && publicKey != null) {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                encryptData = cipher.doFinal(source);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
        }

        return encryptData;
    }

    /**
     * Cuts str into pieces of length chars, the last holding the rest. Example: "abcdefg" with 3
     * gives "abc", "def", "g"; a length of 0 throws ArithmeticException.
     */
    public static String[] splitString(String str, int length) {
        int remainder = str.length() % length;
        boolean isNeedOneMore = (remainder != 0);
        int strLength = str.length() / length + (isNeedOneMore ? 1 : 0);
        String[] newStrings = new String[strLength];

        for (int i = 0; i < newStrings.length; i++) {
            if (i == newStrings.length - 1 && remainder != 0) {
                newStrings[i] = str.substring(i * length,i * length + remainder);
            } else {
                newStrings[i] = str.substring(i * length, i * length + length);
            }
        }

        return newStrings;
    }

    public static String decryptSegments(String encryptMsg) {
        String result = "";
        PublicKey pub = buildPublicKey(getModulus() + "9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897", "65537");

        // '#' is not in either Base64 alphabet, so splitting on it cannot cut inside a segment.
        String[] segments = encryptMsg.split("#");
        // 解码Base64分段字符串
        byte[] b;
        for (String segment : segments) {
            b = Base64.decode(segment, Base64.NO_WRAP);
            // A segment that fails to decrypt adds ""; a Base64 error still throws.
            result += decryptBytes(b, pub);
        }

        return result;
    }

    /**
     * Counts each code point's UTF-8 length (1 to 4 bytes) so no piece exceeds maxBytes and no
     * char or surrogate pair is split. Example: "a中b" with 4 gives "a中" (1 + 3 bytes) and "b".
     */
    private static String[] splitByUtf8Bytes(String str, int maxBytes) {
        ArrayList<String> pieces = new ArrayList<>();
        int start = 0;
        int bytes = 0;
        int i = 0;
        while (i < str.length()) {
            int cp = str.codePointAt(i);
            int n = cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
            if (bytes + n > maxBytes) {
                pieces.add(str.substring(start, i));
                start = i;
                bytes = 0;
            }
            bytes += n;
            i += Character.charCount(cp);
        }
        // Adds the last partial piece; empty input gives an empty array.
        if (start < str.length()) {
            pieces.add(str.substring(start));
        }
        return pieces.toArray(new String[0]);
    }

    @SuppressLint("NewApi")
    public static String encryptSegments(String source) {
        // Each piece becomes the plaintext of one encryptBytes call.
        String[] newStrings = splitByUtf8Bytes(source, 117);
        PublicKey pub = buildPublicKey(getModulus() + "9698964389052882327233061858785853338606437118787689277792544747093568669774872422869948292029219307217272269334057896054436577619684897", "65537");
        String result = "";
        try {
            for (String newString : newStrings) {
                // '#' goes only between segments, giving output like "seg1#seg2".
                if(result.equals("")) {
                    result += Base64.encodeToString(encryptBytes(newString.getBytes("UTF-8"), pub),Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                }else{
                    result += "#";
                    result += Base64.encodeToString(encryptBytes(newString.getBytes("UTF-8"), pub),Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                }
            }
        } catch (Exception ex) {
            // An exception stops the loop; the segments joined before it are returned.
            ex.printStackTrace();
        }
        return result;
    }


}
