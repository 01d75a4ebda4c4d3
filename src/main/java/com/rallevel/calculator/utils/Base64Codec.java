/*
 * Encodes bytes to standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) and decodes
 * such text back, using two lookup tables filled once in the static initializer. decode removes
 * spaces, tabs, CR and LF, and requires a multiple of four characters. It decodes every group but
 * the last directly, then treats the last group apart because only it may carry padding. encode
 * converts whole three-byte groups, then one or two leftover bytes with padding. Malformed or null
 * input makes decode return null instead of throwing.
 */
package com.rallevel.calculator.utils;

/**
 * Base64编解码解码工具
 */
public final class Base64Codec {
    private static char PAD_CHAR = '=';
    /**
     * Maps each ASCII code to its 6-bit value; codes outside the alphabet, '=' included, hold -1.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];
    private static final int ASCII_LIMIT = 128;
    private static final int CHARS_PER_GROUP = 4;
    private static final int BITS_PER_GROUP = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int SIGN_BIT_MASK = -128;
    private static final int BASE64_ALPHABET_SIZE = 64;
    private static final int BITS_16 = 16;

    static {
        // Initialize decode table
        for (int i = 0; i < ASCII_LIMIT; i++) {
            // -1 marks every code not set below, so isValidBase64Char rejects it.
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            // Example: 'C' (67) minus 'A' (65) gives 2.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            // Lowercase letters follow the 26 capitals: 'a' is 26 and 'z' is 51.
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            // Digits come after the 52 letters: '0' is 52 and '9' is 61.
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // Initialize encode table
        for (int i = 0; i <= 25; i++) {
            // The encode table is the inverse of DECODE_TABLE, so each 6-bit value maps back to
            // the same char.
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Decodes Base64 encoded string to original bytes
     * @param encoded Base64 encoded string to decode
     * @return Decoded byte array, or null if decoding failed
     */
    public static byte[] decode(String encoded) {
        byte[] decoded = null;
        if (encoded == null) {
            return decoded;
        }

        // stripWhitespace compacts this copy in place; only its first base64CharCount entries mean
        // anything afterwards.
        char[] base64Chars = encoded.toCharArray();
        int base64CharCount = stripWhitespace(base64Chars);
        // Example: "QUJD\nRA==" strips to 8 chars, two groups; 7 chars return null.
        if (base64CharCount % CHARS_PER_GROUP != 0) {
            return decoded;
        }

        int groupCount = base64CharCount / CHARS_PER_GROUP;
        if (groupCount == 0) {
            // Empty or whitespace-only input decodes to an empty array, not null.
            return new byte[0];
        }

        // Sized for three bytes per group; a padded last group is handled by copying into a
        // shorter array.
        decoded = new byte[groupCount * (BITS_PER_GROUP / BITS_PER_BYTE)];
        int resultIndex = 0;
        int charIndex = 0;
        // Groups before the last may not hold padding, so an '=' or any char outside the alphabet
        // here returns null.
        for (int i = 0; i < groupCount - 1; i++) {
            char char1 = base64Chars[charIndex++];
            char char2 = base64Chars[charIndex++];
            char char3 = base64Chars[charIndex++];
            char char4 = base64Chars[charIndex++];

            if (!isValidBase64Char(char1) || !isValidBase64Char(char2) ||
                    !isValidBase64Char(char3) || !isValidBase64Char(char4)) {
                return null;
            }

            byte a = DECODE_TABLE[char1];
            byte b = DECODE_TABLE[char2];
            byte c = DECODE_TABLE[char3];
            byte d = DECODE_TABLE[char4];

            // Four 6-bit values make 24 bits split into three bytes. Example: "TWFu" gives 19, 22,
            // 5, 46, so 19<<2|22>>4 = 77, (22&15)<<4|5>>2 = 97, and 5<<6|46 = 366, cast to 110:
            // "Man".
            decoded[resultIndex++] = (byte) (a << 2 | b >> 4);
            decoded[resultIndex++] = (byte) ((b & 0xf) << 4 | (c >> 2) & 0xf);
            decoded[resultIndex++] = (byte) (c << 6 | d);
        }

        // Padding only ever replaces the third and fourth chars, so the first two must always be
        // data.
        char char1 = base64Chars[charIndex++];
        char char2 = base64Chars[charIndex++];
        if (!isValidBase64Char(char1) || !isValidBase64Char(char2)) {
            return null;
        }

        byte a = DECODE_TABLE[char1];
        byte b = DECODE_TABLE[char2];
        char char3 = base64Chars[charIndex++];
        char char4 = base64Chars[charIndex++];

        // A third or fourth char outside the alphabet means padding or invalid input.
        if (!isValidBase64Char(char3) || !isValidBase64Char(char4)) {
            // Last group ends with "=="
            if (isPadChar(char3) && isPadChar(char4)) {
                // With "==" the group gives one byte; nonzero low bits in b would be dropped, so
                // such input is rejected. Example: "QQ==" gives Q = 16, so 16<<2|16>>4 = 65.
                if ((b & 0xf) != 0) {
                    return null;
                }

                // Copies the full groups into an exactly sized array; resultIndex equals
                // (groupCount - 1) * 3, the first free slot.
                byte[] out = new byte[(groupCount - 1) * 3 + 1];
                System.arraycopy(decoded, 0, out, 0, (groupCount - 1) * 3);
                out[resultIndex] = (byte) (a << 2 | b >> 4);
                return out;
            }

            // Last group ends with a single "="
            if (!isPadChar(char3) && isPadChar(char4)) {
                byte c = DECODE_TABLE[char3];
                // With one '=' the low two bits of c fall outside the two output bytes and must be
                // zero. Example: "QUI=" gives 16, 20, 8, so the bytes are 65 and 66.
                if ((c & 3) != 0) {
                    return null;
                }
                byte[] out = new byte[(groupCount - 1) * 3 + 2];
                System.arraycopy(decoded, 0, out, 0, (groupCount - 1) * 3);
                out[resultIndex] = (byte) (a << 2 | b >> 4);
                out[resultIndex + 1] = (byte) ((c >> 2) & 0xf | (b & 0xf) << 4);
                return out;
            }

            // An '=' in third place followed by a data char, or any other bad char, rejects the
            // input.
            return null;
        }

        // No padding, so the last group fills the final three bytes of decoded.
        byte c = DECODE_TABLE[char3];
        byte d = DECODE_TABLE[char4];
        decoded[resultIndex++] = (byte) (a << 2 | b >> 4);
        decoded[resultIndex++] = (byte) ((b & 0xf) << 4 | (c >> 2) & 0xf);
        decoded[resultIndex] = (byte) (d | c << 6);

        return decoded;
    }

