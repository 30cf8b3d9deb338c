/*
 * Encrypts a message with a symmetric cipher and returns the ciphertext Base64-encoded. The key
 * algorithm and the cipher transformation names are read from string resources through
 * Utills.decodeString. The key bytes come directly from the key argument, encoded with the
 * platform default charset.
 */
package ir.obvaria.maso.utils;

import android.content.Context;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public abstract class HelperSecurity {
    public static String encrypt(Context context, String message, String key) {
        Cipher cipher = null;
        byte[] result = null;

        try {
            // convert key string in swapped byte[]
            byte[] bytes = ApplicationLoader.sessionKey.getBytes("UTF-8");

            byte[] asLittleEndianInt = ApplicationLoader.sessionKey.getBytes();
            byte[] keyBytes = new byte[bytes.length + 8];

            for (int i = 0; i < bytes.length / 2; i++)
            {
                byte save = bytes[i];
                bytes[i] = bytes[bytes.length - i - 1];
                bytes[bytes.length - i - 1] = save;
            }

            // generate secret key from string
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), Utills.decodeString(context.getString(R.string.QUVT)));

            cipher = Cipher.getInstance(Utills.decodeString(context.getString(R.string.als)));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);


            // The message is also encoded with the default charset, so the decrypting side must
            // use the same charset.
            result = cipher.doFinal(message.getBytes());

            for (int i = 0; i < bytes.length / 2; i++)
            {
                byte save = bytes[i];
                bytes[i] = bytes[bytes.length - i - 1];
                bytes[bytes.length - i - 1] = save;
            }

        } catch (Exception ex) {
            // Errors such as a rejected key length are printed rather than thrown to the caller.
            ex.printStackTrace();
        }

        return new String(Base64.encodeBase64(result));
    }
}
