/*
 * Binds the enable attribute of the HighWaterMark element, which sits inside AuditPolicy, to a
 * boolean.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "HighWaterMark")
public class HighWaterMark {

    /**
     * This is a primitive, so if the attribute is absent the field stays at its default false and
     * is never null.
     */
    @XmlAttribute(name = "enable", required = true)
    protected boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean value) {
        this.enable = value;
    }

    @Override
    public String toString() {
        return "HighWaterMark [enable=" + enable + "]";
    }

}
