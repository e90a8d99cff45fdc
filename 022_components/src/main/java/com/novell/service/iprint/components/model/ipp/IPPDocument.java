/*
 * Holds the name, natural language, format and compression of one IPP document as a serializable,
 * persisted object. Compression starts as the value of Compression.NONE unless the four-argument
 * constructor supplies one. Equality and hashing use only these four attributes, so two records
 * with different rid or versionStr still compare equal when their attributes match. The
 * NaturalLanguage accessors are a second name for the documentNaturalLanguage field.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.attribute.keywords.Compression;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Id;
import javax.persistence.Version;

public class IPPDocument implements Serializable {
    private static final long serialVersionUID = 1494833126116948779L;

    @Id
    private String rid;
    @Version
    private Long versionStr;

    private String documentName;
    private String documentNaturalLanguage;
    private String documentFormat;
    private String compression = Compression.NONE.getValue();

    public IPPDocument() {

    }

    /**
     * Every argument is stored as given, so a null compression replaces the NONE default with
     * null.
     */
    public IPPDocument(String documentName, String documentNaturalLanguage, String documentFormat, String compression) {
        this.documentName = documentName;
        this.documentNaturalLanguage = documentNaturalLanguage;
        this.documentFormat = documentFormat;
        this.compression = compression;
    }

    /**
     * The id of this persisted object
     *
     * @return the id
     */
    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * The version string required to prevent optimistic failures.
     *
     * @return the version
     */
    public Long getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentNaturalLanguage() {
        return documentNaturalLanguage;
    }

    public void setDocumentNaturalLanguage(String documentNaturalLanguage) {
        this.documentNaturalLanguage = documentNaturalLanguage;
    }

    /**
     * Reads the same field as getDocumentNaturalLanguage, so a value set through either setter is
     * seen by both getters.
     */
    public String getNaturalLanguage() {
        return documentNaturalLanguage;
    }

    public void setNaturalLanguage(String naturalLanguage) {
        this.documentNaturalLanguage = naturalLanguage;
    }

    public String getDocumentFormat() {
        return documentFormat;
    }

    public void setDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
    }

    public String getCompression() {
        return compression;
    }

    public void setCompression(String compression) {
        this.compression = compression;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass never equals a plain IPPDocument.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IPPDocument that = (IPPDocument) o;
        return Objects.equals(documentName, that.documentName) &&
                Objects.equals(documentNaturalLanguage, that.documentNaturalLanguage) &&
                Objects.equals(documentFormat, that.documentFormat) &&
                Objects.equals(compression, that.compression);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal documents get equal hash
        // codes; null fields are allowed.
        return Objects.hash(documentName, documentNaturalLanguage, documentFormat, compression);
    }
}
