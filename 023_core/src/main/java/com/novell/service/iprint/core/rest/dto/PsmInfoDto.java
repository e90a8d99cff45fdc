/*
 * A mutable holder of four string values for one print manager, filled through setters and read
 * through getters. equals and hashCode both cover exactly these four fields, so two instances that
 * agree field by field fall together in a hash-based set, and the hash code stays consistent with
 * equality.
 */
package com.novell.service.iprint.core.rest.dto;

import java.util.Objects;

/**
 * One print manager of GET /psminfo. Equal when all four values are equal, so the local print
 * manager is not listed twice.
 */
public class PsmInfoDto {

    private String CN;

    private String ipAddress;

    private String status;

    private String version;

    public String getCN() {
        return CN;
    }

    public void setCN(String CN) {
        this.CN = CN;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also returns false for null, and lets an instance of a subclass
        // compare equal.
        if (!(o instanceof PsmInfoDto)) {
            return false;
        }
        PsmInfoDto other = (PsmInfoDto) o;
        // Objects.equals counts two nulls as equal, so fields that were never set do not prevent a
        // match.
        return Objects.equals(CN, other.CN) && Objects.equals(ipAddress, other.ipAddress)
                && Objects.equals(status, other.status) && Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(CN, ipAddress, status, version);
    }
}
