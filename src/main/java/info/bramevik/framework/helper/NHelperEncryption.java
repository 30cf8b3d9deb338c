/*
 * Builds a new NHelperEncryptionAes on every call, so the key is hashed again each time.
 */
package info.bramevik.framework.helper;

/**
 * Encryption with a key given by the caller, in the same format as NHelperEncryptionAes.
 */
public abstract class NHelperEncryption {

    public static byte[] encryptWithKey(String plain, String key) throws Exception {
        return new NHelperEncryptionAes(key).encryptString(plain);
    }
}
