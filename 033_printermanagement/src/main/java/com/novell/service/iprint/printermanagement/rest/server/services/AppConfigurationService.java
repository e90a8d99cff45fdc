package com.novell.service.iprint.printermanagement.rest.server.services;

import com.novell.service.iprint.core.rest.proxy.ProxyServerConfig;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

public interface AppConfigurationService {

    /**
     * Gets the mobile printers list.
     *
     * @return the mobile printers list
     */
    ProxyServerConfig getMobilePrintersList(HttpServletRequest request) throws IOException;

    /**
     * Gets the mobile printer list.
     * @param printerID the printer id
     * @return the mobile printer list
     */
    ProxyServerConfig getMobilePrinterList(String printerID, HttpServletRequest request) throws IOException;

}
