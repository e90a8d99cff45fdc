package com.novell.service.iprint.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * The Authorization header of the Basic scheme as the sign-in calls read it.
 */
class AuthServiceUtilsBasicTest {

	private final AuthServiceUtils authServiceUtil = new AuthServiceUtils();

	@Test
	void basicHeaderGivesUserAndPassword() throws Exception {
		String header = "Basic " + Base64.getEncoder().encodeToString("bob:a:b".getBytes(StandardCharsets.UTF_8));
		assertEquals("bob", authServiceUtil.getAppUserDetails(header).get("userName"));
		assertEquals("a:b", authServiceUtil.getAppUserDetails(header).get("passWord"));
	}

	@Test
	void schemeWithoutOrWithBadCredentialsIsAnAuthenticationFailure() {
		assertThrows(AuthenticationException.class, () -> authServiceUtil.getAppUserDetails("Basic"));
		assertThrows(AuthenticationException.class, () -> authServiceUtil.getAppUserDetails("Basic @@@"));
	}
}
