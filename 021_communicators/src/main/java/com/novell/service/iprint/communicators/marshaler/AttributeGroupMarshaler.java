package com.novell.service.iprint.communicators.marshaler;

import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.ipplib.IPPAttribute;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;
import com.novell.service.iprint.ipplib.attribute.IntOrRangeMarshaler;
import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;
import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPValueObjType;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.ipplib.utils.IPPAttributesMetaData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Abstract class to bind IPP model to IPP request/response
 */
public abstract class AttributeGroupMarshaler {

	/**
	 * Method names called by reflection on value wrappers in getAttributeValue. Renaming those
	 * interface methods breaks lookup at run time, not at compile time.
	 */
	private static final String GET_METHOD = "getValue";
	private static final String GET_TYPE = "getTypeInfo";
	private static Logger logger = Logger.getLogger(AttributeGroupMarshaler.class.getName());
	protected IPPAttributeGroupTag tag;//attribute group tag
	protected IPPAttributeGroup thisGroup;
	protected MarshalComposite ippMarshalInfo;
	protected Boolean response = Boolean.TRUE;
	/**
	 * Position of this group's model object in the MarshalComposite. UNDEFINED (-1) means the
	 * group has no object and gets no attributes.
	 */
	protected int index = 0;
	protected int UNDEFINED = -1;//Constant used by marshaler
	

	AttributeGroupMarshaler(IPPAttributeGroupTag tag, int index, boolean isResponse) {
		this.index = index;
		this.tag = tag;
		this.response = isResponse;
	}
	
