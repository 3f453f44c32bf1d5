/*
 * Encrypts with an RSA public key and decrypts with an RSA private key, both with PKCS1 padding.
 * Keys and data travel as Base64: X.509 for the public key, PKCS#8 for the private one. encrypt is
 * synchronized around a shared static Cipher, while decrypt builds a local Cipher and is not
 * synchronized.
 */
package com.dorvevia.pigdating.service.core.network.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncrypt {

    /**
     * Shared by every encrypt call: synchronized stops two threads from interleaving init and
     * doFinal on it. It is reset to null on failure.
     */
    private static Cipher encryptCipher;

    /**
     * 公钥加密
     */
    public static synchronized String encrypt(String src, String pubKey) {
        try {
            //由stringPubKey转回成publicKey
            byte[] keyBytes = Base64.decode(pubKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) kf.generatePublic(new X509EncodedKeySpec(keyBytes));

            encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS1 padding limits input to the key size minus 11 bytes. With a 2048-bit key that
            // is 245 UTF-8 bytes; longer input throws, and encrypt returns null.
            byte[] cipherData = encryptCipher.doFinal(src.getBytes("UTF-8"));
            return Base64.encodeToString(cipherData, Base64.NO_WRAP);
        } catch (Exception e) {
            encryptCipher = null;
            // never the plain text: null tells the caller that nothing was encrypted
            return null;
        }
    }

    /**
     * 私钥解密
     */
    public static String decrypt(String src, String privKey) {
        try {
            byte[] cipherData = Base64.decode(src.getBytes("UTF-8"), Base64.DEFAULT);
            byte[] keyBytes = Base64.decode(privKey.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPrivateKey privateKey = (RSAPrivateKey) kf.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Decodes the plain text with the platform default charset.
            return new String(cipher.doFinal(cipherData));
        } catch (Exception e) {
            // On any failure, the input comes back unchanged rather than null.
            return src;
        }
    }
}
