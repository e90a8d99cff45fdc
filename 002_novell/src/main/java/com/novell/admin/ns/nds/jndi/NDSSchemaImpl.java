package com.novell.admin.ns.nds.jndi;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.AdminException;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.common.util.D;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSAttributeFlags;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSSchema;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectType;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeDefinition;
import com.novell.service.nds.NdsAttributeDefinitionInfo;
import com.novell.service.nds.NdsClassDefinition;
import com.novell.service.nds.NdsClassDefinitionInfo;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.naming.NdsNameParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * This class provides an implementation of the NDSSchema interface
 * 
 * @see com.novell.admin.ns.nds.NDSSchema
 */
final class NDSSchemaImpl implements NDSSchema {

	private DirContext schemaContext;

	private static NdsNameParser parser;

	private NDSSchemaDefinition schemaDef;

	/**
	 * Background schema reader task.
	 */
	private final class SchemaReader implements Runnable {

		public SchemaReader() {
		}

		/**
		 * Implements the run method for the schema reader.  Reads all the attribute definitions then all the class definitions
		 * from the schema.
		 * @see NDSSchemaImpl#readAttributeDefinitions
		 * @see NDSSchemaImpl#readClassDefinitions
		 */
		public void run() {
			try {
				D.out("Reading");
				long t1 = System.currentTimeMillis();
				// Attributes are read before classes because crackClassDefinition resolves every
				// attribute name against schemaDef. A mandatory or naming attribute not yet cached
				// would be left as a null entry in the class definition.
				readAttributeDefinitions(null);
				readClassDefinitions(null);
				long t2 = System.currentTimeMillis();
				System.out.println("JNDI schema read took "
						+ (t2 - t1)
						+ " milli seconds.");
				// This is set only after both passes complete. An SPIException from either pass
				// leaves it false, and getSchemaDefinition then relies on join instead.
				schemaRead = true;
			} catch (SPIException spi) {
			}
		}
	}

	/**
	 * The hashtable cache for the expanded class definitions.
	 */
	private Hashtable expandedClasses = new Hashtable();

	/**
	 * The object type hashtable.
	 */
	private Hashtable objectTypeCache = new Hashtable();

	/**
	 * The namespace we're attached to.
	 */
	private NDSNamespaceImpl namespace;

	/**
	 * Flag for the schema read kicked off by the background thread.
	 */
	protected boolean schemaRead = false;

	/**
	 * This exception is used by the error generating functions.
	 */
	private UniqueSPIException uniqueSPIException;

	/**
	 * Namespace exception for generic SPI errors.
	 */
	private SimpleSPIException nsSpiException = new SimpleSPIException("com.novell.admin.ns.NSResourceBundle");

	/**
	 * NDS namespace exception for error formating.
	 */
	private SimpleSPIException spiException = new SimpleSPIException("com.novell.admin.ns.nds.NDSResourceBundle");

	/**
	 * Background schema reader thread.
	 */
	private Thread schemaThread;

	/**
	 * These codes are passed to AdminError to identify which operation failed.
	 */
	private static final int GET_ATTR_DEF1 = 1;

	private static final int ATTRIBUTE_SET_ADD = 2;

	private static final int ATTRIBUTE_SET_MODIFY = 3;

	private static final int BAD_ATTR_GET1 = 4;

	private static final int BAD_ATTR_GET2 = 5;

	private static final int GET_ATTR_DEF2 = 6;

	private static final int NO_SYNTAX = 7;

	private static final int BAD_ATTR_DEF_GET = 8;

	/**
	 * This is kept as a String because JNDI environment values are set as strings.
	 */
	private static final String BATCH_SIZE = "32768";

	/**
	 * NDSSchemaImpl constructor. The constructor spawns a background
	 * thread that reads the schema.
	 * @param context the DirContext for this connection
	 * @param ns the NDSNamespaceImpl ns parameter
	 */
	NDSSchemaImpl(DirContext context, NDSNamespaceImpl ns) throws SPIException {
		try {
			// All schema reads and writes go through this schema root of the connection.
			this.schemaContext = context.getSchema("");
		} catch (NamingException ne) {
			throw ns.resolveSPIException(ne);
		}

		// The parser is static, so every new instance replaces the one shared by all instances.
		parser = new NdsNameParser();
		namespace = ns;
		schemaDef = new NDSSchemaDefinition(this);
		this.uniqueSPIException = ns.getUniqueSPIException();
		// The schema is read on a low-priority daemon thread so construction returns at once and a
		// pending read never keeps the JVM alive.
		schemaThread = new Thread(new SchemaReader());
		schemaThread.setPriority(Thread.NORM_PRIORITY - 1);
		schemaThread.setDaemon(true);
		schemaThread.start();
	}

