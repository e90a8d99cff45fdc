package com.novell.service.iprint.components.model.email;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.novell.service.iprint.commons.enums.MediaType;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * The Class PrintingOptions, this will hold the default printing options from email options page
 */
public class PrintingOptions implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    /** The logging mechanism **/
    private static Logger logger = Logger.getLogger(PrintingOptions.class.getName());
    /** The id of DNA object. */
    @Id
    @JsonIgnore
    private String rid;
    /** The mvcc for handling concurrent transaction on DB */
    @Version
    private Long versionStr;

    /** True, for color job else false */
    private boolean color = false;

    /** The media type 'Letter', 'A4', etc. */
    private MediaType mediaType = MediaType.LETTER;

    /** Whether, duplexing is enabled or not for printing/granting printing rights */
    private boolean duplex = true;

    /** number of copies to be printed */
    private int copies = 1;

    /** The page range print all pages - a null value, otherwise range set like 1-10 , 12, 14-16 */
    private String pageRange;

    /** Whether the mail body is printed */
    private boolean printMailBody = true;

    /** when this is false, it means print rendering will be in portrait mode */
    private boolean landscapeMode = false;

    /** If true, we need to convert to PDF */
    private boolean convert2pdf = false;

    /** Default constructor */
    public PrintingOptions() {
    }

    /**
     * Creates printing options with the given values; convert2pdf stays false
     */
    public PrintingOptions(boolean color, MediaType mediaType, boolean duplex, int copies, String pageRange, boolean printMailBody, boolean landscapeMode) {
        // rid and versionStr stay null here as well, so the object reads as not yet persisted.
        this.color = color;
        this.mediaType = mediaType;
        this.duplex = duplex;
        this.copies = copies;
        this.pageRange = pageRange;
        this.printMailBody = printMailBody;
        this.landscapeMode = landscapeMode;
    }

    /**
     * Gets the id of DNA object
     *
     * @return the id
     */
    public String getRid() {
        return rid;
    }

    /**
     * Sets the id of DNA object
     *
     * @param id
     *            the id to set
     */
    public void setRid(String id) {
        this.rid = id;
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
     * @param versionStr
     *            the versionStr to set
     */
    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    /**
     * Whether this color or not
     *
     * @return the color
     */
    public boolean isColor() {
        return color;
    }

    /**
     * Sets the color or not
     *
     * @param color
     *            the color to set
     */
    public void setColor(boolean color) {
        this.color = color;
    }

    /**
     * Gets the media type 'Letter', 'A4', etc.
     *
     * @return the mediaType
     */
    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Sets the media type 'Letter', 'A4', etc.
     *
     * @param mediaType
     *            the mediaType to set
     */
    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Checks if duplexing is enabled or not for printing/granting printing rights
     *
     * @return the duplex
     */
    public boolean isDuplex() {
        return duplex;
    }

    /**
     * Sets the duplexing is enabled or not for printing/granting printing rights
     *
     * @param duplex
     *            the duplex to set
     */
    public void setDuplex(boolean duplex) {
        this.duplex = duplex;
    }

    /**
     * Gets the number of copies to be printed
     *
     * @return the copies
     */
    public int getCopies() {
        return copies;
    }

    /**
     * Sets the number of copies to be printed
     *
     * @param copies
     *            the copies to set
     */
    public void setCopies(int copies) {
        this.copies = copies;
    }

    /**
     * Gets the page range print all pages - a null value, otherwise range set like 1-10 , 12, 14-16
     *
     * @return the pageRange
     */
    public String getPageRange() {
        return pageRange;
    }

    /**
     * Sets the page range print all pages - a null value, otherwise range set like 1-10 , 12, 14-16
     *
     * @param pageRange
     *            the pageRange to set
     */
    public void setPageRange(String pageRange) {
        this.pageRange = pageRange;
    }

    /**
     * Whether the mail body is printed
     *
     * @return the printMailBody
     */
    public boolean isPrintMailBody() {
        return printMailBody;
    }

    /**
     * Sets whether the mail body is printed
     *
     * @param printMailBody
     *            the printMailBody to set
     */
    public void setPrintMailBody(boolean printMailBody) {
        this.printMailBody = printMailBody;
    }

    /**
     * when this is false, it means print rendering will be in portrait mode
     *
     * @return the landscapeMode
     */
    public boolean isLandscapeMode() {
        return landscapeMode;
    }

    /**
     * Sets the landscape mode; when this is false, print rendering will be in portrait mode
     *
     * @param landscapeMode
     *            the landscapeMode to set
     */
    public void setLandscapeMode(boolean landscapeMode) {
        this.landscapeMode = landscapeMode;
    }

    /**
     * @return the convert2pdf
     */
    public boolean isConvert2pdf() {
        return convert2pdf;
    }

    /**
     * @param convert2pdf
     *            the convert2pdf to set
     */
    public void setConvert2pdf(boolean convert2pdf) {
        this.convert2pdf = convert2pdf;
    }

    /**
     * super.clone makes a shallow field copy that includes rid and versionStr. The copy therefore
     * points at the same stored record and version as the original unless a caller resets them.
     */
    @Override
    public PrintingOptions clone() {
        PrintingOptions cloned = null;

        try {
            cloned = (PrintingOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the warning is the only trace and the method returns null, so
            // callers receive null instead of an exception.
            logger.warning("Cloning not supported by PrintingOptions class " + e.getMessage());
        }

        if (cloned != null) {
            cloned.setConvert2pdf(this.convert2pdf);
        }

        return cloned;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // rid and versionStr are excluded here and in equals, so options from two different stored
        // records are equal when every printing setting matches.
        final int prime = 31;
        int result = 1;
        result = prime * result + (color ? 1231 : 1237);
        result = prime * result + (convert2pdf ? 1231 : 1237);
        // copies contributes its raw int value. For example, 2 copies adds 2 before the next
        // multiplication by 31.
        result = prime * result + copies;
        result = prime * result + (duplex ? 1231 : 1237);
        result = prime * result + (landscapeMode ? 1231 : 1237);
        result = prime * result + ((mediaType == null) ? 0 : mediaType.hashCode());
        result = prime * result + ((pageRange == null) ? 0 : pageRange.hashCode());
        result = prime * result + (printMailBody ? 1231 : 1237);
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
        if (!(obj instanceof PrintingOptions))
            return false;
        PrintingOptions other = (PrintingOptions) obj;
        if (color != other.color)
            return false;
        if (convert2pdf != other.convert2pdf)
            return false;
        if (copies != other.copies)
            return false;
        if (duplex != other.duplex)
            return false;
        if (landscapeMode != other.landscapeMode)
            return false;
        // mediaType is compared by reference, not with equals(). Two null media types count as
        // equal.
        if (mediaType != other.mediaType)
            return false;
        // A null pageRange means all pages. It equals only another null, not an empty string.
        if (pageRange == null) {
            if (other.pageRange != null)
                return false;
        } else if (!pageRange.equals(other.pageRange))
            return false;
        if (printMailBody != other.printMailBody)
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
        // Every field is printed except rid, versionStr and any null mediaType or pageRange. Null
        // ones are dropped along with their trailing ", ".
        StringBuilder builder = new StringBuilder();
        builder.append("PrintingOptions [");
        builder.append("color=");
        builder.append(color);
        builder.append(", ");
        if (mediaType != null) {
            builder.append("mediaType=");
            builder.append(mediaType);
            builder.append(", ");
        }
        builder.append("duplex=");
        builder.append(duplex);
        builder.append(", copies=");
        builder.append(copies);
        builder.append(", ");
        if (pageRange != null) {
            builder.append("pageRange=");
            builder.append(pageRange);
            builder.append(", ");
        }
        builder.append("printMailBody=");
        builder.append(printMailBody);
        builder.append(", landscapeMode=");
        builder.append(landscapeMode);
        builder.append(", convert2pdf=");
        builder.append(convert2pdf);
        builder.append("]");
        return builder.toString();
    }

}
