/*
 * Builds one filter on a NetService and hands it to a request buffer. The constructor asks the
 * service to allocate a filter and keeps its handle, each addFilterToken overload appends a token
 * to that handle, and putFilter writes the finished filter into a NetBuffer. Every
 * SessionException, and the IOException from encoding a name, is rethrown as an NSIException with
 * the original as root cause.
 */
package com.novell.service.nds.naming.net;

import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetService;
import com.novell.service.toolkit.jcl.NWInteger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

public class NetFilter
{
	private NetService service;
	private int curHandle;
	private Vector vector = new Vector();

	public NetFilter(NetService service)
		throws NSIException
	{
		try {
			NWInteger handle = new NWInteger();
			this.service = service;
			service.allocFilter(handle);
			// Every later service call passes this handle, so all tokens build up on the same
			// filter.
			this.curHandle = handle.getValue();
		}
		catch (SessionException e) {
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
	}

	public void addFilterToken(int diFilterToken)
		throws NSIException
	{
		try {
			// A token that carries no operand is sent with null data and a zero value.
			service.addFilterToken(curHandle, diFilterToken, null, 0);
		}
		catch (SessionException e) {
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
	}

	public void addFilterToken(int diFilterToken, String attrname, int val)
		throws NSIException
	{
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			EndianOutputStream os = new EndianOutputStream(bos);
			// The attribute name is encoded through writeLoHiChars, and the resulting bytes become
			// the token's data.
			os.writeLoHiChars(attrname);

			service.addFilterToken(curHandle, diFilterToken, bos.toByteArray(), val);
		}
		catch (IOException e) {
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
		catch (SessionException e) {
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
	}

	public void addFilterToken(int diFilterToken, byte[] val, int diIterHandle)
		throws NSIException
	{
		try {
			service.addFilterToken(curHandle, diFilterToken, val, diIterHandle);
		}
		catch (SessionException e) {
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
	}

	public void putFilter(NetBuffer buf)
		throws NSIException
	{
		try {
			// The buffer's handle goes first and the filter handle second.
			service.putFilter(buf.getHandle(), curHandle);
		}
		catch (SessionException e) {
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
	}
}
