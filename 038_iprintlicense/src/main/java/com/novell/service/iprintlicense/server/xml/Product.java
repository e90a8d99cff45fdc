/*
 * Maps a Product element of the licence XML onto three required attributes that JAXB writes
 * straight into the fields, since field access is chosen; with no setters, the values come only
 * from unmarshalling.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Product")
public class Product {

    @XmlAttribute(name = "ID", required = true)
    protected String id;
    @XmlAttribute(name = "title", required = true)
    protected String title;
    /**
     * Parsed as a BigDecimal, so a version of "1.0" keeps its scale and toString prints it as 1.0
     * rather than 1.
     */
    @XmlAttribute(name = "version", required = true)
    protected BigDecimal version;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "Product [id=" + id + ", title=" + title + ", version=" + version + "]";
    }

}
