/*
 * Encrypts and decrypts short strings to a Base64 text that carries its own IV, so each value can
 * be stored or sent alone and opened later with only the key string. encrypt and the two-argument
 * decrypt are inverses under the same key. The one-argument decrypt opens the SSO blob with the
 * stored values' key, splits it, and seals each half again with encrypt, so the caller gets both
 * in stored form. Every call hashes the key afresh and takes a new Cipher, so only the random
 * source is shared between calls.
 */
package pch.apps.pchsweeps.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the member values the app stores and sends (e-mail, global member
 * token, passthrough content).
 * <p>
 * The text is encrypted with AES/CBC/PKCS5Padding under the SHA-256 digest of the key string; the
 * result is Base64 (no line wraps) of the random 16-byte IV followed by the cipher text. The
 * servers that read these values use the same scheme.
 */
public class EncryptionUtils {

    /**
     * The key of the values kept in AppPref (USER_EMAIL, GLOBAL_TOKEN) and of the SSO blob.
     */
    private static final String STORED_VALUES_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    /**
     * Separates the e-mail from the global member token inside the SSO blob.
     */
    private static final char SSO_SEPARATOR = '|';
    /**
     * CBC with PKCS5 padding always adds 1 to 16 bytes: a 5-byte text gives 16 cipher bytes, and a
     * 16-byte text gives 32.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Shared by every encrypt call for its IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return the encrypted text, or null for a null text
     */
    public static String encrypt(String plainText, String key) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV each time, so one text encrypts to a different string on every call;
            // compare values by decrypting them, not by their encrypted text.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));

            // Laid out as IV then cipher text; decrypt reads the first 16 bytes back as the IV.
            // For "hello" that is 16 + 16 = 32 bytes, or 44 Base64 characters.
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wrapped in an unchecked exception so callers need no try block.
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    /**
     * @return the plain text, or null for a null text
     * @throws IllegalArgumentException when the text was not encrypted with this key
     */
    public static String decrypt(String encryptedText, String key) {
        if (encryptedText == null) {
            return null;
        }
        try {
            // Android's Base64.decode throws IllegalArgumentException on text that is not Base64,
            // so malformed input fails with the same exception type as a wrong key.
            byte[] data = Base64.decode(encryptedText, Base64.NO_WRAP);
            // With 16 bytes or fewer there is no cipher text after the IV; a value from encrypt
            // always has at least 32.
            if (data.length <= IV_LENGTH) {
                throw new IllegalArgumentException("Not an encrypted value");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
            // Decrypts only the bytes after the IV. A wrong key or altered text normally fails the
            // padding check here and comes out as the IllegalArgumentException below.
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Not an encrypted value for this key", e);
        }
    }

    /**
     * Opens the SSO blob, the encryption of "e-mail|global member token" under the stored values'
     * key, into the e-mail and the token. Both come back encrypted, the form in which AppPref keeps
     * them.
     *
     * @return {e-mail, global member token}
     * @throws IllegalArgumentException when the blob is not such a value
     */
    public static String[] decrypt(String encryptedSso) {
        String sso = decrypt(encryptedSso, STORED_VALUES_KEY);
        int separator = sso.lastIndexOf(SSO_SEPARATOR);
        if (separator < 0) {
            throw new IllegalArgumentException("The SSO value holds no global member token");
        }
        return new String[]{
                encrypt(sso.substring(0, separator), STORED_VALUES_KEY),
                encrypt(sso.substring(separator + 1), STORED_VALUES_KEY)
        };
    }

    /**
     * Any key string works: its SHA-256 digest is always 32 bytes, which makes an AES-256 key.
     */
    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
