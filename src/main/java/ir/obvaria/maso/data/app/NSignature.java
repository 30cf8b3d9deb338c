/*
 * Reads the SHA-1 fingerprint of the app's signing certificate and wraps it into an encrypted key
 * string. getApkKey calls getSignatureSha1, appends ",0" and encrypts the result through
 * HelperSecurity with a key decoded from a string resource. getSignatureSha1 reads
 * ApplicationLoader.sessionKey first, so a null session key ends in its outer catch and an empty
 * result. The context passed to the constructor supplies the package manager and the resources.
 */
package ir.obvaria.maso.data.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.utils.HelperSecurity;
import ir.obvaria.maso.utils.Utills;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class NSignature {

    private Context context;

    public NSignature(Context context)
    {
        this.context = context;
    }

    /**
     * Formats each byte as two uppercase hex digits joined by colons. Integer.toHexString
     * sign-extends negative bytes, so 0xAB becomes ffffffab and only the last two characters are
     * kept. A single digit gets a leading zero. The bytes 0x0A, 0xAB give "0A:AB".
     */
    private static String toHexString(byte[] bytes) {
        final StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int index = 0; index < bytes.length; index++) {
            final String hexCharacter = Integer.toHexString(bytes[index]);
            final int length = hexCharacter.length();
            final String canonicalCharacter = (length == 1) ? "0" + hexCharacter : hexCharacter;
            builder.append(((length > 2) ?
                    canonicalCharacter.substring(length - 2, length) :
                    canonicalCharacter).toUpperCase()
            );
            if (index < bytes.length - 1) builder.append(':');
        }
        return builder.toString();
    }

    /**
     * If the fingerprint could not be read, getSignatureSha1 returns null and string concatenation
     * turns the input into "null,0". The leading "" + likewise turns a null from encrypt into the
     * text "null".
     */
    public String getApkKey()
    {
        String ss = getSignatureSha1() + ",0";
        String apks = Utills.decodeString(context.getResources().getString(R.string.apks));
        return "" + HelperSecurity.encrypt(context, ss, apks);
    }


    /**
     * Returns the colon-separated fingerprint of the first signing certificate. It returns null
     * when reading the package info, parsing the certificate or hashing fails, because each inner
     * failure is printed and swallowed. It returns an empty string only when an exception reaches
     * the outer catch.
     */
    public String getSignatureSha1() {

        byte[] key = new byte[0];
        try {
            key = ApplicationLoader.sessionKey.getBytes("UTF-8");
            final byte[] SALT = ApplicationLoader.sessionKey.getBytes();

            // SHA-1 fingerprint of the signing certificate
            String myFingerPrint = null;
            {
                CertificateFactory cf = null;
                String sPackageName = context.getPackageName();
                X509Certificate cert = null;
                MessageDigest md = null;
                try {
                    // GET_SIGNATURES lists the package's signing certificates; only the first
                    // entry is fingerprinted.
                    PackageInfo info = context.getPackageManager().getPackageInfo(sPackageName, PackageManager.GET_SIGNATURES);
                    ByteArrayInputStream bAOS = new ByteArrayInputStream(info.signatures[0].toByteArray());

                    try {
                        cf = CertificateFactory.getInstance("X509");
                        cert = (X509Certificate) cf.generateCertificate(bAOS);
                        try {
                            md = MessageDigest.getInstance("SHA1");

                            // The digest covers the whole encoded certificate, not only its public
                            // key, so this is the standard certificate SHA-1 fingerprint.
                            byte[] publicKey = md.digest(cert.getEncoded());
                            myFingerPrint = toHexString(publicKey);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                    } catch (Throwable t) {

                        t.printStackTrace();
                    }


                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }


            // scrambles the session key bytes; the result is not used further
            final byte[] keyPre =  new byte[key.length+8];

            for (int inc = 0; inc < key.length / 2; inc++) {
                byte tmp = key[inc];
                key[inc] = key[key.length - inc - 1];
                key[key.length - inc - 1] = tmp;
            }
            int add = 0;
            byte lastB = 0;
            for (int inc = 0; inc < key.length; inc++) {
                byte oldB = key[inc];
                key[inc] ^= lastB ^ add;
                add++;
                key[inc] = (byte) ((key[inc] + 256) % 256);
                lastB = oldB;
            }

            return myFingerPrint;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return  "";
         }
}
