/*
 * Builds and sends the IPP requests that act on one print job: hold, release, print, restart,
 * cancel, promote, get attributes and set attributes. Each operation writes its request into a
 * fresh IPPRequest in the same order: version, operation code, transaction id,
 * operation-attributes tag, charset, natural language, printer-uri, optional user name,
 * operation-specific attributes, then the end tag. It then sends the request over the printer's
 * shared IPPHttp connection, reads the reply into an IPPAttributeSet, and disconnects. The job id
 * is either given at construction or taken from a print reply, and every later operation sends it
 * as "job-id".
 */
package com.novell.service.iPrint.ipp;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds the job's identity (id and URI) and borrows the printer's address, user names and HTTP
 * connection. There is no per-job connection, so requests from jobs of the same printer share one
 * IPPHttp.
 */
public class IPPJob extends IPP {

	/**
	 * Taken from the printer at construction. Each operation sends on it, reads the reply from it
	 * and then calls disconnect on it.
	 */
	IPPHttp httpRef;
	/**
	 * Supplies ippUri for "printer-uri", plus username and requestingUser for
	 * "requesting-user-name".
	 */
	IPPPrinter printer;
	
	// Integer to hold the jobId
	private Integer jobId;
	/**
	 * Stays null until a print reply carries a "job-uri" attribute or setJobURI is called.
	 */
	private String jobURI;
	
	// Integer values of true/false
	private static final int INT_TRUE = 0x00000001;
	private static final int INT_FALSE = 0x00000000;
	
	/**
	 * Leaves jobId null, so the job can only be acted on after submitJob has stored the id from
	 * the server's reply, or after setJobId has been called.
	 */
	public IPPJob(IPPPrinter printer) throws IPPException {
		this.printer = printer;
		httpRef = printer.httpRef;		
	}

	/**
	 * For a job that already exists on the printer. The int is boxed into the Integer field, so
	 * operations can target the job right away.
	 */
	public IPPJob(int jobId, IPPPrinter printer) throws IPPException {
		this.printer = printer;
		setJobId(jobId);
		httpRef = printer.httpRef;
	}

	/**
	 * Sends OPERATION_HOLD_JOB with "job-operator-hold" set to true for this job id. The reply is
	 * read but its attributes are not inspected, so only an IPPException from reading signals
	 * failure.
	 */
	public void pauseJob() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		Object objValue;
		IPPError.printDebugString("======== OPERATION_PAUSE_JOB ========");

