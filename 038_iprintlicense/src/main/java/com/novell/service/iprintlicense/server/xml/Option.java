package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Option")
public class Option {

    @XmlAttribute(name = "title", required = true)
    protected String title;

    public String getTitle() {
        return title;
    }

    /**
     * The license type is found by substring search on the text of the option list, so the title
     * must stay in this text.
     */
    @Override
    public String toString() {
        return "Option [title=" + title + "]";
    }

}
