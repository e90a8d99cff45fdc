/*
 * Serves a console namespace snap-in over an NDS directory through JNDI: it logs in to trees,
 * resolves names to ObjectEntry chains, lists children, reads and writes attributes, checks
 * effective rights, and creates and renames objects. Most operations first call setInitialContext,
 * which logs in to the entry's tree when needed and repoints the inherited ctx and currentSchema
 * at that tree, so every lookup, list and modify that follows runs against that one tree. Schemas
 * are cached per tree in the static schemaCache, and each tree's login user in the static
 * whoamiCache, which every login clears. Reads turn JNDI values into ValueComponents by syntax id
 * in convertAttributeToObjectAttribute, and writes turn them back in convertToJndiAttribute.
 * update and setAttribute send an NSObject's tracked added, modified and deleted values as
 * ModificationItems, while inner classes sort child listings and cache enumerations.
 */
package com.novell.admin.ns.nds.jndi;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.exceptions.UnexpectedErrorException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.common.util.D;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.FilterResultModifier;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.InputStreamFactory;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.MODObject;
import com.novell.admin.ns.MultiObjModificationCallBack;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.PartitionService;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.StreamValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.jndi.JNDIUtility;
import com.novell.admin.ns.nds.BackLinkFacade;
import com.novell.admin.ns.nds.CaseIgnoreListFacade;
import com.novell.admin.ns.nds.EmailAddressFacade;
import com.novell.admin.ns.nds.FaxNumberFacade;
import com.novell.admin.ns.nds.HoldFacade;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSAttributeFlags;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSResultModifier;
import com.novell.admin.ns.nds.NDSSchema;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.admin.ns.nds.OctetListFacade;
import com.novell.admin.ns.nds.PathFacade;
import com.novell.admin.ns.nds.PostalAddressFacade;
import com.novell.admin.ns.nds.ReplicaPointerFacade;
import com.novell.admin.ns.nds.TimeStampFacade;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.DefaultIndexedObjectEntryEnumeration;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.java.security.Authenticator;
import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.CreateTokensCancelledException;
import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;
import com.novell.java.security.LoginCancelledException;
import com.novell.java.security.LogoutCancelledException;
import com.novell.java.security.ModifyTokensCancelledException;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeRights;
import com.novell.service.nds.NdsBackLink;
import com.novell.service.nds.NdsBoolean;
import com.novell.service.nds.NdsCaseExactString;
import com.novell.service.nds.NdsCaseIgnoreList;
import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsCounter;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsEMailAddress;
import com.novell.service.nds.NdsFAXNumber;
import com.novell.service.nds.NdsHold;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsInterval;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsIteratorFactory;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsNumericString;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsObjectACL;
import com.novell.service.nds.NdsObjectRights;
import com.novell.service.nds.NdsOctetList;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.NdsPath;
import com.novell.service.nds.NdsPostalAddress;
import com.novell.service.nds.NdsPrintableString;
import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.NdsStream;
import com.novell.service.nds.NdsTelephoneNumber;
import com.novell.service.nds.NdsTime;
import com.novell.service.nds.NdsTimestamp;
import com.novell.service.nds.NdsTypedName;
import com.novell.service.nds.naming.NdsNameClassPair;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.BinderyIdentityScope;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.NdsPasswordIdentity;
import com.novell.service.security.Password;
import com.novell.service.security.XplatIdentityScope;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.InvalidUserNameException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.session.xplat.DomainName;
import com.objectspace.jgl.DList;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Range;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.LessCollator;
import com.objectspace.jgl.predicates.LessString;

import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

/**
 * Gets ctx, parser and shell from JNDIUtility. Nearly every directory call here goes through the
 * one inherited ctx, which setInitialContext repoints at whichever tree the last call named.
 * Callers that interleave trees on one instance therefore depend on each method selecting its tree
 * before it touches ctx.
 */
