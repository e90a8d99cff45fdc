package com.novell.service.iprint.communicators.builder;

import com.novell.service.iprint.communicators.marshaler.AttributeGroupMarshaler;
import com.novell.service.iprint.communicators.marshaler.MarshalComposite;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.components.bean.ipp.LightweightPrinter;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for all IPP request builders. The constructors fill in operation, request-id, version,
 * charset and language. Subclasses supply their group marshalers and refuse unsupported setters by
 * throwing.
 */
public abstract class IPPRequestBuilder
{
	/**
	 * Shared by every builder in the JVM and safe across threads. Ids start at 1 and rise by one
	 * per builder. After Integer.MAX_VALUE they wrap to negative values.
	 */
	protected static final AtomicInteger REQUEST_ID_GENERATOR = new AtomicInteger(1);

	/**
	 * Flags passed to the marshalers. Builders always pass IS_REQUEST, which is FALSE.
	 */
	protected static final Boolean IS_RESPONSE = Boolean.TRUE;
	protected static final Boolean IS_REQUEST = Boolean.FALSE;

	protected IPPRequest ippRequest;
	protected IPPOperationAttributes opAttributes;
	protected IPPJobTemplate ippJobTemplate;
	/**
	 * The list position is the marshal order. The list is filled only by addGroupMarshalers during
	 * createRequest.
	 */
	protected List<AttributeGroupMarshaler> attributeGroupMarshalers = new ArrayList<AttributeGroupMarshaler>();

	/**
	 * Cannot instantiate this directly.Has to be instantiated through the
	 * extending classes
	 * @param tag
	 * @param lPrinter
	 */
	protected IPPRequestBuilder(IPPOperationTag tag, LightweightPrinter lPrinter)
	{
		// lPrinter must not be null. Its URI, version, charset, language and SSL port are read
		// once here, so values it returns later do not reach this request.
		ippRequest = new IPPRequest();
		//Set the operation tag on the request
		ippRequest.setOperation(tag);
		//Set the request-id on the request
		ippRequest.setRequestId(REQUEST_ID_GENERATOR.getAndIncrement());
		//Now, set the printer uri and version so that they can be used in the marshaling hence no need to
		//pass them from the application
		opAttributes = new IPPOperationAttributes(tag);
		//Set Printer uri
		opAttributes.setPrinterUri(lPrinter.getHostUri());
		//set ipp version 
		ippRequest.setVersion(lPrinter.getIppVersion());
		//set version on the operation attributes so that can be used by various marshalers
		opAttributes.setIppVersion(lPrinter.getIppVersion());
		//Now set the charset as the charset that was negotiated with the printer
		opAttributes.setAttributesCharset(lPrinter.getCharset());
		
		//Set the language information now
		opAttributes.setNaturalLanguage(lPrinter.getLanguage());
		
		//Set the SSL port as well so that the http task know where to send this request
		//if its a SSL connection
		ippRequest.setSSLPort(lPrinter.getSSLPort());
	}
	
	/**
	 * Used when no negotiated printer data exists. It defaults to IPP 1.1, utf-8 and en, and sets
	 * no SSL port on the request.
	 */
	protected IPPRequestBuilder(IPPOperationTag tag, String targetUri)
	{
		ippRequest = new IPPRequest();
		//Set the operation tag on the request
		ippRequest.setOperation(tag);
		//Set the request-id on the request
		ippRequest.setRequestId(REQUEST_ID_GENERATOR.getAndIncrement());
		//Now, set the printer uri and version so that they can be used in the marshaling hence no need to
		//pass them from the application
		opAttributes = new IPPOperationAttributes(tag);
		//Set Printer uri
		opAttributes.setPrinterUri(targetUri);
		//set ipp version 
		ippRequest.setVersion(IPPVersion.VERSION_1_1);
		//set version on the operation attributes so that can be used by various marshalers
		opAttributes.setIppVersion(IPPVersion.VERSION_1_1);
		//Default the charset to utf-8
		opAttributes.setAttributesCharset("utf-8");
		//Set the language information now
		opAttributes.setNaturalLanguage("en");
	}
	
	/**
	 * Sets the IPP version on the request and the operation attributes
	 * @param ippVersion
	 * @return
	 */
	public IPPRequestBuilder version(IPPVersion ippVersion)
	{
		// The request header and the operation attributes both carry the version. Setting only one
		// would let the header and the marshaled attributes disagree.
		ippRequest.setVersion(ippVersion);
		opAttributes.setIPPVersion(ippVersion);
		return this;
	}
	
	/**
	 * Sets the attributes charset if one is given
	 * @param charset
	 * @return
	 */
	public IPPRequestBuilder charset(String charset)
	{
		// Null or empty input is ignored and keeps the constructor's value. The same rule holds
		// for language, requesting user name and printer URI below.
		if(charset != null && !charset.isEmpty()){
			opAttributes.setAttributesCharset(charset);
		}
		return this;
	}
	
