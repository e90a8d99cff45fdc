/*
 * Root JAXB mapping of the license document: it aggregates the KeyInfo, Product, Dates, Users,
 * Devices, Options, ExternalAccess, AuditPolicy and NovellSignature children. isTampered
 * concatenates values from several of those children in a fixed order, passes the string to
 * EncryptUtil.encryptString and compares the result with NovellSignature.sig. It can therefore
 * only run after unmarshalling has filled every child it reads. isPrinterLicenseIn3Dot0 skips the
 * comparison for key versions other than 4.0 and 5.0 whose option titles contain iprintPrinter.
 */
package com.novell.service.iprintlicense.server.xml;

import com.novell.service.iprintlicense.server.utils.EncryptUtil;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "keyInfo",
    "product",
    "dates",
    "users",
    "devices",
    "options",
    "externalAccess",
    "auditPolicy",
    "novellSignature"
})
@XmlRootElement(name = "NovellVibeLicense")

public class NovellVibeLicense {

    // Logger
    private static Logger logger = LogManager.getLogger(NovellVibeLicense.class.getName());

    // These are compared with String.valueOf of the BigDecimal key version, so they match only
    // text written with exactly one decimal place.
    private static final String KEY_VERSION_4 = "4.0";
    private static final String KEY_VERSION_5 = "5.0";
    // Matched against Options.getOptionsList, which rewrites iPrint as iprint, so an option titled
    // iPrintPrinter matches.
    private static final String PRINTER_OPTION = "iprintPrinter";
    
    @XmlElement(name = "KeyInfo", required = true)
    protected KeyInfo keyInfo;
    @XmlElement(name = "Product", required = true)
    protected Product product;
    @XmlElement(name = "Dates", required = true)
    protected Dates dates;
    @XmlElement(name = "Users", required = true)
    protected Users users;
    @XmlElement(name = "Devices", required = false)
    protected Devices devices;
    @XmlElement(name = "Options", required = true)
    protected Options options;
    @XmlElement(name = "ExternalAccess", required = true)
    protected ExternalAccess externalAccess;
    @XmlElement(name = "AuditPolicy", required = true)
    protected AuditPolicy auditPolicy;
    @XmlElement(name = "NovellSignature", required = true)
    protected NovellSignature novellSignature;

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(KeyInfo value) {
        this.keyInfo = value;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product value) {
        this.product = value;
    }

    public Dates getDates() {
        return dates;
    }

    public void setDates(Dates value) {
        this.dates = value;
    }

    public Users getUsers() {
        return users;
    }

    public void setUsers(Users value) {
        this.users = value;
    }

    public Devices getDevices() {
        return devices;
    }

    public void setDevices(Devices value) {
        this.devices = value;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options value) {
        this.options = value;
    }

    public ExternalAccess getExternalAccess() {
        return externalAccess;
    }

    public void setExternalAccess(ExternalAccess value) {
        this.externalAccess = value;
    }

    public AuditPolicy getAuditPolicy() {
        return auditPolicy;
    }

    public void setAuditPolicy(AuditPolicy value) {
        this.auditPolicy = value;
    }

    public NovellSignature getNovellSignature() {
        return novellSignature;
    }

    public void setNovellSignature(NovellSignature value) {
        this.novellSignature = value;
    }

    /**
     * Builds the key string and compares its hash with the signature's sig attribute.
     *
     * key = epoch + uid (+ issued + by for keyversion 5.0) + effective + expiration + registered + external + licensedUnits
     *
     * For keyversion 4.0 and 5.0 the key is prefixed with product.ID + keyversion and extended with
     * optionlist + devicesRegistered + devicesExternal + Entitled + NotForResale.
     *
     * @return true if the hashed key does not match the sig attribute, false otherwise
     *         (always false for printer licenses of other key versions)
     */
    public boolean isTampered() {
        // A missing keyversion becomes the text "null", which selects the older key layout below.
        String keyVersion = String.valueOf(getKeyInfo().getKeyversion());
        
        // Worked example: epoch 7 and uid u1 start the key as "7u1". With version 5.0, issued i
        // and by b make it "7u1ib". Effective e, expiration x, users registered 10, users external
        // 2 and licensedUnits 5 then give "7u1ibex1025". Any null value is appended as the text
        // null.
        String key = getKeyInfo().getEpoch() + getKeyInfo().getUid();
        if (keyVersion.equals(KEY_VERSION_5)) key += (getKeyInfo().getIssued() + getKeyInfo().getBy());
        key += (getDates().getEffective() + getDates().getExpiration() + getUsers().getRegistered() +
                getUsers().getExternal() + getOptions().getLicensedUnits());
        
        // Continuing the example with product id P, options list "iprintPrinter|", devices 3 and
        // 1, entitled 2 and notForResale absent, the key becomes
        // "P5.07u1ibex1025iprintPrinter|312". Changing this order changes the string that is
        // hashed.
        if (keyVersion.equals(KEY_VERSION_4) || keyVersion.equals(KEY_VERSION_5)) {
            // include extra license attributes
            key = getProduct().getId() + keyVersion + key;
            key = key + options.getOptionsList();
            String entitled = String.valueOf(getKeyInfo().getEntitled());
            String resale = String.valueOf(getKeyInfo().getNotForResale());
            key = key + getDevices().getRegistered() + getDevices().getExternal() + ((entitled.equals("null") ? "" : entitled) + (resale.equals("null") ? "" : resale));
        }

        // This check runs after the key is built, so a printer license of another version still
        // needs every field read above to be present. It then returns false without comparing sig.
        if (isPrinterLicenseIn3Dot0())
        	return false;
    
      	// The computed value must equal sig exactly; any difference, including case or whitespace,
      	// returns true.
      	return !EncryptUtil.encryptString(key).equals(getNovellSignature().getSig()) ;
    }

    
    /**
     * True when the key version is neither 4.0 nor 5.0 and the options include an iPrint printer.
     */
    private boolean isPrinterLicenseIn3Dot0() {
        // Versions 4.0 and 5.0 never take this exemption, so their signature is always compared.
        String keyVersion = String.valueOf(keyInfo.getKeyversion());
        if (keyVersion.equals(KEY_VERSION_4) || keyVersion.equals(KEY_VERSION_5))
        	return false;

        // contains is a substring test over the joined list, so both "iprintPrinter|" and
        // "xiprintPrinterY|" match.
        return options.getOptionsList().contains(PRINTER_OPTION);
	}


	@Override
    public String toString() {
        return "NovellVibeLicense [keyInfo=" + keyInfo + ", product=" + product + ", dates=" + dates + ", users=" + users + ", devices=" + devices + ", options=" + options + ", externalAccess=" + externalAccess + ", auditPolicy=" + auditPolicy + ", novellSignature=" + novellSignature + "]";
    }

}
