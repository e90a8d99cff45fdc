/*
 * Holds the six binding-type keywords as constants; lookup by keyword returns the constant and
 * getValue returns its keyword.
 */
package com.novell.service.iprint.ipplib.attribute.keywordsOrNames;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

/**
 * This class represents the value for the binding-type attribute.
 * Lists adhesive, flat, padding, perfect, tape and velo.
 */
public enum BindingType implements KeywordMarshaler {
	
	 ADHESIVE("adhesive"), 
	 FLAT("flat"), 
	 PADDING("padding"),
	 PERFECT("perfect"),
	 TAPE("tape"),
	 VELO("velo");
	
	private String value;
	
	BindingType(String value){
		this.value = value;
	}
	
	
	/**
	 * Matching ignores case, so "Tape" and "TAPE" both return TAPE, while null or an unknown
	 * keyword throws IPPInvalidAttributeException.
	 */
	public static BindingType getBindingTypeByName(String svalue) throws IPPInvalidAttributeException{
		for(BindingType bindingType : values()){
			if(bindingType.getValue().equalsIgnoreCase(svalue))
				return bindingType;
		}
		throw new IPPInvalidAttributeException(" bindingType does not support value "+svalue);
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	/**
	 * The new keyword is shared by every use of this constant and is what later lookups compare
	 * against.
	 */
	public void setBindingType(String value) {
		this.value = value;
	}

}
