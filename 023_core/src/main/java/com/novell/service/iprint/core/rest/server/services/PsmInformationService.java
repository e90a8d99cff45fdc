package com.novell.service.iprint.core.rest.server.services;

import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.core.rest.dto.PsmInfoDto;

import java.util.HashMap;
import java.util.List;

/**
 * This class is used to retrieve attached PSM information in e-directory.
 *
 */
public interface PsmInformationService {

    /*
     * This method is used to get PSM information using the given credentials
     */
    List<PsmInfoDto> getPsmInfo(HashMap<String, String> credentials)
            throws LDAPException, AuthenticationException;

}
