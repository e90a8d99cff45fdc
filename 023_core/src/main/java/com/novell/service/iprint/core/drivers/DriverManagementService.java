package com.novell.service.iprint.core.drivers;

import com.novell.service.iprint.components.bean.email.PrintDriver;
import com.novell.service.iprint.components.model.email.Driver;
import com.novell.service.iprint.components.model.email.IdsRepositoryName;
import com.novell.service.iprint.core.drivers.exception.DriverServiceUnavailableException;
import com.novell.service.iprint.persistence.services.ManagementService;
import com.novell.service.iprint.services.exception.DriverOperationException;

import java.util.List;
import java.util.Map;

/**
 * The Interface DriverManagementService.
 */
public interface DriverManagementService extends ManagementService<Driver, String> {
    /**
     * Find by name and IDS repository name.
     *
     * @param name  the name
     * @param idsRepositoryName the IDS repository name
     * @return the driver object
     */
    Driver findByNameAndIdsRepositoryName(String name, IdsRepositoryName idsRepositoryName);

    /**
     * Exists.
     *
     * @param name             the name
     * @param idsRepositoryName the IDS repository name
     * @return true, if successful
     */
    boolean exists(String name, IdsRepositoryName idsRepositoryName);

    //IDS Driver Repository methods

    enum PRINTDRIVEROPR {
        GETDRIVERS
    }

    /**
     *  get Drivers for given os type
     * @param server Server Address
     * @param platformName Driver Platform
     * @return Driver list
     * @throws DriverOperationException
     * @throws DriverServiceUnavailableException
     */
    Map<String, List<PrintDriver>> getDrivers(String server, String platformName) throws
            DriverOperationException, DriverServiceUnavailableException;

}
