/*
 * Contract for writing job document data to the spool. In DocSpoolUtils, spoolDocument prepares
 * the per-job directory and readStreamandStore writes one part file. Both report success as a
 * boolean and throw FileNotSpooledException when writing fails.
 */
package com.novell.service.iprint.ipp.operations.ippjob;

import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.ipplib.exceptions.FileNotSpooledException;

import java.nio.ByteBuffer;

public interface DocSpoolerInterface {

	boolean spoolDocument(String printerName, Integer partCounter,
			java.nio.ByteBuffer data, Integer jobId,
			IPPOperationAttributes ippOperationAttributes) throws FileNotSpooledException;

	boolean readStreamandStore(String printerName, StringBuilder fileLocation,
			Integer partCounter, ByteBuffer dataStream, Integer jobId,
			IPPOperationAttributes ippOperationAttributes) throws FileNotSpooledException;

}
