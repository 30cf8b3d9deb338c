/*
 * Encrypts and decrypts strings with one AES key fixed at construction. The key is the SHA-256
 * hash of the text key, so a key of any length yields the 32 bytes AES-256 needs. encryptString
 * and decryptToString are inverses: the IV fills bytes 0 to 15, the CBC cipher text follows, and
 * decryption reads the IV back from the same place. A new Cipher is created for each call, so the
 * key spec is the only state kept between calls.
 */
package info.bramevik.framework.helper;

import ir.obvaria.maso.core.ApplicationLoader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC/PKCS5 for the request protocol. The key is the SHA-256 of a text key (by default the
 * session key); each message gets a random 16-byte IV that is sent in front of the cipher text.
 */
public class NHelperEncryptionAes {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec secretKey;

    public NHelperEncryptionAes() {
        // The session key is read once here; a later change to ApplicationLoader.sessionKey does
        // not affect an instance already built.
        this(ApplicationLoader.sessionKey);
    }

    NHelperEncryptionAes(String key) {
        try {
            // A null key fails inside the try, and the catch rethrows it as IllegalStateException.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            secretKey = new SecretKeySpec(hash, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns IV followed by the cipher text of the UTF-8 bytes.
     */
    public byte[] encryptString(String plain) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV for each message makes the same text encrypt to different bytes each
        // time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // The length is 16 plus a whole number of 16-byte blocks, because PKCS5 always pads. For
        // example, a 16-byte text gives 16 + 32 = 48 bytes.
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return result;
    }

    /**
     * Reverses encryptString. Data shorter than an IV, or made with another key, throws.
     */
    public String decryptToString(byte[] data) throws Exception {
        // Exactly 16 bytes is rejected too, since an IV with no cipher text after it holds no
        // message.
        if (data == null || data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("No encrypted data");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