	/**
	 * Callers block here until the background reader has finished, so the cache is as full as that
	 * read could make it. An interrupt is swallowed and the join is retried. If the reader failed,
	 * schemaRead stays false and the join returns at once on later calls, handing back whatever
	 * was cached before the failure.
	 */
	public SchemaDefinition getSchemaDefinition() {
		if (schemaRead)
			return schemaDef;
		while (true) {
			try {
				D.out("Joining with schema thread!");
				schemaThread.join();
				break;
			} catch (InterruptedException ex) {
			}
		}
		return schemaDef;
	}

	/**
	 * This function builds the object type for the given class
	 * name. 
	 * @param className the name of the class
	 * @return the object type it built.
	 * @exception com.novell.admin.common.exceptions.SPIException description of exception
	 * @see com.novell.application.console.snapin.ObjectType
	 */
	public ObjectType getObjectType(String className)
			throws SPIException {
		try {
			return buildObjectType(className);
		} catch (NamingException nsie) {
			D.out(nsie);
			throw resolveSPIException(nsie);
		}
	}

	/**
	 * This function retrieves the format definition for the given
	 * attribute name.  If the attribute is not found, the schema is
	 * read for the attribute and the schema definition is updated.
	 * 
	 * @param attrName the name of the attribute needed.
	 * @exception com.novell.admin.common.exceptions.SPIException description of exception
	 * @see AttributeDefinition
	 */
	public AttributeDefinition getAttributeDefinition(String attrName)
			throws SPIException {
		// This checks the cache first. On a miss it reads just this one attribute from the server
		// and checks again. A name the server does not know ends in GET_ATTR_DEF1.
		try {
			return ((SchemaDefinition) schemaDef).getAttributeDefinition(attrName);
		} catch (AdminException ne) {
		}
		Vector names = new Vector(1);
		names.addElement(attrName);
		readAttributeDefinitions(names);
		try {
			return ((SchemaDefinition) schemaDef).getAttributeDefinition(attrName);
		} catch (AdminException ne) {
		}
		throw new AdminError(GET_ATTR_DEF1, getClass());
	}

	/**
	 * This function returns the class definition from a local cache.
	 * If the definition isn't yet in the cache, read it from server.
	 * @param className the class name.
	 * @exception com.novell.admin.common.exceptions.SPIException description of exception
	 * @see ClassDefinition
	 */
	public ClassDefinition getClassDefinition(String className)
			throws SPIException {
		// Both cached definitions and ones fetched with EXPANDED_CLASS_DEFS are memoized here, so
		// a class is fetched from the server at most once per instance.
		ClassDefinition classDef = (ClassDefinition) expandedClasses.get(className);
		if (classDef != null)
			return classDef;
		try {
			classDef = schemaDef.getClassDefinition(className);
		} catch (AdminException ne) {
			classDef = getExpandedClassDefinition(className);
		}
		expandedClasses.put(className, classDef);
		return classDef;
	}

	/**
	 * This function writes a new attribute definition to the server.
	 * @param attrDefinition the description of attrDefinition parameter
	 * @exception com.novell.admin.common.exceptions.SPIException description of exception
	 * @see NDSAttributeDefinition
	 */
	public void writeAttributeDefinition(NDSAttributeDefinition attrDefinition)
			throws SPIException {
		BasicAttributes attrs = new BasicAttributes();

		try {
			// Build a name for the attribute
			Name name = parser.parse(attrDefinition.getName() + ".attributes");

			// The server receives flags, syntax ID, bounds and the ASN.1 data as separate
			// attributes of a new entry under the attributes container.
			attrs.put("Flags", new NdsInteger(attrDefinition.getAttributeFlag().getFlags()));
			attrs.put("Syntax ID", new NdsInteger(((AttributeDefinition) attrDefinition).getSyntax().getId()));
			// The bounds are cast to int, so a value outside the int range is truncated before it
			// is sent.
			attrs.put("Lower Limit", new NdsInteger((int) ((AttributeDefinition) attrDefinition).getLowerBound()));
			attrs.put("Upper Limit", new NdsInteger((int) ((AttributeDefinition) attrDefinition).getUpperBound()));
			attrs.put("ASN1Name", new NdsOctetString(attrDefinition.getASN1Data()));
			schemaContext.createSubcontext(name, attrs);
		} catch (NamingException nsie) {
			throw resolveSPIException(nsie);
		}
	}

