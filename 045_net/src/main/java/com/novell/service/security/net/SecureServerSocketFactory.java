package com.novell.service.security.net;

import com.novell.service.security.net.spi.SecureServerSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

/**
 *
 * SecureServerSocketFactory is a factory that will return secure server sockets.
 * The specifics of the Secure Socket Service arch-type are dependent on the
 * Secure Socket Service library loaded. The SecureServerSocketFactory relies on
 * a service provider for the implementation.  Service providers can be supplied
 * by the customer by extending SecureServerSocketFactorySpi.
 *
 *
 * <P>We can use the SecureServerSocketFactory as shown in the following example.
 *
 * <PRE>
 * // Create the socket factory
 * SecureServerSocketFactory ssf =
 *		SecureServerSocketFactory.getDefault();
 *
 * SecureServerSocket ss = ssf.createServerSocket(10000);
 *
 * //Listening to the port
 *
 * SecureSocket s = ss.accept();
 *
 * </PRE>
 *
 */

public class SecureServerSocketFactory
{

	/**
	 * Loads the known providers and creates the shared default factory.
	 */
	static {
		// Runs before the static field declarations below; because those declarations have no
		// initializers, the values set here survive. Adding "= null" to them would reset them
		// after this block.
		loadDefaultFactories();
		// With no usable provider, singleton stays null and getDefault throws with the collected
		// load errors.
		if(SecureServerSocketFactory.defaultFactory != null)
			singleton=new SecureServerSocketFactory(SecureServerSocketFactory.defaultFactory);
		else
			singleton=null;
	}

	/**
	 * Constructor for the SecureServerSocketFactory.
	 *
	 * @param factory Implementation specific object.
	 */
	protected SecureServerSocketFactory( SecureServerSocketFactorySpi factory )
		{
		if (factory == null)
		{
			throw new NullPointerException("Null argument for SecureServerSocketFactorySpi");
		}
		this.factory = factory;
		// This property set is passed to every create call, so later setServerSocketProperty calls
		// affect sockets made afterwards.
		this.props =  factory.getDefaultProperties();
	}

	/**
	 * Create SecureServerSocket
	 *
	 * @param port Port number
	 *
	 * @return A SecureServerSocket.
	 */
	synchronized public SecureServerSocket createServerSocket( int port )
		throws IOException, NoDefaultFactoryException
		 {
		// The constructor rejects null, so this only guards against a subclass clearing the field.
		if(factory == null)
			throw new NoDefaultFactoryException(noDefaultError);
		// Backlog 50 and no bind address, matching the java.net.ServerSocket defaults.
		return factory.create(port,50,null,props);
	}


	/**
	 * Create ServerSocket
	 *
	 * @param port Port number
	 * @param backlog Maximum incoming connections backlog.
	 *
	 * @return A ServerSocket.
	 */
	synchronized public SecureServerSocket createServerSocket( int port, int backlog )
		throws IOException, NoDefaultFactoryException
		 {
		if(factory == null)
			throw new NoDefaultFactoryException(noDefaultError);
		return factory.create(port,backlog,null,props);
	}

	/**
	 * Create ServerSocket
	 *
	 * @param port Port number
	 * @param backlog Maximum incoming connections backlog.
	 * @param bindAddr Specify a specific binding address if multi-homed..
	 *
	 * @return A ServerSocket.
	 */
	synchronized public SecureServerSocket createServerSocket( int port, int backlog, InetAddress bindAddr )
		throws IOException, NoDefaultFactoryException
		 {
		if(factory == null)
			throw new NoDefaultFactoryException(noDefaultError);
		return factory.create(port,backlog,bindAddr,props);
	}

	/**
	 * Get the default SecureServerSocketFactory for creating SecureServerSocket's.
	 * The service provider returned will be the one with the highest
	 * preference.
	 *
	 *
	 * @return SecureServerSocketFactory
	 *
	 */
	public static SecureServerSocketFactory getDefault()
		throws NoDefaultFactoryException
	{
		// The singleton is fixed at class load; setServerSocketFactory does not replace it.
		if(singleton==null)
			throw new NoDefaultFactoryException(noDefaultError);
		return singleton;
	}

	/**
	 * Get the config options.
	 *
	 * @return config options
	 *
	 */
	synchronized public Properties getServerSocketProperties()
		{
		// Returns the live set, so changes made through it reach later sockets without taking this
		// lock.
		return props;
	}


