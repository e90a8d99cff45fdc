/*
 * Declares the contract for reading and writing appliance settings: global proxy server settings,
 * the secure renderer setting, the walkup configuration, appliance settings and mobility status.
 * Each setter takes the new value together with the servlet request. Every method that takes a
 * request declares AuthenticationException, so callers must handle a failed login check on each
 * call.
 */
package com.novell.service.iprint.core.rest.server.services;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.model.appliance.settings.ApplianceSettingsConfiguration;
import com.novell.service.iprint.components.model.walkup.WalkupConfiguration;
import com.novell.service.iprint.core.rest.proxy.ProxyServerConfig;
import com.novell.service.iprint.rest.dto.MobilityStatusDTO;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

/**
 * This service get and set appliance configurations.
 *
 */
public interface ConfigurationService {
    ProxyServerConfig getGlobalConfig(HttpServletRequest request) throws AuthenticationException, AuthorizationException;

    /**
     * Only this setter also declares ActionReceiverInitException, which callers must handle
     * besides the authentication and authorization failures.
     */
    void setGlobalConfig(ProxyServerConfig globalPropDTO, HttpServletRequest request)
            throws AuthenticationException, AuthorizationException, ActionReceiverInitException;

    /**
     * Despite its name, it returns the whole ProxyServerConfig rather than a boolean, and callers
     * read the secure renderer setting from that object.
     */
    ProxyServerConfig isSecureRenderer(HttpServletRequest request) throws AuthenticationException, AuthorizationException;

    void setSecureRenderer(ProxyServerConfig securPropDTO, HttpServletRequest request) throws AuthenticationException, AuthorizationException;

    WalkupConfiguration getWalkupConfig(HttpServletRequest request) throws AuthenticationException, AuthorizationException;

    void setWalkupConfig(WalkupConfiguration walkupConfiguration, HttpServletRequest request)
            throws AuthenticationException, AuthorizationException;

    /**
     * Unlike the overload above, it takes no request and declares no checked exceptions.
     */
    WalkupConfiguration getWalkupConfig();

    ApplianceSettingsConfiguration getApplianceSettingsConfiguration(HttpServletRequest request)
            throws AuthenticationException, AuthorizationException;

    void setApplianceSettingsConfiguration(ApplianceSettingsConfiguration propDTO, HttpServletRequest request)
            throws AuthenticationException, AuthorizationException;

    /**
     * It declares NoConfigurationException and IOException but not AuthorizationException.
     */
    MobilityStatusDTO getMobilityStatus(HttpServletRequest request)
            throws AuthenticationException, NoConfigurationException, IOException;

}
