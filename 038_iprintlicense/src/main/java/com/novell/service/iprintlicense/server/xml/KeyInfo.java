/*
 * Binds the KeyInfo attributes that identify and version a license key.
 * NovellVibeLicense.isTampered reads most of them to rebuild the signed key: epoch and uid for
 * every version, issued and by only for key version 5.0, and entitled and notForResale for 4.0 and
 * 5.0. The string form of keyversion picks which of those layouts applies. toString lists every
 * field and prints null for any attribute absent from the XML.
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

import java.math.BigDecimal;
import java.math.BigInteger;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "KeyInfo")

public class KeyInfo {

    /**
     * by, issued and uid pass through CollapsedStringAdapter, so outer whitespace is dropped and
     * inner runs become one space before these values enter the key.
     */
    @XmlAttribute(name = "by", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String by;
    @XmlAttribute(name = "epoch", required = true)
    protected BigInteger epoch;
    @XmlAttribute(name = "issued", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String issued;
    /**
     * A BigDecimal keeps the scale of the parsed text. "5.0" prints as 5.0 and takes the 5.0
     * branch, while "5" or "5.00" prints differently and matches neither 4.0 nor 5.0.
     */
    @XmlAttribute(name = "keyversion", required = true)
    protected BigDecimal keyversion;
    @XmlAttribute(name = "uid", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String uid;
    /**
     * entitled and notForResale are optional. When one is null, isTampered adds nothing for it
     * instead of the text null, so entitled 2 with notForResale absent adds just "2".
     */
    @XmlAttribute(name = "entitled", required=false)
    protected BigInteger entitled;
    @XmlAttribute(name = "notForResale", required=false)
    protected BigInteger notForResale;

    public String getBy() {
        return by;
    }

    public void setBy(String value) {
        this.by = value;
    }

    public BigInteger getEpoch() {
        return epoch;
    }

    public void setEpoch(BigInteger value) {
        this.epoch = value;
    }

    public String getIssued() {
        return issued;
    }

    public void setIssued(String value) {
        this.issued = value;
    }

    public BigDecimal getKeyversion() {
        return keyversion;
    }

    public void setKeyversion(BigDecimal value) {
        this.keyversion = value;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String value) {
        this.uid = value;
    }
    
    public BigInteger getEntitled() {
        return entitled;
    }

    public void setEntitled(BigInteger entitled) {
        this.entitled = entitled;
    }

    public BigInteger getNotForResale() {
        return notForResale;
    }

    public void setNotForResale(BigInteger notForResale) {
        this.notForResale = notForResale;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("KeyInfo [by=");
        builder.append(by);
        builder.append(", epoch=");
        builder.append(epoch);
        builder.append(", issued=");
        builder.append(issued);
        builder.append(", keyversion=");
        builder.append(keyversion);
        builder.append(", uid=");
        builder.append(uid);
        builder.append(", entitled=");
        builder.append(entitled);
        builder.append(", notForResale=");
        builder.append(notForResale);
        builder.append("]");
        return builder.toString();
    }
}