	/**
	 * Get the service providers for this service type.
	 * This can be used in conjuncuion with setServerSocketFactory
	 * when the user wants a specific service provider instead
	 * of the one with the highest preference.
	 *
	 * @return SecureServerSocketFactorySpi[]
	 *
	 */
	public static SecureServerSocketFactorySpi[] getSupportedFactories()
	{
		// Null, not an empty array, when no provider reported itself supported.
		return supportedFactories;
	}


	/**
	 * Query the underlying SocketFactory to see if is will support the
	 * set QOP.
	 *
	 *
	 */
	public boolean isQOPSupported()
		throws NoDefaultFactoryException
	{
		if(factory == null)
			throw new NoDefaultFactoryException(noDefaultError);
		return factory.isQOPSupported();
	}

	private static void loadDefaultFactories()
	{
		// Order sets priority: the first class here whose instance reports preferred becomes the
		// default.
		String[] classNames = {"com.novell.service.security.net.nssl.SecureServerSocketFactory",
			"com.novell.service.security.net.ssl.SecureServerSocketFactory"};

		Vector vec = new Vector();

		StringBuffer errorBuffer = new StringBuffer("");
		for(int i=0;i<classNames.length;i++)
		{
			 try {
				Class cl = Class.forName(classNames[i]);
				SecureServerSocketFactorySpi obj = (SecureServerSocketFactorySpi) cl.newInstance();
				// The first preferred provider wins even if a later one is also preferred.
				if(defaultFactory == null && obj.isPreferred())
					defaultFactory = obj;
				// Only supported providers are listed, and the default may or may not be among
				// them.
				if(obj.isSupported())
					vec.addElement(obj);
			} catch (Throwable e) {
				// Throwable is caught so a missing class, a failed constructor or a wrong type
				// only skips that provider instead of failing class initialization.
				errorBuffer.append(e.getMessage()+"\n");
			}
		}

		if(!vec.isEmpty()) {
			supportedFactories = new SecureServerSocketFactorySpi[vec.size()];
			vec.copyInto(supportedFactories);
			description = new String[vec.size()];
			for(int i=0;i<supportedFactories.length;i++)
				description[i] = supportedFactories[i].getDescription();
		}

		// With no preferred provider, fall back to the first supported one; with neither, keep the
		// errors for getDefault's message.
		if(defaultFactory == null) {
			if(supportedFactories != null && supportedFactories.length > 0)
				defaultFactory = supportedFactories[0];
			else
				noDefaultError = new String(errorBuffer);
		}
	}

	/**
	 * Return a new instance of SecureServerSocketFactory for the current
	 * default factory.
	 *
	 * May throw a NoDefaultFactoryException if no default provider can
	 * be found.
	 */
	public static SecureServerSocketFactory newInstance() throws NoDefaultFactoryException
	{
		// Thrown without a message, unlike getDefault.
		if(defaultFactory == null)
			throw new NoDefaultFactoryException();

		// Each call builds a new wrapper with its own getDefaultProperties call, unlike the shared
		// instance from getDefault.
		return new SecureServerSocketFactory(defaultFactory);
    }


	/**
	 * Set the Service Provider that newInstance will get
	 * its instances from.
	 *
	 * @param factory Implementation specific object.
	 *
	 */
	public static void setServerSocketFactory( SecureServerSocketFactorySpi factory)
	{
		if (factory == null)
		{
			throw new NullPointerException("Null argument for SecureServerSocketFactorySpi");
		}
		// Only a provider that reports itself supported can become the default used by
		// newInstance.
		if(!factory.isSupported()) {
			throw new IllegalArgumentException("SecureServerSocketFactory:"+
					factory.getDescription() + " is not supported!!");
		}
		defaultFactory = factory;
	}

	/**
	 * Set  config options.
	 *
	 * @param key property name.
	 * @param val property value.
	 *
	 */
	synchronized public void setServerSocketProperty(String key, String val)
	{
		props.put(key,val);
	}
	protected SecureSocketProperties props;
	protected SecureServerSocketFactorySpi factory;
	private static SecureServerSocketFactory singleton;
	private static SecureServerSocketFactorySpi defaultFactory;
	private static SecureServerSocketFactorySpi[] supportedFactories;
	private static String[] description;
	private static String noDefaultError;
}
