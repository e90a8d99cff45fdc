/*
 * Writes a group of printer attributes into an IPP request buffer. The group's delimiter byte goes
 * out once, then each attribute is handled in turn. The code reads the attribute's first value and
 * matches its name against fixed lists to choose an IPP value tag. It passes the name, tag and
 * value to the matching IPPRequest writer. For multi-valued attributes, it then streams the
 * remaining values through the addAdditional* writers. A null first value becomes the out-of-band
 * no-value tag with a zero value length.
 */
package com.novell.service.iPrint.ipp;

public class IPPPrinterAttribute extends IPP {

/**
 * Advances both the group iterator and each attribute's value iterator. Each value must have the
 * Java type its branch casts to: String, IPPDateTime, IPPRange, IPPResolution or byte[]. Integer
 * tags take Integer, Short, Byte or Boolean. A mismatched type raises ClassCastException, or
 * IPPException for the integer writers. Writer exceptions propagate and leave the request partly
 * written.
 */
static void addPrinterAttributes(IPPAttributeGroup printerAttributes, IPPRequest ippRqst)
   throws IPPException
   {
   IPPAttribute attr;
   Object value;
   
   // Add the attribute group header
   ippRqst.addByte((byte)IPP.DELIMITER_PRINTER_ATTR_TAG);
   
   while ( printerAttributes.hasNext()) {
      // Take the first value of the attribute, if it has one
      attr = printerAttributes.next();
      if ( attr.hasNext()) {
         // Consuming the first value here means each later hasNext loop sees only the second and
         // following values. Branches without such a loop leave any extra values unread and
         // unwritten.
         value = attr.next().value;
         }
      else {
         // Null the value if the attribute has none, so that it is
         // written with the no-value tag.
         value = null;
         }
      
      IPPError.printDebugString("IPPPrinterAttribute.addPrinterAttributes: Adding attribute: " + attr.name);
         
      // Add the attribute name and value(s)
      // The value tag is chosen from the attribute name
      if ( attr.name.equals("printer-name")
        || attr.name.equals("profile-name")
        || attr.name.equals("driver-profile-uri")
        || attr.name.equals("driver-profile-platform-os")
        || attr.name.equals("driver-profile-cpu") ) {
         // ALWAYS mark if there is no value
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, attr.name, (String)value);
         // Additional values are written with a zero-length name, which IPP reads as further
         // values of the preceding attribute. For example, printer-name with "a" and "b" gives:
         // tag, 0x000C, "printer-name", 0x0001, "a", then tag, 0x0000, 0x0001, "b". Unlike the
         // first value, these must not be null, because addAdditionalStringValue has no no-value
         // path.
         while(attr.hasNext()) {
            ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_NAME_NO_LANG, (String)attr.next().value);
            }
         }
      else if ( attr.name.equals("printer-location")
             || attr.name.equals("ds-object-name")
             || attr.name.equals("printer-info")
             || attr.name.equals("printer-make-and-model")
             || attr.name.equals("accounting-command")
             || attr.name.equals("gateway-command")
             || attr.name.equals("printer-control-plugin")
             || attr.name.equals("banner-name")
             || attr.name.equals("lpr-enabled-hostname")
             || attr.name.equals("printer-message-from-operator")
              ) {
         // Text attributes here are single-valued, so only the first value is written.
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_TEXT_NO_LANG, attr.name, (String)value);
         }
      else if ( attr.name.equals("driver-client-file-name")
             || attr.name.equals("resource-uri")
             || attr.name.equals("resource-driver-platform-os")
             || attr.name.equals("resource-driver-cpu")
              ) {
         // ALWAYS mark if there is no value
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_TEXT_NO_LANG, attr.name, (String)value);
         while(attr.hasNext()) {
            // Same multi-value pattern as the name branch, but with the text tag; each extra value
            // must be a non-null String.
            ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_TEXT_NO_LANG, (String)attr.next().value);
            }
         }
      else if ( attr.name.equals("printer-more-info")
             || attr.name.equals("printer-driver-installer")
             || attr.name.equals("printer-more-info-manufacturer")
              ) {
         // URI attributes are single-valued; a null value still emits the attribute with the
         // no-value tag.
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URI, attr.name, (String)value);
         }
      else if ( attr.name.equals("ipp-versions-supported")
             || attr.name.equals("compression-supported")
             || attr.name.equals("job-settable-attributes-supported")
             || attr.name.equals("job-sheets-supported")
             || attr.name.equals("job-hold-until-supported")
             || attr.name.equals("sides-supported")
             || attr.name.equals("media-supported")
             || attr.name.equals("multiple-document-handling-supported")
             || attr.name.equals("printer-settable-attributes-supported")
              ){
         // ALWAYS mark if there is no value
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, attr.name, (String)value);
         while(attr.hasNext()) {
            ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_KEYWORD, (String)attr.next().value);
            }
         }
      else if ( attr.name.equals("pdl-override-supported")
             || attr.name.equals("job-hold-until-default")
             || attr.name.equals("job-sheets-default")
             || attr.name.equals("sides-default")
             || attr.name.equals("media-default")
             || attr.name.equals("media-ready")
             || attr.name.equals("multiple-document-handling-default")
              ){
         // These keyword attributes take one value, unlike the supported-lists above, which loop
         // over every value.
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_KEYWORD, attr.name, (String)value);
         }
      else if ( attr.name.equals("print-quality-default")
             || attr.name.equals("printer-audit-flag")
             || attr.name.equals("lpr-data-filter")
             || attr.name.equals("orientation-requested-default")
              ){
         // Enum values are written as 4 big-endian bytes with a length of 4. For example, an
         // Integer 3 becomes 00 00 00 03.
         ippRqst.addIntegerAttribute((byte)IPP.INTEGER_ENUM, attr.name, value);
         }
      else if ( attr.name.equals("finishings-default")
             || attr.name.equals("finishings-supported")
             || attr.name.equals("operations-supported")
             || attr.name.equals("print-quality-supported")
             || attr.name.equals("orientation-requested-supported")
              ){
         // ALWAYS mark if there is no value
         ippRqst.addIntegerAttribute((byte)IPP.INTEGER_ENUM, attr.name, value);
         while(attr.hasNext()) {
            // addAdditionalIntegerValue accepts a null value. It then writes the enum tag with a
            // zero length, not the no-value tag.
            ippRqst.addAdditionalIntegerValue((byte)IPP.INTEGER_ENUM, attr.next().value);
            }
         }
      else if ( attr.name.equals("color-supported")
             || attr.name.equals("page-ranges-supported")
             || attr.name.equals("lpr-enabled")
             || attr.name.equals("job-operator-hold-default")
             || attr.name.equals("multiple-document-jobs-supported")
              ){
         // Booleans are written as one byte with a length of 1: Boolean.TRUE gives 0x01. An
         // Integer is cast straight to a byte, so 2 is written as 0x02.
         ippRqst.addIntegerAttribute((byte)IPP.INTEGER_BOOLEAN, attr.name, value);
         }
      else if ( attr.name.equals("charset-configured")) {
         // The configured charset is single-valued; only its first value is sent.
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, attr.name, (String)value);
         }
      else if ( attr.name.equals("charset-supported")) {
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_CHARSET, attr.name, (String)value);
         // Each supported charset after the first is appended as an additional value under the
         // same charset tag.
         while(attr.hasNext()) {
            ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_CHARSET, (String)attr.next().value);
            }
         }
      else if ( attr.name.equals("natural-language-configured")) {
         // Single natural-language value under the natural-language tag.
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, attr.name, (String)value);
         }
      else if ( attr.name.equals("generated-natural-language-supported")) {
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_NATURAL_LANG, attr.name, (String)value);
         while(attr.hasNext()) {
            ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_NATURAL_LANG, (String)attr.next().value);
            }
         }
      else if ( attr.name.equals("document-format-default")) {
         // Single MIME media type; document-format-supported below takes a list.
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_MIMEMEDIATYPE, attr.name, (String)value);
         }
      else if ( attr.name.equals("document-format-supported")) {
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_MIMEMEDIATYPE, attr.name, (String)value);
         while(attr.hasNext()) {
            ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_MIMEMEDIATYPE, (String)attr.next().value);
            }
         }
      else if ( attr.name.equals("reference-uri-schemes-supported")) {
         // The URI-scheme tag is used only for this attribute.
         ippRqst.addStringAttribute((byte)IPP.CHARACTERSTRING_URISCHEME, attr.name, (String)value);
         while(attr.hasNext()) {
            ippRqst.addAdditionalStringValue((byte)IPP.CHARACTERSTRING_URISCHEME, (String)attr.next().value);
            }
         }
      else if ( attr.name.equals("printer-current-time")) {
         if (value != null) {
            // dateTime is a fixed 11-byte value. addOctetString copies exactly valueLen bytes from
            // the array, so getBytes must return at least 11 bytes.
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_DATETIME, attr.name, ((IPPDateTime)value).getBytes(), (short)11);
            }
         else {
            // Set the no value flag
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_DATETIME, attr.name, (byte [])value, (short)11);
            }
         }
      else if ( attr.name.equals("multiple-operation-time-out")
             || attr.name.equals("job-priority-default")
             || attr.name.equals("copies-default")
             || attr.name.equals("number-up-default")
             || attr.name.equals("security-enabled")
             || attr.name.equals("job-custom-banner-enabled")
             || attr.name.equals("direct-print-enabled")
             || attr.name.equals("lpr-configured-time")
             || attr.name.equals("allow-driver-update")
             || attr.name.equals("job-priority-supported")
              ) {
         // Plain integers use the same 4-byte encoding as enums, only with the integer tag.
         ippRqst.addIntegerAttribute((byte)IPP.INTEGER_INTEGER, attr.name, value);
         }
      else if ( attr.name.equals("number-up-supported") ) {
         ippRqst.addIntegerAttribute((byte)IPP.INTEGER_INTEGER, attr.name, value);
         while(attr.hasNext()) {
            // Each further number-up value is appended as a 4-byte integer with a zero-length
            // name.
            ippRqst.addAdditionalIntegerValue((byte)IPP.INTEGER_INTEGER, attr.next().value);
            }
         }
      else if ( attr.name.equals("job-k-octets-supported")
             || attr.name.equals("job-impressions-supported")
             || attr.name.equals("copies-supported")
             || attr.name.equals("job-media-sheets-supported")
              ) {
         // These all take the same range object
         if (value != null) {
            // A rangeOfInteger is 8 bytes, holding two 4-byte bounds in IPP encoding, so getBytes
            // must supply at least 8.
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_RANGEOFINTEGER, attr.name, ((IPPRange)value).getBytes(), (short)8);
            }
         else {
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_RANGEOFINTEGER, attr.name, (byte [])value, (short)8);
            }
         }
      else if ( attr.name.equals("printer-resolution-default") ) {
         if (value != null) {
            // A resolution is 9 bytes in IPP encoding: two 4-byte integers followed by a one-byte
            // units field.
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_RESOLUTION, attr.name, ((IPPResolution)value).getBytes(), (short)9);
            }
         else {
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_RESOLUTION, attr.name, (byte [])value, (short)9);
            }
         }
      else if ( attr.name.equals("printer-resolution-supported") ) {
         if (value != null) {
            // With a non-null first value, every following value must also be an IPPResolution, or
            // the cast fails.
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_RESOLUTION, attr.name, ((IPPResolution)value).getBytes(), (short)9);
            while (attr.hasNext()) {
               ippRqst.addAdditionalOctetValue((byte)IPP.OCTETSTRING_RESOLUTION, ((IPPResolution)attr.next().value).getBytes(),(short)9);
               }
            }
         else {
            // Set the no value flag
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_RESOLUTION, attr.name, (byte [])value, (short)0);
            while (attr.hasNext()) {
               ippRqst.addAdditionalOctetValue((byte)IPP.OCTETSTRING_RESOLUTION, ((IPPResolution)attr.next().value).getBytes(),(short)0);
               }
            }
         }
      else if ( attr.name.equals("lpr-access-filter") ) {
         if (value == null) {
            // A null unspecified-format value is sent with the no-value tag and a zero length.
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_UNSPECIFIEDFORMAT, attr.name, (byte [])value, (short)0);
            }
         else {
            // The length is taken from the array and cast to short. It therefore fits the two-byte
            // IPP length field only up to 32767 bytes.
            ippRqst.addOctetAttribute((byte)IPP.OCTETSTRING_UNSPECIFIEDFORMAT, attr.name, (byte [])value, (short)((byte [])value).length);
            }
         while (attr.hasNext()) {
            // Each additional value must be a non-null byte array, because its length is read
            // directly for the value-length field.
            byte [] bytes = (byte [])attr.next().value;
            ippRqst.addAdditionalOctetValue((byte)IPP.OCTETSTRING_UNSPECIFIEDFORMAT, bytes,(short)bytes.length);
            }
         }
      else {
         // Unrecognised names write nothing at all, not even a no-value marker, so the request
         // carries no trace of them.
         IPPError.printDebugString("IPPPrinterAttribute.addPrinterAttributes: Attribute not recognised: " + attr.name);
         }
      }
   }
}
