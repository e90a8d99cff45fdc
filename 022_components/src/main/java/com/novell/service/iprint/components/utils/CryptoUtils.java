/*
 * Static helpers that share one SecureRandom: AES encryption and decryption with the fixed KEY,
 * Base64 encoding and random password generation. encryptAES returns the 16-byte IV followed by
 * the ciphertext. decryptAES depends on exactly that layout, so the two methods must change
 * together.
 */
package com.novell.service.iprint.components.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption helpers for stored secrets. encryptAES uses AES/CBC/PKCS5Padding with a random IV
 * that is put in front of the ciphertext, and decryptAES reads it back from there.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * The AES block size. CBC needs an IV of exactly this length, and decryptAES uses the same
     * count to split the IV off the front.
     */
    private static final int IV_LENGTH = 16;
    private static final String KEY = "iPrtMobStoreKey1";
    private static final String PASSWORD_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int PASSWORD_LENGTH = 16;

    /**
     * One instance supplies the random bytes for every IV and every password character.
     */
    private static final SecureRandom random = new SecureRandom();

    public static byte[] encryptAES(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key is the UTF-8 bytes of KEY. Its byte length must be 16, 24 or 32, or init throws
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getUTF8Bytes(KEY), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // copyOf puts the IV first and grows the array to the full length, then arraycopy fills
        // the tail. Example: 5 bytes of data pad to one 16-byte block, giving a 32-byte result.
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return result;
    }

    /**
     * Reverses encryptAES. Data shorter than the IV throws IllegalBlockSizeException.
     */
    public static byte[] decryptAES(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        // Rejects null and anything shorter than the IV before it is sliced, so the
        // IvParameterSpec below always has 16 bytes to read.
        if (data == null || data.length < IV_LENGTH) {
            throw new IllegalBlockSizeException("Encrypted data too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 bytes become the IV, and only the bytes after them are decrypted and
        // unpadded.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getUTF8Bytes(KEY), "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    /**
     * Returns the Base64 encoding of the data (an encoding, not an encryption).
     */
    public static byte[] encryptBase64(byte[] data) {
        // Uses the basic encoder, so the output has no line breaks. Null data throws
        // NullPointerException.
        return Base64.getEncoder().encode(data);
    }

    /**
     * Returns a random password of letters and digits.
     */
    public static String getRandomPassword() {
        StringBuilder password = new StringBuilder(PASSWORD_LENGTH);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Each character is drawn uniformly from the 62 letters and digits, giving 62^16
            // possible passwords.
            password.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return password.toString();
    }

    public static byte[] getUTF8Bytes(String text) {
        // Non-ASCII characters take more than one byte, and null text throws NullPointerException.
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
