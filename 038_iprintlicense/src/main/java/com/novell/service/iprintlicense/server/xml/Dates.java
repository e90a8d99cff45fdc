/*
 * Holds the effective and expiration attributes of the Dates element as plain strings.
 * NovellVibeLicense.isTampered appends effective and then expiration to the signed key, so their
 * exact text decides whether the signature matches.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Dates")
public class Dates {

    /**
     * CollapsedStringAdapter trims the effective value and reduces inner whitespace runs to one
     * space before storing it, so "a  b " is kept as "a b".
     */
    @XmlAttribute(name = "effective", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String effective;
    /**
     * No adapter is set here, so the expiration text is kept exactly as parsed, whitespace
     * included, and goes into the key that way.
     */
    @XmlAttribute(name = "expiration", required = true)
    protected String expiration;

    public String getEffective() {
        return effective;
    }

    public void setEffective(String value) {
        this.effective = value;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String value) {
        this.expiration = value;
    }

    @Override
    public String toString() {
        return "Dates [effective=" + effective + ", expiration=" + expiration + "]";
    }
}
