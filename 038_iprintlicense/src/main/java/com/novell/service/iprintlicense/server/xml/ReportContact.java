/*
 * Maps the empty ReportContact element inside AuditPolicy; it binds no attributes or children, and
 * JAXB creates it through the public no-argument constructor.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ReportContact")
public class ReportContact {
    
    public ReportContact() {
        super();
    }

    @Override
    public String toString() {
        return "ReportContact []";
    }

}
