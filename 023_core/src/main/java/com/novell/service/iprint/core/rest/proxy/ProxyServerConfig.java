/*
 * Holds the proxy server configuration that the configuration REST endpoints read and write, as
 * XML under the root element "ServerConfig" or as JSON. It carries the printer list, the global
 * printing options, the secure-renderer flag, the email settings, the email-enabled flag and the
 * proxy server host name. Every property is a reference type, so any of them can be null when a
 * request body leaves it out. Only the two email properties have synchronized accessors, so only
 * they get locking on this instance.
 */
package com.novell.service.iprint.core.rest.proxy;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.rest.proxy.ProxyPrinter;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

/**
 * Data structure class for mobility proxy server configuration data.
 * It contains printer configuration list, global printing options, renderer 
 * information, email host settings, email settings.
 *
 */
@XmlRootElement(name = "ServerConfig")
public class ProxyServerConfig {
    
	private List<ProxyPrinter> printers;
    
    private PrintingOptions globalPrintingOptions;
    
    private Boolean secureRenderers;
    
    private EmailSettings emailSettings;
    
    private Boolean emailEnabled;
    
    /**
     * When JSON is written, this property is left out if it is null; the other properties carry no
     * such annotation here.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL) 
    private String proxyServerHostname;

    public List<ProxyPrinter> getPrinters() {
        return printers;
    }

    public void setPrinters(List<ProxyPrinter> printers) {
        this.printers = printers;
    }

    public PrintingOptions getGlobalPrintingOptions() {
        return globalPrintingOptions;
    }

    /**
     * The argument is stored as globalPrintingOptions. The serialized property name follows this
     * getter and setter pair, not the parameter name.
     */
    public void setGlobalPrintingOptions(PrintingOptions defaultPrintingOptions) {
        globalPrintingOptions = defaultPrintingOptions;
    }

    public Boolean getSecureRenderers() {
        return secureRenderers;
    }

    public void setSecureRenderers(Boolean secureRenderers) {
        this.secureRenderers = secureRenderers;
    }

    /**
     * The email getters and setters lock on this instance, so a thread reading them sees a value
     * another thread has fully set. The other accessors have no such lock.
     */
    public synchronized EmailSettings getEmailSettings() {
        return emailSettings;
    }

    public synchronized void setEmailSettings(EmailSettings emailSettings) {
        this.emailSettings = emailSettings;
    }

    public synchronized Boolean getEmailEnabled() {
        return emailEnabled;
    }

    public synchronized void setEmailEnabled(Boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public String getProxyServerHostname() {
		return proxyServerHostname;
	}

	public void setProxyServerHostname(String proxyServerHostname) {
		this.proxyServerHostname = proxyServerHostname;
	}
}
