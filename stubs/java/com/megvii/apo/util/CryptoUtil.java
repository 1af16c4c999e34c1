// Stand-in for the Megvii helper cipher (com.megvii.apo.util.CryptoUtil).
package com.megvii.apo.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts response bodies with the caller's key (AES; the key must be 16, 24 or 32 bytes).
 */
public class CryptoUtil {

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }
}
