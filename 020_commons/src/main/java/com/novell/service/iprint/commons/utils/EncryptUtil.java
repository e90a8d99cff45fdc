/*
 * Hashes text, taken as UTF-8 bytes, or raw bytes with SHA-256 and returns the 32-byte digest as
 * 64 lower-case hex characters.
 */
package com.novell.service.iprint.commons.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * SHA-256 digests as lower case hex text.
 */
public class EncryptUtil {

	public static String encryptSHA256(String data) {
		// UTF-8 gives the same digest whatever the platform's default charset.
		return encryptSHA256(data.getBytes(StandardCharsets.UTF_8));
	}

	public static String encryptSHA256(byte[] data) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
		} catch (NoSuchAlgorithmException e) {
			// every Java platform has SHA-256
			throw new IllegalStateException(e);
		}
	}
}
