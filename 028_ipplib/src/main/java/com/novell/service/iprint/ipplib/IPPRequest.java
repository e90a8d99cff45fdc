package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.enums.IPPOperationTag;

import java.nio.ByteBuffer;

/**
 * An IPP request adds the operation to the shared message fields.
 */
public class IPPRequest extends IPPObject {

	private IPPOperationTag operation;

	/**
	 * @return the operation
	 */
	public IPPOperationTag getOperation() {
		return operation;
	}

	/**
	 * @param operation
	 *            the operation to set
	 */
	public void setOperation(IPPOperationTag operation) {
		this.operation = operation;
	}

	/**
	 * Get the operation name as string
	 */
	public String getOpName() {

		// The operation must be set first, or this and getOpCode dereference null.
		return operation.getOpName();
	}

	/**
	 * Get the operation code
	 */
	public int getOpCode() {
		return operation.getOpCode();
	}

	/**
	 * This override makes setData public, so callers can attach the document data to a request.
	 */
	public void setData(ByteBuffer data) {

		super.setData(data);
	}

	/**
	 * Sets the SSL port
	 * 
	 * @param sslPort
	 */
	public void setSSLPort(int sslPort) {
		// This writes the same field as the inherited setsSLPort.
		super.setsSLPort(sslPort);
	}

	/**
	 * This method returns a string of the message attributes suitable for
	 * printing to the screen using System.out.println(IPPRequest.toString())
	 */

	public String toString() {

		StringBuilder stb = new StringBuilder();
		stb.append("Operation " + operation.getOpName());
		stb.append(System.lineSeparator());
		stb.append(super.toString());

		return stb.toString();
	}
}
