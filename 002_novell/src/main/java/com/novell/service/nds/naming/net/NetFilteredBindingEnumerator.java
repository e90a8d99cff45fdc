package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetEntryInfo;
import com.novell.service.session.net.NetIterationHandle;
import com.novell.service.session.net.NetListBuffer;
import com.novell.service.session.net.NetService;
import com.novell.utility.naming.spi.ContextFactory;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class NetFilteredBindingEnumerator
	implements NamingEnumeration, NdsNamingEnumeratorWrappable
{
	private static ContextFactory factory = new NetContextFactory();
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	private boolean containers = false;
	private NetIterationHandle iterationHandle;
	private Enumeration entries;
	private String objectName;
	private String className, subordinateName;
	private NetEnvironment environment;
	private NetService service;
	private NetListBuffer subordinates;

	/**
	 * Creates a NamingEnumeration instance that can be used to iterate through
	 * Bindings for the containers immediately subordinate to <code>objectName</code>.
	 * @param objectName A string containing the object name.
	 * @param b This is ignored.
	 * @param environment An instance of <code>NetEnvironment</code> containing NDS specific
	 * 			data associated with the provider currently being worked with.
	 * @exception <code>NamingException</code> Thrown if the listing fails.
	 */
	NetFilteredBindingEnumerator(String objectName, boolean b, NetEnvironment environment)
		throws NamingException
	{
		this.objectName = objectName;
		this.environment = environment;
		service = environment.getService();

		containers = true;

		try {
			iterationHandle = new NetIterationHandle(service, 5);
			subordinates = new NetListBuffer(service, environment.getBatchSize());

			getSubordinates();
		}
		catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
	}

	/**
	 * Creates an instance of the NamingEnumeration enumerator that can be used to iterate
	 * through Bindings for objects of type <code>className</code> that
	 * are immediately subordinate to object <code>objectName</code>.
	 * @param objectName A string containing the object name.
	 * @param className A string the name of the class type to match against.
	 * @param subordinateName A string containing the name of the objects that are
	 * 			to be listed.
	 * @param environment A <code>NetEnvironment</code> instance containing runtime values
	 * 			used for the listing and for the contexts created for the entries.
	 * @exception <code>NamingException</code> Thrown if there is a name space error.
	 */
	NetFilteredBindingEnumerator(String objectName, String className, String subordinateName, NetEnvironment environment)
		throws NamingException
	{
		this.objectName = objectName;
		this.className = className;
		this.subordinateName = subordinateName;
		this.environment = environment;
		service = environment.getService();

		try {
			iterationHandle = new NetIterationHandle(service, 5);
			subordinates = new NetListBuffer(service, environment.getBatchSize());

			getSubordinates();
		}
		catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
	}


	private void getSubordinates()
		throws NSIException
	{
		try {
			if (containers) {
				service.listContainers(objectName, iterationHandle, subordinates);
			}
			else {
				service.listByClassAndName(objectName, className, subordinateName, iterationHandle, subordinates);
			}
			entries = subordinates.getEntries();
		}
		catch (SessionException e) {
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
	}

	/**
	 * Returns whether this enumeration contains more elements.
	 * @return <code>boolean</code> Returns <code>true</code> if this enumeration
	 *         contains more elements; <code>false</code> otherwise.
	 */
	public boolean hasMoreElements()
	{
		if (!entries.hasMoreElements() && !iterationHandle.moreIterations()) {
			return false;
		}
		return true;
	}


	/**
	 * Returns whether this enumeration contains more elements.  This method
	 * functions like <code>hasMoreElements()</code>.
	 * @return <code>boolean</code> Returns <code>true</code> if this enumeration
	 *         contains more elements; <code>false</code> otherwise.
	 */
	public boolean hasMore()
		throws NamingException
	{
		return hasMoreElements();
	}

	/**
	 * Returns the next element in the enumeration list.
	 * @return <code>Object</code> Returns the next object in the enumeration
	 *                    list as an <code>Object</code>.
	 * @exception NoSuchElementException if there are no more elements.
	 */
	public Object next()
		throws NamingException
	{
		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}

		try {
			if (!entries.hasMoreElements()) {
				getSubordinates();
			}

			NetEntryInfo element = (NetEntryInfo)entries.nextElement();

			return new Binding(element.getEntryRDN(), factory.getContextInstance(element.getEntryDN(), element, environment));
		}
		catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
	}

	/**
	 * Returns the next element in the enumeration list.  This method
	 * functions like <code>next()</code>.
	 * @return <code>Object</code> Returns the next object in the enumeration
	 * 		 list as an <code>Object</code>.
	 * @exception NoSuchElementException if there are no more elements or the
	 * 		 element cannot be read.
	 */
	public Object nextElement()
	{
		try {
			return next();
		}
		catch (NamingException e) {
			throw new NoSuchElementException();
		}
	}

	public void close() {
	}
}
