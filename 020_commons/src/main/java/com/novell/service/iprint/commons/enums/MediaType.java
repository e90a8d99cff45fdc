/*
 * Paper sizes, with a lookup that matches names regardless of case.
 */
package com.novell.service.iprint.commons.enums;

public enum MediaType {
	NONE,
	A3,
	A4,
	A5,
	B4,
	B5,
	LETTER,
	LEGAL,
	TABLOID;
	
	/**
	 * Returns null, not NONE, for a null or unknown name; "a4" gives A4.
	 */
	public static MediaType getMediaType(String mediaTypeName){
		if(mediaTypeName!=null){
			for(MediaType type:MediaType.values()){				
				if(mediaTypeName.equalsIgnoreCase(type.name())){
					return type;
				}
			}
		}		
		return null;
	}
}
