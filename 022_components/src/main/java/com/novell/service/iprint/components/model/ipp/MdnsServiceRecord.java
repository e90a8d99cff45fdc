/*
 * Holds one printer's advertised attributes and converts them into a map of TXT record key/value
 * strings. Values come in through plain setters, except the product setter, which also adds
 * parentheses. getTxtRecordMap reads the fields: it drops null strings, writes booleans as "T" or
 * "F" and writes a few keys whatever the field state. rid and versionStr carry the JPA identity
 * and version annotations. equals and hashCode cover every field, so any setter call changes a
 * record's equality and hash.
 */
package com.novell.service.iprint.components.model.ipp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Id;
import javax.persistence.Version;

public class MdnsServiceRecord implements Serializable {
	private static final long serialVersionUID = -2109380210955109815L;

	/**
	 * The JPA identifier is part of equals, so two records with identical printer data but
	 * different ids are unequal.
	 */
	@Id
	private String rid;
	/**
	 * Although its name suggests a string, this is the Long counter JPA uses for optimistic
	 * locking; because equals includes it, a record read before an update is unequal to the same
	 * record after it.
	 */
	@Version
	private Long versionStr;
	private String name;
    private String hostname;
	private String adminURL;
	private String PDL;
	private String priority;
	private String product;    // stored wrapped in parentheses
	/**
	 * Stored, printed and compared, but getTxtRecordMap does not read it: the qtotal key is
	 * written as "1" whatever this holds.
	 */
	private int qTotal;
	private String queueName;
	private String printerMakeAndModel;
	private String txtVers;
	/**
	 * Boolean.FALSE unboxes to false; each boolean field below always yields a key in the TXT map,
	 * as "T" or "F".
	 */
	private boolean colour = Boolean.FALSE;
	private boolean duplex = Boolean.FALSE;
	private String URF;
	private String checkPDFKSupported;
	private String paperMax;
	private String kind;
	private boolean scan = Boolean.FALSE;
	private boolean faxOut = Boolean.FALSE;
    private boolean bind = Boolean.FALSE;
    private boolean collate = Boolean.FALSE;
    /**
     * Defaults to the string "0", so the Punch key is present unless it is explicitly set to null.
     */
    private String punch = "0";
    private boolean staple = Boolean.FALSE;
    private String note;
    private boolean secure = Boolean.FALSE;
    private String uuid;
    /**
     * Defaults to "1.2", so the TLS key appears in every TXT map unless it is set to null.
     */
    private String tls = "1.2";

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public Long getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    public String getPaperMax() {
        return paperMax;
    }

    public void setPaperMax(String paperMax) {
        this.paperMax = paperMax;
    }

    public String getAdminURL() {
        return adminURL;
    }

    public void setAdminURL(String adminURL) {
        this.adminURL = adminURL;
    }

    public String getPDL() {
        return PDL;
    }