		// The header must be written in exactly this order: a 2-byte version, a 2-byte operation
		// code and a 4-byte transaction id, then the operation-attributes tag. The attributes that
		// follow are only valid after that tag.
		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_HOLD_JOB);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		// Charset and natural language are written before any other operation attribute, because
		// IPP requires these two to lead the operation group.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri );
		
		// When username is null, the attribute is left out entirely rather than sent empty.
		if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );
							  
		}
		
		// INT_TRUE (1) is boxed so it can go through the generic Object-valued
		// addIntegerAttribute.
		objValue = new Integer(INT_TRUE);
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_BOOLEAN, "job-operator-hold", objValue);
		
		// getJobId may return null if the job was built without an id and never submitted. That
		// value is passed through as is.
		objValue = getJobId();
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "job-id", objValue);

		// The end tag closes the attribute section. No document data follows, which is why the
		// plain sendSimpleRequest is used.
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		// On a read failure readAttributes closes the connection, and the exception is logged and
		// rethrown.
		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPJob.pauseJob - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		IPPError.printDebugString ("Disconnecting");

		// Reached only when the reply was read without an exception. The failure path relies on
		// readAttributes having already closed the connection.
		httpRef.disconnect();
	}
	
	/**
	 * Same request as pauseJob except for the operation code (OPERATION_RELEASE_JOB) and a
	 * "job-operator-hold" of false (INT_FALSE, 0).
	 */
	public void resumeJob() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		Object objValue;
		IPPError.printDebugString("======== OPERATION_RESUME_JOB ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_RELEASE_JOB);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri );
		
		if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );
							  
		}
		
		// INT_FALSE is 0, the integer form of IPP false.
		objValue = new Integer(INT_FALSE);
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_BOOLEAN, "job-operator-hold", objValue);
		
		objValue = getJobId();
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "job-id", objValue);

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		// Sent without document data, like every job operation here except the two submitJob
		// overloads.
		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPJob.resumeJob - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		IPPError.printDebugString ("Disconnecting");

		httpRef.disconnect();
	}
	
	/**
	 * Sends OPERATION_PRINTJOB with the document streamed after the attributes, then stores the
	 * job id and job URI that the server returns. No document-format attribute is written, and a
	 * null MIME type is passed to sendDataRequest.
	 */
	public void submitJob(InputStream jobData, String docName, int copies) throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		Object objValue;
		IPPError.printDebugString("======== OPERATION_SUBMIT_JOB ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_PRINTJOB);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri );
		
		// requestingUser wins when it is non-null and non-empty. For example, requestingUser ""
		// with username "u1" sends "u1", and with both null no user name is sent. This overload is
		// the only operation that checks requestingUser.
		if ((printer.requestingUser != null) && (!printer.requestingUser.isEmpty())) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
					printer.requestingUser );
		}
		else if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );
		}
		
		// Copies of 1 or less (including 0 and negatives) omit the attribute and leave the count
		// to the server. For example, copies 3 sends "copies"=3.
		if (copies > 1) {
			objValue = new Integer(copies);
			ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "copies", objValue);
		}
		
		// A null docName sends no "job-name". The same docName is still passed on to
		// sendDataRequest below.
		if (docName != null) {
			objValue = docName;
			ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "job-name", (String) objValue);
		}
		
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		// The attribute bytes go first and jobData is streamed after them. jobData is read by
		// IPPHttp, and this method does not close it.
		httpRef.sendDataRequest(null, ippRqst, jobData, docName);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPJob.submitJob - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		// Made it to here then attempt to pull the job-id from the results
		for (int i = 0; i < attrSet.attrGroupPtr.size(); i++)
		{
			IPPAttribute attr;

			attr = ((IPPAttributeGroup) attrSet.attrGroupPtr.get(i)).findAttributeInGroup("job-id");
			if (attr != null)
			{
				Object oo = attr.next().value;
				// The cast expects the server's job-id value to have been decoded as an Integer.
				setJobId((Integer)oo);
			}
			
			attr = ((IPPAttributeGroup) attrSet.attrGroupPtr.get(i)).findAttributeInGroup("job-uri");
			if (attr != null)
			{
				Object oo = attr.next().value;
				setJobURI(oo.toString());
			}			
		}	
		
		IPPError.printDebugString ("Disconnecting");

		httpRef.disconnect();
	}
	
	/**
	 * Same as the three-argument submitJob, but it also sends "document-format" and passes
	 * mimeType to sendDataRequest. Its user-name choice looks only at username and ignores
	 * requestingUser.
	 */
	public void submitJob(InputStream jobData, String docName, int copies, String mimeType) throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		Object objValue;
		IPPError.printDebugString("======== OPERATION_SUBMIT_JOB ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_PRINTJOB);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri );
		
		// Written unconditionally, so mimeType is expected to be non-null here.
		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_MIMEMEDIATYPE, "document-format", mimeType );
				
	
		if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );
		}
		
		if (copies > 1) {
			objValue = new Integer(copies);
			ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "copies", objValue);
		}
		
		if (docName != null) {
			objValue = docName;
			ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "job-name", (String) objValue);
		}
		
		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		// Unlike the other overload, the MIME type is handed to the HTTP layer along with the
		// data.
		httpRef.sendDataRequest(mimeType, ippRqst, jobData, docName);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPJob.submitJob - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		// Made it to here then attempt to pull the job-id from the results
		for (int i = 0; i < attrSet.attrGroupPtr.size(); i++)
		{
			IPPAttribute attr;

			attr = ((IPPAttributeGroup) attrSet.attrGroupPtr.get(i)).findAttributeInGroup("job-id");
			if (attr != null)
			{
				Object oo = attr.next().value;
				setJobId((Integer)oo);
			}
			
			attr = ((IPPAttributeGroup) attrSet.attrGroupPtr.get(i)).findAttributeInGroup("job-uri");
			if (attr != null)
			{
				Object oo = attr.next().value;
				setJobURI(oo.toString());
			}			
		}	
		
		IPPError.printDebugString ("Disconnecting");

		httpRef.disconnect();
	}
	
	/**
	 * Sends OPERATION_RESTART_JOB for this job id. No job data is sent again, so the server
	 * reprints what it already holds.
	 */
	public void resubmitJob() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		Object objValue;
		IPPError.printDebugString("======== OPERATION_RESUBMIT_JOB ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_RESTART_JOB);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri );
		
		if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );							  
		}
		
		objValue = getJobId();
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "job-id", objValue);

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPJob.resubmitJob - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		IPPError.printDebugString ("Disconnecting");

		httpRef.disconnect();
	}
		
	
	/**
	 * Sends OPERATION_CANCELJOB for this job id. Unlike hold, release, restart and promote, it
	 * announces IPP version 1.0 in the header.
	 */
	public void cancelJob() throws IPPException{

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		Object objValue;
		IPPError.printDebugString("======== OPERATION_CANCEL_JOB ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_0);
		ippRqst.addShort((short) IPP.OPERATION_CANCELJOB);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri);
		
		if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );							  
		}
		
		objValue = getJobId();
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "job-id", objValue);

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPJob.cancelJob - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		IPPError.printDebugString ("Disconnecting");

		httpRef.disconnect();
	}
		
	
	/**
	 * Sends OPERATION_PROMOTE_JOB for this job id, with the same attribute layout as cancelJob but
	 * IPP version 1.1.
	 */
	public void promoteJob() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		Object objValue;
		IPPError.printDebugString("======== OPERATION_PROMOTE_JOB ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_PROMOTE_JOB);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri);
		
		if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );
							  
		}
		
		objValue = getJobId();
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "job-id", objValue);

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPJob.promoteJob - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		IPPError.printDebugString ("Disconnecting");

		httpRef.disconnect();
	}
	
	// Returns the first job attribute group, or null if there is none
	public IPPAttributeGroup listObjectAttributes(String[] requestedAttributes) throws IPPException{
		IPPAttributeGroup result = null; 
		ArrayList tmpArrayList = listObjectsAttributes(requestedAttributes);
		// The list from listObjectsAttributes is never null, so an empty list is what leads to the
		// null return.
		if ((tmpArrayList != null) && (tmpArrayList.size() != 0)) {
			return (IPPAttributeGroup)tmpArrayList.get(0);			
		}		
		return result;
	}
	
		
	/**
	 * Sends OPERATION_GET_JOB_ATTRS (version 1.0) for this job id and returns the matching
	 * attribute groups of the reply. The returned list is new on each call and may be empty, but
	 * never null.
	 */
	public ArrayList listObjectsAttributes(String[] requestedAttributes) throws IPPException {

		ArrayList result = new ArrayList();
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_GET_JOB_ATTRS ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_0);
		ippRqst.addShort((short) IPP.OPERATION_GET_JOB_ATTRS);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri );

		if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );
							  
		}
		
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "job-id", getJobId());		
		// A null or empty array asks for "all". Otherwise the names become one multi-valued
		// attribute: for ["job-state","job-name"], "job-state" is written with the attribute name
		// and "job-name" as an additional value with no name.
		if ((requestedAttributes != null) && (requestedAttributes.length != 0))
		{
			// First one has to be different than adding the name :-(
			ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_KEYWORD,"requested-attributes", requestedAttributes[0]);
			for (int i=1; i<requestedAttributes.length; i++) {
				ippRqst.addAdditionalStringValue ((byte) IPP.CHARACTERSTRING_KEYWORD,requestedAttributes[i]);
			}
		}
		else {
			ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_KEYWORD,"requested-attributes", "all");
		}

		ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);
		httpRef.sendSimpleRequest(ippRqst);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPPrinter.listObjectAttributes - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		{
			// Pull off the group information
			for (int i = 0 ; i<attrSet.attrGroupPtr.size(); i++)
			{
				IPPAttributeGroup gg = (IPPAttributeGroup)attrSet.attrGroupPtr.get(i);
				// Look for job-attributes-tag (0x04)
				if (gg.delimiterTag == IPP.DELIMITER_PRINTER_ATTR_TAG) {
					// Only groups whose delimiterTag equals IPP.DELIMITER_PRINTER_ATTR_TAG are
					// collected, so the operation-attributes group and any other groups of the
					// reply are skipped.
					result.add(attrSet.attrGroupPtr.get(i));
				}
			}

		}

		IPPError.printDebugString ("Disconnecting");

		httpRef.disconnect();
		return result;
	}
	
	/**
	 * Sends OPERATION_SET_JOB_ATTRIBUTES for this job id. The attributes come from attrGroup, and
	 * each one is encoded with a value tag picked by its name. Names not listed in the chain below
	 * are skipped without being written.
	 */
	public void setObjectsAttributes(IPPAttributeGroup attrGroup) throws IPPException {
		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest ippRqst = new IPPRequest();

		Object objValue;

		IPPError.printDebugString("======== OPERATION_SET_JOB_ATTRIBUTES ========");

		ippRqst.addShort((short) IPP.IPP_VERSION_1_1);
		ippRqst.addShort((short) IPP.OPERATION_SET_JOB_ATTRIBUTES);
		ippRqst.addInt(getTransactionId());
		ippRqst.addByte((byte) IPP.DELIMITER_OPERATION_ATTR_TAG);

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_CHARSET,
							   "attributes-charset", "utf-8");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NATURAL_LANG,
							   "attributes-natural-language",
							   "en-us");

		ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, "printer-uri", printer.ippUri );

		if (printer.username != null) {
			ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, "requesting-user-name", 
									    	printer.username );
							  
		}

		// Identifies the job whose attributes are changed
		ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, "job-id", getJobId());

		// Use the IPPAttrbuteGroup Enumerator to get through the list of values
		ippRqst.addByte((byte) IPP.DELIMITER_PRINTER_ATTR_TAG);


		// The group is walked through its own hasNext/next, so only the attributes not yet
		// consumed from it are sent.
		while(attrGroup.hasNext())
		{
			IPPAttribute aa = attrGroup.next();
			// Takes the first value of the attribute, or null when it has none. The
			// additional-value loops below continue from the second value.
			objValue = (aa.hasNext()? aa.next().value : null);

	        // job-name is the only string attribute here that sends all its values. The other
	        // string branches send only the first value.
	        if(aa.name.equals("job-name")) {
	        	
	        	// Add in the attribute of the data
	        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, aa.name,(String) objValue);
	        	
	        	// Get any additional values
	        	while (aa.hasNext())
	        	{
	        		ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, 
	        				(String) aa.next().value);	        		
	        	}
	        }
	        else if(aa.name.equals("job-message-from-operator")) {
	        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_TEXT_NO_LANG, aa.name,(String) objValue);	        	
	        }
	        else if(aa.name.equals("printer-more-info")) {
	        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, aa.name,(String) objValue);	        	
	        }
	        else if(aa.name.equals("printer-driver-installer")) {
	        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, aa.name,(String) objValue);	        	
	        }
	        else if(aa.name.equals("gateway-command")) {
	        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, aa.name,(String) objValue);	        	
	        }
	        else if(aa.name.equals("printer-more-info-manufacturer")) {
	        	ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, aa.name,(String) objValue);	        	
	        }

	        // Keywords
	        else if(aa.name.equals("job-hold-until")) {
	        	ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_KEYWORD, aa.name, (String) objValue);
	        }
	        else if(aa.name.equals("job-sheets")) {
	        	ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_KEYWORD, aa.name, (String) objValue);
	        }
	        else if(aa.name.equals("print-quality") && !(objValue instanceof Integer)) {
	        	ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_KEYWORD, aa.name, (String) objValue);
	        }
	        else if (aa.name.equals("sides"))	    {
	               ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_KEYWORD, aa.name, (String) objValue); 
	        }
	        else if (aa.name.equals("multiple-document-handling")) {
	            ippRqst.addStringAttribute ((byte) IPP.CHARACTERSTRING_KEYWORD,aa.name , (String) objValue);    	
	        }
	        else if (aa.name.equals("finishings")) {
	        	// finishings is multi-valued. The first enum carries the name, and each further
	        	// value is appended with addAdditionalIntegerValue.
	        	ippRqst.addIntegerAttribute((byte) IPP.INTEGER_ENUM, aa.name, objValue);
	        	while (aa.hasNext())
	        	{
	        		ippRqst.addAdditionalIntegerValue((byte) IPP.INTEGER_ENUM, 
	        				aa.next().value);	        		
	        	}
	        }
	        // Enum
	        else if (aa.name.equals("print-quality") || (aa.name.equals("orientation-requested"))) {
	        	ippRqst.addIntegerAttribute((byte) IPP.INTEGER_ENUM, aa.name, objValue);
	        }

	        // Resolution
	        else if (aa.name.equals("printer-resolution")) {
	        	if (objValue != null) {
	        		// A resolution is encoded as a fixed 9-byte octet value built by
	        		// IPPResolution.getBytes.
	        		ippRqst.addOctetAttribute ((byte) IPP.OCTETSTRING_RESOLUTION, aa.name, ((IPPResolution) objValue).getBytes(), (short) 9);	
	        	}
	        	else {
	        		ippRqst.addOctetAttribute ((byte) IPP.OCTETSTRING_RESOLUTION, aa.name, ((byte[]) objValue), (short) 9);
	        	}
	        }
	        // INTEGERs
	        else if ((aa.name.equals("number-up")) || (aa.name.equals("copies")) || (aa.name.equals("job-priority"))) {
	        	// These three are plain integers. Each value must be a type that
	        	// addIntegerAttribute accepts, normally an Integer.
	        	ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, aa.name, objValue);        		
	        }

	        // Other
	        else if(aa.name.equals("page-ranges")) {
	        	// The first range may be an IPPRange or raw bytes, but each further value must be
	        	// an IPPRange. Each range is written as a fixed 8-byte value.
	        	byte[] firstRange = (objValue instanceof IPPRange) ? ((IPPRange) objValue).getBytes() : (byte[]) objValue;
	        	ippRqst.addOctetAttribute ((byte) IPP.OCTETSTRING_RANGEOFINTEGER, aa.name, firstRange, (short) 8);
	        	while (aa.hasNext())
	        	{
	        		ippRqst.addAdditionalOctetValue((byte) IPP.OCTETSTRING_RANGEOFINTEGER, 
	        				((IPPRange) aa.next().value).getBytes(), (short)8);	        		
	        	}
	        }
		}

        // The end tag is written after the loop, so an empty group still produces a valid request
        // with only the operation attributes and an empty job group.
        ippRqst.addByte((byte) IPP.DELIMITER_END_OF_ATTR_TAG);

		httpRef.sendSimpleRequest(ippRqst);
		
		IPPError.printDebugString("Ready to get results back... ");

		try {
			attrSet.readAttributes(httpRef);
		} 
		catch (IPPException e) {
			String error = "IPPJob.setObjectAttributes - readAttributes FAILED" ;
			IPPError.printDebugString (error);
			throw e;
		}

		IPPError.printDebugString ("Disconnecting");

		httpRef.disconnect();
	}

	/**
	 * The int is boxed into the Integer field. Every job-targeted operation sends this id.
	 */
	public void setJobId(int jobId) {
		 this.jobId = jobId;		
	}
	
	/**
	 * Returns null when no id has been set yet, either by the id constructor, setJobId or a print
	 * reply.
	 */
	public Integer getJobId() {
		return jobId;
	}

	/**
	 * Set by either submitJob overload from the reply's "job-uri". No request here sends it back
	 * to the server.
	 */
	public void setJobURI(String jobURI) {
		this.jobURI = jobURI;		
	}
	
	public String getJobURI() {
		return this.jobURI;
	}

}
