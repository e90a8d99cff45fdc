/*
 * Holds the IPP request, the IPP response and an ordered list of model objects that marshalers
 * read by position; each AttributeGroupMarshaler takes the object at its own index and writes into
 * a group created on the request or the response.
 */
package com.novell.service.iprint.communicators.marshaler;

import com.novell.service.iprint.components.model.ipp.IPPModelObject;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite holding a list of IPP model objects,
 * with the request and response object for easy access
 */
public class MarshalComposite {

	private IPPRequest ippRequest;
	private IPPResponse ippResponse;
	private List<IPPModelObject> ippObjects = new ArrayList<IPPModelObject>();
	
	
	public MarshalComposite(IPPRequest ippRequest, IPPResponse ippResponse) {
		this.ippRequest = ippRequest;
		this.ippResponse = ippResponse;
	}
	
	public MarshalComposite(IPPRequest ippRequest, IPPResponse ippResponse,
			IPPModelObject ippObject) {
		this.ippRequest = ippRequest;
		this.ippResponse = ippResponse;
		this.ippObjects.add(ippObject);
	}
	
	public MarshalComposite(IPPRequest ippRequest, IPPResponse ippResponse,
			List<IPPModelObject> ippObjects) {
		this.ippRequest = ippRequest;
		this.ippResponse = ippResponse;
		// The given list's elements are added to this composite's own list, so the caller's list
		// object itself is not kept.
		this.ippObjects.addAll(ippObjects);
	}

	/**
	 * Method to add an object to the composite
	 * @param ippModelObject
	 * @throws IPPUnsupportedOperationException 
	 */
	public void addObject(IPPModelObject ippModelObject)
			throws IPPUnsupportedOperationException {
		this.ippObjects.add(ippModelObject);
		return;
	}
	
	public IPPRequest getRequest() {
		return ippRequest;
	}

	public IPPResponse getResponse() {
		return ippResponse;
	}

	/**
	 * Default is to return the first object
	 * @return
	 */
	public IPPModelObject getObject() {
		return getFirstObject();
	}
	
	public IPPModelObject getFirstObject() {
		if (ippObjects == null || ippObjects.isEmpty())
			return null;
		return ippObjects.get(0);
	}
	
	/**
	 * Returns null on an empty list; on a non-empty list an index outside it, such as -1, throws
	 * IndexOutOfBoundsException, which addIPPAttributes catches as no bean for the group.
	 */
	public IPPModelObject getObject(int index) {
		if (ippObjects == null || ippObjects.isEmpty())
			return null;
		return ippObjects.get(index);
	}

	/**
	 * Returns the internal list, so changes made through it change what getObject returns.
	 */
	public List<IPPModelObject> getObjectList() {
		return ippObjects;
	}
	
}