	/**
	 * Runs from marshal after thisGroup and ippMarshalInfo are set. Subclasses choose the version
	 * and requested list, then normally call addIPPAttributes.
	 */
	abstract public void addAttributes() throws IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPUnsupportedVersionException, IPPInvalidAttributeException, IPPOperationException, IPPRequestMalformedException;

	
	/*
	 * The implementation of a generic marshaling code
	 * Note, that the bean is expected to be already configured 
	 * for requestedAttributesList
	 */
	public void addIPPAttributes(IPPVersion requestedVersion, List<String> requestedAttributes) throws IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPUnsupportedVersionException, IPPOperationException{
		
		Object ippBean = null;
		// getObject returns null for an empty list but throws for an index out of range, including
		// -1. Both cases leave ippBean null and marshaling is skipped.
		try{
			IPPModelObject modelObject = this.ippMarshalInfo.getObject(index);
			if(modelObject!=null){
				ippBean = modelObject.getIPPBean();
			}
		}catch(IndexOutOfBoundsException e){
			//ok, no bean is defined for this group, so abandon marshaling now
		}
		
		if(index != UNDEFINED && ippBean!=null){
			
			Map<String,String> beanDescription = null;
			
			/*
			 * Get the bean description, its basically a map of attributes and its corresponding values
			 */
			try {
				// Keys are bean property names, not IPP attribute names. Values are BeanUtils
				// string renderings, so a null value means the property is unset.
				beanDescription = BeanUtils.describe(ippBean);
			} catch (IllegalAccessException | InvocationTargetException
					| NoSuchMethodException e) {
				logger.warning("Error initializing bean "+e.getMessage());
				throw new InvalidPrinterOrJobException(e.getLocalizedMessage());
			}
			
			/*
			 * If requestedAttributes are not provided, get the list of non null attributes from the bean
			 */
			if(requestedAttributes==null){
				requestedAttributes = new ArrayList<String>();
				for(String attr: beanDescription.keySet()){
					String s = null;
					if((s = IPPAttributesMetaData.getInstance().getIppAttributeName(attr))!=null && beanDescription.get(attr)!=null)
					requestedAttributes.add(s);
				}
			}
			
			/**
			 * Now, add the basic operation attributes for requests
			 */
			if(!response && tag==IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG){
				addNLCS(requestedVersion,ippBean);
			}
			
			/*
			 * Only the requested attributes that the meta data knows for this version are looked up
			 */
			
			for(String ippAttributeName: requestedAttributes){
				
				// Attributes unknown to the metadata for this version are logged and skipped, not
				// treated as errors.
				if(IPPAttributesMetaData.getInstance().doesPropertyExist(requestedVersion, ippAttributeName)){
				
					DynaProperty property = IPPAttributesMetaData.getInstance().getDynaProperty(requestedVersion, ippAttributeName);
					String attributeName = property.getName();
						
					if(beanDescription.containsKey(attributeName)){
						
							logger.fine("Will add value for "+attributeName+" type "+property.getType());
							
							/*
							 * Add the attribute only if the attribute has not been added already
							 */
							if(!thisGroup.isAttributePresent(ippAttributeName)){							
							// getAttribute returns null on a null value or a reflection error.
							// addNonNullAttribute then drops it.
							IPPAttribute attr = getAttribute(ippAttributeName,requestedVersion,ippBean);
							addNonNullAttribute(attr);
							}
							
						}
					else{
						logger.info("Unsupported attribute "+attributeName);
					}
			}else{
				logger.info("Unsupported attribute "+ippAttributeName);
			}
			}
			
		}else{
			logger.warning("No bean object defined for this group "+this.tag.getTagName());
		}
		
	}
	
	
	/**
	 * Helper method to add only non null valued attributes to the group
	 * @param attr
	 * @return true if the attribute was added
	 */
	private boolean addNonNullAttribute(IPPAttribute attr){
		
		// An attribute is kept only if it is non-null and has at least one value whose first entry
		// is non-null. Empty attributes are never added to the group.
		if(attr!=null){
		List<IPPValueObj> attributes = attr.getAttrValue();
		if(attributes!=null && !attributes.isEmpty() && attributes.get(0)!=null){
		thisGroup.addAttribute(attr);
		return true;
		}else{
			logger.info("Null value for "+attr.getName());
			return false;
		}
		}
		
		return false;
	}
	

	
	/**
	 * Method to add charset, natural language and the printer or job target attributes
	 * @param requestedVersion: The version for getting the attribute information
	 * @throws IPPOperationException 
	 * @throws IPPUnsupportedTypeException 
	 */
	private void addNLCS(IPPVersion requestedVersion, Object ippBean) throws IPPUnsupportedTypeException, IPPOperationException{
		
		// Charset and natural language are added directly, without the non-null filter used for
		// the target attributes.
		thisGroup.addAttribute(getAttribute(IPPAttributesMetaData.getInstance().getIppAttributeName("attributes-charset"),requestedVersion,ippBean));
		thisGroup.addAttribute(getAttribute(IPPAttributesMetaData.getInstance().getIppAttributeName("attributes-natural-language"),requestedVersion,ippBean));
		IPPAttribute printerUri = getAttribute(IPPAttributesMetaData.getInstance().getIppAttributeName("printer-uri"),requestedVersion,ippBean);
		
		if(addNonNullAttribute(printerUri)){
			try {
				// job-id is only looked up when printer-uri was added. A reflection failure here
				// counts as "no job id", not as an error.
				if(PropertyUtils.getProperty(ippBean,IPPAttributesMetaData.getInstance().getMappedPropertyName(requestedVersion, "job-id"))!=null){
					IPPAttribute jobID = getAttribute("job-id",requestedVersion,ippBean);
					if(!addNonNullAttribute(jobID)){
						logger.info("Not able to get job id in request ");
					}
				}
			} catch (IllegalAccessException | InvocationTargetException	| NoSuchMethodException e) {
				logger.fine("No job id exists");
			}
	
		}else{
			IPPAttribute jobUri = getAttribute(IPPAttributesMetaData.getInstance().getIppAttributeName("job-uri"),requestedVersion,ippBean);
			if(!addNonNullAttribute(jobUri)){
				IPPAttribute operationName = getAttribute(IPPAttributesMetaData.getInstance().getIppAttributeName("operation-name"),requestedVersion,ippBean);
				if(!addNonNullAttribute(operationName))//If job-uri fails
				throw new IPPOperationException("Not able to get operation name for iPrint server mgmt and job-uri in request ");
				
			}
		}
		
	}
	
	
	/**
	 * Implement the marshaling logic
	 * @param ippMarshalInfo
	 * @throws IPPUnsupportedVersionException 
	 * @throws IPPInvalidAttributeException 
	 * @throws IPPOperationException 
	 * @throws IPPRequestMalformedException 
	 */
	public void marshal(MarshalComposite ippMarshalInfo) throws IPPUnsupportedTypeException, InvalidPrinterOrJobException, IPPUnsupportedVersionException, IPPUnsupportedAttributeException, IPPUnsupportedOperationException, IPPInvalidAttributeException, IPPOperationException, IPPRequestMalformedException{
		
		// Must be set before addAttributes, which reads the bean and the request version from it.
		this.ippMarshalInfo = ippMarshalInfo;
		
		// Operation groups always go into the request object, even for response marshalers. Every
		// other group follows the response flag.
		if(response && tag!=IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG){//hack for operation group
			thisGroup = this.ippMarshalInfo.getResponse().createGroup(tag);
		}else{//This is the case for request
			thisGroup = this.ippMarshalInfo.getRequest().createGroup(tag);
		}
		addAttributes();
		logger.info("Attributes added for "+tag.getTagName());
	}
	