	/**
	 * Sets the natural language if one is given
	 * @param naturalLanguage
	 * @return
	 */
	public IPPRequestBuilder language(String naturalLanguage)
	{
		if(naturalLanguage != null && !naturalLanguage.isEmpty()){
			opAttributes.setNaturalLanguage(naturalLanguage);
		}
		
		return this;
	}
	
	/**
	 * Sets the requesting user name if one is given
	 * @param name
	 * @return
	 */
	public IPPRequestBuilder requestingUserName(String name)
	{
		if(null != name && !name.isEmpty()){
			opAttributes.setRequestingUserName(name);
		}
		
		return this;	
	}
	
	/**
	 * Sets the printer uri if one is given
	 * @param printerUri
	 * @return
	 */
	public IPPRequestBuilder printerUri(String printerUri)
	{
		if(printerUri != null && !printerUri.isEmpty()){
			opAttributes.setPrinterUri(printerUri);
		}
		return this;
	}
	
	/**
	 * Replaces the operation attributes object of this builder
	 * @param opAttributes
	 */
	protected IPPRequestBuilder operationAttributes(IPPOperationAttributes opAttributes)
	{
		// Replaces the whole object, including the printer URI, version, charset and language set
		// in the constructor. Null is not checked.
		this.opAttributes = opAttributes;
		return this;
	}
	
	/**
	 * Creates a complete IPP request that has all the necessary IPP groups and attributes marshaled in it
	 * @return
	 * @throws MarshalerException
	 */
	public IPPRequest createRequest() throws MarshalerException
	{
		// Call this once per builder. Each call appends the subclass marshalers to the list again,
		// and the returned object is the builder's own request.
		MarshalComposite ippMarshalInfo = new MarshalComposite(ippRequest, null);
		try {
			// Add the object marshaler that are specific to this builder class
			addGroupMarshalers();
			
			//Now add the object bean
			addBeans(ippMarshalInfo);
			
			//Now marshal the beans
			for (int index = 0; index < attributeGroupMarshalers.size(); index++)
			{
				attributeGroupMarshalers.get(index).marshal(ippMarshalInfo);
			}
			
		} catch (IPPUnsupportedTypeException | InvalidPrinterOrJobException | IPPUnsupportedVersionException |
				 IPPUnsupportedAttributeException | IPPUnsupportedOperationException | IPPInvalidAttributeException |
				 IPPOperationException | IPPRequestMalformedException e) {
			
			// The listed checked exceptions all become one MarshalerException that carries only
			// the message text. Unchecked exceptions pass through unchanged.
			throw new MarshalerException("Error marshaling printer " +e.getLocalizedMessage());
			}
		
		return ippRequest;
	}
	
	/**
	 * Adds the object beans against the marshal composite object
	 * @param ippMarshalInfo
	 * @throws IPPUnsupportedOperationException 
	 */
	private void addBeans(MarshalComposite ippMarshalInfo) throws IPPUnsupportedOperationException
	{
		//Object bean for operation attributes
		ippMarshalInfo.addObject(opAttributes);
		
		//If we have a job template,then add it to the marshal info object
		if(ippJobTemplate != null){
			ippMarshalInfo.addObject(ippJobTemplate);
			}	
	}
	
	/**
	 * Adds the attribute group marshalers specific to the derived builder class
	 */
	protected abstract void addGroupMarshalers();
	
	public abstract IPPRequestBuilder mediaColDatabase(boolean isMediaDatabase) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder requestedAttributes(List<String> requestedAttributes) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder limit(int limit) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder message(String message) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder documentFormat(String documentFormat) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder myJobs() throws IPPUnsupportedAttributeException;

	public abstract IPPRequestBuilder jobName(String jobName) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder whichJobs(String whichJobs) throws IPPUnsupportedAttributeException;

	public abstract IPPRequestBuilder ippAttributeFidelity() throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder documentName(String documentName) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder compression(String compression) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder documentNaturalLanguage(String naturalLanguage) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder jobKOctets(Integer jobKOctets) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder jobImpressions(Integer jobImpressions) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder jobMediaSheets(Integer jobMediaSheets) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder documentData(ByteBuffer data) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder jobTemplate(IPPJobTemplate jobTemplate) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder jobId(Integer jobId) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder identifyAction(List<String> identifyActions) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder jobPrinterUri(String jobPrinterUri) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder operationName(String operationName) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder walkupExpiryTime(Integer walkupExpiryTime) throws IPPUnsupportedAttributeException;
	
	public abstract IPPRequestBuilder lastDocument(boolean isLastDocument) throws IPPUnsupportedAttributeException;

}
