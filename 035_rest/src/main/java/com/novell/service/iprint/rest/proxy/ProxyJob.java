package com.novell.service.iprint.rest.proxy;

import com.novell.service.iprint.components.bean.email.JobPart;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * A job part handed to or reported by a renderer machine, with the renderer's error code,
 * error description and document name.
 */
@XmlRootElement(name = "ProxyJob")
public class ProxyJob extends JobPart {

	private static final long serialVersionUID = 1L;

	private int errorCode;
	private String errorDesc;
	private String docName;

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

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}
}