	/**
	 * Method for both response and request object 
	 * @param ippAttributeName
	 * @param requestedVersion
	 * @param bean
	 * @return
	 * @throws IPPUnsupportedTypeException 
	 */
	private IPPAttribute getAttribute(String ippAttributeName,IPPVersion requestedVersion, Object bean) throws IPPUnsupportedTypeException{
		
		// Properties with a content type (lists) take their value tag from the element type; all
		// others take it from the property type. List-typed properties are read element by
		// element.
		DynaProperty property = IPPAttributesMetaData.getInstance().getDynaProperty(requestedVersion, ippAttributeName);
		String attributeName = property.getName();
		
		Class<?> attrDynaType = property.getType();
		Class<?> attrDynaContentType =  property.getContentType();
		IPPValueTag typeValueTag = null;
		IPPValueObjType ippType = null;
		
		if(attrDynaContentType==null){
		typeValueTag = IPPAttributesMetaData.getInstance().getIPPValueTagOfType(requestedVersion, ippAttributeName);
		}else{
			typeValueTag = IPPAttributesMetaData.getInstance().getIPPValueTagOfContentType(requestedVersion, ippAttributeName);
		}
		
		
		ippType = IPPValueTag.getIPPValueObjTypeByIPPValueTag(typeValueTag);
		
		if(attrDynaType==List.class){
			return getAttributeForListObjects(ippAttributeName,attributeName,bean,ippType,typeValueTag,requestedVersion);
		}else{
			return getAttributeForNonListObjects(ippAttributeName,attributeName,bean,ippType,typeValueTag);
		}
		
	}


	/**
	 * Handles setting Non List Objects
	 * @param ippAttributeName
	 * @param attributeName
	 * @param printerBean
	 * @param ippType
	 * @param typeValueTag
	 * @return
	 */
	private IPPAttribute getAttributeForNonListObjects(String ippAttributeName,String attributeName, Object printerBean, IPPValueObjType ippType,IPPValueTag typeValueTag){
		
		IPPAttribute attribute = null;
		try {
			
			Object attributeValue = PropertyUtils.getProperty(printerBean, attributeName);
			Object valueObj = null;
			
			/* 
			 * In some cases, the getValue returns the value itself and not a certain wrapper
			*/
			if(attributeValue!=null && !attributeValue.getClass().isPrimitive()){
					valueObj = getAttributeValue(attributeValue);
			}else{
				valueObj = attributeValue;
			}
			
			if(valueObj!=null){
			IPPValueObj basicAtrribute = null;
			
			/*
			 * IntOrRangeMarshaler
			 * Here the single value internally can figure out the type
			 * So we construct a model of generic IPPValueObj from the known part
			 * and pick the attribute tag from the value type
			 */
			if(typeValueTag==IPPValueTag.INT_OR_RANGE_TYPE){
				// For int-or-range, the wire tag follows the actual value: INT_VALUE gives
				// INTEGER_INTEGER, RANGE_VALUE gives OCTETSTRING_RANGEOFINTEGER. Any other value
				// type keeps INT_OR_RANGE_TYPE.
				IPPValueObj obj = ((IPPValueObj)valueObj);
				basicAtrribute = new IPPValueObj(obj);
				if(obj.getType()==IPPValueObjType.INT_VALUE){
					typeValueTag = IPPValueTag.INTEGER_INTEGER;
				}else{
					if(obj.getType()==IPPValueObjType.RANGE_VALUE){
						typeValueTag = IPPValueTag.OCTETSTRING_RANGEOFINTEGER;
					}
				}
			}else{
			basicAtrribute = IPPValueObj.createIPPValueObj(valueObj, ippType);
			}
			
				attribute = new IPPAttribute(ippAttributeName, IPPValueTag.getByteValueOfValueTag(typeValueTag));	
				attribute.addAttributeValue(basicAtrribute);
			
			}else{
				logger.info("No value found for "+ippAttributeName);
			}
			
		} catch (IllegalAccessException | InvocationTargetException	| NoSuchMethodException | IPPUnsupportedTypeException e) {
			logger.warning("An exception occured for property "+ippAttributeName);
		}
		
		return attribute;
	}
	
