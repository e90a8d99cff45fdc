package com.novell.service.iprint.components.bean.ipp;

import com.novell.service.iprint.ipplib.enums.IPPVersion;

import java.io.Serializable;

/**
 * This is a lightweight container that will contain only the minimal data related to a printer and is used to communicate between
 * a Print Manager instance and a Broker instance.
 *
 */
public class LightweightPrinter implements Serializable{

	/**
	 * Fixed UID. Print Manager and Broker instances exchange this object in serialized form, so
	 * changing the UID or the field types breaks compatibility between them.
	 */
	private static final long serialVersionUID = 1331127891757189283L;

	private String hostUri;
	/**
	 * Must itself be Serializable for this class to serialize.
	 */
	private IPPVersion ippVersion;
	/**
	 * Primitive int, so an unset port reads as 0 rather than null.
	 */
	private int SSLPort;
	private String charset;
	private String language;
	
	public LightweightPrinter(String hostUri,
							  IPPVersion ippVersion,
							  int SSLPort,
							  String charset,
							  String language) {
		super();
		this.hostUri = hostUri;
		this.ippVersion = ippVersion;
		this.SSLPort = SSLPort;
		this.charset = charset;
		this.language = language;
	}

	public String getHostUri() {
		return hostUri;
	}
	public void setHostUri(String hostUri) {
		this.hostUri = hostUri;
	}
	public IPPVersion getIppVersion() {
		return ippVersion;
	}
	public void setIppVersion(IPPVersion ippVersion) {
		this.ippVersion = ippVersion;
	}
	public int getSSLPort() {
		return SSLPort;
	}
	public void setSSLPort(int sSLPort) {
		SSLPort = sSLPort;
	}
	public String getCharset() {
		return charset;
	}
	public void setCharset(String charset) {
		this.charset = charset;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
}
