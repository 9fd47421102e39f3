/*
 * Hashes a password to 32 upper-case hex characters with MD5; the result is compared as text, so
 * letter case and byte encoding must match the checker exactly.
 */
package com.talrarex.systemsetting.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Must give the same text as PasswordFragment.stringMD5, which checks the saved password.
 */
public class PasswordMD5Utils {
    /**
     * Upper-case letters; switching to lower case would stop already stored hashes from matching.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * MD5 of string.getBytes() as upper-case hex, e.g. "1234" gives
     * "81DC9BDB52D04DC20036DBD8313ED055".
     */
    public static String stringMD5(String string) {
        byte[] md;
        try {
            md = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        char[] out = new char[md.length * 2];
        for (int i = 0; i < md.length; i++) {
            // High nibble first; & 0xF drops the sign bits a negative byte brings into the shift,
            // e.g. byte 0x81 (-127) gives '8' then '1'.
            out[2 * i] = HEX_DIGITS[(md[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX_DIGITS[md[i] & 0xF];
        }
        return new String(out);
    }
}
