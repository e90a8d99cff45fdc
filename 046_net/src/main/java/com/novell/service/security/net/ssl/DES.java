/*
 * Runs single 8-byte DES blocks through the platform's DES/ECB/NoPadding ciphers, one for each
 * direction, which are set up whenever a key is set. Each operation stands alone, so under one key
 * the same input block always gives the same output, and any chaining is left to the caller.
 */
package com.novell.service.security.net.ssl;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * The DES block cipher (one 8-byte block per operation), handed on to the
 * platform's DES in ECB mode without padding; chaining is done by
 * <code>CipherCBC</code>, triple DES by <code>Cipher3EDE</code>.
 */
final class DES extends SymmetricCipher {

    private javax.crypto.Cipher encryptor;

    private javax.crypto.Cipher decryptor;

    public DES() throws CoderException {
        super();
    }

    public String algName() {
        return "DES";
    }

    public int blockSize() {
        return 8;
    }

    public void decryptOp(byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException {
        run(decryptor, input, inputPos, output, outputPos);
    }

    public void encryptOp(byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException {
        run(encryptor, input, inputPos, output, outputPos);
    }

    public void generateKey(RandomBitsSource randomSrc, int keySize) {
        // keySize is ignored, and the key is always 8 random bytes from the source.
        setKey(new SymmetricKey(randomSrc.randomBytes(new byte[8]), "DES"));
    }

    public void initialize(RandomBitsSource randomSrc, int keySize) {}

    public void setKey(Key key) {
        super.setKey(key);
        try {
            // The spec takes the first 8 bytes of the inherited encryptionKeyBytes after
            // super.setKey has run; if it cannot be set up, both ciphers stay null and later
            // operations fail with DES key not set.
            SecretKeySpec spec = new SecretKeySpec(encryptionKeyBytes, 0, 8, "DES");
            encryptor = javax.crypto.Cipher.getInstance("DES/ECB/NoPadding");
            encryptor.init(javax.crypto.Cipher.ENCRYPT_MODE, spec);
            decryptor = javax.crypto.Cipher.getInstance("DES/ECB/NoPadding");
            decryptor.init(javax.crypto.Cipher.DECRYPT_MODE, spec);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            encryptor = decryptor = null;
        }
    }

    private static void run(javax.crypto.Cipher c, byte[] input, int inputPos, byte[] output, int outputPos) throws CipherException {
        if (c == null) throw new CipherException("DES key not set");
        try {
            // Exactly 8 bytes from inputPos are processed, so the input needs 8 bytes from there
            // and the output needs 8 bytes of room.
            c.doFinal(input, inputPos, 8, output, outputPos);
        } catch (GeneralSecurityException e) {
            throw new CipherException(e.toString());
        }
    }
}
