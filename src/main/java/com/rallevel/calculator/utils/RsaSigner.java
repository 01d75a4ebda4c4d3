package com.rallevel.calculator.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs text with an RSA private key given as Base64-encoded PKCS#8 bytes. It hashes the UTF-8
 * bytes of the text with SHA-256 when the flag is set and SHA-1 otherwise, and returns the
 * signature Base64-encoded through Base64Codec. Any failure, such as a malformed key, is printed
 * and yields null, so callers must check for null.
 */
public class RsaSigner {
    private static final String RSA_ALGORITHM = "RSA";
    private static final String SHA1_WITH_RSA = "SHA1WithRSA";
    private static final String SHA256_WITH_RSA = "SHA256WithRSA";
    private static final String UTF8_CHARSET = "UTF-8";

    public static String sign(String content, String privateKey, boolean shar256) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(getSignatureAlgorithm(shar256));
            signature.initSign(priKey);
            signature.update(content.getBytes(UTF8_CHARSET));
            byte[] signed = signature.sign();
            return Base64Codec.encode(signed);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private static String getSignatureAlgorithm(boolean sha256) {
        // The flag only switches the digest; the key format and output encoding stay the same.
        if (sha256) {
            return SHA256_WITH_RSA;
        } else {
            return SHA1_WITH_RSA;
        }
    }
}