	/**
	 * Function to delete an attribute definition from the schema.
	 * @param attrDefinition the name of the attribute.
	 * @exception com.novell.admin.common.exceptions.SPIException from server.
	 * @see AttributeDefinition
	 */
	public void deleteAttributeDefinition(NDSAttributeDefinition attrDefinition)
			throws SPIException {
		try {
			// Build a name for the attribute
			Name name = parser.parse(attrDefinition.getName()
					+ ".attributes");

			// The server rejects the delete if the attribute is still in use, and that error is
			// mapped through resolveSPIException.
			schemaContext.destroySubcontext(name);
		} catch (NamingException nsie) {
			throw resolveSPIException(nsie);
		}
	}

	/**
	 * Modify a class that has been extended.
	 * @param classDef the NDSClassDefinition of the class
	 * @exception com.novell.admin.common.exceptions.SPIException description of exception
	 * @see NDSClassDefinition
	 */
	public void modifyClassDefinition(NDSClassDefinition classDef)
			throws SPIException {
		BasicAttributes attrs = new BasicAttributes();

		try {
			// Build a name for the class
			Name name = parser.parse(classDef.getName() + ".classes");

			// Get the existing information so that we can do a diff for the
			// attribute names.
			ClassDefinition oldDef = schemaDef.getClassDefinition(((ClassDefinition) classDef).getName());

			// Get arrays of attribute names
			AttributeDefinition[] oldDefs = oldDef.getOptionalAttributes();
			// Only optional attributes absent from the cached definition are sent, using
			// ADD_ATTRIBUTE. An optional attribute dropped from classDef is not removed on the
			// server. If nothing is new, an empty attribute value set is still sent.
			AttributeDefinition[] newDefs = ((ClassDefinition) classDef).getOptionalAttributes();
			Vector oldNames = new Vector();
			for (int i = 0; i < oldDefs.length; i++) {
				oldNames.addElement(oldDefs[i].getName());
			}
			// Now loop and find the ones that aren't in the old set.
			BasicAttribute attr = new BasicAttribute("Object Optional Attributes");
			for (int i = 0; i < newDefs.length; i++) {
				if (oldNames.contains(newDefs[i].getName()))
					continue;
				attr.add(new NdsDistinguishedName(newDefs[i].getName()));
			}
			attrs.put(attr);
			schemaContext.modifyAttributes(name, DirContext.ADD_ATTRIBUTE,
					attrs);
		} catch (NamingException nse) {
			throw resolveSPIException(nse);
		} catch (Exception e) {
			throw new AdminError(ATTRIBUTE_SET_MODIFY, getClass());
		}
	}

