package com.novell.service.iprint.ipplib.enums;

import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;

/**
 * <p>
 * <b>IPPOperationTag</b>
 * </p>
 * <p>
 * All IPP operations supported by the Clients and Servers.
 * </p>
 */
public enum IPPOperationTag implements EnumMarshaler {

	/**
	 * Codes from 0x4000 upward are vendor operations. All codes listed fit in a short, which
	 * getOperationByCode relies on.
	 */
	UNKNOWN_OPERATION(0x00, "unknown-operation"), PRINT_JOB(0x02, "print-job"), PRINT_URI(0x03,
			"print-uri"), VALIDATE_JOB(0x04, "validate-job"), CREATE_JOB(0x05, "create-job"), SEND_DOCUMENT(0x06,
					"send-document"), SEND_URI(0x07, "send-uri"), CANCEL_JOB(0x08, "cancel-job"), GET_JOB_ATTRIBUTES(
							0x09, "get-job-attributes"), GET_JOBS(0x0A, "get-jobs"), GET_PRINTER_ATTRIBUTES(0x0B,
									"get-printer-attributes"), HOLD_JOB(0x0C, "hold-job"), RELEASE_JOB(0x0D,
											"release-job"), RESTART_JOB(0x0E, "restart-job"), PAUSE_PRINTER(0x10,
													"pause-printer"), RESUME_PRINTER(0x11, "resume-printer"), PURGE_JOBS(
															0x12, "purge-jobs"), SET_PRINTER_ATTRIBUTES(0x13,
																	"set-printer-attributes"), GET_PRINTER_SUPPORTED_VALUES(
																			0x15,
																			"get-printer-supported-values"), CANCEL_MY_JOBS(
																					0x39,
																					"cancel-my-jobs"), CLOSE_JOB(0x3B,
																							"close-job"), IDENTIFY_PRINTER(
																									0x3C,
																									"identify-printer"),
	CUPS_GET_PRINTERS(0x4002, "cups-get-printers"), CUPS_MOVE_JOB(0x400D, "cups-move-job"), IPRINT_SERVER_MGMT(0x401C,
			"iprint-server-mgmt");

	private int opCode;
	private String opName;

	private IPPOperationTag(int opCode, String opName) {
		this.opCode = opCode;
		this.opName = opName;
	}

	/**
	 * Returns the Operation corresponding to a given code.
	 * 
	 * @param code the value to match.
	 * @return the Operation associated to it.
	 */
	public static IPPOperationTag getOperationByCode(short code) {
		for (IPPOperationTag op : IPPOperationTag.values()) {
			if (op.getOpCode() == code) {
				return op;
			}
		}
		return IPPOperationTag.UNKNOWN_OPERATION;
	}

	/**
	 * Returns the Operation corresponding to a given name.
	 * 
	 * @param opName the name to match.
	 * @return the Operation associated to it.
	 */
	public static IPPOperationTag getOperationByName(String opName) {
		// Matching is exact and case-sensitive. An unknown or null name returns null, unlike
		// getOperationByCode.
		for (IPPOperationTag op : IPPOperationTag.values()) {
			if (op.getOpName().equals(opName)) {
				return op;
			}
		}
		return null;
	}

	public int getOpCode() {
		return opCode;
	}

	/**
	 * Changes the code for this shared constant in every caller, and also what getOperationByCode
	 * and getValue return.
	 */
	public void setOpCode(int opCode) {
		this.opCode = opCode;
	}

	public String getOpName() {
		return opName;
	}

	public void setOpName(String opName) {
		this.opName = opName;
	}

	@Override
	public int getValue() {
		return this.getOpCode();
	}

	/**
	 * Decimal rather than hex, so GET_PRINTER_ATTRIBUTES gives "11".
	 */
	public String getStringValue() {
		return Integer.toString(this.opCode);
	}

}
