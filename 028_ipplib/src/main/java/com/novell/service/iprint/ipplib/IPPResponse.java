package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;

public class IPPResponse extends IPPObject {

	/**
	 * IPP status code
	 */
	private IPPStatusCode statusCode;

	public IPPResponse() {

	}

	/**
	 * The request id and version are copied from the request so the response answers the same
	 * message.
	 */
	public IPPResponse(IPPRequest ippRequest)
			throws IPPUnsupportedOperationException, IPPUnsupportedTypeException {

		IPPAttributeGroup opGroup = null;
		boolean addToGroup = true;
		setRequestId(ippRequest.getRequestId());
		setVersion(ippRequest.getVersion());

		/* check if the group exists */

		if (hasGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG)) {

			/* get the group */
			opGroup = getFirstIPPAttributeGrpByGrpTag(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);

			/* check if the attribute group contains the attr */
			if (opGroup.isAttributePresent(
					"attributes-charset")
					&& (opGroup
							.isAttributePresent("attributes-natural-language"))) {

				// The charset and language attributes are added only when the first operation
				// group lacks at least one of the two.
				addToGroup = false;
			}
		} else {
			// createGroup may throw IPPUnsupportedOperationException, and this constructor
			// declares it.
			opGroup = createGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		}

		/* add attribute to the group */

		if (addToGroup == true) {
			try {
				// Both attributes get fixed values: charset "utf-8" and natural language "en".
				IPPAttribute attrCharset = new IPPAttribute(
						"attributes-charset",
						IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_CHARSET));
				attrCharset.addAttributeValue(new IPPValueObj("utf-8"));
				addAttributeToGroup(opGroup, attrCharset);

				IPPAttribute attrNaturalLang = new IPPAttribute(
						"attributes-natural-language",
						IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NATURAL_LANG));
				attrNaturalLang.addAttributeValue(new IPPValueObj("en"));

				addAttributeToGroup(opGroup, attrNaturalLang);

			} catch (IPPUnsupportedTypeException e) {

				throw e;
			}
		}

		/* assume the operation is successful */
		setStatusCode(IPPStatusCode.SUCCESSFUL);
	}

	/**
	 * Get the status code raised by the operation
	 */
	public short getStatusCode() {

		// An unset or unlisted status code (null) reads as -1, which no status code has. The cast
		// keeps only the low 16 bits of the code.
		return statusCode == null ? -1 : (short) statusCode.getStatusCode();
	}

	/**
	 * Set the status code
	 * 
	 * @see IPPStatusCode
	 */
	public void setStatusCode(IPPStatusCode statuscode) {
		this.statusCode = statuscode;
	}

	public String toString() {

		StringBuilder stb = new StringBuilder();
		// This also needs statusCode to be set, or it throws on null.
		stb.append("Status code " + statusCode.getStatusMessage());
		stb.append(System.lineSeparator());
		stb.append(super.toString());

		return stb.toString();
	}

}
