/*
 * Holds the product name and version strings and stores an octal form of the version, logging each
 * value as it is set.
 */
package com.novell.service.iprint.commons.enums;

import java.util.logging.Logger;

public class ReleaseInfo {

    private static final Logger logger = Logger.getLogger(ReleaseInfo.class.getName());
    
    private String productName;
    private String productVersionString;
    private String productVersionOctet;
    
    public String getProductName() {
        return productName;
    }
    
    public void setProductName(String productName) {
        this.productName = productName;
        logger.info("Set product name " + productName);
    }
    
    public String getProductVersionString() {
        return productVersionString;
    }
    
    public void setProductVersionString(String productVersionString) {
        this.productVersionString = productVersionString;
        logger.info("Set product version " + productVersionString);
    }
    
    public String getProductVersionOctet() {
        return productVersionOctet;
    }
    
    /**
     * Each dot-separated part made only of digits is rewritten in octal, and the parts are joined
     * with no separator; other parts are dropped. "2.1.10" gives "2", "1" and "12", stored as
     * "2112", while "4.0a.8" gives "410". The getter returns this converted form, not the input.
     */
    public void setProductVersionOctet(String productVersionOctet) {
        
        logger.info("Setting version octet " + productVersionOctet);
        String octet;
        StringBuilder strOctet = new StringBuilder();
        String[] digits = productVersionOctet.split("\\.");
        for(String one : digits) {
            if(one.matches("\\d+")) {
                octet = Integer.toOctalString(Integer.parseInt(one));
                strOctet.append(octet);
            }
        }
        this.productVersionOctet = strOctet.toString();
        logger.info("Set version octet " + strOctet.toString());
    }
}
