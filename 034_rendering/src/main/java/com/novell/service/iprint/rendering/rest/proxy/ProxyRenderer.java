/*
 * Carries one renderer's description between the renderer and this service as a plain mutable
 * bean, bound by JAXB under the root element ProxyRenderer. It holds identity and version, network
 * endpoint, state and heartbeat, supported formats, error details, credentials, platform, printer
 * agents and drivers. Each field is reached only through a getter and setter pair, with no
 * validation or derived logic. RemoteJobController receives it as the request body when a renderer
 * asks for a job. Two fields start with defaults, the REST port and the secure flag, while every
 * other field starts as null, zero or false until set.
 */
package com.novell.service.iprint.rendering.rest.proxy;

import com.novell.service.iprint.commons.enums.RendererState;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;
import java.util.Map;

/**
 * The root name fixes the XML element the object is read from and written to; renaming the class
 * alone does not change the wire format.
 */
@XmlRootElement(name = "ProxyRenderer")
public class ProxyRenderer {
	private String rendererID;
	private String rendererVersion;
	private String rendererInfo;
	private RendererState rendererState;
	private String supportedFormats;
	/**
	 * Kept as a raw long with no unit conversion here; an unset value reads as 0.
	 */
	private long lastHeartBeat;
	private String ipAddress;
	private String hostName;
	/**
	 * Held as a string, so a freshly built object reports port 8443 until a setter or
	 * unmarshalling replaces it; any text is accepted.
	 */
	private String restServerPort = "8443";
	private String rendererName;
	/**
	 * Boxed Boolean defaulting to true: it can be set to null, and unboxing a null from
	 * getSecureServer into a boolean would throw a NullPointerException.
	 */
	private Boolean secureServer = true;
	/**
	 * Zero when no error was recorded, since the primitive int defaults to 0.
	 */
	private int errorCode;
	private String errorDesc;
	private String authKey;
	private String serverDns;
	private String serverVersion;
	private Platform platform;
	private boolean activeStatus;
	private String defaultDriver;
	private ProxyCredentials securePrinterUserCredentials;
	private boolean serviceConfigured;
	private RendererFormats formats;
	/**
	 * The list and the map below are stored and returned by reference, so changes a caller makes
	 * to them after setting or getting show up in this object.
	 */
	private List<PrinterAgent> paList;
	private Map<String,String> driverList;
	private boolean typeRemote;

	public RendererFormats getFormats() {
		return formats;
	}

	public void setFormats(RendererFormats formats) {
		this.formats = formats;
	}

	public boolean isServiceConfigured() {
		return serviceConfigured;
	}

	public void setServiceConfigured(boolean serviceConfigured) {
		this.serviceConfigured = serviceConfigured;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public String getServerDns() {
		return serverDns;
	}

	public void setServerDns(String serverDns) {
		this.serverDns = serverDns;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public Platform getPlatform() {
		return platform;
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	public boolean isActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

	public String getDefaultDriver() {
		return defaultDriver;
	}

	public void setDefaultDriver(String defaultDriver) {
		this.defaultDriver = defaultDriver;
	}

	public ProxyCredentials getSecurePrinterUserCredentials() {
		return securePrinterUserCredentials;
	}

	public void setSecurePrinterUserCredentials(ProxyCredentials securePrinterUserCredentials) {
		this.securePrinterUserCredentials = securePrinterUserCredentials;
	}

	public List<PrinterAgent> getPaList() {
		return paList;
	}

	public void setPaList(List<PrinterAgent> paList) {
		this.paList = paList;
	}

	public String getRendererID() {
		return rendererID;
	}

	public void setRendererID(String rendererID) {
		this.rendererID = rendererID;
	}

	public String getRendererVersion() {
		return rendererVersion;
	}

	public void setRendererVersion(String rendererVersion) {
		this.rendererVersion = rendererVersion;
	}

	public String getRendererInfo() {
		return rendererInfo;
	}

	public void setRendererInfo(String rendererInfo) {
		this.rendererInfo = rendererInfo;
	}

	public RendererState getRendererState() {
		return rendererState;
	}

	public void setRendererState(RendererState rendererState) {
		this.rendererState = rendererState;
	}

	public String getSupportedFormats() {
		return supportedFormats;
	}

	public void setSupportedFormats(String supportedFormats) {
		this.supportedFormats = supportedFormats;
	}

	public long getLastHeartBeat() {
		return lastHeartBeat;
	}

	public void setLastHeartBeat(long lastHeartBeat) {
		this.lastHeartBeat = lastHeartBeat;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getRestServerPort() {
		return restServerPort;
	}

	public void setRestServerPort(String restServerPort) {
		this.restServerPort = restServerPort;
	}

	public String getRendererName() {
		return rendererName;
	}

	public void setRendererName(String rendererName) {
		this.rendererName = rendererName;
	}

	public Boolean getSecureServer() {
		return secureServer;
	}

	public void setSecureServer(Boolean secureServer) {
		this.secureServer = secureServer;
	}

	public Map<String,String> getDriverList() {
		return driverList;
	}

	public void setDriverList(Map<String,String> driverList) {
		this.driverList = driverList;
	}

	public boolean isTypeRemote() {
		return typeRemote;
	}

	public void setTypeRemote(boolean typeRemote) {
		this.typeRemote = typeRemote;
	}
}
