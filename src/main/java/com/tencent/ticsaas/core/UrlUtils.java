/*
 * Computes the MD5 of a string as a 32-character lower-case hex string, or null if the algorithm
 * is unavailable.
 */
package com.tencent.ticsaas.core;

import com.tencent.ticsaas.common.log.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UrlUtils {

    protected static final String TAG = "UrlUtils";

    public static String md5(String text) {
        String md5code = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");

            byte[] result = digest.digest(text.getBytes());
            BigInteger bigInt = new BigInteger(1, result);
            md5code = bigInt.toString(16);

            // toString(16) drops leading zeros, so a digest whose first byte is 0x0f gives 31
            // digits and gets one 0 prepended.
            while (md5code.length() < 32) {
                md5code = "0" + md5code;
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "md5: ", e);
        }
        return md5code;
    }
}
