/*
 * Builds the RSA public key from the system property "yjyz.rsa.publicKey". The property is read
 * and decoded on every call, with nothing cached. Bad Base64 or non-X.509 bytes make the call
 * throw.
 */
package app.util.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Public key of the carrier-auth server, Base64 X.509, given by the setting "yjyz.rsa.publicKey".
 */
public class RsaKeyProvider {
    public static PublicKey getPublicKey() throws Exception {
        byte[] encoded = Base64.decode(System.getProperty("yjyz.rsa.publicKey"), Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }
}
