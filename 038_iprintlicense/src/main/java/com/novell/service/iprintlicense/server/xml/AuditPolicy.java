/*
 * Maps the AuditPolicy element of the license XML through JAXB field access, holding one
 * HighWaterMark and one ReportContact child. The accessors only read and write those two fields,
 * and toString prints both children through their own toString methods. None of these values enter
 * the signed key that NovellVibeLicense.isTampered rebuilds.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "highWaterMark",
    "reportContact"
})
@XmlRootElement(name = "AuditPolicy")
public class AuditPolicy {

    @XmlElement(name = "HighWaterMark", required = true)
    protected HighWaterMark highWaterMark;
    @XmlElement(name = "ReportContact", required = true)
    protected ReportContact reportContact;

    public HighWaterMark getHighWaterMark() {
        return highWaterMark;
    }

    public void setHighWaterMark(HighWaterMark value) {
        this.highWaterMark = value;
    }

    public ReportContact getReportContact() {
        return reportContact;
    }

    public void setReportContact(ReportContact value) {
        this.reportContact = value;
    }

    @Override
    public String toString() {
        return "AuditPolicy [highWaterMark=" + highWaterMark + ", reportContact=" + reportContact + "]";
    }
}
