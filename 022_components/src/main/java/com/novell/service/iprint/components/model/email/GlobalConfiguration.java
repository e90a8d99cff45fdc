package com.novell.service.iprint.components.model.email;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Embedded;
import javax.persistence.Id;
import javax.persistence.Version;

/**
 * This class will hold the default configuration settings from email options  page
 */
public class GlobalConfiguration implements Serializable{
    /**
     * versionStr and serverObjCn are left out of both hashCode and equals, so two configurations
     * that differ only in those fields compare equal. Keep the two methods on the same set of
     * fields.
     */
    private static final long serialVersionUID = -5687407150922737653L;
    /** The id of DNA object. */
    @Id
    @JsonIgnore
    private String id ;

    /** The mvcc for handling concurrent transaction on DB */
    @Version
    private Long versionStr;

    // Option page values

    @Embedded
    private EmailSettings emailSettings;

    @Embedded
    private PrintingOptions printingOptions;

    /** The driver id */
    private String driverId;

    /** Whether email is enabled */
    private boolean emailEnabled = Boolean.FALSE;

    /** The secureRenderer. */
    private boolean secureRenderer = Boolean.FALSE;

    /** The server object cn name */
    private String serverObjCn;


    /**
     * Gets the id of DNA object
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id of DNA object
     *
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The mvcc for handling concurrent transaction on DB
     *
     * @return the versionStr
     */
    public Long getVersionStr() {
        return versionStr;
    }

    /**
     * Sets the mvcc for handling concurrent transaction on DB
     *
     * @param versionStr the versionStr to set
     */
    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    /**
     * @return the emailSettings
     */
    public EmailSettings getEmailSettings() {
        return emailSettings;
    }

    /**
     * @param emailSettings the emailSettings to set
     */
    public void setEmailSettings(EmailSettings emailSettings) {
        this.emailSettings = emailSettings;
    }

    /**
     * @return the printingOptions
     */
    public PrintingOptions getPrintingOptions() {
        return printingOptions;
    }

    /**
     * @param printingOptions the printingOptions to set
     */
    public void setPrintingOptions(PrintingOptions printingOptions) {
        this.printingOptions = printingOptions;
    }

    /**
     * @return the driverId
     */
    public String getDriverId() {
        return driverId;
    }

    /**
     * @param driverId the driverId to set
     */
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * @return the emailEnabled
     */
    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    /**
     * @param emailEnabled the emailEnabled to set
     */
    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    /**
     *
     * @return the secureRenderer
     */
    public boolean isSecureRenderer() {
        return secureRenderer;
    }

    /**
     * @param secureRenderer the secureRenderer to set
     */
    public void setSecureRenderer(boolean secureRenderer) {
        this.secureRenderer = secureRenderer;
    }

    /**
     *
     * @return the server object cn name
     *
     */
    public String getServerObjCn() {
        return serverObjCn;
    }

    /**
     * @param serverObjCn the serverObjCn to set
     */
    public void setServerObjCn(String serverObjCn) {
        this.serverObjCn = serverObjCn;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null object fields contribute 0, so a configuration with every reference unset still
        // hashes without error.
        result = prime * result + ((driverId == null) ? 0 : driverId.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (emailEnabled ? 1231 : 1237);
        result = prime * result + ((emailSettings == null) ? 0 : emailSettings.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((printingOptions == null) ? 0 : printingOptions.hashCode());
        result = prime * result + (secureRenderer ? 1231 : 1237);
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof lets subclass instances compare equal to this class, unlike the getClass
        // check in IPPDocument.
        if (!(obj instanceof GlobalConfiguration))
            return false;
        GlobalConfiguration other = (GlobalConfiguration) obj;
        if (driverId == null) {
            if (other.driverId != null)
                return false;
        } else if (!driverId.equals(other.driverId))
            return false;
        if (emailEnabled != other.emailEnabled)
            return false;
        if (emailSettings == null) {
            if (other.emailSettings != null)
                return false;
        } else if (!emailSettings.equals(other.emailSettings))
            return false;
        // id takes part in equality, so the same settings stored under two different ids are not
        // equal. Two unsaved instances, both with a null id, can be equal.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (printingOptions == null) {
            if (other.printingOptions != null)
                return false;
        } else if (!printingOptions.equals(other.printingOptions))
            return false;
        if (secureRenderer != other.secureRenderer)
            return false;
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // id, versionStr, secureRenderer and serverObjCn never appear here. Null objects are
        // skipped together with their separator. For example, with only driverId "d1" set and
        // email disabled, the output is "GlobalConfiguration [driverId=d1, emailEnabled=false]".
        StringBuilder builder = new StringBuilder();
        builder.append("GlobalConfiguration [");
        if (emailSettings != null) {
            builder.append("emailSettings=");
            builder.append(emailSettings);
            builder.append(", ");
        }
        if (printingOptions != null) {
            builder.append("printingOptions=");
            builder.append(printingOptions);
            builder.append(", ");
        }
        if (driverId != null) {
            builder.append("driverId=");
            builder.append(driverId);
            builder.append(", ");
        }
        builder.append("emailEnabled=");
        builder.append(emailEnabled);
        builder.append("]");
        return builder.toString();
    }

}
