/*
 * The common contract for the IPP model holders: they expose the object used as the IPP bean and
 * get or set the IPP version.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;

public interface IPPModelObject {

	Object getIPPBean() throws IPPUnsupportedVersionException, IPPOperationException;
	IPPVersion getIppVersion();
	void setIppVersion(IPPVersion ippVersion);
	
}
