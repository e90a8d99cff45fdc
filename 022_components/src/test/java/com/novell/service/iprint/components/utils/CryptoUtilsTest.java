/*
 * Round-trip and failure tests for CryptoUtils. A random password must survive encryption, Base64
 * storage and decryption, and repeated encryption must give different ciphertexts because each
 * call draws a fresh IV. Input that is altered or too short must be refused with a security
 * exception.
 */
package com.novell.service.iprint.components.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class CryptoUtilsTest {

	@Test
	void storedPasswordRoundTrip() throws Exception {
		// as the credential store writes and reads it: UTF-8 bytes, AES, Base64 text in the file
		String password = CryptoUtils.getRandomPassword();
		byte[] encrypted = CryptoUtils.encryptAES(CryptoUtils.getUTF8Bytes(password));
		// The MIME encoder wraps lines at 76 characters, and the MIME decoder skips those breaks,
		// so the bytes come back intact.
		byte[] stored = Base64.getMimeEncoder().encode(encrypted);

		byte[] decrypted = CryptoUtils.decryptAES(Base64.getMimeDecoder().decode(stored));

		assertEquals(password, new String(decrypted, StandardCharsets.UTF_8));
		// ISO-8859-1 maps each byte to exactly one char, so this checks that the plaintext bytes
		// do not appear verbatim in the ciphertext.
		assertFalse(new String(encrypted, StandardCharsets.ISO_8859_1).contains(password));
		// a fresh IV each time: the same secret never gives the same ciphertext
		assertFalse(Arrays.equals(encrypted, CryptoUtils.encryptAES(CryptoUtils.getUTF8Bytes(password))));
		assertTrue(password.matches("[A-Za-z0-9]{16}"));
		// Two draws could match only with a chance of 1 in 62^16.
		assertNotEquals(password, CryptoUtils.getRandomPassword());
	}

	@Test
	void damagedDataIsRefused() throws Exception {
		byte[] encrypted = CryptoUtils.encryptAES(CryptoUtils.getUTF8Bytes("sécret"));
		// Flips the lowest bit of the last byte, which lies in the final cipher block and garbles
		// the decrypted padding the test expects doFinal to reject.
		encrypted[encrypted.length - 1] ^= 1;

		assertThrows(GeneralSecurityException.class, () -> CryptoUtils.decryptAES(encrypted));
		// Five bytes are below the 16-byte IV length, so decryptAES throws
		// IllegalBlockSizeException before any decryption.
		assertThrows(GeneralSecurityException.class, () -> CryptoUtils.decryptAES(new byte[5]));
	}
}
