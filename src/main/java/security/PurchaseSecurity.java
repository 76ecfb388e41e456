/*
 * getPublicKey decodes the built-in key into an RSA PublicKey, and verify then checks a signed
 * data string against its Base64 signature under that key, so a key must be obtained before any
 * check. Missing input, an undecodable signature, an unusable key or a failed check all yield
 * false with a warning log. A missing algorithm is rethrown unchecked instead.
 */
package security;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed by Google Play with the private key that belongs to this
 * app's public licence key.
 */
public final class PurchaseSecurity {
    /**
     * Log tag shared by every warning below.
     */
    public static final String TAG = "IABUtil/Security";

    // The app's Base64-encoded X.509 RSA public key (the key BillingDataSource checks for).
    public static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3NriPEdvsKd/X9iLKFk/NL5+A1htC5kmPfzs8SzwxUxfVWzK0UX5T/DRAE3yjn5nAJfjOcLEK7Rm/66V6QKQT5oAupV8/qvgp4muYPSYhB54u+VDvPJkMeN109xBMR2Tx2JV1jXVwKbAKXZSGPMXKRwcdM/IjSbaXGgRoOZoc5UgmDyV2Ll5qurhWpU/bsk3BfgulTdn3y5OuBxf+Gqlp+W6/velH3pdbAHjXieZs7q4J53DxfO/BghraCekU9R4oH3ntgHKF0ILBt1XOFBHkuvq0+hpA+OKJh5zXEb3XVx14TTrzaweMumjRae3ZcQz8sfiv9N1r8tpJSEVVyA52wIDAQAB";

    private PurchaseSecurity() {
    }

    /** The app's public key; a key that cannot be decoded throws IOException. */
    public static PublicKey getPublicKey() throws IOException {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the second
            // catch turns into the same IOException as a bad key spec.
            byte[] decodedKey = Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            // Only the message text of e is kept, not e as the cause.
            throw new IOException("Invalid key specification: " + e);
        }
    }

    /** True only when signature is a valid SHA1withRSA signature of signedData under publicKey. */
    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        // TextUtils.isEmpty treats null and empty strings alike, so both are rejected before any
        // decoding.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 counts as a failed check, not as an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The bytes checked are the UTF-8 encoding of signedData, so the caller must pass the
            // string exactly as it was signed; any changed character fails the check.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm says nothing about the data, so it is thrown rather than
            // answered with false.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.w(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.w(TAG, "Signature exception.");
        }
        // Reached only after an invalid key or a signature exception, both already logged.
        return false;
    }
}
