package com.novell.service.security.protocols;

import com.novell.service.security.Password;

/**
 * What a tab of a login dialog gives: the user name, the domain (tree or server), the password
 * and new password typed, and whether enough was typed to go on.
 */
interface NameDomainPasswordReady {

    String getName();

    String getDomain();

    Password getPassword();

    Password getNewPassword();

    boolean isReady();
}