    /**
     * Encodes binary data to Base64 string
     * @param data Binary data to encode
     * @return Base64 encoded string
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        int dataLengthInBits = data.length * BITS_PER_BYTE;
        if (dataLengthInBits == 0) {
            return "";
        }

        // A remainder of 8 or 16 bits means one or two leftover bytes after the whole groups.
        int remainingBits = dataLengthInBits % BITS_PER_GROUP;
        int completeGroups = dataLengthInBits / BITS_PER_GROUP;
        // Rounds up to whole groups: 4 bytes are 32 bits, one full group plus 8 bits, so 8 chars.
        char[] encodedChars = new char[(remainingBits != 0 ? completeGroups + 1 : completeGroups) * CHARS_PER_GROUP];

        int dataIndex = 0;
        int charIndex = 0;
        for (int i = 0; i < completeGroups; i++) {
            byte byte1 = data[dataIndex++];
            byte byte2 = data[dataIndex++];
            byte byte3 = data[dataIndex++];

            // The low 2 bits of byte1 become the top of the second 6-bit value, and the low 4 bits
            // of byte2 the top of the third.
            byte masked1 = (byte) (byte1 & 3);
            byte masked2 = (byte) (byte2 & 0xf);

            // Convert to values between 0-63 (6-bit groups), clearing the bits copied in by the sign on shifting
            int shifted1 = byte1 >> 2;
            // Example: byte1 = 0x80 (-128) shifts to -32; XOR with 0xc0 and the byte cast leave
            // 32, the unsigned result.
            if ((byte1 & SIGN_BIT_MASK) != 0) {
                shifted1 ^= 0xc0;
            }
            byte encodedValue1 = (byte) shifted1;
            int shifted2 = byte2 >> 4;
            if ((byte2 & SIGN_BIT_MASK) != 0) {
                shifted2 ^= 0xf0;
            }
            byte encodedValue2 = (byte) shifted2;
            // Shift binds tighter than XOR: for byte3 = -1, -1 ^ 0xfc cast to byte is 3.
            byte encodedValue3 = (byte) ((byte3 & SIGN_BIT_MASK) == 0 ? byte3 >> 6 : byte3 >> 6 ^ 0xfc);

            encodedChars[charIndex++] = ENCODE_TABLE[encodedValue1];
            encodedChars[charIndex++] = ENCODE_TABLE[encodedValue2 | (masked1 << 4)];
            encodedChars[charIndex++] = ENCODE_TABLE[encodedValue3 | (masked2 << 2)];
            // Masking with 0x3f keeps the index between 0 and 63 even for negative bytes.
            encodedChars[charIndex++] = ENCODE_TABLE[byte3 & 0x3f];
        }

        // One leftover byte gives two chars and "==": {65} becomes "QQ==".
        if (remainingBits == BITS_PER_BYTE) {
            byte byte1 = data[dataIndex];
            byte masked1 = (byte) (byte1 & 3);
            int shifted1 = byte1 >> 2;
            byte encodedValue1 = (byte) ((byte1 & SIGN_BIT_MASK) != 0 ? shifted1 ^ 0xc0 : shifted1);

            encodedChars[charIndex++] = ENCODE_TABLE[encodedValue1];
            encodedChars[charIndex++] = ENCODE_TABLE[masked1 << 4];
            encodedChars[charIndex++] = PAD_CHAR;
            encodedChars[charIndex] = PAD_CHAR;
        }
        else if (remainingBits == BITS_16) {
            byte byte1 = data[dataIndex++];
            byte byte2 = data[dataIndex];
            byte masked1 = (byte) (byte1 & 3);
            byte masked2 = (byte) (byte2 & 0xf);

            int shifted1 = byte1 >> 2;
            byte encodedValue1 = (byte) ((byte1 & SIGN_BIT_MASK) != 0 ? shifted1 ^ 0xc0 : shifted1);
            int shifted2 = byte2 >> 4;
            byte encodedValue2 = (byte) ((byte2 & SIGN_BIT_MASK) != 0 ? shifted2 ^ 0xf0 : shifted2);

            encodedChars[charIndex++] = ENCODE_TABLE[encodedValue1];
            encodedChars[charIndex++] = ENCODE_TABLE[encodedValue2 | (masked1 << 4)];
            encodedChars[charIndex++] = ENCODE_TABLE[masked2 << 2];
            encodedChars[charIndex] = PAD_CHAR;
        }

        return new String(encodedChars);
    }

    /**
     * Checks if character is valid Base64 character
     */
    private static boolean isValidBase64Char(char c) {
        // The range check runs first, so non-ASCII chars never index past the table.
        return c < ASCII_LIMIT && DECODE_TABLE[c] != -1;
    }

    /**
     * Checks if character is Base64 padding character
     */
    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * Removes whitespace characters from Base64 text
     * @param chars Base64 text chars
     * @return Length of text after whitespace removal
     */
    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        int count = 0;
        int length = chars.length;
        int readPos = 0;
        int writePos = 0;

        // Kept chars shift left over skipped ones; entries past the returned count keep stale
        // chars that decode never reads.
        while (readPos < length) {
            if (!isWhitespace(chars[readPos])) {
                chars[writePos++] = chars[readPos];
                count++;
            }
            readPos++;
        }
        return count;
    }

    /**
     * Checks if character is whitespace
     */
    private static boolean isWhitespace(char c) {
        // Only these four chars are skipped; anything else reaches decode and must pass
        // validation.
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

}