	/**
	 * Writes a class definition to the schema.
	 * @param classDef the class definition to write
	 * @exception com.novell.admin.common.exceptions.SPIException description of exception
	 * @see NDSClassDefinition
	 */
	public void writeClassDefinition(NDSClassDefinition classDef)
			throws SPIException {
		BasicAttributes attrs = new BasicAttributes();

		try {
			// Build a name for the class
			Name name = parser.parse(classDef.getName() + ".classes");

			// Add super classes
			String[] superClasses = classDef.getSuperClasses();
			// Any failure while building the attribute set, such as a null array from the
			// definition, becomes ATTRIBUTE_SET_ADD. Only a NamingException from the parse or the
			// create goes through resolveSPIException.
			try {
				BasicAttribute attr = new BasicAttribute("Object Super Classes");
				for (int i = 0; i < superClasses.length; i++) {
					attr.add(new NdsDistinguishedName(superClasses[i]));
					D.out("Super class " + superClasses[i]);
				}
				attrs.put(attr);

				// Add containment classes
				String[] containmentClasses = ((ClassDefinition) classDef).getContainmentClasses();
				attr = new BasicAttribute("Object Containment Classes");
				for (int i = 0; i < containmentClasses.length; i++) {
					attr.add(new NdsDistinguishedName(containmentClasses[i]));
					D.out("Containment class "
							+ containmentClasses[i]);
				}
				attrs.put(attr);

				NDSClassFlags flags = classDef.getClassFlags();
				attrs.put("Flags", new NdsInteger(flags.getFlags()));

				// Add optional attributes
				AttributeDefinition[] attrDefs = ((ClassDefinition) classDef).getOptionalAttributes();
				attr = new BasicAttribute("Object Optional Attributes");
				for (int i = 0; i < attrDefs.length; i++) {
					attr.add(new NdsDistinguishedName(attrDefs[i].getName()));
					D.out("Optional attr "
							+ attrDefs[i].getName());
				}
				attrs.put(attr);

				// Add naming attributes
				attrDefs = ((ClassDefinition) classDef).getNamingAttributes();
				attr = new BasicAttribute("Object Naming Attributes");
				for (int i = 0; i < attrDefs.length; i++) {
					attr.add(new NdsDistinguishedName(attrDefs[i].getName()));
					D.out("Naming attr "
							+ attrDefs[i].getName());
				}
				attrs.put(attr);

				// Add mandatory attributes
				attrDefs = ((ClassDefinition) classDef).getMandatoryAttributes();
				attr = new BasicAttribute("Object Mandatory Attributes");
				for (int i = 0; i < attrDefs.length; i++) {
					attr.add(new NdsDistinguishedName(attrDefs[i].getName()));
					D.out("Mandatory attr "
							+ attrDefs[i].getName());
				}
				attrs.put(attr);
				// The ASN.1 data is added only after all name lists, and still inside the block
				// that maps failures to ATTRIBUTE_SET_ADD.
				attrs.put("ASN1Name", new NdsOctetString(classDef.getASN1Data()));
			} catch (Exception e) {
				throw new AdminError(ATTRIBUTE_SET_ADD, getClass());
			}
			schemaContext.createSubcontext(name, attrs);
		} catch (NamingException nsie) {
			throw resolveSPIException(nsie);
		}
	}

	/**
	 * This function reads the attribute definitions for the given
	 * names, or all of them if names is null.
	 * 
	 * @param names the names for which to read attribute definitions
	 * @exception com.novell.admin.common.exceptions.SPIException from server
	 * @see NDSAttributeDefinition
	 */
	void readAttributeDefinitions(Vector names)
			throws SPIException {
		try {
			// The batch size stays in the context environment and also applies to later operations
			// on the same context.
			schemaContext.addToEnvironment(Context.BATCHSIZE, BATCH_SIZE);
			if (names == null) {
				String ocName = null;
				String attrName = null;
				NdsAttributeDefinitionInfo attrDefInfo = null;
				NdsAttributeDefinition adi = null;
				NamingEnumeration e = schemaContext.listBindings("SC=Attributes");

				// Loop and read the definitions
				try {
				while (e.hasMoreElements()) {
					Binding b = (Binding) e.next();
					adi = (NdsAttributeDefinition) b.getObject();
					attrDefInfo = adi.getAttributeInfo();
					schemaDef.addAttributeDefinition(crackAttributeDefinition(b.getName(), attrDefInfo));
				}
				} finally {
					e.close();
				}
				return;
			}
			Context context = (DirContext) schemaContext.lookup("SC=Attributes");
			NdsAttributeDefinition nad;
			String attributeName;
			Name name;

			// Iterate over the set of attributes we want to lookup
			for (Enumeration en = names.elements(); en.hasMoreElements();) {
				attributeName = (String) en.nextElement();
				// A parse failure here sits outside the per-name try, so it ends the loop for
				// every remaining name.
				name = parser.parse(attributeName);
				// A name that cannot be looked up is logged and skipped. The caller then finds it
				// missing, and getAttributeDefinition throws GET_ATTR_DEF1.
				try {
					nad = (NdsAttributeDefinition) context.lookup(name);
					// Dig the definition out of the object
					NdsAttributeDefinitionInfo info = nad.getAttributeInfo();

					// Construct a attribute definition object and add it
					// to the schema definition.
					schemaDef.addAttributeDefinition(crackAttributeDefinition(attributeName, info));
				} catch (NamingException ne2) {
					ne2.printStackTrace();
					D.out("We have a problem with one of the attribute names!");
				}
			}
		} catch (NamingException nse) {
			D.out(nse);
			throw resolveSPIException(nse);
		}
	}

