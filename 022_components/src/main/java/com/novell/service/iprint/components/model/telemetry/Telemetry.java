/*
 * Plain bean of printer and configuration counters plus one azureConfigured flag, filled by
 * setters and read by getters with no validation, so every count starts at 0 and may be set
 * negative. OESTelemetry extends it for JSON output, which ignores airPrintCapablePrinters,
 * mdnsEnabledPrinters and remoteDriverStore and writes the other fields in OESTelemetry's declared
 * order.
 */
package com.novell.service.iprint.components.model.telemetry;

public class Telemetry {
    /**
     * This class enforces no relation among the counters. For example, nothing here checks that
     * secureRemoteRenderers plus nonSecureRemoteRenderers equals remoteRenderers, or that the
     * walk-up and mobile counts stay within totalPrinters.
     */
    private int totalPrinters;
    private int mobileEnabledPrinters;
    /**
     * Can be set here, but OESTelemetry's JSON mapping ignores it, so its value does not appear in
     * that output.
     */
    private int mdnsEnabledPrinters;
    private int securePrinters;
    private int totalWalkupPrinters;
    private int mobileEnabledWalkupPrinters;
    /**
     * Also ignored by OESTelemetry's JSON mapping, like mdnsEnabledPrinters and remoteDriverStore.
     */
    private int airPrintCapablePrinters;
    private int ippPrinters;
    private int remoteRenderers;
    private int secureRemoteRenderers;
    private int nonSecureRemoteRenderers;
    private int globalEmailConfigured;
    private int privateEmailConfigured;
    private int directPrinterEnabled;
    private int auditEnabledPrinters;
    private int accountingEnabledPrinters;
    private int lprEnabledPrinters;
    /**
     * The third property that OESTelemetry excludes from JSON.
     */
    private int remoteDriverStore;
    /**
     * The only non-numeric field; it defaults to false.
     */
    private boolean azureConfigured;

    /**
     * Explicit no-argument constructor, which Jackson needs to create instances and which the
     * OESTelemetry constructor calls implicitly. It sets nothing, so every field keeps its zero or
     * false default.
     */
    public Telemetry() {
    }

    public int getRemoteDriverStore() {
        return remoteDriverStore;
    }

    public void setRemoteDriverStore(int remoteDriverStore) {
        this.remoteDriverStore = remoteDriverStore;
    }

    public int getDirectPrinterEnabled() {
        return directPrinterEnabled;
    }

    public void setDirectPrinterEnabled(int directPrinterEnabled) {
        this.directPrinterEnabled = directPrinterEnabled;
    }

    public int getAuditEnabledPrinters() {
        return auditEnabledPrinters;
    }

    public void setAuditEnabledPrinters(int auditEnabledPrinters) {
        this.auditEnabledPrinters = auditEnabledPrinters;
    }

    public int getAccountingEnabledPrinters() {
        return accountingEnabledPrinters;
    }

    public void setAccountingEnabledPrinters(int accountingEnabledPrinters) {
        this.accountingEnabledPrinters = accountingEnabledPrinters;
    }

    public int getLprEnabledPrinters() {
        return lprEnabledPrinters;
    }

    public void setLprEnabledPrinters(int lprEnabledPrinters) {
        this.lprEnabledPrinters = lprEnabledPrinters;
    }

    public int getTotalPrinters() {
        return totalPrinters;
    }

    public void setTotalPrinters(int totalPrinters) {
        this.totalPrinters = totalPrinters;
    }

    public int getMobileEnabledPrinters() {
        return mobileEnabledPrinters;
    }

    public void setMobileEnabledPrinters(int mobileEnabledPrinters) {
        this.mobileEnabledPrinters = mobileEnabledPrinters;
    }

    public int getMdnsEnabledPrinters() {
        return mdnsEnabledPrinters;
    }

    public void setMdnsEnabledPrinters(int mdnsEnabledPrinters) {
        this.mdnsEnabledPrinters = mdnsEnabledPrinters;
    }

    public int getSecurePrinters() {
        return securePrinters;
    }

    public void setSecurePrinters(int securePrinters) {
        this.securePrinters = securePrinters;
    }

    public int getTotalWalkupPrinters() {
        return totalWalkupPrinters;
    }

    public void setTotalWalkupPrinters(int totalWalkupPrinters) {
        this.totalWalkupPrinters = totalWalkupPrinters;
    }

    public int getMobileEnabledWalkupPrinters() {
        return mobileEnabledWalkupPrinters;
    }

    public void setMobileEnabledWalkupPrinters(int mobileEnabledWalkupPrinters) {
        this.mobileEnabledWalkupPrinters = mobileEnabledWalkupPrinters;
    }

    public int getAirPrintCapablePrinters() {
        return airPrintCapablePrinters;
    }

    public void setAirPrintCapablePrinters(int airPrintCapablePrinters) {
        this.airPrintCapablePrinters = airPrintCapablePrinters;
    }

    public int getIppPrinters() {
        return ippPrinters;
    }

    public void setIppPrinters(int ippPrinters) {
        this.ippPrinters = ippPrinters;
    }

    public int getRemoteRenderers() {
        return remoteRenderers;
    }

    public void setRemoteRenderers(int remoteRenderers) {
        this.remoteRenderers = remoteRenderers;
    }

    public int getSecureRemoteRenderers() {
        return secureRemoteRenderers;
    }

    public void setSecureRemoteRenderers(int secureRemoteRenderers) {
        this.secureRemoteRenderers = secureRemoteRenderers;
    }

    public int getNonSecureRemoteRenderers() {
        return nonSecureRemoteRenderers;
    }

    public void setNonSecureRemoteRenderers(int nonSecureRemoteRenderers) {
        this.nonSecureRemoteRenderers = nonSecureRemoteRenderers;
    }

    public int getGlobalEmailConfigured() {
        return globalEmailConfigured;
    }

    public void setGlobalEmailConfigured(int globalEmailConfigured) {
        this.globalEmailConfigured = globalEmailConfigured;
    }

    public int getPrivateEmailConfigured() {
        return privateEmailConfigured;
    }

    public void setPrivateEmailConfigured(int privateEmailConfigured) {
        this.privateEmailConfigured = privateEmailConfigured;
    }

    /**
     * Uses the get prefix instead of is for a boolean. Jackson still treats it as the accessor for
     * azureConfigured, which matches the name in OESTelemetry's property order.
     */
    public boolean getAzureConfigured() {
        return azureConfigured;
    }

    public void setAzureConfigured(boolean azureConfigured) {
        this.azureConfigured = azureConfigured;
    }
}
