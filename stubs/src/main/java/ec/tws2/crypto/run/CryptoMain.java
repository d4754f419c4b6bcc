package ec.tws2.crypto.run;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the in-house library {@code ec.tws2.crypto.run.CryptoMain}, which no registry
 * serves. Text is encrypted with AES-256-GCM under a key derived (SHA-256) from the key setting;
 * the result is Base64 of a fresh 12-byte IV followed by the ciphertext and its tag. Null gives
 * null. Values written by the original library cannot be read back.
 */
public class CryptoMain {

    private static final System.Logger LOG = System.getLogger(CryptoMain.class.getName());
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public CryptoMain(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            this.key = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No se pudo derivar la clave de cifrado", e);
        }
    }

    public String encriptar(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipher.getOutputSize(plain.length));
            cipher.doFinal(plain, 0, plain.length, out, IV_LENGTH);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Error al cifrar", e);
        }
    }

    /**
     * Text that is not ciphertext of this key (for example a value saved unencrypted) is returned
     * unchanged.
     */
    public String decrypt(String text) {
        if (text == null) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            LOG.log(System.Logger.Level.WARNING, "El valor no está cifrado; se devuelve sin cambios");
            return text;
        }
        if (data.length < IV_LENGTH + TAG_BITS / 8) {
            LOG.log(System.Logger.Level.WARNING, "El valor no está cifrado; se devuelve sin cambios");
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (AEADBadTagException e) {
            LOG.log(System.Logger.Level.WARNING, "El valor no está cifrado con esta clave; se devuelve sin cambios");
            return text;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Error al descifrar", e);
        }
    }
}
