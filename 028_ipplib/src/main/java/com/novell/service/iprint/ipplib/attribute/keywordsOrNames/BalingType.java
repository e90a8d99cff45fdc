/*
 * Maps the three baling-type keywords to constants. getBalingTypeByName turns a received keyword
 * back into its constant, and getValue returns the keyword for output.
 */
package com.novell.service.iprint.ipplib.attribute.keywordsOrNames;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

/**
 * This class represents the value for the baling-type attribute.
 * Lists band, shrink-wrap and wrap.
 */
public enum BalingType implements KeywordMarshaler {
	
	BAND("band"),
	SHRINK_WRAP("shrink-wrap"),
	WRAP("wrap");
	
	private String value;
	private IPPValueTag ippType;
	
	BalingType(String value){
		this.value = value;
	}
	
	
	/**
	 * Scans the constants in declaration order with a case-sensitive match, so "Band", null or any
	 * unknown keyword ends in IPPInvalidAttributeException.
	 */
	public static BalingType getBalingTypeByName(String svalue) throws IPPInvalidAttributeException{
		for(BalingType baling : values()){
			if(baling.getValue().equals(svalue))
				return baling;
		}
		throw new IPPInvalidAttributeException(" Baling When does not support value "+svalue);
	}
	
	
	@Override
	public String getValue() {
		return value;
	}
	
	/**
	 * Each constant is one shared instance, so this changes its keyword for every user and for
	 * later lookups.
	 */
	public void setBalingWhen(String value) {
		this.value = value;
	}

}