    public void setPDL(String PDL) {
        this.PDL = PDL;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getProduct() {
        return product;
    }

    /**
     * This wraps the value in parentheses unless it is already wrapped, so copying through the
     * getter keeps a single pair: "X" and "(X)" both become "(X)". A null argument is stored as
     * null, so the product key is then omitted.
     */
    public void setProduct(String product) {
        // The test checks only the first and last characters: "(A) (B)" is kept as is, "A)"
        // becomes "(A))", and a lone "(" becomes "(()".
        this.product = (product == null || (product.startsWith("(") && product.endsWith(")")))
                ? product : "("+ product+ ")" ;
    }

    public int getqTotal() {
        return qTotal;
    }

    public void setqTotal(int qTotal) {
        this.qTotal = qTotal;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getPrinterMakeAndModel() {
        return printerMakeAndModel;
    }

    public void setPrinterMakeAndModel(String printerMakeAndModel) {
        this.printerMakeAndModel = printerMakeAndModel;
    }

    public String getTxtVers() {
        return txtVers;
    }

    public void setTxtVers(String txtVers) {
        this.txtVers = txtVers;
    }

    public boolean isColour() {
        return colour;
    }

    public void setColour(boolean colour) {
        this.colour = colour;
    }

    public boolean isDuplex() {
        return duplex;
    }

    public void setDuplex(boolean duplex) {
        this.duplex = duplex;
    }

    public String getURF() {
        return URF;
    }

    public void setURF(String URF) {
        this.URF = URF;
    }

    public String getCheckPDFKSupported() {
        return checkPDFKSupported;
    }

    public void setCheckPDFKSupported(String checkPDFKSupported) {
        this.checkPDFKSupported = checkPDFKSupported;
    }


    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public boolean isScan() {
        return scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    public boolean isFaxOut() {
        return faxOut;
    }

    public void setFaxOut(boolean faxOut) {
        this.faxOut = faxOut;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isCollate() {
        return collate;
    }

    public void setCollate(boolean collate) {
        this.collate = collate;
    }

    public String getPunch() {
        return punch;
    }

    public void setPunch(String punch) {
        this.punch = punch;
    }

    public boolean isStaple() {
        return staple;
    }

    public void setStaple(boolean staple) {
        this.staple = staple;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public String getTls() {
        return tls;
    }

    public void setTls(String tls) {
        this.tls = tls;
    }

    @Override
    public String toString() {

        // Only a subset of fields is shown: name, note, uuid, tls, rid, version and the boolean
        // flags are left out. Priority and product are appended without labels, and unset strings
        // print as "null".
        StringBuilder stb = new StringBuilder();
        stb.append(" MdnsPrinter = [ {adminurl} " + this.getAdminURL() +
                " {pdfksupported} " + this.getCheckPDFKSupported() +
                " {hostname} " + this.getHostname() +
                " {kind} " + this.getKind() +
                " {papermax} " + this.getPaperMax() +
                " {pdl} " + this.getPDL() +
                " {makeandmodel} " + this.getPrinterMakeAndModel() + " " +
                this.getPriority() + " " +
                this.getProduct() +
                " {qtotal} " + this.getqTotal() +
                " {qname} " + this.getQueueName() +
                " {txtvers} " + this.getTxtVers() +
                " {urf} " + this.getURF() + " ]");
        return stb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a base instance,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        MdnsServiceRecord that = (MdnsServiceRecord) o;
        // Primitive fields are compared first with ==, then every reference field with
        // Objects.equals, so two nulls count as equal.
        return qTotal == that.qTotal &&
                colour == that.colour &&
                duplex == that.duplex &&
                scan == that.scan &&
                faxOut == that.faxOut &&
                bind == that.bind &&
                collate == that.collate &&
                staple == that.staple &&
                secure == that.secure &&
                Objects.equals(rid, that.rid) &&
                Objects.equals(versionStr, that.versionStr) &&
                Objects.equals(name, that.name) &&
                Objects.equals(hostname, that.hostname) &&
                Objects.equals(adminURL, that.adminURL) &&
                Objects.equals(PDL, that.PDL) &&
                Objects.equals(priority, that.priority) &&
                Objects.equals(product, that.product) &&
                Objects.equals(queueName, that.queueName) &&
                Objects.equals(printerMakeAndModel, that.printerMakeAndModel) &&
                Objects.equals(txtVers, that.txtVers) &&
                Objects.equals(URF, that.URF) &&
                Objects.equals(checkPDFKSupported, that.checkPDFKSupported) &&
                Objects.equals(paperMax, that.paperMax) &&
                Objects.equals(kind, that.kind) &&
                Objects.equals(punch, that.punch) &&
                Objects.equals(note, that.note) &&
                Objects.equals(uuid, that.uuid) &&
                Objects.equals(tls, that.tls);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, which keeps the equals/hashCode contract;
        // because all of them are mutable, changing a record after putting it in a HashSet or
        // HashMap key makes it unfindable there.
        return Objects.hash(rid, versionStr, name, hostname, adminURL, PDL, priority, product, qTotal,
                queueName, printerMakeAndModel, txtVers, colour, duplex, URF, checkPDFKSupported,
                paperMax, kind, scan, faxOut, bind, collate, punch, staple, note, secure, uuid, tls);
    }

    /**
     * Builds a new HashMap on each call, so callers may change the result without affecting the
     * record. Keys are case-sensitive and kept exactly as written, for example "Color" and "rp",
     * and iteration order is not defined.
     */
    public Map<String, String> getTxtRecordMap() {
        Map<String, String> attrMap = new HashMap<>();
        if (adminURL!=null)
            attrMap.put("adminurl", adminURL);
        if (PDL!=null)
            attrMap.put("pdl", PDL);
        if (priority!=null)
            attrMap.put("priority", priority);
        if (product!=null)
            attrMap.put("product", product);
        // Written on every call as the constant "1"; qTotal is ignored here.
        attrMap.put("qtotal", "1");
        // The queue name is published under "rp" and the make and model under "ty" rather than
        // under field-named keys.
        if (queueName!=null)
            attrMap.put("rp", queueName);
        if (printerMakeAndModel!=null)
            attrMap.put("ty", printerMakeAndModel);
        if (txtVers!=null)
            attrMap.put("txtvers", txtVers);
        // Each flag maps to "T" when true and "F" otherwise; these keys never depend on null
        // checks.
        attrMap.put("Color", colour ? "T" : "F");
        attrMap.put("Duplex", duplex ? "T" : "F");
        if (URF!=null)
            attrMap.put("URF", URF);
        if (checkPDFKSupported!=null)
            attrMap.put("pdf-k-octets-supported", checkPDFKSupported);
        if (paperMax!=null)
            attrMap.put("PaperMax", paperMax);
        if (kind!=null)
            attrMap.put("kind", kind);
        attrMap.put("Fax", faxOut ? "T" : "F");
        attrMap.put("Collate", collate ? "T" : "F");
        attrMap.put("Bind", bind ? "T" : "F");
        attrMap.put("Scan", scan ? "T" : "F");
        attrMap.put("Staple", staple ? "T" : "F");
        // The secure flag becomes an authentication list rather than T/F: true gives
        // "username,password", false gives "none".
        attrMap.put("air", secure ? "username,password":"none");
        // Only null suppresses the key; with the default "0" the map holds Punch=0.
        if (punch!=null)
            attrMap.put("Punch", punch);
        if (name!=null)
            attrMap.put("name", name);
        if (note!=null)
            attrMap.put("note", note);
        if (uuid!=null)
            attrMap.put("UUID", uuid);
        // Last key added; with the default tls value the map holds TLS=1.2.
        if (tls!=null)
            attrMap.put("TLS", tls);

        return attrMap;
    }
}