public final class NDSNamespaceImpl
   extends JNDIUtility
   implements NDSNamespace, NamespaceSnapin
{
   /**
    * Schema of the tree named by currentTreeName. setInitialContext sets it together with ctx, and
    * the type lookups here read it, so it is only correct for the tree selected last.
    */
   protected NDSSchema currentSchema;


	/**
	 * Supplies the data of a stream-syntax attribute on demand. getAttributes stores one of these
	 * as the single value of such an attribute, and the directory read happens only when
	 * getInputStream is called.
	 */
	private final class NDSStreamFactory implements InputStreamFactory 
	{

            private ObjectEntry     objEntry;
            private AttributeDefinition attrDef;
            /**
             * Keeps only the entry and the attribute definition; no directory access happens here.
             */
            public NDSStreamFactory(ObjectEntry obj, AttributeDefinition attr) 
           {
              objEntry = obj;
              attrDef = attr;
           }

           /**
            * Re-reads just this one attribute from the entry's tree and returns the input stream
            * of its first value. Returns null when the attribute is missing or has no values.
            * Naming failures come back as the SPIException chosen by resolveSPIException.
            */
           public InputStream getInputStream() throws SPIException, IOException 
	   {
              String attrName = attrDef.getName();
              String objectName = NDSNamespaceImpl.this.getUnrootedName(objEntry);
              try 
	      {
                 String[] attrNames = new String[1];
		 // Selects the entry's tree first because getAttributeSet reads through the shared ctx,
		 // which may point at another tree by the time the stream is opened.
		 NDSNamespaceImpl.this.setInitialContext(objEntry);
			 attrNames[0] = attrName;
			 Attributes attrs = NDSNamespaceImpl.this.getAttributeSet(objectName, attrNames);
			 if (attrs != null) 
			 {
			    Attribute attr = attrs.get(attrNames[0]);
			    if (attr != null) 
			    {
			       Enumeration vals = attr.getAll();
					if ((vals != null) && vals.hasMoreElements()) 
					{
					   // Only the first value is opened, matching the single factory value that
					   // getAttributes builds for the attribute.
					   NdsStream obj = (NdsStream)vals.nextElement();
					   return obj.getInputStream();
					}
				   }
	                  }
        	        }
	                catch (javax.naming.NamingException jnde) {
        	           throw NDSNamespaceImpl.this.resolveSPIException(jnde);
			}
          	        return null;
           	}
        }


   /**
    * Lists, all in the constructor, the children of a parent whose classes are container classes
    * effective for the parent's type, plus Volume. Classes are visited in collated order, and the
    * children of each class are sorted by upper-cased name, so the iteration methods only walk a
    * prepared Vector.
    */
   private final class ContainerObjectEntryEnumeration
      implements ObjectEntryEnumeration
   {
      private Enumeration childEnumeration;
      private ObjectEntry parentEntry;

      public ContainerObjectEntryEnumeration(ObjectEntry parentOE, ResultModifier resultModifier)
         throws SPIException
      {
         HashMap map = null;
         Pair entryPair;
         DList theContainers = null;
         childEnumeration = null;
         Vector children = new Vector();
         parentEntry = parentOE;
         String parentUnrootedName = getUnrootedName(parentOE);
         NdsObject parentSessionObject = null;
         // Selects the parent's tree so that lookup, and the currentSchema used by crackTheEntry,
         // both refer to that tree.
         setInitialContext(parentOE.getRoot());
         // Fetched before the listing so the per-class loop below knows which class names to pass.
         theContainers = getTheContainers();
         try
         {
            // The empty name looks up the object the tree context is bound to; the listing is then
            // done relative to it, using the parent's unrooted name.
            parentSessionObject = lookup("");
            for (int i = 0; i < theContainers.size(); i++)
            {
               // A new map for each class keeps the sort below within one class, so the class
               // order from getTheContainers is preserved in the result.
               map = new HashMap();
               // Each call passes one class name from theContainers, so the children are gathered
               // one class at a time.
               childEnumeration = parentSessionObject.list(parentUnrootedName, (String) theContainers.at(i), null);
               while (childEnumeration.hasMoreElements())
               {
                  ObjectEntry anObjectEntry = crackTheEntry(childEnumeration);
                  // Upper-casing the key makes the ordering ignore case; names that differ only in
                  // case share one key.
                  map.add(anObjectEntry.getName().toUpperCase(), anObjectEntry);
               }
               // iterSort returns a sorted range over the map without reordering the map itself.
               // Each element read from range.begin is a Pair whose second field holds the
               // ObjectEntry.
               Range range = Sorting.iterSort(map, new LessString());
               while (range.begin.hasMoreElements())
               {
                  entryPair = (Pair) range.begin.nextElement();
                  children.addElement(entryPair.second);
               }
            }
            // childEnumeration, which held each class's listing above, is replaced by the
            // enumeration over the collected children that hasMoreElements and next read.
            childEnumeration = children.elements();
         }
         catch (javax.naming.NamingException e)
         {
            throw resolveSPIException(e);
         }
      }


      public boolean hasMoreElements()
      {
         return childEnumeration.hasMoreElements();
      }


      public Object nextElement()
      {
         return next();
      }


      /**
       * Throws NoSuchElementException once every child has been returned, instead of returning
       * null.
       */
      public ObjectEntry next()
      {
         if (childEnumeration.hasMoreElements())
         {
            return (ObjectEntry) childEnumeration.nextElement();
         }
         else
         {
            throw new NoSuchElementException();
         }
      }


      /**
       * Turns the next listing item into a child ObjectEntry of parentEntry. The child's type
       * comes from currentSchema through its base class, and its flags come from the server's
       * object info.
       */
      private ObjectEntry crackTheEntry(Enumeration e)
      {
         Object o = e.nextElement();
         if (o instanceof NdsNameClassPair)
         {
            String entryName = ((NdsNameClassPair) o).getName();
            String entryClass = ((NdsNameClassPair) o).getObjectInfo().getBaseClass();
            int flags = ((NdsNameClassPair) o).getObjectInfo().getObjectFlags();
            ObjectType entryType;
            try
            {
               entryType = currentSchema.getObjectType(entryClass);
               return new ObjectEntry(entryName, entryType, parentEntry, flags);
            }
            catch (SPIException ex)
            {
            }
         }
         // Reached for any listing item that is not an NdsNameClassPair, or whose class
         // currentSchema cannot type. The schema's SPIException is discarded and
         // UnexpectedErrorException is thrown instead.
         throw new UnexpectedErrorException();
      }


      /**
       * Builds the class list that drives the constructor: the names of the container classes
       * among the parent type's effective classes, plus Volume.
       */
      private DList getTheContainers()
         throws SPIException
      {
         DList containers = new DList();
         SchemaDefinition sourceDefinition = getSchemaDefinition(parentEntry);
         ClassDefinition[] effClasses = sourceDefinition.getEffectiveClasses(parentEntry.getObjectType().getName());
         for (int i = 0; i < effClasses.length; i++)
            if (effClasses[i].isContainer() == true)
               containers.add(effClasses[i].getName());
         containers.add("Volume");
         Collator collator = Collator.getInstance();
         // The Collator comes from the default locale, so the class order, and with it the listing
         // order, can differ between locales.
         Sorting.sort(containers, new LessCollator(collator));
         return containers;
      }

   }

   //end inner class ContainerObjectEntryEnumeration

   private final class SortEnumeration
      implements ObjectEntryEnumeration
   {
      /**
       * Holds the fully sorted entries. The wrapped enumeration is drained in the constructor, so
       * this class never reads it again.
       */
      Enumeration sortedEnumeration;


      public SortEnumeration(ObjectEntryEnumeration e)
      {
         sortedEnumeration = sortByBaseClassThenName(e);
      }


      public boolean hasMoreElements()
      {
         return sortedEnumeration.hasMoreElements();
      }


      public ObjectEntry next()
      {
         return (ObjectEntry) sortedEnumeration.nextElement();
      }


      public Object nextElement()
      {
         return sortedEnumeration.nextElement();
      }


      /**
       * Groups entries in a map of maps: the outer key is the type name and the inner key the
       * entry name, both ordered with LessString. Sorting the outer map, then each inner map,
       * gives class-then-name order. E.g. User b, Group a, User a come out as Group a, User a,
       * User b.
       */
      private Enumeration sortByBaseClassThenName(ObjectEntryEnumeration e)
      {
         String baseClass;
         ObjectEntry entry;
         String entryName;
         Pair aPair;
         Range objclassesRange;
         Pair entryPair;
         //sort by base class then name
         HashMap BaseClassMap = new HashMap(new LessString());
         // Counts the entries only to presize the result Vector.
         int numberOfEntries = 0;
         while (e.hasMoreElements())
         {
            entry = (ObjectEntry) e.nextElement();
            entryName = entry.getName();
            baseClass = entry.getObjectType().getName();
            // Creates the inner map for a type name the first time that type is seen.
            HashMap objclassMap = (HashMap) BaseClassMap.get(baseClass);
            if (objclassMap == null)
            {
               objclassMap = new HashMap(new LessString());
               BaseClassMap.add(baseClass, objclassMap);
            }
            objclassMap.add(entryName, entry);
            numberOfEntries++;
         }
         Range range = Sorting.iterSort(BaseClassMap, new LessString());
         Vector vector = new Vector(numberOfEntries);
         while (range.begin.hasMoreElements())
         {
            aPair = (Pair) range.begin.nextElement();
            objclassesRange = Sorting.iterSort((HashMap) aPair.second, new LessString());
            while (objclassesRange.begin.hasMoreElements())
            {
               entryPair = (Pair) objclassesRange.begin.nextElement();
               vector.addElement(entryPair.second);
            }
         }
         return vector.elements();
      }
   }

   /**
    * Remembers enumerations per parent entry name, then per ResultModifier within that parent. A
    * null modifier is replaced on every call by a fresh ResultModifier made from an empty string,
    * so finding the entry again depends on ResultModifier's equals and hashCode.
    */
   private final class EnumerationCache
   {
      /**
       * Maps a parent's relative name to a Hashtable from ResultModifier to
       * ObjectEntryEnumeration. Because keys are entry names and not full names, two parents with
       * the same relative name share one table.
       */
      private Hashtable parentObjectLookupTable = null;


      EnumerationCache()
      {
         // An initial capacity of 10 with a load factor of 10 lets the table hold 100 entries (10
         // x 10) before Hashtable rehashes.
         parentObjectLookupTable = new Hashtable(10, 10);
      }


      /**
       * Adds the parent's table on first use, then stores e under the modifier, replacing any
       * enumeration stored earlier for the same parent and modifier.
       */
      public synchronized void put(ObjectEntry oe, ResultModifier resultModifier, ObjectEntryEnumeration e)
      {
         Hashtable objectEntryEnums = null;
         if (parentObjectLookupTable.containsKey(oe.getName()) == true)
            objectEntryEnums = (Hashtable) parentObjectLookupTable.get(oe.getName());
         else
         {
            objectEntryEnums = new Hashtable(10, 10);
            parentObjectLookupTable.put(oe.getName(), objectEntryEnums);
         }
         if (resultModifier == null)
            resultModifier = new ResultModifier("");
         objectEntryEnums.put(resultModifier, e);
      }


      /**
       * Not synchronized itself; getCacheObject may call the synchronized put when a found
       * enumeration is recorded under oe.
       */
      public ObjectEntryEnumeration get(ObjectEntry oe, ResultModifier resultModifier)
      {
         if (resultModifier == null)
            resultModifier = new ResultModifier("");
         return getCacheObject(oe, resultModifier);
      }


      /**
       * Drops every cached enumeration for the parent's name at once.
       */
      public synchronized void freeDetails(ObjectEntry oe)
      {
         if (parentObjectLookupTable.containsKey(oe.getName()) == true)
         {
            parentObjectLookupTable.remove(oe.getName());
         }
      }


      /**
       * Drops only the enumeration stored under rm for this parent. A null rm removes the one
       * stored for a null modifier, which relies on the same equality as put.
       */
      public synchronized void freeDetails(ObjectEntry oe, ResultModifier rm)
      {
         if (parentObjectLookupTable.containsKey(oe.getName()) == true)
         {
            Hashtable objectEntryEnums = (Hashtable) parentObjectLookupTable.get(oe.getName());
            if (rm == null)
               rm = new ResultModifier("");
            objectEntryEnums.remove(rm);
         }
      }


      /**
       * Searches the tables of all parents in Hashtable order, not only oe's, and returns the
       * first enumeration stored under an equal modifier, or null. When oe has no table of its own
       * yet, the match is also stored under oe through put.
       */
      private ObjectEntryEnumeration getCacheObject(ObjectEntry oe, ResultModifier rm)
      {
         ObjectEntryEnumeration rcEnum = null;
         Hashtable objectEntryEnum = null;
         for (Enumeration eList = parentObjectLookupTable.elements(); eList.hasMoreElements(); )
         {
            objectEntryEnum = (Hashtable) eList.nextElement();
            if (rm == null)
               rm = new ResultModifier("");
            if (objectEntryEnum.containsKey(rm))
            {
               rcEnum = (ObjectEntryEnumeration) objectEntryEnum.get(rm);
               if ((parentObjectLookupTable.containsKey(oe.getName()) == false))
               {
                  put(oe, rm, rcEnum);
               }
               break;
            }
         }
         return rcEnum;
      }

   }

   //end inner class EnumerationCache


   // static hash table that contains schema definitions for
   // all authenticated trees.
   private static Hashtable schemaCache = new Hashtable();
   /**
    * Maps a tree name to the entry of the user logged in there, or to a [Public] entry. It is
    * static, so all instances share it, and every login through authenticate or doAuthenticate
    * clears it.
    */
   private static Hashtable whoamiCache = new Hashtable();

   /**
    * Per-instance cache of child enumerations, keyed by parent and modifier; see EnumerationCache.
    */
   EnumerationCache enumCache = new EnumerationCache();

   /**
    * Tree to which ctx and currentSchema belong. setInitialContext compares against it ignoring
    * case and switches only when a different tree is asked for.
    */
   private String currentTreeName = new String("");

   /**
    * Separates a tree name from an object's dotted name in full names, e.g. T/u.ou1.o1 as built by
    * getFullName. getRootName and getObjectFDN split on its first occurrence.
    */
   private static final String TREE_SEPARATOR = new String("/");
   /*
    * spiException is an exception factory and constructor used to generate SPIExceptions for the
    * namespace.
    */
   private UniqueSPIException uniqueSPIException =
      new UniqueSPIException("com.novell.admin.common.exceptions.NSIClientResource");
   /**
    * nsSpiException looks keys up in the namespace bundle. spiException, used only for the tree
    * check in setInitialContext, looks them up in the NDS bundle. uniqueSPIException is fed
    * completion codes by resolveSPIException.
    */
   private SimpleSPIException nsSpiException =
      new SimpleSPIException("com.novell.admin.ns.NSResourceBundle");
   private SimpleSPIException spiException =
      new SimpleSPIException("com.novell.admin.ns.nds.NDSResourceBundle");

   /**
    * Codes that AdminError receives together with this class so the failing step can be told
    * apart. For example, READ_STREAM is used when a stream-syntax attribute reaches
    * convertAttributeToObjectAttribute, and INVALID_CLASS comes from getLoginUserInfo.
    */
   private static final int ATTRIBUTE_SET_CONVERT = 1;
   private static final int INCOMPATIBLE_COMPONENT = 2;
   private static final int COMPONENT_CREATION = 3;
   private static final int READ_STREAM = 4;
   private static final int INVALID_NAME_FORMATION = 5;
   private static final int INVALID_ATTRIBUTE = 6;
   private static final int INVALID_CLASS = 7;

   /**
    * Batch size that getInitialContextProperties puts in each new context's environment.
    * MAX_BATCH_SIZE is what getAttributeSet sets before retrying a read that hit
    * SizeLimitExceededException.
    */
   private static final String BATCH_SIZE = "61440";
   private static final String MAX_BATCH_SIZE = "61440";
   /**
    * Threshold used in getChildren. A browser enumeration caching fewer items than this is wrapped
    * as an indexed enumeration; a larger one becomes virtual when its iterator is positionable.
    */
   private static final int MAX_ITEMS_FOR_ENUMERATION = 1000;

   // turn off debugging, comment this out if we want to debug
   static
   {
      D.setTrace(false);
   }

   private ObjectEntry loginUser;


   /**
    * Sets the NDS name parser used by lookup, list, create and the attribute writers; any call
    * here that parses a dotted name depends on it.
    */
   public NDSNamespaceImpl()
   {
      super();
      super.parser = new NdsNameParser();
   }//NDSNamespaceImpl()


   public String getSnapinName()
   {
      return new String(JNDIRes.getString("s1"));
   }//getSnapinName()


   public String getSnapinDescription()
   {
      return new String(JNDIRes.getString("s2"));
   }//getSnapinDescription()


   public boolean initSnapin(InitSnapinInfo initSnapinInfo)
   {
      super.shell = initSnapinInfo.getShell();
      // Registers the resource bundle with the shell under the key NDS before any tree is
      // selected.
      super.shell.addTranslatedStringResourceBundle("NDS", "com.novell.admin.ns.nds.jndi.JNDIResourceBundle");

      try
      {
         // server.name is an optional JVM system property. Without it, no tree is selected here,
         // and the first call that names a tree selects one.
         String defaultServer = System.getProperty("server.name");

	 if (defaultServer != null) {
	    SessionEnv se = new SessionEnv();
	    se.put("com.novell.service.session.spi.InitialSessionFactory","com.novell.service.session.nds.NDSInitialSessionFactory");
	    Session session = ((Session) SessionManagerFactory.getSessionManager(se)).getSession(defaultServer);
	    // The stripped domain name of the server's parent session is taken as the tree name and
	    // selected as the initial context.
	    String treeName = DomainName.strip(session.getParent().getDomainName());
	    setInitialContext(treeName);
	 }
      }//try
      catch (SessionException se) {
    	  // A session failure ends the JVM with status -2. Any other exception is dropped, and
    	  // initSnapin still returns true.
    	  se.printStackTrace();
	  System.exit(-2);
      }
      catch (Exception e) {}

      return true;
   }//initSnapin(InitSnapinInfo)


   /**
    * Builds the first visible nodes from every identity in the NDS scope. For each one it resolves
    * tree/user, caches the user in whoamiCache under the tree name, and keeps the user's
    * container. Identities that fail to resolve yield a bare tree entry instead.
    */
   public ObjectEntry[] getInitialObjectEntries()
      throws SPIException
   {
      ObjectEntry[] objEntries = null;
      ObjectEntry entry;
      String rootName;

      Vector rootNodes = new Vector(10);
      Vector badRootNodes = new Vector(10);

      XplatIdentityScope xplatIS = new XplatIdentityScope("[NDS]");

      Identity[] identities = Authenticator.getIdentities(xplatIS);
      int numIdentities = identities.length;
      for (int i = 0; i < numIdentities; i++)
      {

         // The identity's scope names the tree and the identity's own name is the user's dotted
         // name, so tree/user forms the full name that getObjectEntry parses.
         rootName = ((Identity) identities[i].getScope()).getName();

         StringBuffer fullName = new StringBuffer(rootName);
         fullName.append(TREE_SEPARATOR).append(identities[i].getName());
         try
         {
            entry = getObjectEntry(fullName.toString());
            // The user's container, not the user, becomes the visible node for this tree.
            rootNodes.addElement(entry.getParent());
            whoamiCache.put(rootName, entry);
         }//try
         catch (Exception e)
         {
            // An identity that cannot be resolved still gets a parentless tree entry of type Top,
            // built like the public tree entry in getAuthenticatedIdentity, so its tree still
            // shows.
            ObjectType objectType = new ObjectType("Top", this, true);
            entry = new ObjectEntry(rootName, objectType, null, 6L);
            badRootNodes.addElement(entry);
         }
      }//for
      int totalRootNodes = rootNodes.size();
      // Layout: resolved containers first, then their trees in the same order, then unresolved
      // trees. E.g. two resolved identities and one failure give 2*2+1 = 5 slots: [c1, c2,
      // root(c1), root(c2), t3].
      objEntries = new ObjectEntry[totalRootNodes * 2 + badRootNodes.size()];
      for (int i = 0; i < totalRootNodes; i++)
      {
         objEntries[i] = (ObjectEntry) rootNodes.elementAt(i);
         objEntries[i + totalRootNodes] = (objEntries[i]).getRoot();
      }
      for (int i = 0; i < badRootNodes.size(); i++)
         objEntries[i + 2 * totalRootNodes] = (ObjectEntry) badRootNodes.elementAt(i);
      return objEntries;
   }//getInitialObjectEntries()


   public void shutdownSnapin()
   {
   }//shutdownSnapin()


   /**
    * Logs in to the entry's tree through doAuthenticate, which sets no password, using the name
    * and context from getLoginUserInfo. Key-management and other authenticator failures become
    * spi2 with the true flag; a cancelled login becomes spi7 with false.
    */
   public void authenticate(ObjectEntry objectEntry)
      throws SPIException
   {
      String[] loginInfo;
      String tName;
      tName = objectEntry.getRoot().getName();

      // The name is empty for the tree entry and [Public] for [PUBLIC]; see getLoginUserInfo.
      loginInfo = getLoginUserInfo(objectEntry);

      try
      {
         doAuthenticate(loginInfo[0], loginInfo[1], tName);
      }
      catch (KeyManagementException e)
      {
         throw nsSpiException.newException("spi2", true);
      }
      catch (LoginCancelledException e)
      {
         throw nsSpiException.newException("spi7", false);
      }
      catch (AuthenticatorException e)
      {
         throw nsSpiException.newException("spi2", true);
      }//try/catch
   }//authenticate(ObjectEntry)


   /**
    * Password login under the scopes [NDS] > tree, with the user name as given; the name is not
    * split into a context here, and only KeyManagementException is translated.
    */
   public void authenticate(String userName, String treeName, String password)
      throws SPIException
   {
      try
      {
         NdsIdentityScope treeScope = new NdsIdentityScope("[NDS]");
         NdsIdentityScope tree = new NdsIdentityScope(treeName, treeScope);
         NdsPasswordIdentity loginIdentity = new NdsPasswordIdentity(userName, tree);
         loginIdentity.setPassword(new Password(password));
         Authenticator.login(loginIdentity);
         // Cleared after a successful login so getAuthenticatedIdentity looks the identity up
         // again instead of returning an earlier user or [Public].
         whoamiCache.clear();
      }//try
      catch (KeyManagementException e)
      {
         throw nsSpiException.newException("spi2", true);
      }//try/catch
   }//authenticate(String, String, String)


   /**
    * Logs in to a server through the bindery scope [Bindery] > serverName with an empty user name.
    * Cancellation, key-management and any other failure are each mapped to an SPIException.
    */
   public void authenticateServer(String serverName)
      throws SPIException
   {
      try
      {
         BinderyIdentityScope bs = new BinderyIdentityScope("[Bindery]");
         BinderyIdentityScope bbs = new BinderyIdentityScope(serverName, bs);
         BinderyIdentity bis = new BinderyIdentity("", bbs);
         Authenticator.login(bis);
      }
      catch (LoginCancelledException e)
      {
         throw nsSpiException.newException("spi7");
      }
      catch (KeyManagementException kme)
      {
         throw nsSpiException.newException("spi2");
      }
      catch (Exception e)
      {
         throw resolveSPIException(e);
      }
   }//authenticateServer(String)


   /**
    * Logs out the identity for the entry's login name under [NDS] > tree > context, the same scope
    * chain that changePassword(ObjectEntry) and setPassword(ObjectEntry) build.
    */
   public void unAuthenticate(ObjectEntry objectEntry)
      throws SPIException
   {
      String[] loginInfo;
      String tName;
      tName = objectEntry.getRoot().getName();
      loginInfo = getLoginUserInfo(objectEntry);

      try
      {
         NdsIdentityScope treeScope = new NdsIdentityScope("[NDS]");
         NdsIdentityScope tree = new NdsIdentityScope(tName, treeScope);
         NdsIdentityScope contextScope = new NdsIdentityScope(loginInfo[1], tree);
         NdsIdentity logoutIdentity = new NdsIdentity(loginInfo[0], contextScope);
         Authenticator.logout(logoutIdentity);
      }//try
      catch (KeyManagementException e)
      {
         throw nsSpiException.newException("spi3");
      }
      catch (LogoutCancelledException e)
      {
         throw nsSpiException.newException("spi8");
      }
      catch (Exception exception)
      {
         throw resolveSPIException(exception);
      }//try/catch
   }//unAuthenticate(ObjectEntry)


   /**
    * Logs out a password identity named by the entry's unrooted name directly under [NDS] > tree,
    * the same shape that authenticate(String, String, String) logs in with.
    */
   public void unAuthenticate(ObjectEntry login_entry, String password)
      throws SPIException
   {
      String tName;
      tName = login_entry.getRoot().getName();

      try
      {
         NdsIdentityScope treeScope = new NdsIdentityScope("[NDS]");
         NdsIdentityScope tree1 = new NdsIdentityScope(tName, treeScope);
         NdsPasswordIdentity logoutIdentity =
            new NdsPasswordIdentity(getUnrootedName(login_entry), tree1);
         logoutIdentity.setPassword(new Password(password));
         Authenticator.logout(logoutIdentity);
      }//try
      catch (KeyManagementException e)
      {
         throw nsSpiException.newException("spi3");
      }
      catch (LogoutCancelledException e)
      {
         throw nsSpiException.newException("spi8");
      }
      catch (Exception exception)
      {
         throw resolveSPIException(exception);
      }//try/catch

   }//unAuthenticate(ObjectEntry, String)


   /**
    * Answers from whoamiCache first. On a miss it resolves the first identity whose tree matches
    * the entry's root, ignoring case, and caches that entry. With no such identity it returns and
    * caches a [Public] entry under a new tree entry of type Top. An exception from getObjectEntry
    * propagates and leaves the cache unchanged.
    */
   public ObjectEntry getAuthenticatedIdentity(ObjectEntry treeEntry)
      throws SPIException
   {
      com.novell.java.security.Identity[] identities;

      ObjectEntry entry = null;
      String rootName;
      ObjectType objectType;

      rootName = treeEntry.getRoot().getName();
      XplatIdentityScope xplatIS = new XplatIdentityScope("[NDS]");
      D.out("In getAuthenticatedIdentity");
      entry = (ObjectEntry) whoamiCache.get(rootName);
      if (entry == null)
      {
         identities = Authenticator.getIdentities(xplatIS);
         if (identities.length > 0)
         {
            for (int i = 0; i < identities.length; i++)
            {
               String identityRoot = ((Identity) identities[i].getScope()).getName();

               StringBuffer fullName = new StringBuffer(identityRoot);
               fullName.append(TREE_SEPARATOR).append(identities[i].getName());
               // Tree names are matched ignoring case; the first identity on that tree wins.
               if (rootName.equalsIgnoreCase(identityRoot))
               {
                  entry = getObjectEntry(fullName.toString());
                  whoamiCache.put(rootName, entry);
                  break;
               }
            }//for
         }//if
         if (entry != null)
            return entry;
         // not logged in so return [public]
         D.out("I'm forming the public user.");
         // With no identity for the tree, builds a parentless tree entry of type Top and a
         // [Public] child under it, typed with an empty name the same way getObjectEntry types
         // [PUBLIC].
         objectType = new ObjectType("Top", this, true);
         treeEntry = new ObjectEntry(rootName, objectType, null, 6L);
         objectType = new ObjectType("", this, false);
         entry = new ObjectEntry("[Public]", objectType, treeEntry, 0L);
         // The public entry is cached too, so it keeps being returned until a login clears
         // whoamiCache.
         whoamiCache.put(rootName, entry);
      }
      return entry;
   }//getAuthenticatedIdentity(ObjectEntry)


   /**
    * Builds the new object's attributes and name from the NSObject, then creates it in the entry's
    * tree with one createSubcontext call. A naming attribute whose escaped first value equals the
    * entry name is kept out of the attribute set and used for the typed relative name instead.
    * Every other attribute is converted and sent as it is. Listeners are told before and after.
    */
   public void create(NSObject nsElement)
      throws SPIException, SnapinVetoException
   {
      Attributes atts = new BasicAttributes();
      String namedby = null;
      String namedbyValue = null;
      String newObjName = null;
      boolean foundNameAttrib = false;
      ObjectEntry newOE = nsElement.getObjectEntry();
      String target = getUnrootedName(newOE);
      newObjName = target;
      try
      {
         // Sent before setInitialContext and before any directory call, so a veto leaves the
         // directory untouched.
         notifyNSObjectListeners("Veto Create NS Object", newOE, null);
         setInitialContext(newOE);
         String[] attribNames = nsElement.getAttributes();

         for (int i = 0; i < attribNames.length; i++)
         {
            // The naming path applies only while no mandatory naming attribute has been settled,
            // the attribute names the object, and the entry name contains no '+'. Otherwise the
            // attribute is sent as a plain value.
            if ((foundNameAttrib == false) && (nsElement.isNamedBy(attribNames[i])) && (newOE.getName().indexOf("+") == -1))
            {
               ObjectAttribute ndsAtt = nsElement.getAttribute(attribNames[i]);
               Enumeration attributeValueList = ndsAtt.getValueComponents();
               StringValue initialItem = (StringValue) attributeValueList.nextElement();
               String cnValue = initialItem.getValue();

               // A value ending in a lone backslash throws NamingException here, which the catch
               // maps through resolveSPIException.
               isEscapeAtEndOfRDN(cnValue);
               cnValue = escapeTheRDNDot(cnValue);
               // Escaping makes the value comparable with the entry name, which createObjectEntry
               // escaped the same way. E.g. the value x.y becomes x\.y and matches an entry named
               // x\.y.
               if (cnValue.equals(newOE.getName())) {

                // A naming attribute chosen earlier was held back from atts; it is now sent as a
                // normal attribute, because this later one takes over the name.
                if(namedby != null)
                   atts.put(convertToJndiAttribute (nsElement.getAttribute(namedby)));
                namedby = attribNames[i];
                // The relative name becomes type=unrooted name, e.g. CN=x.ou1.o1, so the name
                // given to createSubcontext carries the naming attribute's type.
                namedbyValue = target;
                newObjName = new String((new StringBuffer(String.valueOf(namedby))).append("=").append(namedbyValue).toString());
                // A mandatory naming attribute ends the search; an optional one can still be
                // replaced by a later match.
                if(nsElement.isAttributeMandatory(namedby))
                  foundNameAttrib = true;
               }
               else
                   atts.put(convertToJndiAttribute (nsElement.getAttribute(attribNames[i])));
            }//if
            else
                atts.put(convertToJndiAttribute (nsElement.getAttribute(attribNames[i])));
         }//for

         DirContext dc = (DirContext) ctx;

         // ctx was pointed at the entry's tree by setInitialContext above. The new object is
         // created with all the collected attributes in one call.
         Name sinkingName = parser.parse(newObjName);
         dc.createSubcontext(sinkingName, atts);
         // Listeners hear of the creation only after createSubcontext has succeeded.
         notifyNSObjectListeners("Create NS Object", newOE, null);
      }//try
      catch (javax.naming.NamingException e)
      {
         throw resolveSPIException(e);
      }//try/catch
   }//create(NSObject)


   /**
    * Wraps the attributes in an NDSObjectImpl and, when Object Class is missing, adds it with the
    * entry's class name. It then checks the expanded class definition: every mandatory attribute
    * must be present and, if the class has naming attributes, at least one of them must be. Schema
    * failures while reading the class definition become UnexpectedErrorException.
    */
   public NSObject createNSObject(ObjectEntry oe, Vector attributes, long flags)
      throws NamespaceException
   {
      NSObject rv = new NDSObjectImpl(oe, attributes, flags);
      // Initialize Object Class
      if (rv.getAttribute("Object Class") == null)
      {

         // Add base ObjectClass Attribute
         ValueComponent[] vComps = new ValueComponent[1];
         // Object Class gets the entry's own class name as its only value.
         StringValue sVal = new StringValue(NDSSyntax.SYN_CLASS_NAME, oe.getObjectType().getName());
         try
         {
            NDSSchemaDefinition sDef = (NDSSchemaDefinition) this.getSchemaDefinition(oe);
            vComps[0] = sVal;
            NDSObjectAttribute nAtt = new NDSObjectAttribute((NDSAttributeDefinition) sDef.getAttributeDefinition("Object Class"), vComps);

            ((NDSObjectImpl) rv).initObjectClassAttribute(nAtt);

         }
         catch (NamespaceException nsx)
         {
            // Any failure to build Object Class, whether from the schema or the namespace, is
            // reported as the same missing-attribute exception.
            throw NamespaceException.MISSING_OBJECT_CLASS_ATTRIBUTE;
         }
         catch (SPIException spix)
         {
            throw NamespaceException.MISSING_OBJECT_CLASS_ATTRIBUTE;
         }
      } // Check Mandatory and Naming Attributes
      // Checked after Object Class is added, so a class that makes Object Class mandatory passes
      // on the value added above.
      try
      {
         // use the expanded flavor of the class definition
         // this includes the mandatory and naming requirements from
         // any parallel classes.
         ClassDefinition classDef = getClassDefinition(oe, oe.getObjectType().getName());

         AttributeDefinition[] mAttribs = classDef.getMandatoryAttributes();
         AttributeDefinition[] nAttribs = classDef.getNamingAttributes();
         boolean foundNA = false;
         for (int i = 0; i < mAttribs.length; i++)
         {
            if (rv.getAttribute(mAttribs[i].getName()) == null)
               throw NamespaceException.MISSING_MANDATORY_ATTRIBUTE;
         }
         // Only one naming attribute has to be present; a class with no naming attributes skips
         // this check.
         for (int i = 0; i < nAttribs.length; i++)
         {
            if (rv.getAttribute(nAttribs[i].getName()) != null)
               foundNA = true;
         }
         if ((!foundNA) && (nAttribs.length > 0))
            throw NamespaceException.MISSING_NAMING_ATTRIBUTE;
      }
      catch (SPIException x)
      {
         throw new UnexpectedErrorException();
      }

      return rv;
   }//createNSObject(ObjectEntry, Vector, long)


   /**
    * Environment for a JNDI context on one tree: the tree name as provider URL, the NDS initial
    * context factory, expanded class definitions and the batch size. Each call returns a new
    * Properties object, so callers may change it.
    */
   public Properties getInitialContextProperties(String treeName)
   {
      Properties env = new Properties();
      env.put(Context.PROVIDER_URL, treeName);
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
      env.put("com.novell.service.nds.naming.classAttributeLevel", "EXPANDED_CLASS_DEFS");
      env.put(Context.BATCHSIZE, BATCH_SIZE);

      return env;

   }//getInitialContextProperties(String)


   /**
    * Tree name, then '/' and the unrooted name when there is one. E.g. u in ou1 in o1 on T gives
    * T/u.ou1.o1, and the tree entry gives just T.
    */
   public String getFullName(ObjectEntry objectEntry)
   {
      String unrootedName = getUnrootedName(objectEntry);

      StringBuffer fullName = new StringBuffer(objectEntry.getRoot().getName());
      if (!unrootedName.equals(""))
         fullName.append(TREE_SEPARATOR).append(unrootedName);

      return fullName.toString();
   }//getFullName(ObjectEntry)


   /**
    * Looks the entry up in the current ctx without calling setInitialContext, so ctx must already
    * point at the entry's tree.
    */
   public Date getLastModificationTime(ObjectEntry objectEntry)
      throws SPIException
   {
      NdsObject theObject = null;
      String unrootedName = getUnrootedName(objectEntry);
      try
      {
         theObject = lookup(unrootedName);
         return theObject.getModificationTime();
      }//try
      catch (NamingException e)
      {
         throw resolveSPIException(e);
      }
   }//getLastModificationTime(ObjectEntry)


   /**
    * Opens a context of its own for the entry's tree instead of sharing ctx, so later tree
    * switches do not repoint the partition service's context.
    */
   public PartitionService getPartitionService(ObjectEntry objectEntry)
      throws SPIException
   {
      String rName = objectEntry.getRoot().getName();
      DirContext ctx = null;

      ctx = createInitialDirContext(rName);
      return new NDSPartitionServiceImpl(ctx, this);
   }//getPartitionService(ObjectEntry)


   /**
    * Resolves each unrooted name to its schema type by looking up the object and mapping its base
    * class through currentSchema; results keep the input order. [PUBLIC], in any case, gets a type
    * with an empty name and is not looked up. The first naming failure aborts the whole call.
    */
   public ObjectType[] getObjectType(ObjectEntry namespaceRootEntry, String[] bdnArray)
      throws SPIException
   {
      NdsObject theObject = null;
      ObjectType[] returnValue = new ObjectType[bdnArray.length];
      setInitialContext(namespaceRootEntry);
      for (int i = 0; i < bdnArray.length; i++)
      {
         if (bdnArray[i].equalsIgnoreCase("[PUBLIC]"))
            returnValue[i] = new ObjectType("", this, false);
         else
         {
            try
            {
               theObject = null;
               theObject = lookup(bdnArray[i]);
               String baseClass = theObject.getBaseClass();
               returnValue[i] = currentSchema.getObjectType(baseClass);
            }//try
            catch (NamingException e)
            {
               throw resolveSPIException(e);
            }//try/catch

         }
      }//for
      return returnValue;
   }//getObjectType(ObjectEntry, String[])


   /**
    * Goes through getSchemaService, which reads or fills schemaCache but leaves ctx and
    * currentSchema alone, so these schema getters do not change the selected tree.
    */
   public SchemaDefinition getSchemaDefinition(ObjectEntry act)
      throws SPIException
   {
      NDSSchema sch = this.getSchemaService(act);
      return sch.getSchemaDefinition();
   }//getSchemaDefinition(ObjectEntry)


   public ClassDefinition getClassDefinition(ObjectEntry actx, String name)
      throws SPIException, NamespaceException
   {
      NDSSchema sch = this.getSchemaService(actx);
      SchemaDefinition sDef = sch.getSchemaDefinition();
      return sDef.getClassDefinition(name);
   }//getClassDefinition(ObjectEntry, String)


   public AttributeDefinition getAttributeDefinition(ObjectEntry actx, String name)
      throws SPIException, NamespaceException
   {
      return this.getSchemaService(actx).getSchemaDefinition().getAttributeDefinition(name);
   }//getAttributeDefinition(ObjectEntry, String)


   /**
    * Reads every attribute of the entry and keeps, in server order, the IDs whose schema
    * definition lacks the HIDDEN flag. Definitions come from currentSchema, which
    * setInitialContext has just set for the entry's tree.
    */
   public String[] getAttributeNames(ObjectEntry objectContext)
      throws SPIException
   {
      Vector attNames = null;
      String[] retValue = null;
      String target = null;
      Attributes atts = null;
      Enumeration enu = null;
      String attrName = null;
      target = this.getUnrootedName(objectContext);
      try
      {
         setInitialContext(objectContext);
         atts = getAttributeSet(target, null);
         attNames = new Vector(atts.size());

         if (atts != null)
         {
            enu = null;
            for (enu = atts.getIDs(); enu.hasMoreElements(); )
            {
               attrName = (String) enu.nextElement();
               NDSAttributeDefinition aDef = (NDSAttributeDefinition) currentSchema.getAttributeDefinition(attrName);
               if (!aDef.getAttributeFlag().isFlagSet(NDSAttributeFlags.HIDDEN))
                  attNames.addElement(attrName);
            }
         }//if
      }//try
      catch (javax.naming.NamingException e)
      {
         throw resolveSPIException(e);
      }//try/catch

      retValue = new String[attNames.size()];
      attNames.copyInto(retValue);
      return retValue;
   }//getAttributeNames(ObjectEntry)


   /**
    * Reads the requested attributes, or all of them when atts is null, and converts each by
    * syntax. Hidden attributes become null slots, stream attributes get an NDSStreamFactory value
    * that is read on demand, and the rest go through convertAttributeToObjectAttribute. Any
    * exception while reading or converting is mapped through resolveSPIException.
    */
   public ObjectAttribute[] getAttributes(ObjectEntry target, String[] atts)
      throws SPIException
   {
      ObjectAttribute[] retValue = null;
      String targetDN = getUnrootedName(target);
      Enumeration enu = null;
      Attributes entAtts = null;
      String attrName = null;
      try
      {
         setInitialContext(target);
         // A null atts asks the server for all attributes.
         entAtts = getAttributeSet(targetDN, atts);
         if (entAtts != null)
         {
            int i = 0;
            retValue = new ObjectAttribute[entAtts.size()];
            for (enu = entAtts.getIDs(); enu.hasMoreElements(); )
            {
               ObjectAttribute returnedAtt = null;
               attrName = (String) enu.nextElement();

               Attribute attr = entAtts.get(attrName);
               if (attr != null)
               {
                  NDSAttributeDefinition aDef = (NDSAttributeDefinition) currentSchema.getAttributeDefinition(attrName);
                  if (!(aDef.getAttributeFlag().isFlagSet(NDSAttributeFlags.HIDDEN)))
                  {
                     // Syntax is compared by reference, so a definition must carry the shared
                     // SYN_STREAM instance to take this path. Stream values are not read here;
                     // NDSStreamFactory reads them when they are opened.
                     if (((AttributeDefinition) aDef).getSyntax() == ((Syntax) NDSSyntax.SYN_STREAM))
                     {
                        NDSStreamFactory streamFactory = new NDSStreamFactory(target, aDef);
                        ValueComponent[] values = new ValueComponent[1];
                        values[0] = ((Syntax) NDSSyntax.SYN_STREAM).createValueComponent(streamFactory);
                        returnedAtt = new NDSObjectAttribute(aDef, values);

                     }
                     else
                        returnedAtt = convertAttributeToObjectAttribute(attr, aDef);
                  }
                  else
                     returnedAtt = null;

               }//if
               // Hidden attributes still take a slot holding null, so the array keeps the server's
               // length and order until sortAttributeArray runs.
               retValue[i++] = returnedAtt;
            }//for
         }//if
      }//try
      catch (Exception e)
      {
         throw resolveSPIException(e);
      }
      // With a request list, the result is reordered to the request and sized to it, with null for
      // names the server did not return; without one, the server order is kept. An empty server
      // reply gives an all-null array of the request's length, or an empty array when atts is
      // null.
      if (entAtts.size() != 0)
      {
         if (atts != null)
            retValue = sortAttributeArray(retValue, atts);
      }
      else
         retValue = new ObjectAttribute[(atts == null) ? 0 : atts.length];
      return retValue;
   }//getAttributes(ObjectEntry, String[])


   public ObjectAttribute[] getAttributes(ObjectEntry objectEntry)
      throws SPIException
   {
      return getAttributes(objectEntry, null);
   }//getAttributes(ObjectEntry)


   /**
    * Returns the requested attribute or null; after sortAttributeArray, slot 0 corresponds to the
    * one name asked for.
    */
   public ObjectAttribute getAttribute(ObjectEntry target, String attribute)
      throws SPIException
   {
      String[] attName = new String[1];
      attName[0] = attribute;
      ObjectAttribute[] values = getAttributes(target, attName);
      if (values.length > 0)
         return values[0];
      return null;
   }//getAttribute(ObjectEntry, String)


   /**
    * Writes each attribute with modifyAttribute, making one directory call for each attribute that
    * has tracked changes. A failure stops the loop and leaves the earlier attributes written.
    */
   public void setAttributes(ObjectEntry objectEntry, ObjectAttribute[] attributes)
      throws SPIException
   {
      for (int i = 0; i < attributes.length; i++)
         modifyAttribute(objectEntry, attributes[i]);
   }//setAttributes(ObjectEntry, ObjectAttribute[])


   /**
    * Only the attribute's tracked added, modified and deleted values are sent, not its full value
    * list; see setAttribute.
    */
   public void setAttribute(ObjectEntry objectEntry, ObjectAttribute newAttributeValues)
      throws SPIException
   {
      ObjectAttribute[] vals = new ObjectAttribute[1];
      vals[0] = newAttributeValues;
      setAttributes(objectEntry, vals);
   }//setAttribute(ObjectEntry, ObjectAttribute)


   /**
    * Types of the classes the schema returns as effective for the entry's type. An SPIException is
    * swallowed: the result is null if it happens before the array exists, and otherwise the array
    * as far as it was filled.
    */
   public ObjectType[] getObjectTypes(ObjectEntry objectContext)
   {
      ObjectType[] retValue = null;

      try
      {
         setInitialContext(objectContext);
         ClassDefinition[] classes = currentSchema.getSchemaDefinition().getEffectiveClasses(objectContext.getObjectType().getName());
         int len = classes.length;
         retValue = new ObjectType[len];
         for (int i = 0; i < len; i++)
            retValue[i] = currentSchema.getObjectType(classes[i].getName());
         return retValue;
      }
      catch (SPIException e)
      {
      }
      return retValue;
   }//getObjectTypes(ObjectEntry)


   /**
    * Null when the tree cannot be selected or the class has no type in the schema.
    */
   public ObjectType getObjectType(ObjectEntry objectContext, String classname)
   {
      ObjectType retValue = null;
      try
      {
         setInitialContext(objectContext);
         retValue = currentSchema.getObjectType(classname);
      }
      catch (SPIException e)
      {
      }
      return retValue;
   }//getObjectType(ObjectEntry, String)


   public ObjectEntryEnumeration getChildren(ObjectEntry parentEntry)
      throws SPIException
   {
      return getChildren(parentEntry, null);
   }//getChildren(ObjectEntry)


   /**
    * Builds the full sorted container list at once; see ContainerObjectEntryEnumeration.
    */
   public ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier resultModifier)
      throws SPIException
   {
      return new ContainerObjectEntryEnumeration(parent, resultModifier);
   }//getChildContainers(ObjectEntry, ResultModifier)


   /**
    * Lists the children of a container parent and fails with spi13 for a non-container. An
    * NDSResultModifier or FilterResultModifier gets a ChildObjectEntryEnumerationImpl that honours
    * the modifier's sub-container flag. Any other modifier, or null, gets a browser enumeration
    * that is wrapped according to its size.
    */
   public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier resultModifier)
      throws SPIException
   {
      if (!parent.getObjectType().isContainer())
         throw nsSpiException.newException("spi13");

      try
      {
         Object childEnum = null;
         NdsObject ndsEntry = null;
         boolean bSubContainer = false;

         setInitialContext(parent);

         // The empty name gives the object ctx is bound to; the enumerations receive it along with
         // the parent entry.
         ndsEntry = lookup("");
         if (resultModifier instanceof NDSResultModifier)
         {
            bSubContainer = resultModifier.isSubContainerSearch();
            childEnum = new ChildObjectEntryEnumerationImpl(parent, ndsEntry, resultModifier, bSubContainer);
         }
         else if (resultModifier instanceof FilterResultModifier)
         {
            bSubContainer = resultModifier.isSubContainerSearch();
            childEnum = new ChildObjectEntryEnumerationImpl(parent, ndsEntry, resultModifier, bSubContainer);
         }
         if (childEnum == null)
         {
            childEnum = new BrowserObjectEntryEnumerationImpl(parent, ndsEntry, resultModifier, bSubContainer);
            // Below MAX_ITEMS_FOR_ENUMERATION cached items, the list gets an indexed wrapper. A
            // larger list becomes virtual only if its iterator is positionable, and is otherwise
            // returned unwrapped.
            if (((BrowserObjectEntryEnumerationImpl) childEnum).getCacheCount() < MAX_ITEMS_FOR_ENUMERATION)
               childEnum = new DefaultIndexedObjectEntryEnumeration((ObjectEntryEnumeration) childEnum, shell);
            else if (((BrowserObjectEntryEnumerationImpl) childEnum).getInfo().isPositionable())
               childEnum = (new VirtualObjectEntryEnumerationImpl((BrowserObjectEntryEnumerationImpl) childEnum));
         }
         return (ObjectEntryEnumeration) childEnum;
      }//try
      catch (NamingException e)
      {
         throw resolveSPIException(e);
      }//try/catch
   }//getChildren(ObjectEntry, ResultModifier)


   /**
    * Builds the details object, with flags 0, from every slot getAttributes returns, including the
    * null slots it leaves for hidden attributes.
    */
   public NSObject getDetails(ObjectEntry objectEntry)
      throws SPIException
   {
      long flags = 0L;
      ObjectAttribute[] currentAtts = getAttributes(objectEntry);
      Vector atts = new Vector(currentAtts.length);
      for (int i = 0; i < currentAtts.length; i++)
         atts.addElement(currentAtts[i]);
      return new NDSObjectImpl(objectEntry, atts, flags);
   }//getDetails(ObjectEntry)


   /**
    * Same as getAuthenticatedIdentity, including its whoamiCache behaviour.
    */
   public ObjectEntry getLoginUser(ObjectEntry namespaceContext)
      throws SPIException
   {
      return getAuthenticatedIdentity(namespaceContext);
   }//getLoginUser(ObjectEntry)


   /**
    * Asks the authenticator to change the tokens of the identity for the entry's login name under
    * [NDS] > tree > context. Cancellation and key-management failures map to their own keys;
    * anything else goes through resolveSPIException.
    */
   public void changePassword(ObjectEntry objectContext)
      throws SPIException
   {
      String[] loginInfo;
      String tName;

      tName = objectContext.getRoot().getName();

      loginInfo = getLoginUserInfo(objectContext);

      try
      {
         NdsIdentityScope treeScope = new NdsIdentityScope("[NDS]");
         NdsIdentityScope tree = new NdsIdentityScope(tName, treeScope);
         NdsIdentityScope contextScope = new NdsIdentityScope(loginInfo[1], tree);
         NdsIdentity changePasswordIdentity = new NdsIdentity(loginInfo[0], contextScope);
         Authenticator.modifyTokens(changePasswordIdentity);
      }//try
      catch (KeyManagementException e)
      {
         throw nsSpiException.newException("spi4");
      }
      catch (ModifyTokensCancelledException e)
      {
         throw nsSpiException.newException("spi9");
      }
      catch (Exception exception)
      {
         throw resolveSPIException(exception);
      }//try/catch
   }//changePassword(ObjectEntry)


   /**
    * Changes the password of a password identity named by the entry's unrooted name directly under
    * the tree, supplying both the old and the new password.
    */
   public void changePassword(ObjectEntry login_entry, String oldPasswd, String newPasswd)
      throws SPIException
   {
      String tName;

      tName = login_entry.getRoot().getName();

      try
      {
         NdsIdentityScope treeScope = new NdsIdentityScope("[NDS]");
         NdsIdentityScope tree1 = new NdsIdentityScope(tName, treeScope);
         NdsPasswordIdentity changePasswordIdentity =
            new NdsPasswordIdentity(getUnrootedName(login_entry), tree1);
         changePasswordIdentity.setPassword(new Password(oldPasswd));
         changePasswordIdentity.setNewPassword(new Password(newPasswd));
         Authenticator.modifyTokens(changePasswordIdentity);
      }//try
      catch (KeyManagementException e)
      {
         throw nsSpiException.newException("spi4");
      }
      catch (ModifyTokensCancelledException e)
      {
         throw nsSpiException.newException("spi9");
      }
      catch (Exception exception)
      {
         throw resolveSPIException(exception);
      }//try/catch
   }//changePassword(ObjectEntry, String, String)


   /**
    * Creates tokens for the login-name identity under [NDS] > tree > context; no password is
    * supplied here.
    */
   public void setPassword(ObjectEntry loginEntry)
      throws SPIException
   {
      String tName;
      tName = loginEntry.getRoot().getName();
      String[] loginInfo = getLoginUserInfo(loginEntry);

      try
      {
         NdsIdentityScope treeScope = new NdsIdentityScope("[NDS]");
         NdsIdentityScope tree = new NdsIdentityScope(tName, treeScope);
         NdsIdentityScope contextScope = new NdsIdentityScope(loginInfo[1], tree);
         NdsIdentity setPasswordIdentity = new NdsIdentity(loginInfo[0], contextScope);
         Authenticator.createTokens(setPasswordIdentity);
      }
      catch (KeyManagementException e)
      {
         throw nsSpiException.newException("spi5");
      }
      catch (CreateTokensCancelledException e)
      {
         throw nsSpiException.newException("spi10");
      }
      catch (Exception exception)
      {
         throw resolveSPIException(exception);
      }
   }//setPassword(ObjectEntry)


   /**
    * Creates tokens for the identity built by getPasswordIdentity, whose scope chain follows each
    * container, with newPasswd set as its password.
    */
   public void setPassword(ObjectEntry login_entry, String newPasswd)
      throws SPIException
   {
      try
      {
         NdsPasswordIdentity setPasswordIdentity = getPasswordIdentity(login_entry);
         setPasswordIdentity.setPassword(new Password(newPasswd));
         Authenticator.createTokens(setPasswordIdentity);
      }
      catch (KeyManagementException e)
      {
         throw nsSpiException.newException("spi5");
      }
      catch (CreateTokensCancelledException e)
      {
         throw nsSpiException.newException("spi10");
      }
      catch (Exception exception)
      {
         throw resolveSPIException(exception);
      }
   }//setPassword(ObjectEntry, String)


   /**
    * Builds a password identity for the entry with one scope per container, [NDS] > tree >
    * outermost container > ... > parent, named by the entry's own relative name. E.g. u in ou1 in
    * o1 on T gives [NDS] > T > o1 > ou1 with identity u; the contexts are collected bottom-up and
    * then reversed.
    */
   private NdsPasswordIdentity getPasswordIdentity(ObjectEntry oe)
      throws com.novell.java.security.KeyManagementException
   {
      String aName = null;
      String target = null;

      target = oe.getRoot().getName();
      aName = oe.getName();
      NdsPasswordIdentity passwordIdentity;
      NdsIdentityScope ndsTreeScope = new NdsIdentityScope("[NDS]");
      NdsIdentityScope ndsTree = new NdsIdentityScope(target, ndsTreeScope);
      NdsIdentityScope nextScope = null;
      Vector contexts = new Vector();
      // Stops at the first ancestor named exactly like the tree, case-sensitively, so the entry
      // must have such an ancestor.
      while (!oe.getParent().getName().equals(target))
      {
         contexts.addElement(oe.getParent().getName());
         oe = oe.getParent();
      }//while

      nextScope = ndsTree;
      // Indexing from the end puts the outermost container directly under the tree.
      for (int i = 1; i <= contexts.size(); i++)
         nextScope = new NdsIdentityScope((String) contexts.elementAt(contexts.size() - i), nextScope);

      passwordIdentity = new NdsPasswordIdentity(aName, nextScope);
      return passwordIdentity;
   }//getPasswordIdentity(ObjectEntry)


   public String getUniqueID()
   {
      return NDSNamespace.name;
   }//getUniqueID()


   /**
    * Turns a full name T/dotted.name into a chain of entries: the tree entry, then one entry per
    * name component down to the object, each resolved in the directory. T/ alone returns just the
    * tree entry.
    */
   public ObjectEntry getObjectEntry(String absName)
      throws SPIException
   {
      ObjectEntry root = null;
      Name parsedName = null;

      StringBuffer fName = new StringBuffer(getRootName(absName));
      String objName = getObjectFDN(absName);
      fName.append(TREE_SEPARATOR);

      // For T/u.ou1.o1 the tree entry is built from T/ first; getObjectEntry(null, "T/") looks up
      // the empty name on T.
      root = getObjectEntry(null, fName.toString());

      if (objName.equals(""))
         return root;

      try
      {
         parsedName = parser.parse(objName);
         int totalPartitions = parsedName.size();

         // Component 0 is treated as the outermost container, and each later component becomes a
         // child of the entry made before it, with one directory lookup per level.
         for (int i = 0; i < totalPartitions; i++)
            root = getObjectEntry(root, parsedName.get(i));
         return root;
      }//try
      catch (NamingException e)
      {
         throw resolveSPIException(e);
      }//try/catch
   }//getObjectEntry(String)


   /**
    * Creates the entry for name under parent by looking the object up in the directory, taking its
    * type from the base class and its flags from the server. The lookup happens in the parent's
    * tree, or in the tree named by name when there is no parent.
    */
   public ObjectEntry getObjectEntry(ObjectEntry parent, String name)
      throws SPIException
   {
      ObjectEntry entry = null;
      String target = null;
      String objName = null;
      StringBuffer fName = null;
      NdsObject theObject = null;
      D.out("Getting objectEntry for " + name);
      // A null name returns the parent unchanged, with no lookup.
      if (name == null)
         return parent;

      // [PUBLIC], in any case, is not looked up; it gets a type with an empty name and keeps the
      // spelling it was passed with.
      if (name.equalsIgnoreCase("[PUBLIC]"))
      {
         ObjectType objectType = new ObjectType("", this, false);

         entry = new ObjectEntry(name, objectType, parent, 0L);
         return entry;
      }// parent is null when we are creating the root

      // Without a parent the name has the form T/dotted.name, and the entry keeps that whole text
      // as its name, or just T for T/.
      if (parent == null)
      {
         target = getRootName(name);
         objName = getObjectFDN(name);
         fName = new StringBuffer(target);
         if (!objName.equals(""))
            fName.append(TREE_SEPARATOR).append(objName);
      }// else we have a parent and we have gotta rebuild the fully qualified name
      else
      {
         target = parent.getRoot().getName();
         String unrootedName = getUnrootedName(parent);

         // Directly under the tree, the relative name is already the full unrooted name.
         if (unrootedName.equals(""))
            objName = name;
         else
         {
            fName = new StringBuffer(name);
            fName.append(".").append(unrootedName);
            objName = fName.toString();
         }
         // With a parent, the entry is named by the relative name only; the dotted full name is
         // used just for the lookup.
         fName = new StringBuffer(name);
      }

      try
      {
         theObject = null;
         long flags = 0;

         setInitialContext(target);

         theObject = lookup(objName);
         String baseClass = theObject.getBaseClass();
         flags = theObject.getObjectFlags();
         ObjectType objectType = currentSchema.getObjectType(baseClass);
         // The type comes from the object's base class and the flags from the server, so the entry
         // reflects the directory rather than the caller.
         entry = new ObjectEntry(fName.toString(), objectType, parent, flags);
         return entry;
      }//try
      catch (NamingException e)
      {
         // A missing object gets its own message key; other naming errors are mapped generically.
         if (e instanceof NameNotFoundException)
            throw nsSpiException.newException("spi14");

         throw resolveSPIException(e);
      }//try/catch
   }//getObjectEntry(ObjectEntry, String)


   /**
    * Computes the subject's object rights on the target inside the target's tree. [PUBLIC] is
    * passed by name; any other subject is looked up in that same tree, so it has to live there.
    */
   public Rights getObjectEffectiveRights(ObjectEntry objectOE, ObjectEntry subjectOE)
      throws SPIException
   {
      String target = getUnrootedName(objectOE);
      String subjectObjectName = getUnrootedName(subjectOE);
      NdsObject theObject = null;
      NdsObjectRights or = null;
      try
      {
         setInitialContext(objectOE);
         theObject = lookup(target);
         if (subjectOE.getName().equalsIgnoreCase("[PUBLIC]"))
            or = theObject.getObjectEffectiveRights("[Public]");
         else
         {
            NdsObject aSubject = lookup(subjectObjectName);
            or = theObject.getObjectEffectiveRights(aSubject);
         }
      }//try
      catch (NamingException e)
      {
         throw resolveSPIException(e);
      }
      return new NDSObjectRightsImpl(or);
   }//getObjectEffectiveRights(ObjectEntry, ObjectEntry)


   /**
    * Attribute rights of one subject on one target. A null name or [All Attributes Rights] asks
    * for rights on all attributes; any other name asks for that attribute. Returns null when the
    * server returns no rights object.
    */
   public Rights getPropertyEffectiveRights(ObjectEntry objectOE, ObjectEntry subjectOE, String attributeName)
      throws SPIException
   {
      String target = getUnrootedName(objectOE);
      String subjectObjectName = getUnrootedName(subjectOE);

      NdsObject theObject = null;
      NdsAttributeRights pr = null;
      NDSPropertyRightsImpl pRights = null;

      try
      {
         setInitialContext(objectOE);
         theObject = lookup(target);
         if (subjectOE.getName().equalsIgnoreCase("[PUBLIC]"))
         {
            if ((attributeName == null) || (attributeName.equalsIgnoreCase("[All Attributes Rights]")))
               pr = theObject.getAttributeEffectiveRights("[Public]");
            else
               pr = theObject.getAttributeEffectiveRights("[Public]", attributeName);
         }
         else
         {
            NdsObject aSubject = lookup(subjectObjectName);
            if ((attributeName == null) || (attributeName.equalsIgnoreCase("[All Attributes Rights]")))
               pr = theObject.getAttributeEffectiveRights(aSubject);
            else
               pr = theObject.getAttributeEffectiveRights(aSubject, attributeName);
         }

      }//try
      catch (NamingException e)
      {
         throw resolveSPIException(e);
      }
      if (pr != null)
      {
         pRights = new NDSPropertyRightsImpl(pr);
      }
      return pRights;
   }//getPropertyEffectiveRights(ObjectEntry, ObjectEntry, String)


   /**
    * Only attributes[0] is tested for [All Attributes Rights]. If it matches, or if the array is
    * null or starts with null, one all-attributes rights object comes back in a one-element array.
    * Otherwise the per-attribute results are keyed by attribute name and returned in request
    * order, with null where no result has exactly that name.
    */
   public Rights[] getPropertyEffectiveRights(ObjectEntry objectOE, ObjectEntry subjectOE, String[] attributes)
      throws SPIException
   {
      String target = getUnrootedName(objectOE);
      String subjectObjectName = getUnrootedName(subjectOE);
      NdsObject theObject = null;
      NdsAttributeRights pr1 = null;
      Hashtable attRights;
      Enumeration allRights = null;
      NDSPropertyRights[] pRights1 = null;
      NDSPropertyRights pRights2 = null;
      try
      {
         setInitialContext(objectOE);
         theObject = lookup(target);
         if (subjectOE.getName().equalsIgnoreCase("[PUBLIC]"))
         {
            if ((attributes != null) && (attributes[0] != null))
            {
               if (attributes[0].equalsIgnoreCase("[All Attributes Rights]"))
                  pr1 = theObject.getAttributeEffectiveRights("[Public]");
               else
                  allRights = theObject.getAttributesEffectiveRights("[Public]", attributes);
            }
            else
               pr1 = theObject.getAttributeEffectiveRights("[Public]");
         }
         else
         {
            NdsObject aSubject = lookup(subjectObjectName);

            if ((attributes != null) && (attributes[0] != null))
            {
               if (attributes[0].equalsIgnoreCase("[All Attributes Rights]"))
                  pr1 = theObject.getAttributeEffectiveRights(aSubject);
               else
                  allRights = theObject.getAttributesEffectiveRights(aSubject, attributes);
            }
            else
               pr1 = theObject.getAttributeEffectiveRights(aSubject);
         }

      }//try
      catch (NamingException e)
      {
         throw resolveSPIException(e);
      }

      // pr1 is null after the per-attribute branch, which is the branch that fills allRights.
      if (pr1 == null)
      {
         NdsAttributeRights nextItem;
         attRights = new Hashtable(attributes.length);
         while (allRights.hasMoreElements())
         {
            nextItem = (NdsAttributeRights) allRights.nextElement();
            attRights.put(nextItem.getAttrName(), new NDSPropertyRightsImpl(nextItem));
         }
         pRights1 = sortAttributeRightsArray(attRights, attributes);
         return pRights1;
      }//if
      pRights2 = new NDSPropertyRightsImpl(pr1);
      // Put into array as 2nd return result
      pRights1 = new NDSPropertyRights[1];
      pRights1[0] = pRights2;
      return pRights1;

   }//getPropertyEffectiveRights(ObjectEntry, ObjectEntry, String[])


   /**
    * Counts a server as up when a session to the entry's name can be opened and its attributes
    * read. Only SessionException counts as down; runtime exceptions propagate.
    */
   public boolean isServerUp(ObjectEntry op)
   {
      boolean isOn = true;
      String sName = op.getName();
      try
      {
	 SessionEnv se = new SessionEnv();
	 se.put("com.novell.service.session.spi.InitialSessionFactory","com.novell.service.session.nds.NDSInitialSessionFactory");
	 Session session = ((Session) SessionManagerFactory.getSessionManager(se)).getSession(sName);
	 session.getAttributes();
      }//try
      catch (SessionException e)
      {
         isOn = false;
      }//try/catch
      return isOn;
   }//isServerUp(ObjectEntry)


   /**
    * Reports whether an iterator created with default controls on the root of the entry's tree
    * says it is scalable. The looked-up root object must be an NdsIteratorFactory.
    */
   public boolean isSkadsServer(ObjectEntry op)
      throws SPIException
   {
      setInitialContext(op);
      NdsIteratorFactory which;
      NdsIterator itf = null;

      try
      {
         which = (NdsIteratorFactory) lookup("");
         itf =
            which.createIterator(
               "",
               new NdsIteratorControls(),
               null,
               null);
      }
      catch (NamingException nx)
      {
         throw resolveSPIException(nx);
      }
      return itf.getInfo().isScalable();
   }//isSkadsServer(ObjectEntry)


   /**
    * Writes an NSObject's tracked changes in three passes: added, then modified, then deleted
    * attributes. The tracking for each attribute is cleared after its write, so a repeated update
    * sends nothing. A veto notice goes out before any write and a modify notice after the last.
    * Synchronized, so update calls on one instance run one at a time.
    */
   public synchronized void update(NSObject nsObject)
      throws SPIException, SnapinVetoException
   {
      ObjectEntry objectEntry = nsObject.getObjectEntry();
      String unrootedObjectDN = getUnrootedName(objectEntry);
      notifyNSObjectListeners("Veto Modify NS Object", objectEntry, null);
      // Added attributes are written first, with ADD_ATTRIBUTE sending all of their values.
      String[] added = nsObject.getAddedAttributes();
      for (int i = 0; i < added.length; i++)
      {
         ObjectAttribute attribute = nsObject.getAttribute(added[i]);
         addAttributeValues(nsObject.getObjectEntry(), attribute);
         // Tracking is cleared only after the write succeeds, so an exception leaves the attribute
         // marked for a later update.
         nsObject.clearAddedAttribute(added[i]);
         attribute.clearAddedAttributeValues();
         attribute.clearDeletedAttributeValues();
         attribute.resetBeginingAttributeValues();
      }//for
      // Modified attributes send only their tracked changes, through modifyAttribute.
      String[] modded = nsObject.getModifiedAttributes();
      for (int i = 0; i < modded.length; i++)
      {
         ObjectAttribute attribute = nsObject.getAttribute(modded[i]);
         modifyAttribute(nsObject.getObjectEntry(), attribute);
         attribute.clearDeletedAttributeValues();
         attribute.clearAddedAttributeValues();
         attribute.clearModifiedAttributeValues();
         // An attribute left without values is deleted from the NSObject too. Its deleted mark is
         // cleared at once so the third pass below does not send a second removal for values
         // already removed on the server.
         if (attribute.getComponentCount() == 0)
         {
            try
            {
               nsObject.deleteAttribute(modded[i]);
               nsObject.clearDeletedAttribute(modded[i]);
            }//try
            catch (Exception ex)
            {
               throw resolveSPIException(ex);
            }//try/catch
         }//if
         nsObject.clearModifiedAttribute(modded[i]);
         attribute.resetBeginingAttributeValues();
      }//for
      // Deleted attributes are removed whole, all values at once.
      String[] deleted = nsObject.getDeletedAttributes();
      for (int i = 0; i < deleted.length; i++)
      {
         deleteAttribute(nsObject.getObjectEntry(), deleted[i]);
         nsObject.clearDeletedAttribute(deleted[i]);
      }//for
      notifyNSObjectListeners("Modify NS Object", objectEntry, null);
   }//update(NSObject)


   /**
    * Applies one MODObject template to each entry in turn. It reads the entry's current details,
    * merges the template's added and modified attributes, removes attributes the template deletes,
    * then writes through update. The callback decides before each entry and after each failure
    * whether to go on.
    */
   public synchronized void updateMultipleObjects(ObjectEntryCollection oeCollection, MODObject modObject, MultiObjModificationCallBack callBack)
   {
      NSObject details;
      String[] modAtts = ((NSObject) modObject).getModifiedAttributes();
      String[] addAtts = ((NSObject) modObject).getAddedAttributes();
      String[] delAtts = ((NSObject) modObject).getDeletedAttributes();
      Enumeration nseEnum = oeCollection.elements();
      ObjectEntry oe = null;
      while (nseEnum.hasMoreElements())
      {
         try
         {
            oe = (ObjectEntry) nseEnum.nextElement();
            // The callback is asked first for each entry; a 0 answer stops the whole run,
            // including entries not yet visited.
            if (callBack.update(oe) == 0)
               return;
            details = getDetails(oe);
            // Added and modified template attributes are merged into the current details the same
            // way; see stuffNSObjectWithAttributeChanges.
            stuffNSObjectWithAttributeChanges(details, modObject, addAtts);
            stuffNSObjectWithAttributeChanges(details, modObject, modAtts);
            // Template deletions remove the attribute entirely from entries that have it; entries
            // without it are left alone.
            for (int i = 0; i < delAtts.length; i++)
            {
               String aName = delAtts[i];
               NDSObjectAttribute origAtt = (NDSObjectAttribute) details.getAttribute(aName);
               NDSObjectAttribute delAtt = (NDSObjectAttribute) modObject.getAttribute(aName);
               if (origAtt != null)
               {
                  // delete all
                  details.deleteAttribute(aName);
               }
            }//for
            // Writes only what the merge marked as changed on this entry's details.
            update(details);
         }//try
         catch (Exception e)
         {
            // A failure on one entry goes to the callback; a 0 answer stops, and anything else
            // moves on to the next entry.
            if (callBack.handleException(e) == 0)
               return;
         }//try/catch
      }//while
   }//updateMultipleObjects(ObjectEntryCollection, MODObject, MultiObjModificationCallBack)


   /**
    * Reuses the MODObject stored under nsoKey for this parent, or creates one for parent and
    * stores it, so repeated calls with one key edit the same template.
    */
   public MODObject getMODDetails(ObjectEntry parent, Object nsoKey)
   {
      MODObject nsObject = (MODObject) nsObjectLookupTable.getDetails(nsoKey, parent);
      if (nsObject == null)
      {
         nsObject = new MODObject(parent);
         nsObjectLookupTable.setDetails(nsoKey, nsObject);
      }//if
      return nsObject;
   }//getMODDetails(ObjectEntry, Object)


   /**
    * Switches the shared context to typed names just for this lookup, so the distinguished name
    * comes back with attribute types, then switches back to typeless. The catch repeats the reset
    * so a failed lookup does not leave typed names on. Returns null on failure; ctx must already
    * point at the entry's tree.
    */
   public String getFullyTypedName(ObjectEntry target)
   {
      NdsObject newObject = null;
      String typedName = null;
      try
      {
        ctx.addToEnvironment("com.novell.service.nds.naming.typelessNames", new Boolean(false));
        newObject = lookup(getUnrootedName(target));
        typedName = newObject.getDistinguishedName();
        ctx.addToEnvironment("com.novell.service.nds.naming.typelessNames", new Boolean(true));
      }//try
      catch (NamingException e)
      {
         try
         {
            ctx.addToEnvironment("com.novell.service.nds.naming.typelessNames", new Boolean(true));
         }
         catch (NamingException e2)
         {
         }
      }//try/catch
      return typedName;
   }//getFullyTypedName(ObjectEntry)


   /**
    * Walks up from the entry while each parent's type belongs to an NDSNamespaceImpl, appending
    * names leaf first, separated by dots. E.g. u under ou1 under o1 under a parentless tree T
    * gives u.ou1.o1; the tree entry itself gives an empty string.
    */
   public String getUnrootedName(ObjectEntry nsObject)
   {
      StringBuffer fullName = new StringBuffer("");
      ObjectEntry parent = nsObject.getParent();
      while ((parent != null) && (parent.getObjectType().getNamespace() instanceof NDSNamespaceImpl))
      {
         fullName.append(nsObject.getName());
         nsObject = parent;
         parent = nsObject.getParent();
         // A dot is added only when another level follows, so when the walk ends at a parentless
         // tree entry no dot trails the last component.
         if (parent != null)
            fullName.append(".");
      }//while
      return fullName.toString();
   }//getUnrootedName(ObjectEntry)


   /**
    * Builds a local entry for a new object. It checks that the name does not end in a lone
    * backslash, escapes its dots, rejects an empty result, and checks that the class may be placed
    * under the parent's class. The class flags come from that tree's schema.
    */
   public ObjectEntry createObjectEntry(ObjectEntry parent, String name, String classname)
      throws NamespaceException, SPIException
   {
      ObjectEntry oe = null;
      try
      {
         isEscapeAtEndOfRDN(name);
      }//try
      catch (NamingException nx)
      {
         throw resolveSPIException(nx);
      }
      // E.g. a.b becomes a\.b, matching how create later compares naming values.
      name = escapeTheRDNDot(name);
      if ((name == null) || (name.equals("")))
         throw NamespaceException.INVALID_NAME;

      // Selects the parent's tree so the class comes from that tree's schema.
      setInitialContext(parent);
      ObjectType objectType = currentSchema.getObjectType(classname);

      NDSClassDefinition cDef =
         (NDSClassDefinition) currentSchema.getClassDefinition(classname);
      // Alias skips the containment check; any other class must be allowed under the parent's
      // class.
      if ((!classname.equalsIgnoreCase("Alias")) && (!cDef.canBeContainedBy(parent.getObjectType().getName())))
      {
         throw NamespaceException.BAD_CONTAINMENT;
      }

      NDSClassFlags flag = cDef.getClassFlags();
      // Only a local entry carrying the class flags is returned; nothing is written to the
      // directory here.
      oe = new ObjectEntry(name, objectType, parent, flag.getFlags());
      return oe;
   }//createObjectEntry(ObjectEntry, String, String)


   /**
    * Validates and escapes the new name like createObjectEntry, then renames through JNDIUtility.
    * A Locality named by its S attribute gets an s= prefix on the new name.
    */
   public ObjectEntry rename(ObjectEntry entryToRename, String newName)
      throws SPIException, SnapinVetoException
   {
      try
      {
         isEscapeAtEndOfRDN(newName);
      }//try
      catch (NamingException nx)
      {
         throw resolveSPIException(nx);
      }
      newName = escapeTheRDNDot(newName);
      if (entryToRename.getObjectType().getName().compareTo("Locality") == 0)
      {
         ObjectAttribute s = getAttribute(entryToRename, "S");
         if (s != null)
         {
            Enumeration e = s.getValueComponents();
            while (e.hasMoreElements())
            {
               ValueComponent vc = (ValueComponent) e.nextElement();
               // For a Locality, an S value equal to the current name, ignoring case, shows it is
               // named by S, so the new name is sent typed. E.g. renaming Lx with S=Lx to Ly sends
               // s=Ly.
               if (vc.toString().equalsIgnoreCase(entryToRename.getName()))
               {
                  newName = new String("s=" + newName);
                  break;
               }
            }
         }
      }
      // The escaped, possibly typed name goes to JNDIUtility's rename.
      return super.rename(entryToRename, newName);
   }//rename(ObjectEntry, String)


   /**
    * Maps any exception to an SPIException. A completion code found on the exception or in its
    * root causes becomes a unique SPI exception, a few known cases become fixed message keys, an
    * SPIException passes through, and anything else is wrapped by nsSpiException.
    */
   public SPIException resolveSPIException(Exception e)
   {
      SPIException ex1 = null;
      Throwable y = null;
      // A completion code on the exception itself is used directly.
      if (e instanceof NSIException)
      {
         ex1 = uniqueSPIException.newException(((NSIException) e).getCCode(), "");
      }
      else if (e instanceof NamingException)
      {
         y = ((NamingException) e).getRootCause();
         if (y != null)
         {
            if (y instanceof NSIException)
            {
               ex1 = uniqueSPIException.newException(((NSIException) y).getCCode(), "");
            }
            else if (y instanceof NamingException)
            {
               // Only two levels of root cause are searched; a code deeper down falls through to
               // the generic wrapping at the end.
               y = ((NamingException) y).getRootCause();
               if ((y != null) && (y instanceof NSIException))
               {
                  ex1 = uniqueSPIException.newException(((NSIException) y).getCCode(), "");
               }
            }
         }
         else
         {
            // A NamingException with no root cause maps to the generic key spi1.
            ex1 = nsSpiException.newException("spi1");
         }
      }
      else if (e instanceof AuthenticatorException)
      {
         // AuthenticatorException causes are searched one level deep: a completion code, an
         // invalid domain name or an invalid user name. Other causes fall through to the generic
         // wrapping.
         y = ((AuthenticatorException) e).getRootCause();
         if (y != null)
         {
            if (y instanceof NSIException)
            {
               ex1 = uniqueSPIException.newException(((NSIException) y).getCCode(), "");
            }
            else
            {
               if (y instanceof InvalidDomainNameException)
               {
                  ex1 = nsSpiException.newException("spi11");
               }
               else if (y instanceof InvalidUserNameException)
               {
                  ex1 = nsSpiException.newException("spi12");
               }
            }
         }
      }
      else if (e instanceof SPIException)
         ex1 = (SPIException) e;
      // Anything not matched above is wrapped by the namespace factory, built from the exception
      // itself.
      if (ex1 == null)
         ex1 = nsSpiException.newException(e);
      return ex1;
   }//resolveSPIException(Exception)


   /**
    * Reads all attributes of target, or only the named ones, through the shared ctx, so the caller
    * must have selected the tree. On SizeLimitExceededException it sets the batch size and tries
    * once more.
    */
   Attributes getAttributeSet(String target, String[] atts)
      throws NamingException
   {
      Attributes returnAtts = null;
      if (atts == null)
      {
         try
         {
            returnAtts = ((DirContext) ctx).getAttributes(parser.parse(target));
         }//try
         catch (SizeLimitExceededException slex)
         {
            // Sets the batch size in ctx's environment and retries once; a second size-limit
            // failure propagates to the caller.
            ctx.addToEnvironment(Context.BATCHSIZE, MAX_BATCH_SIZE);
            returnAtts = ((DirContext) ctx).getAttributes(parser.parse(target));
            ctx.addToEnvironment(Context.BATCHSIZE, MAX_BATCH_SIZE);
         }//try/catch
      }//if
      else
      {
         try
         {
            returnAtts = ((DirContext) ctx).getAttributes(parser.parse(target), atts);
         }//try
         catch (SizeLimitExceededException slex)
         {
            ctx.addToEnvironment(Context.BATCHSIZE, MAX_BATCH_SIZE);
            returnAtts = ((DirContext) ctx).getAttributes(parser.parse(target), atts);
            ctx.addToEnvironment(Context.BATCHSIZE, MAX_BATCH_SIZE);
         }//try/catch
      }//else
      return returnAtts;
   }//getAttributeSet(String, String[])


   UniqueSPIException getUniqueSPIException()
   {
      return uniqueSPIException;
   }//getUniqueSPIException()


   /**
    * Joins a relative name with the parent's unrooted name, e.g. x under ou1.o1 gives x.ou1.o1;
    * under the tree entry it gives x alone.
    */
   protected String createUnrootedName(ObjectEntry oe, String relName)
   {
      StringBuffer name = null;
      name = new StringBuffer(relName);
      String unrootedName = getUnrootedName(oe);
      if (!unrootedName.equals(""))
         name.append(".").append(unrootedName);
      return name.toString();
   }//createUnrootedName(ObjectEntry, String)


   /**
    * Points ctx and currentSchema at the tree of an ObjectEntry's root, or at the tree named by a
    * string. Nothing happens when that tree is already current. Otherwise it logs in with an empty
    * name and context if no NDS identity covers the tree, opens a new context, takes the schema
    * from schemaCache or builds it, and records the tree name.
    */
   protected Context setInitialContext(Object arg)
      throws SPIException
   {
      String rootName = null;
      boolean rootFound = false;
      // Any other argument type returns ctx unchanged and selects no tree.
      if (arg instanceof ObjectEntry)
      {
         rootName = ((ObjectEntry) arg).getRoot().getName();
      }//if
      else if (arg instanceof String)
         rootName = (String) arg;
      else
         return ctx;

      if (!rootName.equalsIgnoreCase(currentTreeName))
      {
         String[] trees = null;
         com.novell.java.security.Identity[] oldIdentities = null;
         try
         {
            try
            {
               // A tree already among the authenticator's NDS identities needs no login.
               trees = getAuthenticatedTrees();
               if (trees.length > 0)
               {
                  for (int i = 0; i < trees.length; i++)
                  {
                     if (rootName.equalsIgnoreCase(trees[i]))
                     {
                        rootFound = true;
                        break;
                     }//if
                  }//for
               }//if
               if (!rootFound)
               {
                  // Identities are captured before the login so getNewAuthenticatedTree can tell
                  // which tree the login added.
                  oldIdentities = Authenticator.getIdentities();
                  // Logs in with an empty name and context on the tree. If the tree the login
                  // added differs from the one asked for, the switch fails with spi11.
                  doAuthenticate("", "", rootName);
                  String newTree = getNewAuthenticatedTree(oldIdentities);
                  if(!rootName.equalsIgnoreCase(newTree))
                     throw spiException.newException("spi11");
               }//if
            }//try
            catch (KeyManagementException kme)
            {
               throw nsSpiException.newException("spi2");
            }//try
            catch (LoginCancelledException e)
            {
               throw nsSpiException.newException("spi7");
            }
            catch (AuthenticatorException ae)
            {
               throw nsSpiException.newException("spi2");
            }//try/catch
            // Every switch opens a new context, even for a tree used before; only schemas are
            // cached across switches.
            ctx = createInitialDirContext(rootName);
            NDSSchema aSchema = (NDSSchema) schemaCache.get(rootName);
            if (aSchema == null)
            {
               // The schema is built on a context of its own, so later changes to ctx do not
               // affect it.
               aSchema = new NDSSchemaImpl(createInitialDirContext(rootName), this);
               schemaCache.put(rootName, aSchema);
            }//if
            currentSchema = aSchema;
            // Recorded only after ctx and the schema are ready, so a failed switch is tried again
            // on the next call.
            currentTreeName = rootName;
            return ctx;
         }//try
         catch (SPIException sE)
         {
            throw sE;
         }//try/catch
      }//if
      return ctx;
   }//setInitialContext(Object)


   /**
    * Exact, case-sensitive names that stuffNSObjectWithAttributeChanges handles like single-valued
    * attributes: a bulk edit replaces their values instead of appending.
    */
   private boolean behavesLikeSingleValued(String attributeName)
   {
      boolean behavesLikeSV = false;
      if (attributeName.equals("Description") || attributeName.equals("Internet EMail Address") || attributeName.equals("SA") || attributeName.equals("S") || attributeName.equals("Postal Office Box") || attributeName.equals("Physical Delivery Office Name") || attributeName.equals("Postal Code") || attributeName.equals("Postal Address"))
         behavesLikeSV = true;
      return behavesLikeSV;
   }//behavesLikeSingleValued(String)


   private void addAttributeValues(ObjectEntry target, ObjectAttribute attribute)
      throws SPIException
   {
      setAttribute(target, attribute, DirContext.ADD_ATTRIBUTE);
   }//addAttributeValues(ObjectEntry, ObjectAttribute)


   /**
    * Logs in the NdsIdentity cName under [NDS] > treeName > tName with no password set, and clears
    * whoamiCache on success so cached users are looked up again.
    */
   private void doAuthenticate(String cName, String tName, String treeName)
      throws KeyManagementException
   {
      NdsIdentityScope tS = new NdsIdentityScope("[NDS]");
      NdsIdentityScope tree = new NdsIdentityScope(treeName, tS);
      NdsIdentityScope contextS = new NdsIdentityScope(tName, tree);
      NdsIdentity loginIdentity = null;
      loginIdentity = new NdsIdentity(cName, contextS);
      Authenticator.login(loginIdentity);
      whoamiCache.clear();
   }//doAuthenticate(String, String, String)


   /**
    * Converts each value of a JNDI attribute into the ValueComponent its schema syntax id calls
    * for, and wraps the array in an NDSObjectAttribute. Returns null when the attribute yields no
    * value enumeration.
    */
   private ObjectAttribute convertAttributeToObjectAttribute(Attribute fromServer, NDSAttributeDefinition dBDef)
      throws SPIException
   {
      NDSObjectAttribute returnAttribute = null;
      Enumeration atEnum = null;
      ValueComponent[] values = null;
      int jValueCursor = 0;
      try
      {
         atEnum = fromServer.getAll();
         // Sized by the server's value count; an id with no case below leaves every slot null.
         values = new ValueComponent[fromServer.size()];

         if (atEnum != null)
         {
            // Each syntax id from 0 to 27 maps to one value class. Scalar syntaxes become simple
            // value components, and structured ones become ValueLists built by facades.
            switch (((AttributeDefinition) dBDef).getSyntax().getId())
            {
               case 0 : // unknown
                  while (atEnum.hasMoreElements())
                  {
                     Object jNDIValue = atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_UNKNOWN).createValueComponent(jNDIValue);
                  }//while
                  break;
               case 1 : // distinguished name
                  while (atEnum.hasMoreElements())
                  {
                     NdsDistinguishedName jNDIValue = (NdsDistinguishedName) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_DIST_NAME).createValueComponent(jNDIValue.getDistinguishedName());
                  }//while
                  break;
               case 2 : // case exact string
                  while (atEnum.hasMoreElements())
                  {
                     NdsCaseExactString jNDIValue = (NdsCaseExactString) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_CE_STRING).createValueComponent(jNDIValue.getCaseExactString());
                  }//while
                  break;
               case 3 : // case ignore string
                  while (atEnum.hasMoreElements())
                  {
                     NdsCaseIgnoreString jNDIValue = (NdsCaseIgnoreString) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_CI_STRING).createValueComponent(jNDIValue.getCaseIgnoreString());
                  }//while
                  break;
               case 4 : // printable string
                  while (atEnum.hasMoreElements())
                  {
                     NdsPrintableString jNDIValue = (NdsPrintableString) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_PR_STRING).createValueComponent(jNDIValue.getPrintableString());
                  }//while
                  break;
               case 5 : // numeric string
                  while (atEnum.hasMoreElements())
                  {
                     NdsNumericString jNDIValue = (NdsNumericString) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_NU_STRING).createValueComponent(jNDIValue.getNumericString());
                  }//while
                  break;
               case 6 : // case ignore list
                  while (atEnum.hasMoreElements())
                  {
                     NdsCaseIgnoreList jNDIValue = (NdsCaseIgnoreList) atEnum.nextElement();
                     values[jValueCursor++] = CaseIgnoreListFacade.createValueList(jNDIValue.getCaseIgnoreList());
                  }//while
                  break;
               case 7 : // boolean
                  while (atEnum.hasMoreElements())
                  {
                     Boolean jNDIValue = new Boolean(((NdsBoolean) atEnum.nextElement()).getBoolean());
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_BOOLEAN).createValueComponent(jNDIValue);
                  }//while
                  break;
               case 8 : // integer
                  while (atEnum.hasMoreElements())
                  {
                     NdsInteger jNDIValue = (NdsInteger) atEnum.nextElement();
                     // Integers, like counters and intervals below, are wrapped as Long for their
                     // value components.
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_INTEGER).createValueComponent(new Long(jNDIValue.getInteger()));
                  }//while
                  break;
               case 9 : // octet string
                  while (atEnum.hasMoreElements())
                  {
                     NdsOctetString jNDIValue = (NdsOctetString) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_OCTET_STRING).createValueComponent(jNDIValue.getOctetString());
                  }//while
                  break;
               case 10 : // telephone number
                  while (atEnum.hasMoreElements())
                  {
                     NdsTelephoneNumber jNDIValue = (NdsTelephoneNumber) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_TEL_NUMBER).createValueComponent(jNDIValue.getTelephoneNumber());
                  }//while
                  break;
               case 11 : // fax number
                  while (atEnum.hasMoreElements())
                  {
                     NdsFAXNumber jNDIValue = (NdsFAXNumber) atEnum.nextElement();
                     values[jValueCursor++] =
                        FaxNumberFacade.createValueList(jNDIValue.getBitCount(),
                           jNDIValue.getTelephoneNumber());
                  }//while
                  break;
               case 12 : // net address
                  while (atEnum.hasMoreElements())
                  {
                     NdsNetAddress jNDIValue = (NdsNetAddress) atEnum.nextElement();
                     values[jValueCursor++] = NetAddressFacade.createValueList(jNDIValue.getType(), jNDIValue.getAddress());
                  }//while
                  break;
               case 13 : // octet list
                  while (atEnum.hasMoreElements())
                  {
                     NdsOctetList jNDIValue = (NdsOctetList) atEnum.nextElement();
                     values[jValueCursor++] = OctetListFacade.createValueList(jNDIValue.getOctetList());
                  }//while
                  break;
               case 14 : // e-mail address
                  while (atEnum.hasMoreElements())
                  {
                     NdsEMailAddress jNDIValue = (NdsEMailAddress) atEnum.nextElement();
                     values[jValueCursor++] = EmailAddressFacade.createValueList(jNDIValue.getType(), jNDIValue.getAddress());
                  }//while
                  break;
               case 15 : // path
                  while (atEnum.hasMoreElements())
                  {
                     NdsPath jNDIValue = (NdsPath) atEnum.nextElement();
                     values[jValueCursor++] = PathFacade.createValueList(jNDIValue.getNameSpaceType(), jNDIValue.getVolumeName(), jNDIValue.getPath());
                  }//while
                  break;
               case 16 : // replica pointer
                  while (atEnum.hasMoreElements())
                  {
                     NdsReplicaPointer jNDIValue = (NdsReplicaPointer) atEnum.nextElement();
                     // Every address hint is converted, but only the first one goes into the
                     // facade. A pointer with no hints fails on fromRemote[0], and the generic
                     // catch maps that to an SPIException.
                     NdsNetAddress[] netAdRemote = jNDIValue.getReplicaAddressHint();
                     ValueList[] fromRemote = new ValueList[netAdRemote.length];
                     for (int mCount = 0; mCount < netAdRemote.length; mCount++)
                        fromRemote[mCount] = NetAddressFacade.createValueList(netAdRemote[mCount].getType(), netAdRemote[mCount].getAddress());
                     NetAddressFacade netAdFacade = new NetAddressFacade(fromRemote[0]);
                     values[jValueCursor++] = ReplicaPointerFacade.createValueList(jNDIValue.getServerName(), jNDIValue.getReplicaType(), jNDIValue.getReplicaNumber(), jNDIValue.getCount(), netAdFacade);
                  }//while
                  break;
               case 17 : // ACL
                  while (atEnum.hasMoreElements())
                  {
                     NdsObjectACL jNDIValue = (NdsObjectACL) atEnum.nextElement();
                     values[jValueCursor++] = ObjectACLFacade.createValueList(jNDIValue.getProtectedAttrName(), jNDIValue.getSubjectName(), jNDIValue.getPrivileges());
                  }//while
                  break;
               case 18 : // postal address
                  while (atEnum.hasMoreElements())
                  {
                     NdsPostalAddress jNDIValue = (NdsPostalAddress) atEnum.nextElement();
                     values[jValueCursor++] = PostalAddressFacade.createValueList(jNDIValue.getPostalAddress());
                  }//while
                  break;
               case 19 : // timestamp
                  while (atEnum.hasMoreElements())
                  {
                     NdsTimestamp jNDIValue = (NdsTimestamp) atEnum.nextElement();
                     values[jValueCursor++] = TimeStampFacade.createValueList(jNDIValue.getWholeSeconds(), jNDIValue.getReplicaNumber(), jNDIValue.getEventId());
                  }//while
                  break;
               case 20 : // class name
                  while (atEnum.hasMoreElements())
                  {
                     NdsClassName jNDIValue = (NdsClassName) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_CLASS_NAME).createValueComponent(jNDIValue.getClassName());
                  }//while
                  break;
               case 21 : // stream
                  // stream values are read through NDSStreamFactory instead
                  throw new AdminError(READ_STREAM, this.getClass());
               case 22 : // counter
                  while (atEnum.hasMoreElements())
                  {
                     NdsCounter jNDIValue = (NdsCounter) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_COUNTER).createValueComponent(new Long(jNDIValue.getCounter()));
                  }//while
                  break;
               case 23 : // back link
                  while (atEnum.hasMoreElements())
                  {
                     NdsBackLink jNDIValue = (NdsBackLink) atEnum.nextElement();
                     values[jValueCursor++] = BackLinkFacade.createValueList(jNDIValue.getObjectName(), jNDIValue.getRemoteId());
                  }//while
                  break;
               case 24 : // time
                  while (atEnum.hasMoreElements())
                  {
                     NdsTime jNDIValue = (NdsTime) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_TIME).createValueComponent(jNDIValue.getDate());
                  }//while
                  break;
               case 25 : // typed name
                  while (atEnum.hasMoreElements())
                  {
                     NdsTypedName jNDIValue = (NdsTypedName) atEnum.nextElement();
                     values[jValueCursor++] = TypedNameFacade.createValueList(jNDIValue.getObjectName(), jNDIValue.getLevel(), jNDIValue.getInterval());
                  }//while
                  break;
               case 26 : // hold
                  while (atEnum.hasMoreElements())
                  {
                     NdsHold jNDIValue = (NdsHold) atEnum.nextElement();
                     values[jValueCursor++] = HoldFacade.createValueList(jNDIValue.getObjectName(), jNDIValue.getAmount());
                  }//while
                  break;
               case 27 : // interval
                  while (atEnum.hasMoreElements())
                  {
                     NdsInterval jNDIValue = (NdsInterval) atEnum.nextElement();
                     values[jValueCursor++] = ((Syntax) NDSSyntax.SYN_INTERVAL).createValueComponent(new Long(jNDIValue.getInterval()));
                  }//while
                  break;
               default :
                  break;
            }//switch
            // Built even when no case matched, with any null slots left as they are.
            returnAttribute = new NDSObjectAttribute(dBDef, values);
         }//if
      }//try
      catch (IncompatibleComponentException creEx)
      {
         // Value-construction failures become AdminError codes rather than SPIExceptions.
         throw new AdminError(INCOMPATIBLE_COMPONENT, this.getClass());
      }//try/catch
      catch (ComponentCreationException cEx)
      {
         throw new AdminError(COMPONENT_CREATION, this.getClass());
      }//try/catch
      catch (Exception e)
      {
         throw resolveSPIException(e);
      }//try/catch

      return returnAttribute;
   }//convertAttributeToObjectAttribute(Attribute, NDSAttributeDefinition)


   /**
    * Reverse of convertAttributeToObjectAttribute: wraps each value component in the NDS value
    * class for the attribute's syntax and collects them in a BasicAttribute with the attribute's
    * name. Unlike the read side, stream values are converted here.
    */
   private Attribute convertToJndiAttribute(ObjectAttribute objAtt)
   {
      String name = null;
      Attribute jndiAtt = null;
      try
      {
         name = objAtt.getAttributeDefinition().getName();
         Enumeration valComps = objAtt.getValueComponents();
         switch (objAtt.getAttributeDefinition().getSyntax().getId())
         {
            case 1 : // distinguished name
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  StringValue strVal = (StringValue) valComps.nextElement();
                  String value = strVal.getValue();
                  jndiAtt.add(new NdsDistinguishedName(value));
               }//while
               break;
            case 2 : // case exact string
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  StringValue strVal = (StringValue) valComps.nextElement();
                  String value = strVal.getValue();
                  jndiAtt.add(new NdsCaseExactString(value));
               }//while
               break;
            case 3 : // case ignore string
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  StringValue strVal = (StringValue) valComps.nextElement();
                  String value = strVal.getValue();
                  jndiAtt.add(new NdsCaseIgnoreString(value));
               }//while
               break;
            case 4 : // printable string
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  StringValue strVal = (StringValue) valComps.nextElement();
                  String value = strVal.getValue();
                  jndiAtt.add(new NdsPrintableString(value));
               }//while
               break;
            case 5 : // numeric string
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  StringValue strVal = (StringValue) valComps.nextElement();
                  String value = strVal.getValue();
                  jndiAtt.add(new NdsNumericString(value));
               }//while
               break;
            case 6 : // case ignore list
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  CaseIgnoreListFacade value = new CaseIgnoreListFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsCaseIgnoreList(value.getStrings()));
               }//while
               break;
            case 7 : // boolean
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  BooleanValue boolVal = (BooleanValue) valComps.nextElement();
                  boolean value = boolVal.getValue();
                  jndiAtt.add(new NdsBoolean(value));
               }//while
               break;
            case 8 : // integer
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  LongValue longVal = (LongValue) valComps.nextElement();
                  long value = longVal.getValue();
                  jndiAtt.add(new NdsInteger(value));
               }//while
               break;
            case 9 : // octet string
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  HexValue hVal = (HexValue) valComps.nextElement();
                  byte[] value = hVal.getValue();
                  jndiAtt.add(new NdsOctetString(value));
               }//while
               break;
            case 10 : // telephone number
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  StringValue strVal = (StringValue) valComps.nextElement();
                  String value = strVal.getValue();
                  jndiAtt.add(new NdsTelephoneNumber(value));
               }//while
               break;
            case 11 : // fax number
               // A single-byte array is created once and passed as the third argument of every
               // NdsFAXNumber built below.
               byte[] dummy = new byte[1];
               dummy[0] = (byte) 0x0;
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  FaxNumberFacade strVal = new FaxNumberFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsFAXNumber(strVal.getTeleNumber(), strVal.getBits(), dummy));
               }//while
               break;
            case 12 : // net address
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  NetAddressFacade strVal = new NetAddressFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsNetAddress(strVal.getAddressType(), strVal.getAddress()));
               }//while
               break;
            case 13 : // octet list
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  OctetListFacade strVal = new OctetListFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsOctetList(strVal.getOctets()));
               }//while
               break;
            case 14 : // e-mail address
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  EmailAddressFacade strVal = new EmailAddressFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsEMailAddress(strVal.getType(), strVal.getAddress()));
               }//while
               break;
            case 15 : // path
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  PathFacade strVal = new PathFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsPath(strVal.getType(), strVal.getVolume(), strVal.getPath()));
               }//while
               break;
            case 16 : // replica pointer
               // One array is reused for every pointer; its element is replaced before each
               // NdsReplicaPointer is built, carrying only the facade's network address hint.
               NdsNetAddress[] netAdd = new NdsNetAddress[1];
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  ReplicaPointerFacade strVal = new ReplicaPointerFacade((ValueList) valComps.nextElement());
                  netAdd[0] = new NdsNetAddress(strVal.getNetworkAddressHint().getAddressType(), strVal.getNetworkAddressHint().getAddress());
                  // Replica type and number are narrowed to int.
                  jndiAtt.add(new NdsReplicaPointer(strVal.getServerName(), (int) strVal.getReplicaType(), (int) strVal.getReplicaNumber(), netAdd));
               }//while
               break;
            case 17 : // ACL
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  ObjectACLFacade strVal = new ObjectACLFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsObjectACL(strVal.getProtectedAttrName(), strVal.getSubjectName(), strVal.getPrivileges()));
               }//while
               break;
            case 18 : // postal address
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  PostalAddressFacade strVal = new PostalAddressFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsPostalAddress(strVal.getLines()));
               }//while
               break;
            case 19 : // timestamp
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  TimeStampFacade strVal = new TimeStampFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsTimestamp(strVal.getSeconds(), strVal.getReplica(), strVal.getEvent()));
               }//while
               break;
            case 20 : // class name
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  StringValue strVal = (StringValue) valComps.nextElement();
                  String value = strVal.getValue();
                  jndiAtt.add(new NdsClassName(value));
               }//while
               break;
            case 21 : // stream
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  StreamValue strVal = (StreamValue) valComps.nextElement();
                  java.io.InputStream value = strVal.getValue();
                  jndiAtt.add(new NdsStream(value));
               }//while
               break;
            case 22 : // counter
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  LongValue strVal = (LongValue) valComps.nextElement();
                  long value = strVal.getValue();
                  // Counter values are narrowed to int; a value outside the int range wraps
                  // around.
                  jndiAtt.add(new NdsCounter((int) value));
               }//while
               break;
            case 23 : // back link
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  BackLinkFacade strVal = new BackLinkFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsBackLink(strVal.getRemoteId(), strVal.getObjectName()));
               }//while
               break;
            case 24 : // time
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  DateValue strVal = (DateValue) valComps.nextElement();
                  java.util.Date value = strVal.getValue();
                  jndiAtt.add(new NdsTime(value));
               }//while
               break;
            case 25 : // typed name
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  TypedNameFacade strVal = new TypedNameFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsTypedName(strVal.getObject(), strVal.getLevel(), strVal.getInterval()));
               }//while
               break;
            case 26 : // hold
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  HoldFacade strVal = new HoldFacade((ValueList) valComps.nextElement());
                  jndiAtt.add(new NdsHold(strVal.getSubject(), strVal.getAmount()));
               }//while
               break;
            case 27 : // interval
               jndiAtt = new BasicAttribute(name);
               while (valComps.hasMoreElements())
               {
                  LongValue strVal = (LongValue) valComps.nextElement();
                  long value = strVal.getValue();
                  jndiAtt.add(new NdsInterval(value));
               }//while
               break;
            // Syntax 0 and any unhandled id reach here, and the method returns null.
            default :
               break;
         }//switch
      }//try
      catch (Exception e)
      {
         // Any failure, including a value of the wrong class for the syntax, becomes AdminError
         // ATTRIBUTE_SET_CONVERT.
         throw new AdminError(ATTRIBUTE_SET_CONVERT, this.getClass());
      }//try/catch
      return jndiAtt;
   }//convertToJndiAttribute(ObjectAttribute)


   /**
    * Builds an InitialDirContext from getInitialContextProperties and returns the context bound at
    * its empty name, which then serves every lookup relative to the tree root.
    */
   public DirContext createInitialDirContext(String treeName)
      throws SPIException
   {
      DirContext appropriateContext = null;
      Properties env = getInitialContextProperties(treeName);
      InitialDirContext idc = null;
      try
      {
         idc = new InitialDirContext(env);
         appropriateContext = (DirContext) idc.lookup("");
      }//try
      catch (NamingException nx)
      {
         throw resolveSPIException(nx);
      }//try/catch
      return appropriateContext;
   }//createInitialDirContext(String)


   /**
    * Removes the whole attribute with a REMOVE_ATTRIBUTE item whose attribute has no values.
    * Synchronized like setAttribute, so the two writers do not overlap on one instance.
    */
   private synchronized void deleteAttribute(ObjectEntry target, String attributeName)
      throws SPIException
   {
      String name = null;
      Attribute jndiAtt = null;
      Name targetName = null;
      name = getUnrootedName(target);
      try
      {
         targetName = parser.parse(name);
         ModificationItem[] mods = new ModificationItem[1];
         setInitialContext(target);
         jndiAtt = new BasicAttribute(attributeName);
         mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, jndiAtt);
         ((DirContext) ctx).modifyAttributes(targetName, mods);
      }
      catch (NamingException nx)
      {
         throw resolveSPIException(nx);
      }
   }//deleteAttribute(ObjectEntry, String)


   private void deleteAttributeValues(ObjectEntry target, ObjectAttribute values)
      throws SPIException
   {
      setAttribute(target, values, DirContext.REMOVE_ATTRIBUTE);
   }//deleteAttributeValues(ObjectEntry, ObjectAttribute)


   /**
    * Tree names of every NDS identity, in the authenticator's order, or an empty array when there
    * are none; names are not de-duplicated.
    */
   private String[] getAuthenticatedTrees()
   {
      String[] returnValue = null;
      XplatIdentityScope xS = new XplatIdentityScope("[NDS]");
      Identity[] treeSession = null;
      D.out("In getAuthenticatedTrees");
      treeSession = Authenticator.getIdentities(xS);
      int len = 0;
      if ((treeSession == null) || ((len = treeSession.length) <= 0))
      {
         returnValue = new String[0];
         return returnValue;
      }//if
      returnValue = new String[len];
      for (int i = 0; i < len; i++)
      {
         returnValue[i] =
            ((Identity) treeSession[i].getScope()).getName();
         D.out("Tree found ->" + returnValue[i]);
         D.out("Associated user ->" + treeSession[i].getName());
      }//for
      return returnValue;
   }//getAuthenticatedTrees()


   /**
    * Compares tree names before and after a login and returns the first new one, or an empty
    * string when none is new. Vector.contains uses case-sensitive equals, unlike the check in
    * setInitialContext.
    */
   private String getNewAuthenticatedTree(Identity[] oldTreeIds)
   {
      String returnValue = new String("");
      Vector oldTrees = new Vector(oldTreeIds.length);
      Identity[] newTreeIds = Authenticator.getIdentities();
      for (int i = 0; i < oldTreeIds.length; i++)
         oldTrees.addElement(((Identity) oldTreeIds[i].getScope()).getName());
      for (int i = 0; i < newTreeIds.length; i++)
      {
         if (!oldTrees.contains(((Identity) newTreeIds[i].getScope()).getName()))
         {
            returnValue = ((Identity) newTreeIds[i].getScope()).getName();
            break;
         }//if
      }//for
      return returnValue;
   }//getNewAuthenticatedTree(Identity[])


   /**
    * Returns [login name, context] for an entry; the context is the parent's unrooted name, or
    * null for a parentless entry. The name is empty for the tree entry, [Public] for [PUBLIC], the
    * entry's own name for a User or User-derived class with a non-empty context, and empty
    * otherwise. E.g. u in ou1.o1 gives [u, ou1.o1]. An SPIException leaves the name empty; a
    * NamespaceException becomes AdminError INVALID_CLASS.
    */
   private String[] getLoginUserInfo(ObjectEntry objectEntry)
   {
      NDSClassDefinition descendant = null;
      String[] result = new String[2];
      String targetObjectName = objectEntry.getRoot().getName();
      String cxName = null;
      String cName = "";
      if (objectEntry.getParent() != null)
         cxName = getUnrootedName(objectEntry.getParent());
      if (objectEntry.getName().equalsIgnoreCase(targetObjectName))
         cName = new String("");
      else if (objectEntry.getName().equalsIgnoreCase("[PUBLIC]"))
         cName = new String("[Public]");
      else
      {
         try
         {
            descendant = (NDSClassDefinition) getClassDefinition(objectEntry, objectEntry.getObjectType().getName());
            if ((descendant.getName().compareTo("User") == 0) || (descendant.isInheritedFrom("User")))
            {
               if ((cxName != null) && (cxName.compareTo("") != 0))
                  cName = objectEntry.getName();
            }
         }
         catch (SPIException e)
         {
         }
         catch (NamespaceException e)
         {
            boolean pretend = true;
            if (pretend)
               throw new AdminError(INVALID_CLASS, this.getClass());
         }//try/catch
      }//else
      result[0] = cName;
      result[1] = cxName;
      return result;
   }//getLoginUserInfo(ObjectEntry)


   /**
    * Splits an attribute's tracked changes into two attributes. Added values and the new side of
    * each in-place modification go to addedAtt; deleted values and the old side go to deletedAtt.
    * E.g. an added A plus a change from B to C gives adds A and C, and removes B.
    */
   private void getModifiedAttributeValues(ObjectAttribute modifiedAtt, ObjectAttribute addedAtt, ObjectAttribute deletedAtt)
   {
      ValueComponent[] components = modifiedAtt.getAddedComponents();
      ValueComponent[] deleteComponents = modifiedAtt.getDeletedComponents();
      ObjectAttribute.ModifyValue[] modVals = modifiedAtt.getModifiedComponents();
      Vector holder = new Vector();
      for (int i = 0; i < components.length; i++)
         holder.addElement(components[i]);

      for (int i = 0; i < modVals.length; i++)
         holder.addElement(modVals[i].getNewValue());

      if (holder.size() > 0)
      {
         ValueComponent[] added = new ValueComponent[holder.size()];
         holder.copyInto(added);
         addedAtt.addComponents(added);
         // A fresh Vector keeps the added values out of the removal list; when nothing was added,
         // the old one is already empty.
         holder = new Vector();
      }//if
      for (int i = 0; i < deleteComponents.length; i++)
         holder.addElement(deleteComponents[i]);

      for (int i = 0; i < modVals.length; i++)
         holder.addElement(modVals[i].getOldValue());

      if (holder.size() > 0)
      {
         ValueComponent[] removed = new ValueComponent[holder.size()];
         holder.copyInto(removed);
         deletedAtt.addComponents(removed);
      }//if
   }//getModifiedAttributeValues(ObjectAttribute, ObjectAttribute, ObjectAttribute)


   /**
    * Text after the first '/': T/u.o1 gives u.o1, and T/ gives an empty string. Returns null when
    * there is no '/' or when it is the first character.
    */
   private String getObjectFDN(String absName)
   {
      String name = null;
      int end = absName.indexOf(TREE_SEPARATOR);

      if (end > 0)
      {
         if (absName.length() > end)
            name = new String(absName.substring(end + 1));
         else
            name = new String("");
      }//if
      return name;
   }//getObjectFDN(String)


   // Rejects an RDN that ends with a single, unescaped backslash.
   private void isEscapeAtEndOfRDN(String strRDN) throws NamingException {
       // Only the last two characters are examined: a name ending in one backslash throws, and one
       // ending in two passes whatever precedes them.
       if (strRDN.length() != 0) {
           if (strRDN.lastIndexOf('\\') == (strRDN.length() - 1)) {
               if (!(strRDN.charAt(strRDN.length() - 2) == '\\')) {
                   throw new NamingException();
               }
           }
       }
   }

   // Inserts a backslash before each '.' in the RDN that is not already escaped.
   private String escapeTheRDNDot(String strRDN) {
      // Scans dots from the end so that each backslash inserted into newRDN lies to the right of
      // every dot still to be visited, keeping their positions the same in both strings. E.g.
      // a.b\.c becomes a\.b\.c: the dot at index 4 is already escaped, and a backslash goes in at
      // index 1.
      if (strRDN.length() != 0) {
         if (strRDN.indexOf(".") != -1) {
             int lastFind = strRDN.length() - 1;
             StringBuffer newRDN = new StringBuffer(strRDN);
             while ((lastFind = strRDN.lastIndexOf(".", lastFind)) != -1) {
               if (lastFind > 0) {
                 if (strRDN.charAt(lastFind - 1) != '\\')
                     newRDN.insert(lastFind, "\\");
               } else {
                   newRDN.insert(lastFind, "\\");
               }
               lastFind--;
             }
             strRDN = newRDN.toString();
         }
      }
      return strRDN;

   }

   /**
    * Takes the first value of the Revision attribute as a long.
    */
   private long getRevision(ObjectEntry target)
      throws SPIException
   {
      ObjectAttribute attribute = null;
      long retValue = 0l;
      attribute = getAttribute(target, "Revision");
      Enumeration enu = attribute.getValueComponents();
      LongValue longVal = (LongValue) enu.nextElement();
      retValue = longVal.getValue();
      return retValue;
   }//getRevision(ObjectEntry)


   /**
    * Text before the first '/': T/u.o1 gives T. A name without '/' raises AdminError
    * INVALID_NAME_FORMATION, and the single character / returns null.
    */
   private String getRootName(String absName)
   {
      String name = null;
      int start = 0;
      int end = absName.indexOf(TREE_SEPARATOR);
      if (end == -1)
         throw new AdminError(INVALID_NAME_FORMATION, this.getClass());
      if (absName.length() > 1)
         name = new String(absName.substring(start, end));
      return name;
   }//getRootName(String)


   /**
    * Returns the cached schema for the entry's tree, building one on a new context on first use.
    * It shares schemaCache with setInitialContext, keyed by the exact text of the tree name.
    */
   private NDSSchema getSchemaService(ObjectEntry treeEntry)
      throws SPIException
   {
      NDSSchema childSchema = null;
      String rootName = treeEntry.getRoot().getName();
      childSchema = (NDSSchema) schemaCache.get(rootName);
      if (childSchema == null)
      {
         DirContext childContext = createInitialDirContext(rootName);
         childSchema = new NDSSchemaImpl(childContext, this);
         schemaCache.put(rootName, childSchema);
      }//if

      return childSchema;
   }//getSchemaService(ObjectEntry)


   /**
    * Returns an attribute holding the values of second that first lacks. It is built from first's
    * values missing in second, which are removed again, and then second's new values are added.
    * E.g. first a,b and second b,c give difference c and difference2 a, so the result is c.
    */
   private NDSObjectAttribute getAttributeDifferences(NDSObjectAttribute first, NDSObjectAttribute second)
   {
      Vector holder = new Vector();
      Vector holder2 = new Vector();
      ValueComponent comp = null;
      Enumeration secondAtt = ((ObjectAttribute) second).getValueComponents();
      Enumeration firstAtt = ((ObjectAttribute) first).getValueComponents();
      while (secondAtt.hasMoreElements())
      {
         comp = (ValueComponent) secondAtt.nextElement();
         if (!((ObjectAttribute) first).contains(comp))
            holder.addElement(comp);
      }//while
      ValueComponent difference[] = new ValueComponent[holder.size()];
      holder.copyInto(difference);
      while (firstAtt.hasMoreElements())
      {
         comp = (ValueComponent) firstAtt.nextElement();
         if (!((ObjectAttribute) second).contains(comp))
            holder2.addElement(comp);
      }//while
      ValueComponent difference2[] = new ValueComponent[holder2.size()];
      holder2.copyInto(difference2);

      NDSObjectAttribute returnValue = new NDSObjectAttribute(((ObjectAttribute) first).getAttributeDefinition(), difference2);
      for (int i = 0; i < difference2.length; i++)
         ((ObjectAttribute) returnValue).removeComponent(difference2[i]);
      ((ObjectAttribute) returnValue).addComponents(difference);
      return returnValue;
   }//getAttributeDifferences(NDSObjectAttribute, NDSObjectAttribute)


   /**
    * Checks a fixed list of attribute names with case-sensitive equals.
    */
   private boolean isAttributeIndexed(String attribName)
   {
      Vector indexedAttributes = new Vector();
      indexedAttributes.addElement("CN");
      indexedAttributes.addElement("Facsimile Telephone Number");
      indexedAttributes.addElement("Given Name");
      indexedAttributes.addElement("EMail Address");
      indexedAttributes.addElement("Location");
      indexedAttributes.addElement("Organization");
      indexedAttributes.addElement("Object Class");
      indexedAttributes.addElement("Postal Address");
      indexedAttributes.addElement("Surname");
      indexedAttributes.addElement("Telephone Number");
      return indexedAttributes.contains(attribName);
   }//isAttributeIndexed(String)


   /**
    * Like the lookup helpers below, parses the dotted name with the NDS parser and works through
    * the shared ctx, so the caller must have selected the right tree.
    */
   private Enumeration list(String targetObject)
      throws NamingException
   {
      Enumeration returnValue = null;
      Name sinkingName = parser.parse(targetObject);
      returnValue = ctx.list(sinkingName);
      return returnValue;

   }//list(String)


   private Enumeration listBindings(String targetObject)
      throws NamingException
   {
      Enumeration returnValue = null;
      Name sinkingName = parser.parse(targetObject);
      returnValue = ctx.listBindings(sinkingName);
      return returnValue;
   }//listBindings(String)


   /**
    * The result is cast to NdsObject; the empty name returns the object ctx is bound to, which
    * several callers use as the tree root.
    */
   private NdsObject lookup(String targetObject)
      throws NamingException
   {
      NdsObject returnValue = null;
      Name sinkingName = parser.parse(targetObject);
      returnValue = (NdsObject) ctx.lookup(sinkingName);
      return returnValue;

   }//lookup(String)


   private NdsObject lookupLink(String targetObject)
      throws NamingException
   {
      NdsObject returnValue = null;
      Name sinkingName = parser.parse(targetObject);
      returnValue = (NdsObject) ctx.lookupLink(sinkingName);
      return returnValue;

   }//lookupLink(String)


   /**
    * REPLACE sends the call down the diff path of setAttribute, which sends only tracked changes.
    */
   private void modifyAttribute(ObjectEntry theObject, ObjectAttribute atts)
      throws SPIException
   {
      setAttribute(theObject, atts, DirContext.REPLACE_ATTRIBUTE);
   }//modifyAttribute(ObjectEntry, ObjectAttribute)


   /**
    * Writes one attribute through a single modifyAttributes call on the entry's tree. REPLACE
    * becomes removal and addition items built from the attribute's tracked changes; ADD and REMOVE
    * send the whole attribute with that operation. Synchronized with deleteAttribute, update and
    * updateMultipleObjects on the same instance.
    */
   private synchronized void setAttribute(ObjectEntry notifyOE, ObjectAttribute atts, int what)
      throws SPIException
   {
      String name = null;
      Attribute attribute = null;
      Name targetName = null;

      name = getUnrootedName(notifyOE);
      try
      {
         if (what == DirContext.REPLACE_ATTRIBUTE)
         {
            ObjectAttribute deletedVals =
               new ObjectAttribute(atts.getAttributeDefinition());
            ObjectAttribute addedVals =
               new ObjectAttribute(atts.getAttributeDefinition());

            int cursor = 0;

            targetName = parser.parse(name);

            ModificationItem[] mods = null;

            setInitialContext(notifyOE);

            getModifiedAttributeValues(atts, addedVals, deletedVals);
            // Returns without contacting the directory when the attribute has no tracked changes.
            if ((deletedVals.getComponentCount() == 0) && (addedVals.getComponentCount() == 0))
               return;

            // Removal goes first in the array, so the old value of an in-place change from B to C
            // is removed before C is added in the same request.
            if ((deletedVals.getComponentCount() > 0) && (addedVals.getComponentCount() > 0))
               mods = new ModificationItem[2];
            else
               mods = new ModificationItem[1];
            if (deletedVals.getComponentCount() > 0)
            {
               Attribute attr = null;
               // The old stream value is sent as the server's current attribute, read by
               // getStreamAttribute, rather than converted from the tracked values.
               if (atts.getAttributeDefinition().getSyntax() == NDSSyntax.SYN_STREAM)
                  attr = getStreamAttribute(notifyOE, atts.getName());
               else
                  attr = convertToJndiAttribute(deletedVals);
               mods[cursor++] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr);
            }//if
            if (addedVals.getComponentCount() > 0)
            {
               Attribute baseAtt = convertToJndiAttribute(addedVals);
               if (mods.length == 1)
               {
                  // A lone addition to a single-valued attribute replaces the current value. When
                  // paired with a removal, or on a multi-valued attribute, values are added.
                  if (atts.getAttributeDefinition().isSingleValued())
                     mods[cursor] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, baseAtt);
                  else
                     mods[cursor] = new ModificationItem(DirContext.ADD_ATTRIBUTE, baseAtt);
               }//if
               else
                  mods[cursor] = new ModificationItem(DirContext.ADD_ATTRIBUTE, baseAtt);
            }//if
            ((DirContext) ctx).modifyAttributes(targetName, mods);
         }//if
         else
         {
            // ADD and REMOVE send all of the attribute's values in one item with that operation.
            ModificationItem[] mods = new ModificationItem[1];
            targetName = parser.parse(name);
            setInitialContext(notifyOE);
            attribute = convertToJndiAttribute(atts);
            mods[0] = new ModificationItem(what, attribute);
            ((DirContext) ctx).modifyAttributes(targetName, mods);
         }//else
      }//try
      catch (NamingException nx)
      {
         // The stack trace is printed before the exception is mapped and rethrown.
         nx.printStackTrace();
         throw resolveSPIException(nx);
      }//try/catch
   }//setAttribute(ObjectEntry, ObjectAttribute, int)


   /**
    * Places the rights for each requested name at its request index through an exact-name
    * Hashtable lookup; missing names give null.
    */
   private NDSPropertyRights[] sortAttributeRightsArray(Hashtable tab,
                                                        String[] arr)
   {
      NDSPropertyRights[] sortedPRs = new NDSPropertyRights[arr.length];
      for (int i = 0; i < arr.length; i++)
         sortedPRs[i] = (NDSPropertyRights) tab.get(arr[i]);
      return sortedPRs;
   }

   /**
    * Null slots left for hidden attributes are skipped, and each requested name is matched exactly
    * against getName, with null where nothing matches.
    */
   private ObjectAttribute[] sortAttributeArray(ObjectAttribute[] atts,
                                                String[] arr)
   {
      Hashtable tab = new Hashtable(atts.length);
      ObjectAttribute[] retAtts = new ObjectAttribute[arr.length];
      for (int i = 0; i < atts.length; i++)
         if (atts[i] != null)
            tab.put(atts[i].getName(), atts[i]);
      for (int i = 0; i < arr.length; i++)
         retAtts[i] = (ObjectAttribute) tab.get(arr[i]);
      return retAtts;
   }

   /**
    * Merges the template's ACL values into the object's ACL one at a time. A value for the same
    * protected attribute and subject, ignoring case, but with different privileges replaces the
    * matching existing value when the rule below allows it. A value not written that way may be
    * added instead.
    */
   private void stuffACLValues(NSObject nsObj, NDSObjectAttribute replacementACLAtt)
      throws NamespaceException
   {
      NDSObjectAttribute objAtt = null;
      String name = ((ObjectAttribute) replacementACLAtt).getName();
      objAtt = (NDSObjectAttribute) nsObj.getAttribute(name);
      Enumeration nObjValues = ((ObjectAttribute) objAtt).getValueComponents();
      Enumeration nObjComponents = ((ObjectAttribute) replacementACLAtt).getValueComponents();
      while (nObjComponents.hasMoreElements())
      {
         boolean writtenThrough = false;
         ValueList testValue = (ValueList) nObjComponents.nextElement();
         ObjectACLFacade testFacade = (ObjectACLFacade) testValue.createFacade();
         ObjectACLFacade objFacade = null;
         ValueList objValList = null;
         // Restarted for every template value because the previous pass consumed it.
         nObjValues = ((ObjectAttribute) objAtt).getValueComponents();
         while (nObjValues.hasMoreElements())
         {
            objValList = (ValueList) nObjValues.nextElement();
            objFacade = (ObjectACLFacade) objValList.createFacade();
            if (testFacade.getProtectedAttrName().equalsIgnoreCase(objFacade.getProtectedAttrName()) && testFacade.getSubjectName().equalsIgnoreCase(objFacade.getSubjectName()))
            {
               // this ACE deals with the same protect attribute and object name so let's see if the values are different
               long tPriv = testFacade.getPrivileges();
               long oPriv = objFacade.getPrivileges();
               // Equal privileges need nothing. Different ones are replaced only when both sides
               // agree on bit 0x40; e.g. 0x41 over 0x43 is replaced, but 0x02 against 0x41 is not.
               if (tPriv != oPriv)
               {
                  // if both have Supervisor or both have non supervisor
                  // rights then we can do a replace
                  if (((tPriv & 0x40) != 0) && ((oPriv & 0x40) != 0))
                  {
                     ((ObjectAttribute) objAtt).replaceComponent(objValList, testValue);
                     writtenThrough = true;
                  }//if
                  else if (((tPriv & 0x40) == 0) && ((oPriv & 0x40) == 0))
                  {
                     ((ObjectAttribute) objAtt).replaceComponent(objValList, testValue);
                     writtenThrough = true;
                  }//else if
               }//if
            }//if
         } //while
         // a new ACE is added only while fewer than two exist for this protected attribute and subject
         if ((!writtenThrough) && (!((ObjectAttribute) objAtt).contains(testValue)) && (getACLSimilarValueCount(objAtt, testFacade) < 2))
            ((ObjectAttribute) objAtt).addComponent(testValue);
      }
   }//stuffACLValues(NSObject, NDSObjectAttribute)

   /**
    * Counts ACL values with the same protected attribute and subject, ignoring case.
    */
   private int getACLSimilarValueCount(
      NDSObjectAttribute objAtt,
      ObjectACLFacade objFacade)
   {
      int count = 0;
      Enumeration nObjValues = objAtt.getValueComponents();
      while (nObjValues.hasMoreElements())
      {
         ObjectACLFacade aFacade =
            (ObjectACLFacade) ((ValueList) nObjValues.nextElement()).createFacade();
         if (aFacade.getProtectedAttrName().equalsIgnoreCase(
            objFacade.getProtectedAttrName())
            && aFacade.getSubjectName().equalsIgnoreCase(
               objFacade.getSubjectName()))
            count++;
      }
      return count;
   }
   /**
    * Merges each named template attribute into the object's details, choosing by attribute kind. A
    * missing attribute is added whole, one that names the object is merged by modifyNamingAttrib,
    * a single-valued one is replaced, ACL is merged value by value, and other multi-valued ones
    * are appended. Namespace failures are mapped through resolveSPIException.
    */
   private void stuffNSObjectWithAttributeChanges(NSObject namespaceObject, NSObject changesToMake, String[] changedAtts)
      throws SPIException
   {
      for (int i = 0; i < changedAtts.length; i++)
      {
         String name = changedAtts[i];
         NDSObjectAttribute objAtt = null;
         NDSObjectAttribute nObjAtt = null;
         objAtt = (NDSObjectAttribute) namespaceObject.getAttribute(name);
         nObjAtt = (NDSObjectAttribute) changesToMake.getAttribute(name);
         // Missing on the object, so the template attribute is added whole.
         if (objAtt == null)    // they must have added it
         {
            try
            {
               namespaceObject.addAttribute(nObjAtt);
            }
            catch (NamespaceException nsx)
            {
               throw resolveSPIException(nsx);
            }//try/catch
         }
         else
         {
            try
            {
               if (namespaceObject.isNamedBy(name))
               {
                  modifyNamingAttrib(namespaceObject, changesToMake, name);
               }
               else if (objAtt.getAttributeDefinition().isSingleValued() ||
                  behavesLikeSingleValued(name))
               {
                  // find the values in nObjAtt that are not in objAtt
                  NDSObjectAttribute valueDifferences = getAttributeDifferences(objAtt, nObjAtt);
                  // Only the template values the object lacks are kept; if there are any, they
                  // replace all current values. E.g. current a with template a,b leaves just b.
                  Enumeration nEnum = ((ObjectAttribute) valueDifferences).getValueComponents();
                  // if they give us the same value we don't want to waste energy setting it
                  if (nEnum.hasMoreElements())
                  {
                     ((ObjectAttribute) objAtt).removeAllComponents();
                     while (nEnum.hasMoreElements())
                        ((ObjectAttribute) objAtt).addComponent((ValueComponent) nEnum.nextElement());
                  }//if
               }//else if
               else    // multi
               {
                  // ACL values are merged entry by entry; other multi-valued attributes get every
                  // template value appended.
                  if (name.equalsIgnoreCase("ACL"))
                     stuffACLValues(namespaceObject, nObjAtt);
                  else
                     appendValues(namespaceObject, nObjAtt);
               }//else
            }//try
            catch (NamespaceException nex)
            {
               throw resolveSPIException(nex);
            }//try/catch
         }//else
      }//for
   }//stuffNSObjectWithAttributeChanges(NSObject, NSObject, String[])


   /**
    * Adds each template naming value to the object's attribute, except the one equal, ignoring
    * case, to the template entry's name. Existing values stay, and failed adds are ignored.
    */
   private void modifyNamingAttrib(NSObject nsObject, NSObject targetObject, String attribName)
   {
      NDSObjectAttribute actualValues = (NDSObjectAttribute) nsObject.getAttribute(attribName);
      NDSObjectAttribute targetValues = (NDSObjectAttribute) targetObject.getAttribute(attribName);
      String thisName = nsObject.getObjectEntry().getName();
      String targetName = targetObject.getObjectEntry().getName();
      Enumeration actValues = ((ObjectAttribute) actualValues).getValueComponents();
      Vector valueHolder = new Vector();
      while (actValues.hasMoreElements())
         valueHolder.addElement((ValueComponent) actValues.nextElement());

      Enumeration targValues = ((ObjectAttribute) targetValues).getValueComponents();
      while (targValues.hasMoreElements())
      {
         ValueComponent comp = (ValueComponent) targValues.nextElement();
         if (!targetName.equalsIgnoreCase(comp.toString()))
         {
            try
            {
               ((ObjectAttribute) actualValues).addComponent(comp);
            }//try
            catch (NamespaceException ex)
            {
            }//try/catch
         }//if
      }//while
   }//modifyNamingAttrib(NSObject, NSObject, String)


   /**
    * Leaves single-valued attributes as they are; otherwise adds every template value to the
    * object's attribute of the same name.
    */
   private void appendValues(NSObject namespaceObject, NDSObjectAttribute tempAtt)
      throws NamespaceException
   {
      if (tempAtt.getAttributeDefinition().isSingleValued())
         return;
      else
      {
         ObjectAttribute oAtt = (NDSObjectAttribute) namespaceObject.getAttribute(((ObjectAttribute) tempAtt).getName());
         Enumeration valComps = ((ObjectAttribute) tempAtt).getValueComponents();
         while (valComps.hasMoreElements())
         {
            ValueComponent curValue = (ValueComponent) valComps.nextElement();
            oAtt.addComponent(curValue);
         }//while
      }//else
   }//appendValues(NSObject, NDSObjectAttribute)


   /**
    * Reads one attribute of the entry through the shared ctx and returns it, or null if it is
    * absent or on a naming failure; setAttribute calls it after selecting the tree.
    */
   private Attribute getStreamAttribute(ObjectEntry target, String attName)
   {
      Attribute theAttribute = null;
      String targetDN = getUnrootedName(target);

      String[] getATorName = new String[1];
      getATorName[0] = attName;

      Attributes atts = null;

      try
      {
         atts = getAttributeSet(targetDN, getATorName);
         if (atts != null)
            theAttribute = atts.get(attName);

      }   //try
      catch (NamingException nx1)
      {
      }   //try/catch
      return theAttribute;
   }//getStreamAttribute(ObjectEntry, String)

   /**
    * Manual run: resolves a tree from the TREE/ form and an object under it by dotted name, then
    * reads its details and class definitions, printing any failure.
    */
   static public void main(String[] args) {

      try {
	 AdminNamespace ns = new NDSNamespaceImpl();
	 ObjectEntry root = ns.getObjectEntry("SAMPLE_TREE/");
	 ObjectEntry oe = ns.getObjectEntry(root, "jsmith.staff.acme");

	 NSObject nsobj = ns.getDetails(oe);
	 nsobj.getClassDefinitions();
      } catch (Exception e) {
	 e.printStackTrace();
      }
   } 
}
