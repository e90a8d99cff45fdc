/*
 * Reports the product name and the numeric major and minor version from the injected ReleaseInfo
 * as a SystemInformation object.
 */
package com.novell.service.iprint.core.rest.server.services.impl;

import com.novell.service.iprint.commons.enums.ReleaseInfo;
import com.novell.service.iprint.core.rest.proxy.SystemInformation;
import com.novell.service.iprint.core.rest.server.services.SystemInformationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "systemInformationService")
public class SystemInformationServiceImpl implements SystemInformationService {

    @Autowired
    private ReleaseInfo vaRelease;

    @Override
    public SystemInformation getSystemInfo() {
        return sysInfo();
    }

    private SystemInformation sysInfo() {
        SystemInformation systemInformation = new SystemInformation();
        systemInformation.setName(vaRelease.getProductName());
        String versionStr = vaRelease.getProductVersionString();
        // Without the appliance's release file (OES) there is no version: GET /system answers zeros, not 500.
        String[] digits = versionStr == null ? new String[0] : versionStr.split("\\.");
        // Example: "3.1.0" splits into "3", "1", "0", giving major 3 and minor 1. Fewer than two
        // parts leaves both fields unset, and a part with non-digits, such as "1b", leaves only
        // its own field unset.
        if(digits.length >=2) {
            String majorVersion = digits[0];
            if(majorVersion.matches("\\d+")) {
                systemInformation.setMajorVersion(Integer.parseInt(majorVersion));
            }
            String minorVersion = digits[1];
            if(minorVersion.matches("\\d+")) {
                systemInformation.setMinorVersion(Integer.parseInt(minorVersion));
            }
        }
        return systemInformation;
    }
}
