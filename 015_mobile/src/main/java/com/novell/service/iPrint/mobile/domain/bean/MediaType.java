package com.novell.service.iPrint.mobile.domain.bean;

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
	 * Returns the {@link MediaType} value whose name matches the string specified, ignoring case.
	 * @param mediaTypeName The string to convert to the enum value.
	 * @return The enum value or null if the string passed in is NULL or invalid.
	 */
	public static MediaType getMediaType( String mediaTypeName ) {
	    
	    // Null or an unknown name gives null, not NONE, so callers must check for null. The match
	    // ignores case, e.g. "legal" gives LEGAL.
	    if( mediaTypeName != null ) {
	        
	        for( MediaType mediaType : MediaType.values() ) {
	            
	            if( mediaTypeName.equalsIgnoreCase( mediaType.name() ) ) {
	                
	                return mediaType;
	            }
	        }
	    }
	    
	    return null;
	}
}
