/*
 * Writes one IPP printer-attribute group from a collection of service attributes. The group tag
 * goes out once, then each attribute's first value is read, and its name picks the IPP value tag:
 * name without language, URI or integer. Only the redirect names write their remaining values as
 * additional values. Unrecognised names are logged and skipped.
 */
package com.novell.service.iPrint.ipp;

public class IPPServiceAttribute extends IPP
{
	/**
	 * Writes the printer attribute group tag followed by every recognised
	 * service attribute; unrecognised attributes are only logged.
	 */
	static void addServiceAttributes(IPPAttributeGroup serviceAttributes, IPPRequest ippRqst) throws IPPException {
		IPPAttribute theAttribute;
		IPPValue theValue;
		Object theObjectValue;

		// Written once before the loop, so every attribute below falls in this one group, even
		// when the collection is empty.
		ippRqst.addByte((byte) IPP.DELIMITER_PRINTER_ATTR_TAG);

		while (serviceAttributes.hasNext()) {
			theAttribute = serviceAttributes.next();

			// The first value is taken here, before the name is matched, so the later loops see
			// only the second value onward; an attribute with no values passes null to the add
			// call.
			if (theAttribute.hasNext())
				theObjectValue = theAttribute.next().value;
			else
				theObjectValue = null;

			IPPError.printDebugString("IPPServiceAttribute.addServiceAttributes: Adding attribute: " + theAttribute.name);
			if(	theAttribute.name.equals("resource-driver-platform-os") ||
					theAttribute.name.equals("profile-name") ||
					theAttribute.name.equals("driver-profile-uri") ||
					theAttribute.name.equals("driver-profile-platform-os") ||
					theAttribute.name.equals("driver-client-file-name")) {
				ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, theAttribute.name, (String)theObjectValue);
			}
			else if (theAttribute.name.equals("printer-driver-store") || theAttribute.name.equals("resource-uri")) {
				ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_URI, theAttribute.name, (String)theObjectValue);
			}
			else if (theAttribute.name.equals("printer-redirect-name") || theAttribute.name.equals("printer-redirect-url")) {
				ippRqst.addStringAttribute((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, theAttribute.name, (String)theObjectValue);
				while (theAttribute.hasNext()) {
					theValue = theAttribute.next();
					ippRqst.addAdditionalStringValue((byte) IPP.CHARACTERSTRING_NAME_NO_LANG, (String)theValue.value);
				}
			}
			else if (theAttribute.name.equals("printer-redirect-time-deleted") || theAttribute.name.equals("printer-redirect-time-accessed")) {
				ippRqst.addIntegerAttribute((byte) IPP.INTEGER_INTEGER, theAttribute.name, theObjectValue);
				while (theAttribute.hasNext()) {
					theValue = theAttribute.next();
					ippRqst.addAdditionalIntegerValue((byte) IPP.INTEGER_INTEGER, theValue.value);
				}
			}
			else
				IPPError.printDebugString("IPPServiceAttribute.addServiceAttributes: Attribute not recognised: " + theAttribute.name);
		}
	}
}
