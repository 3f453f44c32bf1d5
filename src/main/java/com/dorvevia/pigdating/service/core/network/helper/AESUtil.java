package com.dorvevia.pigdating.service.core.network.helper;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String KEY_ALGORITHM = "AES";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String AES_KEY = "YOUR_AES_KEY";


    public static String encrypt(String msg, String secretKeyString)   {
        String resut = null;
        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            byte[] content = msg.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(secretKeyString));
            byte[] result = cipher.doFinal(content);
            resut = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            resut = msg;
        }
        return resut;
    }

    public static String decrypt(String msg) {
        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(AES_KEY));
            byte[] result = cipher.doFinal(Base64.decode(msg, Base64.DEFAULT));
            return new String(result, "utf-8");
        } catch (Exception e) {
            Logger.getLogger(AESUtil.class.getName()).log(Level.SEVERE, null, e);
        }
        return null;
    }

    private static SecretKeySpec getSecretKey(String secretKeyString) {
        SecretKeySpec key = null;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(secretKeyString.getBytes());

            //AES only supports 128,192,256 Bit encryption
            keyGenerator.init(128, secureRandom);
            SecretKey secretKey = keyGenerator.generateKey();
            key = new SecretKeySpec(secretKey.getEncoded(), KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            Logger.getLogger(AESUtil.class.getName()).log(Level.SEVERE, null, e);
        }
        return key;
    }


}
