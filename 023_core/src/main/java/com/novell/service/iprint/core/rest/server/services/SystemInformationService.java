package com.novell.service.iprint.core.rest.server.services;

import com.novell.service.iprint.core.rest.proxy.SystemInformation;

/**
 * This service can be used to read system information.
 *
 */
public interface SystemInformationService {
    /**
     * This takes no request and declares no authentication or authorization exceptions.
     */
    SystemInformation getSystemInfo();
}
