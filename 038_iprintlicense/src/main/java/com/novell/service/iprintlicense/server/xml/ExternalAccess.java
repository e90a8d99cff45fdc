/*
 * Maps the empty ExternalAccess element: it binds no attributes or children, so its presence is
 * all it records.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ExternalAccess")
public class ExternalAccess {

    @Override
    public String toString() {
        return "ExternalAccess []";
    }

}
