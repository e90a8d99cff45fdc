package com.novell.service.iprint.services.utils;

import com.novell.service.iprint.components.bean.email.StoreConfiguration;

/**
 * Checks the print manager configuration.
 */
public class PSMChecker {

    /**
     * Check if the printmanager has been bonded to the mobile server and if there is a bean to hold the
     * printmanager details.
     * 
     * @param psmConfigBean
     * @return <code>True<code>returned when the bean is present and has a non-empty host address.
     */
    public static boolean isPSMBeanConfigured(Object psmConfigBean) {

        // Returns false for null, a null host address or an empty one; any other host address,
        // even whitespace, counts as configured.
        boolean psmConfigured = false;
        if (psmConfigBean != null) {
            // A non-null argument that is not a StoreConfiguration throws ClassCastException
            // rather than returning false.
            StoreConfiguration config = (StoreConfiguration) psmConfigBean;
            if (config != null) {
                String hostAddr = config.getHostAddress();
                if (hostAddr != null) {
                    if (hostAddr.equalsIgnoreCase("")) {
                        psmConfigured = false;
                    }
                    else {
                        psmConfigured = true;
                    }
                }
                else {
                    psmConfigured = false;
                }
            }
        }
        else {
            psmConfigured = false;
        }

        return psmConfigured;
    }
}
