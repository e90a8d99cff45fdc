package com.novell.service.iprint.telemetry.services.impl.helpers;

/**
 * Exit code and standard output of one outside command.
 */
public class ProcessResults {

	private int returnCode;
	private String output;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}
}
