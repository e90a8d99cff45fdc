/*
 * One named volume configuration setting whose storage depends on its type code: a positive type
 * is a string with that maximum length, and each negative TYPE_ constant selects a numeric or
 * boolean field. getValue renders the current value as text, and setValue parses text into the
 * matching field and then sends the element to MMNative.
 */
package com.novell.service.mediamanager;

public class VolumeConfigElement {

		public static final int TYPE_BOOLEAN 	= -1;
		public static final int TYPE_BYTE 		= -2;
		public static final int TYPE_SHORT		= -3;
		public static final int TYPE_INT		= -4;
		public static final int TYPE_LONG		= -5;
		public static final int TYPE_OPTION		= -6;

		public static final int ATTR_MODIFIABLE_ELEMENT = 0x01;
		public static final int ATTR_UNICODE_TEXT		= 0x02;

		private String 	name;
		private String 	description;
		private String 	stringvalue;
		private String[] elementoptions;
		private long 	longvalue;
		private int 	type;
		private int 	attributes;
		private int 	elementtoken;
		private int 	intvalue;
		private short 	shortvalue;
		private byte  	bytevalue;
		private boolean	booleanvalue;

/**
 * Numeric fields start at -1 and the string starts empty, so unset values read back as -1 or as an
 * empty string.
 */
VolumeConfigElement() {
	stringvalue = "";
	longvalue = -1;
	intvalue = -1;
	shortvalue = -1;
	bytevalue = -1;
	booleanvalue = false;
}

public String toString() {
	return new String(name);
}

public String getDescription() {
	return new String(description);
}

public int getDataType() {
	return type;
}

public String[] getElementOptions() {
	return elementoptions;
}

/**
 * TYPE_OPTION is held in intvalue like TYPE_INT; a type of 0 or an unlisted negative code returns
 * null.
 */
public String getValue() {
	String value = null;
	if (type>0)
		value = new String(stringvalue);
	else
		switch (type) {
			case TYPE_OPTION:
			case TYPE_INT:
				value = String.valueOf(intvalue);
				break;
			case TYPE_LONG:
				value = String.valueOf(longvalue);
				break;
			case TYPE_SHORT:
				value = String.valueOf(shortvalue);
				break;
			case TYPE_BYTE:
				value = String.valueOf(bytevalue);
				break;
			case TYPE_BOOLEAN:
				value = String.valueOf(booleanvalue);
			default:
				break;
		}
	return value;
}

public boolean isModifiable() {
	if ((attributes & ATTR_MODIFIABLE_ELEMENT) == 0)
		return false;
	else
		return true;
}

/**
 * Example: with type 8, a 9-character string throws and nothing is stored. A parse failure throws
 * before MMNative is called; for TYPE_BOOLEAN any text other than "true", in any letter case,
 * stores false.
 */
public void setValue(String string) throws	NumberFormatException,
											IllegalArgumentException {
	if (type>0)
		if (string.length()>type)
			throw new IllegalArgumentException("String value is too long.");
		else
			stringvalue = new String(string);
	else
		switch (type) {
			case TYPE_OPTION:
			case TYPE_INT:
				intvalue = Integer.parseInt(string);
				break;
			case TYPE_LONG:
				longvalue = Long.parseLong(string);
				break;
			case TYPE_SHORT:
				shortvalue = Short.parseShort(string);
				break;
			case TYPE_BYTE:
				bytevalue = Byte.parseByte(string);
				break;
			case TYPE_BOOLEAN:
				booleanvalue = new Boolean(string).booleanValue();
			default:
				break;
		}
	MMNative.SetConfigInfoElement(this);
}

}
