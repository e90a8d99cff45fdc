package com.novell.service.iprint.core.rest.server.services;

import com.novell.service.iprint.components.bean.email.PrintDriver;
import com.novell.service.iprint.core.drivers.exception.DriverServiceUnavailableException;

import java.util.List;
import java.util.Map;

/**
 * This class is to fetch list of printer drivers.
 */
public interface PrintDriverService {
    /**
     * Drivers come back grouped under String keys, each key holding a list.
     */
    Map<String, List<PrintDriver>> getDrivers(String language, String architecture) throws DriverServiceUnavailableException;
}
