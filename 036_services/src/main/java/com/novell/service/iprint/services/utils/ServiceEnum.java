package com.novell.service.iprint.services.utils;

public enum ServiceEnum {

    /**
     * getServiceName() is the name shown and matched (ignoring case) by /services/{serviceName}.
     */
    MDNS("MDNS");

    private String serviceName;

    ServiceEnum(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
