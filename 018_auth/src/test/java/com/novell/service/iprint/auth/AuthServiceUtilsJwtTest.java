/*
 * Round-trips JWTs through AuthServiceUtils. A token made with the release scope is read back to
 * its DN, both with the scope given and without it. A token without that scope, an expired one,
 * and one signed by a second AuthServiceUtils instance are each refused with
 * AuthenticationException.
 */
package com.novell.service.iprint.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;

import org.junit.jupiter.api.Test;

/**
 * The jwt-token of GET/POST /v2/login (scope "release") as the release calls check it.
 */
class AuthServiceUtilsJwtTest {

	private static final String DN = "cn=alice,ou=users,o=lab";

	/**
	 * A new instance per test, so each test signs with its own key.
	 */
	private final AuthServiceUtils authServiceUtil = new AuthServiceUtils();

	@Test
	void releaseTokenNamesItsUser() throws Exception {
		String token = authServiceUtil.getJwtToken(DN, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS,
				AuthServiceUtils.JWT_TOKEN_SCOPE_RELEASE);
		assertEquals(DN, authServiceUtil.getUserNameFromJwtToken(token, AuthServiceUtils.JWT_TOKEN_SCOPE_RELEASE));
		// The one-argument form also accepts a token that carries a scope.
		assertEquals(DN, authServiceUtil.getUserNameFromJwtToken(token));
	}

	@Test
	void rejectsWrongScopeExpiredAndForeignTokens() {
		// Made without a scope, so asking for the release scope refuses it.
		String unscoped = authServiceUtil.getJwtToken(DN, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS);
		assertThrows(AuthenticationException.class,
				() -> authServiceUtil.getUserNameFromJwtToken(unscoped, AuthServiceUtils.JWT_TOKEN_SCOPE_RELEASE));

		// A lifetime of -60000 puts the expiry one minute before the token was issued, so it is
		// already expired when checked.
		String expired = authServiceUtil.getJwtToken(DN, -60000L, AuthServiceUtils.JWT_TOKEN_SCOPE_RELEASE);
		assertThrows(AuthenticationException.class,
				() -> authServiceUtil.getUserNameFromJwtToken(expired, AuthServiceUtils.JWT_TOKEN_SCOPE_RELEASE));

		// signed by another process (the key is made per instance): not accepted after a restart
		String foreign = new AuthServiceUtils().getJwtToken(DN, AuthServiceUtils.TOKEN_LIFE_TIME_MILLISECONDS,
				AuthServiceUtils.JWT_TOKEN_SCOPE_RELEASE);
		assertThrows(AuthenticationException.class,
				() -> authServiceUtil.getUserNameFromJwtToken(foreign, AuthServiceUtils.JWT_TOKEN_SCOPE_RELEASE));
	}
}
