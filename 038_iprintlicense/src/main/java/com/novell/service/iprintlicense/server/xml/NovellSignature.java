/*
 * Holds the two signature attributes of the license as raw strings. Only sig is read by
 * NovellVibeLicense.isTampered, which compares it exactly with the value EncryptUtil.encryptString
 * returns for the rebuilt key, so any character change in sig makes the license count as tampered.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "NovellSignature")
public class NovellSignature {

    /**
     * anySimpleType with no adapter, so isig and sig keep any surrounding whitespace.
     */
    @XmlAttribute(name = "isig", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String isig;
    @XmlAttribute(name = "sig", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String sig;

    public String getIsig() {
        return isig;
    }

    public void setIsig(String value) {
        this.isig = value;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String value) {
        this.sig = value;
    }

    @Override
    public String toString() {
        return "NovellSignature [isig=" + isig + ", sig=" + sig + "]";
    }
    
}
