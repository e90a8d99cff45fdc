/*
 * Marked with @XmlRegistry so that a JAXB context built for this package can find the mapped
 * classes and create them while unmarshalling. Each create method returns a new, empty instance
 * with its fields at their defaults, leaving them to be filled by the unmarshaller or by the
 * caller's setters.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ExternalAccess createExternalAccess() {
        return new ExternalAccess();
    }

    public KeyInfo createKeyInfo() {
        return new KeyInfo();
    }

    public Users createUsers() {
        return new Users();
    }

    public Dates createDates() {
        return new Dates();
    }

    public NovellSignature createNovellSignature() {
        return new NovellSignature();
    }

    public AuditPolicy createAuditPolicy() {
        return new AuditPolicy();
    }

    public HighWaterMark createHighWaterMark() {
        return new HighWaterMark();
    }

    public ReportContact createReportContact() {
        return new ReportContact();
    }

    public Product createProduct() {
        return new Product();
    }

    public Option createOption() {
        return new Option();
    }

    public Options createOptions() {
        return new Options();
    }

    public NovellVibeLicense createNovellVibeLicense() {
        return new NovellVibeLicense();
    }
}