	/**
	 * This function reads the class definitions for the given class
	 * names, or all of them if names is null.
	 * 
	 * @param names the names of classes for which to read.
	 * @exception com.novell.admin.common.exceptions.SPIException from server
	 * @see NDSClassDefinition
	 */
	synchronized void readClassDefinitions(Vector names)
			throws SPIException {
		try {
			schemaContext.addToEnvironment(Context.BATCHSIZE, BATCH_SIZE);
			// The class attribute level is set again on every read because
			// getExpandedClassDefinition switches this same context to EXPANDED_CLASS_DEFS, and
			// environment settings persist on the context between calls.
			schemaContext.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel",
					"CLASS_DEFS");
			if (names == null) {
				// Here a NamingException or NoSuchElementException on a single binding is logged
				// and skipped, so one bad class does not end the pass.
				NamingEnumeration e = schemaContext.listBindings("SC=Classes");
				while (e.hasMoreElements()) {
					try {
						Binding b = (Binding) e.next();
						NdsClassDefinition adi = (NdsClassDefinition) b.getObject();
						NdsClassDefinitionInfo classDefInfo = adi.getClassInfo();
						schemaDef.addClassDefinition(crackClassDefinition(b.getName(), classDefInfo));
					} catch (NoSuchElementException exec) {
						exec.printStackTrace();
						D.out("Bad error but we are going to continue!");
					} catch (NamingException ne2) {
						ne2.printStackTrace();
						D.out("We have a problem with one of the attribute names!");
					}
				}
				return;
			}
			Context context = (DirContext) schemaContext.lookup("SC=Classes");
			NdsClassDefinition nad;
			String className;
			Name name;

			// Iterate over the set of classes we want to lookup
			for (Enumeration en = names.elements(); en.hasMoreElements();) {
				className = (String) en.nextElement();
				name = parser.parse(className);
				try {
					nad = (NdsClassDefinition) context.lookup(name);
					// Dig the definition out of the object
					NdsClassDefinitionInfo info = nad.getClassInfo();
					schemaDef.addClassDefinition(crackClassDefinition(className, info));
				} catch (NamingException ne2) {
					ne2.printStackTrace();
					D.out("We have a problem with one of the attribute names!");
				}
			}
		} catch (NamingException nse) {
			D.out(nse);
			throw resolveSPIException(nse);
		}
	}

	/**
	 * Internal function to resolve an exception to an SPIException.
	 * 
	 * @param e from server
	 * @return SPIException to be thrown.
	 */
	protected SPIException resolveSPIException(Exception e) {
		// An NSIException maps to its completion code. Otherwise an NSIException root cause is
		// used, and any other NamingException maps to "spi1". A non-naming exception maps to
		// "spi6".
		SPIException spi = null;

		if (e instanceof NamingException) {
			// Try and get an internal code from the exception
			if (e instanceof NSIException) {
				spi = uniqueSPIException.newException(((NSIException) e).getCCode(), "");
			} else {
				Throwable rootException = null;

				if (e instanceof NamingException) {
					rootException = ((NamingException) e).getRootCause();
				}
				if (rootException != null) {
					if (rootException instanceof NSIException) {
						spi = uniqueSPIException.newException(((NSIException) rootException).getCCode(), "");
					}
				}
			}
			if (spi == null) {
				spi = nsSpiException.newException("spi1");
			}
		} else {
			spi = nsSpiException.newException("spi6");
		}
		return spi;
	}

	/**
	 * Internal function that builds an object type based on the given
	 * name.
	 * 
	 * @param name the name of the object for which we are building a type
	 * @return an ObjectType instance for the name that was passed in.
	 * @exception javax.naming.NamingException from server
	 * @see ObjectType
	 */
	private ObjectType buildObjectType(String name)
			throws NamingException {
		// Superclasses are built recursively before the type itself, so each ObjectType refers to
		// already-cached parent types. A class is added to the cache only after all its supers are
		// built.
		ObjectType oType = (ObjectType) objectTypeCache.get(name);
		if (oType != null) {
			return oType;
		}
		try {
			NDSClassDefinition cd = schemaDef.getUnexpandedClassDefinition(name);
			String[] superClasses = cd.getSuperClasses();
			NDSClassFlags classFlags = cd.getClassFlags();
			// With no superclasses, the type is built without a parent array.
			int superLength = superClasses.length;
			if (superLength > 0) {
				ObjectType[] spClasses = new ObjectType[superLength];
				for (int i = 0; i < superLength; i++) {
					spClasses[i] = buildObjectType(superClasses[i]);
				}
				// Flag 1 marks a container class
				oType = new ObjectType(name, namespace, classFlags.isFlagSet(NDSClassFlags.CONTAINER_CLASS), spClasses);
				objectTypeCache.put(name, oType);
				return oType;
			} else {
				oType = new ObjectType(name, namespace, classFlags.isFlagSet(NDSClassFlags.CONTAINER_CLASS));
				objectTypeCache.put(name, oType);
				return oType;
			}
		} catch (NamespaceException nse) {
			// The class must not have been read. So read it from the server
			schemaContext.addToEnvironment(Context.BATCHSIZE, BATCH_SIZE);
			schemaContext.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel",
					"CLASS_DEFS");
			Name classLookup = parser.parse(name + ".classes");
			DirContext ctx = (DirContext) schemaContext.lookup(classLookup);
			NdsClassDefinitionInfo classDefInfo = ((NdsClassDefinition) ctx).getClassInfo();
			NDSClassFlags classFlags = new NDSClassFlags(classDefInfo.getClassFlags());
			String[] superClasses = classDefInfo.getSuperClasses();
			// superClasses will be null if this is the top class (Top).
			if (superClasses != null) {
				ObjectType[] classes = new ObjectType[superClasses.length];
				for (int i = 0; i < superClasses.length; i++) {
					classes[i] = buildObjectType(superClasses[i]);
				}
				oType = new ObjectType(name, namespace, classFlags.isFlagSet(NDSClassFlags.CONTAINER_CLASS), classes);
			} else {
				oType = new ObjectType(name, namespace, classFlags.isFlagSet(NDSClassFlags.CONTAINER_CLASS));
			}
			objectTypeCache.put(name, oType);
			return oType;
		}
	}

	/**
	 * Cracks a NdsAttributeDefinitionInfo object into the NDSAttributeDefinition
	 * @param name The name of the attribute.
	 * @param attrDefInfo Information to populate the attribute definition with.
	 * @return NDSAttributeDefinition filled with the given information.
	 * 
	 * @see NdsAttributeDefinitionInfo
	 * @see NDSAttributeDefinition
	 */
	private NDSAttributeDefinition crackAttributeDefinition(String name, NdsAttributeDefinitionInfo attrDefInfo) {
		NDSSyntax syntax = null;
		try {
			D.out("Reading attribute: " + name);
			// An unknown syntax ID raises NO_SYNTAX. During the full background read this ends the
			// attribute pass.
			syntax = (NDSSyntax)  NDSSyntax.getSyntax(attrDefInfo.getSyntaxID());
			if (syntax == null) {
				D.out("Syntax ID " + attrDefInfo.getSyntaxID() + " not found!");
				throw new AdminError(NO_SYNTAX, getClass());
			}
			return new NDSAttributeDefinition(name, syntax, new NDSAttributeFlags(attrDefInfo.getAttributeFlags()), attrDefInfo.getLowerLimit(),
					attrDefInfo.getUpperLimit(), attrDefInfo.getASN1ID());
		} catch (NamespaceException ne) {
			throw new AdminError(BAD_ATTR_DEF_GET, getClass());
		}
	}

	/**
	 * Cracks the NdsClassDefinitionInfo object into the NDSClassDefinition object.
	 * @param name The name of the class.
	 * @param classDefInfo the given information to populate the class definition
	 * @return NDSClassDefinition to be returned.
	 * 
	 * @see NdsClassDefinitionInfo
	 * @see NDSClassDefinition
	 */
	private NDSClassDefinition crackClassDefinition(String name, NdsClassDefinitionInfo classDefInfo)
			throws SPIException {
		AttributeDefinition[] mandatory = null;
		AttributeDefinition[] naming = null;
		AttributeDefinition[] optional = null;
		Object obj = null;

		D.out("Reading class: " + name);
		String[] mandatoryAttrs = classDefInfo.getMandatoryAttributes();
		String[] optionalAttrs = classDefInfo.getOptionalAttributes();
		String[] namingAttrs = classDefInfo.getNamingAttributes();

		// Create the attribute definitions out of the lists
		if (mandatoryAttrs != null) {
			// A mandatory attribute missing from the cache is not fetched. Its slot stays null and
			// only a stack trace is printed.
			mandatory = new AttributeDefinition[mandatoryAttrs.length];
			for (int i = 0; i < mandatoryAttrs.length; i++) {
				try {
					mandatory[i] = ((SchemaDefinition) schemaDef).getAttributeDefinition(mandatoryAttrs[i]);
				} catch (AdminException except) {
					except.printStackTrace();
				}
			}
		}
		if (optionalAttrs != null) {
			// Uncached optional attributes are collected and read in a single server call before
			// they are resolved. A name that still cannot be found leaves a null slot in the
			// optional array.
			int attrsNotRead = 0;
			Vector v = new Vector();
			optional = new AttributeDefinition[optionalAttrs.length];
			for (int i = 0; i < optionalAttrs.length; i++) {
				if (((SchemaDefinition) schemaDef).isAttributeDefined(optionalAttrs[i])) {
					continue;
				}
				// Go read the definition
				v.addElement(optionalAttrs[i]);
				attrsNotRead++;
			}
			if (attrsNotRead > 0) {
				readAttributeDefinitions(v);
			}
			for (int i = 0; i < optionalAttrs.length; i++) {
				try {
					optional[i] = ((SchemaDefinition) schemaDef).getAttributeDefinition(optionalAttrs[i]);
				} catch (AdminException except) {
					except.printStackTrace();
				}
			}
		}
		if (namingAttrs != null) {
			naming = new AttributeDefinition[namingAttrs.length];
			for (int i = 0; i < namingAttrs.length; i++) {
				try {
					naming[i] = ((SchemaDefinition) schemaDef).getAttributeDefinition(namingAttrs[i]);
				} catch (AdminException except) {
					except.printStackTrace();
				}
			}
		}
		return new NDSClassDefinition(name, new NDSClassFlags(classDefInfo.getClassFlags()), classDefInfo.getContainmentClasses(),
				classDefInfo.getSuperClasses(), mandatory, naming, optional, classDefInfo.getASN1ID());
	}

	/**
	 * Deletes the class definition with the given name.
	 * @param classDefinition the class name
	 * @exception com.novell.admin.common.exceptions.SPIException from the server
	 * @see NDSClassDefinition
	 */
	public void deleteClassDefinition(NDSClassDefinition classDefinition)
			throws SPIException {
		try {
			// Build a name for the class
			Name name = parser.parse(((ClassDefinition) classDefinition).getName() + ".classes");

			schemaContext.destroySubcontext(name);
		} catch (NamingException nsie) {
			throw resolveSPIException(nsie);
		}
	}

	/**
	 * Function to retrieve an expanded class definition from the server
	 * through JNDI.
	 * 
	 * @param sClass the class name
	 * @return ClassDefinition that was read, or NULL.
	 * @exception com.novell.admin.common.exceptions.SPIException from the server
	 * @see ClassDefinition
	 */
	private synchronized ClassDefinition getExpandedClassDefinition(String sClass)
			throws SPIException {
		NDSClassDefinition ngcd = null;

		try {
			// Build a name for the class
			Name name = parser.parse(sClass + ".classes");

			schemaContext.addToEnvironment(Context.BATCHSIZE, BATCH_SIZE);
			// This leaves the context at EXPANDED_CLASS_DEFS. Every other class read must set
			// CLASS_DEFS again before its lookup.
			schemaContext.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel",
					"EXPANDED_CLASS_DEFS");

			DirContext ctx = (DirContext) schemaContext.lookup(name);
			// If the lookup yields null, the method returns null and the definition is not marked
			// expanded.
			if (ctx != null) {
				NdsClassDefinitionInfo classDefInfo = ((NdsClassDefinition) ctx).getClassInfo();
				ngcd = crackClassDefinition(sClass, classDefInfo);
				// The definition is flagged because it came from an EXPANDED_CLASS_DEFS read.
				ngcd.setExpanded(true);
			}
			return ngcd;
		} catch (NamingException nsie) {
			throw resolveSPIException(nsie);
		}
	}
}
