package com.novell.service.security.net;

import com.novell.service.security.net.spi.SecureSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Vector;

/**
 * This class creates SecureSocket objects. SecureSocketFactory is a factory
 * that will return secure sockets. The specifics of the Secure Socket Service 
 * arch-type are dependent on the Secure Socket Service library loaded. The 
 * SecureSocketFactory relies on a service provider for the implementation. Service 
 * providers can be supplied by the customer by extending SecureSocketFactorySpi. 
 *
 * 
 * <P>We can use the SecureSocketFactory as shown in the following example.
 *
 * <PRE>
 * 
 * try
 * {
 *	// Create the socket factory
 *	SecureSocketFactory ssf = SecureSocketFactory.getDefault();
 *
 *  // Create the socket
 *	SecureSocket s = ssf.createSocket( args[0], port );
 *
 *	s.getOutputStream().write("Hello, world!".getBytes(),0,13);
 *		 
 *	byte[] buf = new byte[20];
 *	s.getInputStream().read(buf,0,20);
 * }
 *
 * catch (NoDefaultFactoryException nse)
 * {
 *	// Handle the exception
 * }
 *
 * catch (SocketException sxe)
 * {
 *	// Handle the exception
 * }
 *	
 *
 * </PRE>
 *
 */	

public class SecureSocketFactory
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
		if(SecureSocketFactory.defaultFactory != null)
			singleton=new SecureSocketFactory(SecureSocketFactory.defaultFactory);
		else
			singleton=null;
	}

	/**
	 * Constructor for the SecureSocketFactory.
	 *
	 * @param factory Implementation specific object.
	 */
	protected SecureSocketFactory( SecureSocketFactorySpi factory )
		{
		if (factory == null)
		{
			throw new NullPointerException("Null argument for SecureSocketFactorySpi");
		}
		this.factory = factory;
		// This property set is passed to every create call, so later setSocketProperty calls
		// affect sockets made afterwards.
		this.props =  factory.getDefaultProperties();
	}

	/**
	 * Create Socket
	 *
	 * @param host Host name
	 * @param port Port number
	 *
	 * @return A SecureSocket.
	 */
	synchronized public SecureSocket createSocket( String host, int port )
		 throws UnknownHostException, IOException
	{
		// Resolves the host before the provider is called, so an unknown name fails here. A null
		// local address with port 0 means any local interface and an ephemeral port.
		return factory.create(InetAddress.getByName(host),port,null,0,props);	
	}

        /**
         * Create Socket
         *
         * @param host Host name
         * @param port Port number
	 * @param localAddress	Local interface address for binding.
	 * @param localPort		Local interface port for binding.
         *
         * @return A SecureSocket.
         */
        synchronized public SecureSocket createSocket(String host, int port, 
					InetAddress localAddress, int localPort )
                throws IOException
        {
                // The host name is resolved before the provider is called.
                return factory.create(InetAddress.getByName(host),port,localAddress,localPort,props);
        }

	/**
	 * Create Socket
	 *
	 * @param host IP Address
	 * @param port Port number
	 *
	 * @return A SecureSocket.
	 */
	synchronized public SecureSocket createSocket(InetAddress host, int port)
		 throws IOException
	{
		return factory.create(host,port,null,0,props);
	}

        /**
         * Create Socket
         *
	 * @param address	IP Address
         * @param port Port number
         * @param localAddress	Local interface address for binding.
         * @param localPort	Local interface port for binding.
         *
         * @return A SecureSocket.
         */
        synchronized public SecureSocket createSocket(InetAddress address, int port,
                                        InetAddress localAddress, int localPort )
                throws IOException
        {
                return factory.create(address,port,localAddress,localPort,props);
        }

	/**
	 * Get the default SecureSocketFactory for creating SecureSocket's. The service
	 * provider returned will be the one with the highest preference.
	 * 
	 * @return SecureSocketFactory
	 * 
	 */
	public static SecureSocketFactory getDefault()
		throws NoDefaultFactoryException
	{
		// The singleton is fixed at class load; setSocketFactory does not replace it.
		if(singleton==null)
			throw new NoDefaultFactoryException(noDefaultError);
		return singleton;
	}

	/**
	 * Get the config options.
	 *
	 * @return config options.
	 *
	 */
	synchronized public Properties getSocketProperties()
		{
		// Returns the live set, so changes made through it reach later sockets without taking this
		// lock.
		return props;
	}


	/**
	 * Get the service providers for this service type. 
	 * This can be used in conjunction with setSocketFactory
	 * when the user wants a specific service provider instead
	 * of the one with the highest preference.
	 *
	 * @return SecureSocketFactorySpi[]
	 * 
	 */
	public static SecureSocketFactorySpi[] getSupportedFactories()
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
		// The constructor rejects null, so factory is always set here.
		return factory.isQOPSupported();
	}

	private static void loadDefaultFactories()
	{
		// Order sets priority: the first class here whose instance reports preferred becomes the
		// default.
		String[] classNames = {"com.novell.service.security.net.nssl.SecureSocketFactory",
			"com.novell.service.security.net.ssl.SecureSocketFactory"};

		Vector vec = new Vector();
		
		StringBuffer errorBuffer = new StringBuffer("");	
		for(int i=0;i<classNames.length;i++)
		{
			 try {
				Class cl = Class.forName(classNames[i]);
				SecureSocketFactorySpi obj = (SecureSocketFactorySpi) cl.newInstance();
				// The first preferred provider wins even if a later one is also preferred.
				if(defaultFactory == null && obj.isPreferred())
					defaultFactory = obj;
				// Only supported providers are listed, and the default may or may not be among
				// them.
				if(obj.isSupported())
					vec.addElement(obj);
			} catch (Throwable e) {
					// Throwable is caught so a missing class, a failed constructor or a wrong type
					// only skips that provider. A null message adds the text "null".
					errorBuffer.append(e.getMessage()+"\n");
			}
		}
			
		if(!vec.isEmpty()) {
			supportedFactories = new SecureSocketFactorySpi[vec.size()];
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
	 * Return a new instance of SecureSocketFactory for the current
	 * default factory.
	 *
	 * May throw a NoDefaultFactoryException if no default provider can
	 * be found.
	 */
	public static SecureSocketFactory newInstance() throws NoDefaultFactoryException
	{
		// Thrown without a message, unlike getDefault.
		if(defaultFactory == null) 
			throw new NoDefaultFactoryException();

		// Each call builds a new wrapper with its own getDefaultProperties call, unlike the shared
		// instance from getDefault.
		return new SecureSocketFactory(defaultFactory);
	}

	/**
	 * Set the Service Provider that newInstance will get
 	 * its instances from.
	 * 
	 * @param factory Implementation specific object.
	 * 
	 */
	public static void setSocketFactory( SecureSocketFactorySpi factory)
	{
		if (factory == null)
		{
			throw new NullPointerException("Null argument for SecureSocketFactorySpi");
		}
		// Only a provider that reports itself supported can become the default used by
		// newInstance.
		if(!factory.isSupported()) {
			throw new IllegalArgumentException("SecureSocketFactory:"+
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
	synchronized public void setSocketProperty(String key, String val)
	{
		props.put(key,val);
	}

	protected SecureSocketProperties props;
	protected SecureSocketFactorySpi factory;
	private static SecureSocketFactory singleton;
	private static SecureSocketFactorySpi defaultFactory;
	private static SecureSocketFactorySpi[] supportedFactories;
	private static String[] description;
	private static String noDefaultError;
}
