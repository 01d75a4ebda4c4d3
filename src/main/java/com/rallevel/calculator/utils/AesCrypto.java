/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Both directions build the same 16-byte AES key from a text secret
 * through getKeyBytes and use the same fixed initialization vector. Because of that, output from
 * encrypt can be passed to decrypt with the same secret.
 */
package com.rallevel.calculator.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * The bytes of this 16-character string are the CBC initialization vector in both directions.
     * AES in CBC mode needs exactly 16 bytes here.
     */
    private static final String IV = "16-Bytes--String";
    private static final int KEY_LENGTH = 16;

    public static String decrypt(String encryptedText, String secretKey) {
        if (encryptedText == null) {
            return null;
        }
        // Flag 11 is Base64.URL_SAFE | NO_WRAP | NO_PADDING (8 + 2 + 1), the same flags encrypt
        // writes with. Malformed Base64 makes decode throw IllegalArgumentException, which the
        // catches below do not cover.
        byte[] encryptedBytes = Base64.decode(encryptedText, 11);
        try {
            // secretKey must not be null, because getKeyBytes would throw NullPointerException and
            // nothing here catches it.
            byte[] keyBytes = getKeyBytes(secretKey);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKeySpec, new IvParameterSpec(IV.getBytes()));
            // A wrong secret or damaged ciphertext usually ends in BadPaddingException, and the
            // method then falls through to return null.
            return new String(cipher.doFinal(encryptedBytes), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidKeyException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        }
        // Reached only after one of the caught exceptions.
        return null;
    }


    public static String encrypt(String plainText, String secretKey) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] keyBytes = getKeyBytes(secretKey);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE, with the same key derivation and IV as decrypt.
            cipher.init(1, secretKeySpec, new IvParameterSpec(IV.getBytes()));
            // The plain text is turned into bytes with the platform default charset, and the
            // result uses the Base64 flags that decrypt expects.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes()), 11);
        } catch (UnsupportedEncodingException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (InvalidKeyException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        }
        return null;
    }

    /** Pads or truncates the UTF-8 bytes of the key to 16 bytes. */
    public static byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = key.getBytes("UTF-8");
        byte[] result = new byte[16];
        // Example: the key "abc" yields 3 bytes followed by 13 zero bytes, and a 20-byte key keeps
        // only its first 16 bytes.
        System.arraycopy(keyBytes, 0, result, 0, Math.min(keyBytes.length, 16));
        return result;
    }
}
