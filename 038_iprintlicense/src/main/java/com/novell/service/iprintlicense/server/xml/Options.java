/*
 * Maps the Options element: a list of Option children plus the licensedUnits attribute.
 * getOptionsList flattens the option titles into the one string that NovellVibeLicense appends to
 * the signed key and searches for the printer option.
 */
package com.novell.service.iprintlicense.server.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "option"
})
@XmlRootElement(name = "Options")
public class Options {
    @XmlElement(name = "Option", required = true)
    protected List<Option> option;
    @XmlAttribute(name = "licensedUnits", required = true)
    protected BigInteger licensedUnits;

    // Creates an empty list on first call if the field is still null, so callers never get null.
    // The live list is returned, so any addition changes this object.
    public List<Option> getOption() {
        if (option == null) {
            option = new ArrayList<>();
        }
        return this.option;
    }

    // Joins titles in list order, rewriting iPrint as iprint and ending each with "|". Titles
    // "iPrint Printer" and "Basic" give "iprint Printer|Basic|", and no options give an empty
    // string.
    public String getOptionsList() {
        StringBuilder optionsList = new StringBuilder();
        for (Option o : this.getOption()) {
            optionsList.append(o.getTitle().replace("iPrint", "iprint")).append("|");
        }
        return optionsList.toString();
    }

    public BigInteger getLicensedUnits() {
        return licensedUnits;
    }

    public void setLicensedUnits(BigInteger value) {
        this.licensedUnits = value;
    }

    @Override
    public String toString() {
        return "Options [option=" + option + ", licensedUnits=" + licensedUnits + "]";
    }

}
