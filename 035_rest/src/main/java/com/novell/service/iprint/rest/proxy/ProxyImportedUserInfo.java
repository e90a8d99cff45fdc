/*
 * One user entry from the management console response; Jackson fills its name, source FDN and
 * source email in UserFDNUtils.extractUserInfo.
 */
package com.novell.service.iprint.rest.proxy;

public class ProxyImportedUserInfo {
	private String name;
	private String sourceFDN;
	private String sourceEmail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceFDN() {
		return sourceFDN;
	}

	public void setSourceFDN(String sourceFDN) {
		this.sourceFDN = sourceFDN;
	}

	public String getSourceEmail() {
		return sourceEmail;
	}

	public void setSourceEmail(String sourceEmail) {
		this.sourceEmail = sourceEmail;
	}

}
