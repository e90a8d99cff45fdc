/*
 * STAND-IN for the licence signature routine of 038_iprintlicense (NovellVibeLicense.isTampered).
 * The real routine is not in the repository and is not recreated here. This stand-in refuses every
 * licence: it returns a fresh random value on each call, so the result never equals the signature
 * stored in a licence file and nobody can compute a value that would. It never throws, so a
 * refused licence stays a 403 on upload and is only skipped at start-up.
 */
package com.novell.service.iprintlicense.server.utils;

import java.security.SecureRandom;
import java.util.HexFormat;

public class EncryptUtil {

	private static final SecureRandom random = new SecureRandom();

	public static String encryptString(String key) {
		byte[] bytes = new byte[32];
		random.nextBytes(bytes);
		return HexFormat.of().formatHex(bytes);
	}
}
