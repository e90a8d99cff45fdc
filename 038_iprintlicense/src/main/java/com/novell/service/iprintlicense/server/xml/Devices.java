/*
 * Maps the Devices element's registered and external counts as BigInteger attributes. For key
 * versions 4.0 and 5.0, NovellVibeLicense.isTampered appends registered and then external to the
 * signed key in decimal form, so registered 3 and external 1 add "31".
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Devices")
public class Devices {

    /**
     * Declared external first, but the key order comes from isTampered, so reordering these fields
     * leaves the key unchanged.
     */
    @XmlAttribute(name = "external", required = true)
    protected BigInteger external;
    @XmlAttribute(name = "registered", required = true)
    protected BigInteger registered;

    public BigInteger getExternal() {
        return external;
    }

    public void setExternal(BigInteger value) {
        this.external = value;
    }

    public BigInteger getRegistered() {
        return registered;
    }

    public void setRegistered(BigInteger value) {
        this.registered = value;
    }

    @Override
    public String toString() {
        return "Devices [external=" + external + ", registered=" + registered + "]";
    }
}