	/**
	 * Handles List Objects
	 * @param ippAttributeName
	 * @param attributeName
	 * @param printerBean
	 * @param ippType
	 * @param typeValueTag
	 * @param version
	 * @return
	 */
	private IPPAttribute getAttributeForListObjects(String ippAttributeName,String attributeName, Object printerBean, IPPValueObjType ippType,IPPValueTag typeValueTag,IPPVersion version){
		
		
		IPPValueTag contentTypeValueTag = null;
		IPPAttribute	attribute = null;
		IPPValueObjType ippContentType=null;
		
		try {
			// If the element type is unsupported, ippContentType stays null and processing
			// continues, so element conversion fails later.
			contentTypeValueTag = IPPAttributesMetaData.getInstance().getIPPValueTagOfContentType(version, ippAttributeName);
			ippContentType = IPPValueTag.getIPPValueObjTypeByIPPValueTag(contentTypeValueTag);
		} catch (IPPUnsupportedTypeException e1) {
			logger.warning("Unsupported type Exception while handling attributes "+ippAttributeName);
		}
		
		
		Object fromList = null;
		int index=0;
		List<IPPValueObj> listValueObj = new ArrayList<IPPValueObj>();
		IPPValueTag newTag=contentTypeValueTag;
		
		try {
			
			// Reads entries 0, 1, 2, … until a null entry or IndexOutOfBoundsException. Entries
			// after a null are never read. Entries collected before an error are kept.
			while((fromList=PropertyUtils.getIndexedProperty(printerBean, attributeName, index))!=null){
				index++;
				Object valueObj = getAttributeValue(fromList);
				/*
				 * IntOrRangeMarshaler
				 * Here the single value internally can figure out the type
				 * So we construct a model of generic IPPValueObj from the known part
				 */
				if(contentTypeValueTag==IPPValueTag.INT_OR_RANGE_TYPE){
					IPPValueObj obj = new IPPValueObj(((IPPValueObj)valueObj));
					listValueObj.add(obj);
					/*
					 * Depending on what is identified in the actual value object, the tag is modified integer/integer range
					 */
					if(obj.getType()==IPPValueObjType.INT_VALUE){
						// The tag is shared by the whole attribute and taken from the last entry.
						// For example, the values [int, range] give the range tag to both.
						newTag = IPPValueTag.INTEGER_INTEGER;
					}else{
						if(obj.getType()==IPPValueObjType.RANGE_VALUE){
							newTag = IPPValueTag.OCTETSTRING_RANGEOFINTEGER;
						}
					}
				
				}else{
				listValueObj.add(IPPValueObj.createIPPValueObj(valueObj, ippContentType));
				}
				}
		} catch(IndexOutOfBoundsException e){
			//end of the list reached
		}
		catch (IllegalAccessException | InvocationTargetException	| NoSuchMethodException | NullPointerException e) {
			logger.info("An exception occured for property "+ippAttributeName+e.getMessage());
		} catch (IPPUnsupportedTypeException e) {
			logger.warning("Unsupported type Exception while handling attributes "+ippAttributeName+e.getMessage());
		}
		
		try {
			// The attribute is created even with no values. addNonNullAttribute then rejects it as
			// empty.
			attribute = new IPPAttribute(ippAttributeName, IPPValueTag.getByteValueOfValueTag(newTag));
		} catch (IPPUnsupportedTypeException e) {
			logger.warning("Unsupported type Exception while handling attributes "+ippAttributeName);
		}
		if(attribute!=null && listValueObj.size()>0){
		attribute.addAttributeValues(listValueObj);
		}
		
		return attribute;
	}


	/**
	 * Uses reflection on the marshaler interfaces to extract the attribute value
	 * @param fromBean
	 * @return
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	private Object getAttributeValue(Object fromBean) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException{
		
		// Wrapper values are unwrapped. Keyword, enum and int-or-range wrappers use getValue;
		// collection wrappers combine getValue and getTypeInfo into an IPPCollection; a URI
		// becomes its string; anything else passes through unchanged.
		Class<?>[] interfaceClass = fromBean.getClass().getInterfaces();
		Object valueObj = null;
		
		if(interfaceClass!=null){
		
			if(Arrays.asList(interfaceClass).contains(KeywordMarshaler.class)||
		  	Arrays.asList(interfaceClass).contains(EnumMarshaler.class)||
		  	Arrays.asList(interfaceClass).contains(IntOrRangeMarshaler.class)){
					
		  		// The method is looked up on the first declared interface, so a marker interface
		  		// must be declared first.
		  		Method method = interfaceClass[0].getMethod(GET_METHOD);
		  		valueObj =  method.invoke(fromBean);
		  	
		  	}else if(Arrays.asList(interfaceClass).contains(CollectionMarshaler.class)){
		  		LinkedHashMap<String, Object> vals = (LinkedHashMap<String, Object>) interfaceClass[0].getMethod(GET_METHOD).invoke(fromBean);
		  		HashMap<String,IPPValueTag> types = (HashMap<String,IPPValueTag>) interfaceClass[0].getMethod(GET_TYPE).invoke(fromBean);
		  		IPPCollection col = new IPPCollection(vals,types);
		  		valueObj = col;
		  		
		  	}
			else{
				if(fromBean instanceof URI){
				valueObj = fromBean.toString();
		  		}
				else{
					valueObj = fromBean;
				}
			}
		
		}else{
			valueObj = fromBean;
		}
	
		
		return valueObj;
	}
	
}
