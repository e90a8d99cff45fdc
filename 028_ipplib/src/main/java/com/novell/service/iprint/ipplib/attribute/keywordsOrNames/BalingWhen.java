/*
 * Maps the after-sets and after-job keywords to constants, with a lookup from keyword to constant
 * and getValue for the reverse.
 */
package com.novell.service.iprint.ipplib.attribute.keywordsOrNames;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

/**
 * This class represents the value for the baling-when attribute.
 * Lists after-sets and after-job.
 */
public enum BalingWhen implements KeywordMarshaler {
	
	AFTER_SETS("after-sets"),
	AFTER_JOB("after-job");
	
	private String value;
	
	BalingWhen(String value){
		this.value = value;
	}
	
	/**
	 * Exact, case-sensitive match over both constants; any other string, null included, raises
	 * IPPInvalidAttributeException.
	 */
	public static BalingWhen getBalingWhenByName(String svalue) throws IPPInvalidAttributeException{
		for(BalingWhen baling : values()){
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
	 * The new keyword applies to every holder of this shared constant and to what the lookup
	 * matches afterwards.
	 */
	public void setBalingWhen(String value) {
		this.value = value;
	}

}
