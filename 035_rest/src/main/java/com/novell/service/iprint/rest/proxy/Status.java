package com.novell.service.iprint.rest.proxy;

public class Status {

	private int _errorCode; /*int for getting the error code.*/
	private String errorDesc; /*String for error description.*/
	
	/**
	 * Accessors keep the leading underscore, so bean-based mappers see the property as _errorCode.
	 */
	public int get_errorCode() {
		return _errorCode;
	}
	public void set_errorCode(int _errorCode) {
		this._errorCode = _errorCode;
	}
	public String getErrorDesc() {
		return errorDesc;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	
}
