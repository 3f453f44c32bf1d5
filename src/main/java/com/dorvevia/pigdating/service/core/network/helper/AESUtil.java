/*
 * Encrypts strings with AES/ECB/PKCS5Padding into Base64 text and decrypts such text back to
 * UTF-8. Both directions turn a key string into a 16-byte key through getSecretKey. encrypt takes
 * its key string from the caller, but decrypt always uses AES_KEY, so text round-trips only when
 * the caller passed that same string. Failures give null.
 */
package com.dorvevia.pigdating.service.core.network.helper;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String KEY_ALGORITHM = "AES";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String AES_KEY = "YOUR_AES_KEY";


    public static String encrypt(String msg, String secretKeyString)   {
        String encoded = null;
        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            byte[] content = msg.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(secretKeyString));
            byte[] result = cipher.doFinal(content);
            // Base64.DEFAULT wraps lines and ends with a newline: a 20-byte message pads to 32
            // bytes and encodes as 44 characters plus the newline.
            encoded = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            // no plain-text fallback: a failed encryption gives null
            encoded = null;
        }
        return encoded;
    }

    public static String decrypt(String msg) {
        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(AES_KEY));
            byte[] result = cipher.doFinal(Base64.decode(msg, Base64.DEFAULT));
            return new String(result, "utf-8");
        } catch (Exception e) {
            // Bad Base64, a wrong key or broken padding is logged here and falls through to return
            // null.
            Logger.getLogger(AESUtil.class.getName()).log(Level.SEVERE, null, e);
        }
        return null;
    }

    private static SecretKeySpec getSecretKey(String secretKeyString) {
        SecretKeySpec key = null;
        try {
            // The 128-bit key that a SHA1PRNG seeded with the string gives first: SHA-1 twice.
            // Android's SHA1PRNG only adds a seed to its own entropy, so it is derived here.
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // SHA-1 gives 20 bytes, and the first 16 become an AES-128 key; getBytes uses the
            // platform charset.
            key = new SecretKeySpec(Arrays.copyOf(sha1.digest(sha1.digest(secretKeyString.getBytes())), 16), KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            Logger.getLogger(AESUtil.class.getName()).log(Level.SEVERE, null, e);
        }
        // If the key is null, cipher.init in the caller throws, and the caller's catch-all turns
        // that into a null result.
        return key;
    }


}
