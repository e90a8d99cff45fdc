/*
 * Presents server volumes, directories, files and deleted files as a name space, working through
 * JNDI contexts that getContext looks up by full path and caches one at a time. getChildren turns
 * listed bindings, plus scanned deleted files while the static showDeletedFiles flag is set, into
 * sorted object entries. getAttributes packs entry, space, trustee, restriction and
 * extended-attribute data into value lists. update sends each changed attribute through
 * convertAttributesToJNDI and stores the gathered modify-mask bits. Most changing operations post
 * a vetoable event before acting and a plain event after. createObjectEntry with an NDS entry sets
 * the root and NDS parent that getObjectEntry and the space check use.
 */
package com.novell.admin.ns.fs;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.exceptions.UnexpectedErrorException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.fssnapins.FileSystem;
import com.novell.admin.fssnapins.NPackedDateTime;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NSObjectCache;
import com.novell.admin.ns.NSObjectEvent;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.NotAContainerException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifiedEnumeration;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.snapin.SortModifiedEnumeration;
import com.novell.java.io.DataAccessable;
import com.novell.java.io.NInputStream;
import com.novell.java.io.NOutputStream;
import com.novell.service.file.nw.DeletedFileInformation;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.EAEnumerator;
import com.novell.service.file.nw.EffectiveRights;
import com.novell.service.file.nw.ExtendedAttribute;
import com.novell.service.file.nw.NetwareDirectory;
import com.novell.service.file.nw.NetwareFile;
import com.novell.service.file.nw.NetwareVolume;
import com.novell.service.file.nw.Trustee;
import com.novell.service.file.nw.TrusteeEnumerator;
import com.novell.service.file.nw.TrusteePathEnumerator;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeRestrictionEnumerator;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.DeletedFileInfoImpl;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.NAttributes;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

public final class FileSystemNamespace implements AdminNamespace, NamespaceSnapin
{
   /**
    * Turns a plain Enumeration of JNDI Binding objects or ready-made ObjectEntry objects into
    * ObjectEntry results for one parent; getChildren and getChildContainers wrap it in a
    * ResultModifiedEnumeration and a SortModifiedEnumeration.
    */
   public final class FileSystemObjectEntryEnumeration implements ObjectEntryEnumeration
   {
      private Context   context;
      /**
       * Source elements; left null by the no-argument constructor, which makes hasMoreElements
       * report false so the instance acts as an empty result.
       */
      private Enumeration   ncEnum;
      private String        rootContext; //NOT USED FOR ANYTHING
      private String        parentName;
      /**
       * Parent given to every ObjectEntry built here from a Binding, and to the placeholder entry.
       */
      private ObjectEntry parentEntry;
      private NamespaceSnapin ns;

      /* Constructors */
      public FileSystemObjectEntryEnumeration()
      {}

      /**
       * Keeps the element source and the parent; getChildren passes the root entry's name as
       * rootContext.
       */
      public FileSystemObjectEntryEnumeration(Enumeration ncEnum, String rootContext, ObjectEntry parentEntry)
            throws SPIException
      {
         this.ncEnum = ncEnum;
         this.parentEntry = parentEntry;
         /* Store the additional information, (rootContext) for constructing and parsing the name */
         this.rootContext = rootContext;
      }
      // Enumeration methods

      public boolean hasMoreElements()
      {
         // A null source means an empty enumeration, which is what getChildren returns after an
         // unexpected error.
         if(ncEnum == null)
            return false;
         else
            return ncEnum.hasMoreElements();
      }

      public Object nextElement()
      {
         // Delegates to next, so both enumeration interfaces consume the same underlying elements.
         return next();
      }

      // ObjectEntryEnumeration methods

      public ObjectEntry next()
      {
         // Returns null once the source is exhausted, rather than throwing as a plain Enumeration
         // would.
         if(ncEnum.hasMoreElements())
         {
            Object entry = null;
            
            // skip elements that cannot be read
            while (ncEnum.hasMoreElements()) {
               try {
                  entry = ncEnum.nextElement();
                  break;
               } catch (Exception e) {                     
               }
            }            
            
            // Reached when no remaining element could be read, or the one read was null; a
            // file-type entry named by the invalid-name resource string stands in, so the caller
            // still gets an entry after hasMoreElements returned true.
            if (entry == null) {
               return new ObjectEntry(FileSystem.getString("KEY_FS_INVALID_NAME"), fileOT, parentEntry, 0);
            }

            // Deleted-file entries and the container lists built by getChildContainers arrive as
            // ready ObjectEntry objects and pass through unchanged.
            if(entry instanceof ObjectEntry)
               return (ObjectEntry)entry;
            else //must be a Binding
            {
               Binding element = (Binding)entry;
               String name;
               ObjectType oType = fileOT;

               // The object bound under the name picks the type: a volume object gives the volume
               // type, a directory object the directory type, and anything else the file type.
               if (element.getObject() instanceof NetwareVolume)
               {
                  oType = volumeOT;
               }
               else if (element.getObject() instanceof NetwareDirectory)
               {
                  oType = directoryOT;
               }

               name = element.getName();

               return new ObjectEntry(name, oType, parentEntry, 0);
            }
         }
         else
            return null;
      }
   }


   /**
    * Unique ID returned by getUniqueID; create also passes it to the shell to map entries of other
    * name spaces into this one.
    */
   public static final String   name = new String("com.novell.netwareFileSystem");
   /**
    * Schema used for containment checks in createObjectEntry and for attribute definitions in
    * getAttributes and the other schema getters.
    */
   private FSSchemaDefinition schemaDef = new FSSchemaDefinition();
   /**
    * Per-cookie cache of NSObject details, filled by getDetails(oE, cookie) and emptied by the
    * freeDetails methods.
    */
   private NSObjectCache nsObjectCache = new NSObjectCache();
   /**
    * Single-entry context cache: the context last looked up and the path it came from. The cached
    * object is shared by every caller, so a change to its environment, such as the list filter set
    * in getChildren, stays on it for the next caller of the same path.
    */
   private Context oldContext; 
   private String oldContextStr = new String(); 
   /**
    * Read through nds(), which looks it up again from the shell while it is still null.
    */
   private NDSNamespace ndsns;
   /**
    * Bytes per volume restriction unit, used by getUserSpaceAvailable to turn a restriction into
    * bytes.
    */
   public static final int SPACE_RESTRICTION_BLOCK_SIZE = 4096;
   /**
    * Bytes per block, used by getSpaceAvailable when a directory space limit is set.
    */
   public static final int DIR_SPACE_BLOCK_SIZE = 4096;
   /**
    * Bytes per sector, used by getSpaceAvailable when the directory has no limit.
    */
   public static final int DIR_SPACE_SECTOR_SIZE = 2048;
   /**
    * Dir Space Limit value that getSpaceAvailable treats as no limit; it equals Integer.MAX_VALUE.
    */
   public static final int DIR_SPACE_NO_LIMIT = 2147483647;
   
   /**
    * Shared type instances: move, getAttributes and getObjectEffectiveRights compare entry types
    * to them by identity, while getObjectType and createObjectEntry match by their names.
    */
   public final ObjectType volumeOT = new ObjectType("Volume", this, true);
   public final ObjectType directoryOT = new ObjectType("Directory", this, true);
   public final ObjectType fileOT = new ObjectType("File", this, false);
   public final ObjectType deletedFileOT = new ObjectType("Deleted File", this, false);

   /**
    * Builds SPIExceptions from keys in the file system resource bundle; most failures in this
    * class surface through it.
    */
   private SimpleSPIException spiException = new SimpleSPIException("com.novell.admin.fssnapins.FileSystemResourceBundle");
   /**
    * Turns a client completion code into an SPIException in resolveSPIException.
    */
   private UniqueSPIException uniqueSPIException = new UniqueSPIException("com.novell.admin.common.exceptions.NSIClientResource"); 
   private SimpleSPIException nsSpiException = new SimpleSPIException("com.novell.admin.ns.NSResourceBundle");	//Exception used in resolveSPIException()
   /**
    * Static, so one switch governs every instance; while it is true, both getChildren overloads
    * append deleted files to their listings.
    */
   public static boolean showDeletedFiles;

   /**
    * Set by initSnapin; while null, notifyNSObjectListeners posts nothing, and nds() and the
    * mapping step in create rely on it being set.
    */
   private Shell shell;
   
   /**
    * Root entry built by createObjectEntry(baseNDSOE, path); getObjectEntry(fullName) starts from
    * it when the root is local.
    */
   private ObjectEntry rootOE;
   /**
    * NDS entry passed to that same createObjectEntry call; getNDSObjectEntry returns it,
    * showDeletedFiles refreshes the tree through it, and getSpaceAvailable asks for the identity
    * authenticated for it.
    */
   private ObjectEntry ndsParent;
   
   public String getSnapinName()
   {
      // Display name read from the file system resource bundle.
      return FileSystem.getString("KEY_SNAPIN_NAME");
   }

   // A short, one or two sentence description of the snap-in.
   public String getSnapinDescription()
   {
      return FileSystem.getString("KEY_SNAPIN_DESCRIPTION");
   }

   // Keeps the shell and looks up the NDS name space.
   public boolean initSnapin(InitSnapinInfo initSnapinInfo)
   {
     // The NDS name space may not be loaded yet, so ndsns can still be null after this lookup;
     // nds() retries later.
     shell = initSnapinInfo.getShell();
     ndsns = (NDSNamespace)shell.getNamespaceSnapin(NDSNamespace.name);
     return true;
   }

   public void shutdownSnapin()
   {
   }

   // The NDS name space, looked up again while missing: it may load after this one.
   private NDSNamespace nds()
   {
      if (ndsns == null)
         ndsns = (NDSNamespace)shell.getNamespaceSnapin(NDSNamespace.name);
      return ndsns;
   }

   // Returns the name space's unique ID.
   public String getUniqueID()
   {
      return name;
   }


   // Always returns an empty array.
   public ObjectEntry[] getInitialObjectEntries()
   {
      return (new ObjectEntry[0]);
   }

   /**
    * Maps a type name to its shared ObjectType; names of other types give null, and a null
    * typeName throws when equals is called on it.
    */
   public ObjectType getObjectType(ObjectEntry parent, String typeName)
   {
      if (typeName.equals(deletedFileOT.getName()))
         return deletedFileOT;
      else if (typeName.equals(fileOT.getName()))
         return fileOT;
      else if (typeName.equals(directoryOT.getName()))
         return directoryOT;
      else if (typeName.equals(volumeOT.getName()))
         return volumeOT;
      else
         return null;
   }

   // Creates a new object entry of the given type, if the parent may contain it.
   public ObjectEntry createObjectEntry(ObjectEntry parent, String name, String type) throws NamespaceException
   {
      // Containment is checked by type names in the schema, and a refusal throws BAD_CONTAINMENT;
      // any allowed type not matched below falls through to the volume type.
      if(schemaDef.canContain(parent.getObjectType().getName(), type))
      {
         if (type.equals(deletedFileOT.getName()))
            return new ObjectEntry(name, deletedFileOT, parent);
         else if (type.equals(fileOT.getName()))
            return new ObjectEntry(name, fileOT, parent);
         else if (type.equals(directoryOT.getName()))
            return new ObjectEntry(name, directoryOT, parent);
         else
            return new ObjectEntry(name, volumeOT, parent);
      }
      else
         throw NamespaceException.BAD_CONTAINMENT;
   }

   //Create object entries via path
   public ObjectEntry createObjectEntry(String path) throws NamespaceException, SPIException 
   {
      // The path becomes a parentless volume-type entry; getObjectEntry(null, path) does no
      // lookup, so the catch only guards against unexpected failures.
      try
      {
         return getObjectEntry(null, path);
      }
      catch(Exception e)
      {
         throw spiException.newException("KEY_FS_CREATE_OBJECT_ENTRY_ERROR");
      }
   }    
	
   /**
    * Lists the name spaces on the entry's volume by scanning the children of its server for names
    * of the form volume+suffix: for volume VOL, a child named VOL+X yields X. Any failure,
    * including an unreachable server, becomes KEY_FS_GET_VOL_NAMESPACE_ERROR.
    */
   public String[] getVolumeNameSpaces(ObjectEntry oe) throws NamespaceException, SPIException
   {
      String volName = getRootVolume(oe);
      Vector nameSpaces = new Vector(5);
      String[] nsArray;
      try
      {
         ObjectEntryEnumeration servers = getChildren(createObjectEntry(getRootServer(oe)),null);
         ObjectEntry volEntry;
         int pos;
         while (servers.hasMoreElements())
         {
            volEntry = servers.next();
            // The plus sign in the prefix keeps a volume named VOL2 from matching volume VOL.
            if(volEntry.getName().startsWith(volName + "+"))
            {
               pos = volEntry.getName().indexOf('+');
               if (pos > -1)
               {
                  nameSpaces.addElement(volEntry.getName().substring(pos+1));
               }
            }
         }
      }
      catch(Exception e)
      {
         throw spiException.newException("KEY_FS_GET_VOL_NAMESPACE_ERROR");
      }  
      
      nsArray = new String[nameSpaces.size()];
      nameSpaces.copyInto(nsArray);
                       
      return nsArray;
   }

   /**
    * Builds the server/volume root name for an NDS volume object from its Host Server and Host
    * Resource Name attributes; a name space or SPI error gives an empty string.
    */
   public String convertNDSVolume(ObjectEntry oe)
   {
      int pos;
      String serverName;
      String volName;
		
      String[] attrOwner = new String[1];
		
      try 
      {
         attrOwner[0] = "Host Server";
         serverName = (((StringValue)((ValueComponent)(((AdminNamespace)nds()).getAttributes(oe,attrOwner))[0].getValueComponents().nextElement())).getValue());
         // The server name is cut at its first dot, so SRV1.ORG becomes SRV1.
         pos = serverName.indexOf('.');
         if (pos != -1)
            serverName = serverName.substring(0,pos);
			
         attrOwner[0] = "Host Resource Name";
         volName = (((StringValue)((ValueComponent)(((AdminNamespace)nds()).getAttributes(oe,attrOwner))[0].getValueComponents().nextElement())).getValue());
         // An empty resource name falls back to SYS, so server SRV1.ORG with no resource name
         // gives SRV1/SYS.
         if (volName.equals(""))
            volName = "SYS";
				
         return serverName + "/" + volName;
      }
      catch (NamespaceException e)
      {
      }
      catch (SPIException e)
      {
      }	
		
      return "";
   }

   // Creates the root entry for the path and remembers the NDS object it belongs to.
   public ObjectEntry createObjectEntry(ObjectEntry baseNDSOE, String path) throws NamespaceException, SPIException
   {
      try 
      {
         // The instance-wide root and NDS parent are replaced only after the entry is built, and
         // each call overwrites the values of any earlier call, so later getObjectEntry(fullName),
         // showDeletedFiles and space checks follow the most recent root.
         ObjectEntry rootEntry =  getObjectEntry(null, path);
			
         rootOE = rootEntry;
         ndsParent = baseNDSOE;
			
         return rootEntry;
      }
      catch(Exception e)
      {
         throw spiException.newException("KEY_FS_CREATE_OBJECT_ENTRY_ERROR");
      }
   }	

   /**
    * Builds a volume-type entry with flags 0 whatever the name, without checking that it exists;
    * the path overloads of createObjectEntry and getObjectEntry(fullName, false) use this to make
    * root entries.
    */
   public ObjectEntry getObjectEntry(ObjectEntry parent, String name) throws SPIException
   {
      return new ObjectEntry(name, volumeOT, parent, 0L);
   }

   // Creates a new object, along with any attributes and values specified
   // by the NSObject.
   public void create(NSObject nsObject) throws SPIException, SnapinVetoException
   {
      DirContext context;
      ObjectEntry oE = nsObject.getObjectEntry();
      // Any one of these characters in the new name rejects it before any server call or event.
      String testStr = "\\/:*?\"<>|";
      int i=0;
		
      for (i=0; i < testStr.length(); i++)
         if (oE.getName().indexOf(testStr.charAt(i)) != -1)
            throw spiException.newException("KEY_FS_INVALID_NAME_ERROR");
		   
      // An entry from another name space is first mapped into this one through the shell, so the
      // rest of the method works on a file system entry.
      if (!(oE.getObjectType().getNamespace() instanceof FileSystemNamespace))
      {
         try
         {
            oE = shell.mapObjectEntryToNamespace(oE, FileSystemNamespace.name);
         }
         catch (Exception e)
         {
            throw resolveSPIException(e);
         }
      }
      // doesExist looks up parent path/name; finding a context there means a duplicate.
      if (doesExist(oE.getParent(), oE.getName()))
         throw spiException.newException("KEY_FS_DUPLICATE_OBJECT_ERROR");

      // A listener can veto here; the veto exception then leaves the method before anything is
      // written.
      notifyNSObjectListeners("Veto Create NS Object", oE, null);
      // The parent's context; the new name is created inside it.
      context = getDirContext(oE);

      if (oE.getObjectType().getName().equals("Directory"))
      {
         // entry information
         BasicAttributes basicAttrs = new BasicAttributes();
         DirectoryEntryInformation dEInfo;
         BasicAttribute entryInfo = new BasicAttribute("Entry Information");
         dEInfo = new DirectoryEntryInformation();
         dEInfo.setAttributes(16);
         entryInfo.add(dEInfo);
         basicAttrs.put(entryInfo);
         
         try
         {
            // Creating the subcontext with the Entry Information attribute makes the directory on
            // the server; a naming failure becomes KEY_FS_CREATE_ERROR.
            context.createSubcontext(oE.getName(), basicAttrs);
         }
         catch (NamingException e)
         {
            throw spiException.newException("KEY_FS_CREATE_ERROR");
         }
      }
      else
      {
         DataAccessable dAContext;
         NOutputStream out;

         // Same parent path that getDirContext just looked up, so the cached context is reused
         // without a second lookup.
         dAContext = (DataAccessable)getContext(oE.getParent());
         try
         {
            // Opening and at once closing an output stream with no writes leaves an empty file of
            // that name in the parent.
            out = new NOutputStream(oE.getName(), dAContext);
            out.close();
         }
         catch (IOException e)
         {
            throw spiException.newException("KEY_FS_CREATE_ERROR");
         }
      }
      // Posted only after success, since both failure branches above throw first.
      notifyNSObjectListeners("Create NS Object", oE, null);
      
   }
   
   // Creates a directory and grants the given trustee rights on it.
   public void create(ObjectEntry parentOE, String name, ObjectEntry trusteeRegistry, FileSystemRights rights) throws SPIException, SnapinVetoException, NamespaceException, IncompatibleComponentException
   {
      // Builds the entry, which checks containment, and creates it as a directory through
      // create(NSObject), which validates the name, rejects duplicates and posts the events.
      ObjectEntry oE = createObjectEntry(parentOE,name,directoryOT.getName());
      this.create(createNSObject(oE, null, 0L));
		
      // Context of the new directory; its path differs from the parent path cached in create, so
      // this is a fresh lookup.
      NetwareFile dAContext = (NetwareFile)getContext(oE);
		
      // The trustee is named by its unrooted NDS name, so trusteeRegistry must belong to the NDS
      // name space for the cast; mode 1 on setTrustee is the mode convertAttributesToJNDI uses for
      // added trustees.
      TrusteeFacade tf = (TrusteeFacade)TrusteeFacade.createValueList(((NDSNamespace)trusteeRegistry.getObjectType().getNamespace()).getUnrootedName(trusteeRegistry), rights.getPrivileges()).createFacade();
      dAContext.setTrustee(new Trustee(tf.getName(), (int)tf.getRights()), 1);
   }

   // Creates and returns an empty NSObject.
   public NSObject createNSObject(ObjectEntry oE, Vector attrNames, long flags)
   {
      return new FSNSObject(oE, attrNames, flags);
   }

   // Deletes the object entry from its parent context.
   public void delete(ObjectEntry oE) throws SPIException, SnapinVetoException
   {
      DirContext context;
	   
      // Vetoable first, so a veto leaves the object in place.
      notifyNSObjectListeners("Veto Delete NS Object", oE, null);
      context = getDirContext(oE);
		
      try 
      {
         // The name is destroyed in its parent's context; every failure, checked or unchecked,
         // becomes KEY_FS_DELETE_ERROR.
         context.destroySubcontext(oE.getName());
      }
      catch (NamingException e)
      {
         throw spiException.newException("KEY_FS_DELETE_ERROR");
      }
      catch (Exception e)
      {
         throw spiException.newException("KEY_FS_DELETE_ERROR");
      }

      notifyNSObjectListeners("Delete NS Object", oE, null);
   }

   public void purge(ObjectEntry oE, DeletedFileInfoFacade facade) throws SPIException, SnapinVetoException
   {
      int []dirHandle = new int[1];
      SessionEnv env = new SessionEnv();
      int accessMask = 4;
      int[] parentDirEntryNumber = new int[1];
      int[] ownerNameSpace = new int[1];
      int[] ownerDOSNameSpace = new int[1];
      DeletedFileInfoImpl deletedFileInfo = new DeletedFileInfoImpl();
      String userNameIn = null;
      String userContextIn = null;
      int sameAsAboveFlag = 0;
		
      parentDirEntryNumber[0] = -1; 
      notifyNSObjectListeners("Veto Delete NS Object", oE, null);
      // The environment names two initial session factories joined by a colon; the other
      // deleted-file methods use the same setting.
      env.put("com.novell.service.session.spi.InitialSessionFactory","com.novell.service.session.nds.NDSInitialSessionFactory"
         + ":com.novell.service.session.bindery.BinderyInitialSessionFactory");

      // The full name splits at its first slash: SRV/VOL/docs gives server SRV and path VOL/docs.
      int position = oE.getFullName().indexOf("/");
      int len = oE.getFullName().length();
      String server = oE.getFullName().substring(0,position);
      String volumePath = oE.getFullName().substring(position+1, len);

      // let's try to do the call
      try 
      {
         // The calls service comes from the session for that server; a session failure becomes
         // KEY_FS_PURGE_ERROR.
         CallsService cs = (CallsService) ((Session)SessionManagerFactory.getSessionManager(env)).getSessionTop(server).getService("com.novell.service.session.xplat.CallsService.4461766964");
        
         // A temporary directory handle for the path; the scan exits below deallocate it before
         // leaving.
         cs.allocTempNSDirHandle(0, volumePath, accessMask, accessMask, dirHandle);
        
         boolean isDone = false;
         // isDone is never set, so the scan ends only on a match, on completion code 35327, or on
         // another error.
         while(!isDone)
         {
            try 
            {
               // The same arrays and info object go to every scan call; parentDirEntryNumber
               // starts at -1 for the first one.
               cs.scanForDeletedFiles(dirHandle[0], parentDirEntryNumber, ownerNameSpace, ownerDOSNameSpace, deletedFileInfo);
               // Both the name and the unique ID must match, so another deleted file with the same
               // name is left alone.
               if (deletedFileInfo.name.equals(facade.getName()) && deletedFileInfo.uniqueID == facade.getUniqueID())
               {
                  cs.purgeDeletedFile(dirHandle[0],parentDirEntryNumber[0], ownerNameSpace[0], ownerDOSNameSpace[0],deletedFileInfo.name);
                  break;
               }
            }
            catch (NSIException e) 
            {
               // Completion code 35327 ends the scan quietly; if nothing matched, nothing is
               // purged and the delete event below is still posted.
               if (e.getCCode() == 35327) {
                  break;
               }
               else
               {
                  cs.deallocateDirectoryHandle(dirHandle[0]);
                  throw spiException.newException("KEY_FS_PURGE_ERROR");
               }
            }
         }
         cs.deallocateDirectoryHandle(dirHandle[0]);
      }
      catch (SessionException e)
      {
         throw spiException.newException("KEY_FS_PURGE_ERROR");
      }

      notifyNSObjectListeners("Delete NS Object", oE, null);
   }

   /**
    * Recovers a deleted file under newName, choosing it by name and by a bracketed index in the
    * entry's full name, as in SRV/VOL/docs/a.txt[1].
    */
   public void salvage(ObjectEntry oE, String newName) throws SPIException, SnapinVetoException
   {
      int []dirHandle = new int[1];
      SessionEnv env = new SessionEnv();
      int accessMask = 4;
      int[] parentDirEntryNumber = new int[1];
      int[] ownerNameSpace = new int[1];
      int[] ownerDOSNameSpace = new int[1];
      DeletedFileInfoImpl deletedFileInfo = new DeletedFileInfoImpl();
      String userNameIn = null;
      String userContextIn = null;
      int sameAsAboveFlag = 0;
      int pos;
      int lastPos;
      int bracketPos;
      int bracketPos2;
      int found = 0;
		
      notifyNSObjectListeners("Veto Create NS Object", oE, null);
      parentDirEntryNumber[0] = -1; 
      env.put("com.novell.service.session.spi.InitialSessionFactory","com.novell.service.session.nds.NDSInitialSessionFactory"
         + ":com.novell.service.session.bindery.BinderyInitialSessionFactory");
      pos = oE.getFullName().indexOf("/");
      lastPos = oE.getFullName().lastIndexOf("/");
      bracketPos = oE.getFullName().lastIndexOf("[");
      bracketPos2 = oE.getFullName().lastIndexOf("]");
		
      // Without a slash or either bracket the method returns after the veto event already posted,
      // doing nothing else.
      if (pos == -1 || lastPos == -1 || bracketPos == -1 || bracketPos2 == -1)
         return;

      // For SRV/VOL/docs/a.txt[1]: server SRV, path VOL/docs (between the first and last slash),
      // index 1 (inside the last brackets), and name a.txt (the entry name up to its last
      // bracket).
      String server = oE.getFullName().substring(0,pos);
      String volumePath = oE.getFullName().substring(pos+1, lastPos);
      String deleteNumStr = oE.getFullName().substring(bracketPos+1, bracketPos2);
      int deleteNum = new Integer(deleteNumStr).intValue();
		
      String name = oE.getName().substring(0, oE.getName().lastIndexOf("["));
      
      try 
      {
         CallsService cs = (CallsService) ((Session)SessionManagerFactory.getSessionManager(env)).getSessionTop(server).getService("com.novell.service.session.xplat.CallsService.4461766964");
         cs.allocTempNSDirHandle(0, volumePath, accessMask, accessMask, dirHandle);
        
         boolean isDone = false;
         while(!isDone)
         {
            try 
            {
               cs.scanForDeletedFiles(dirHandle[0], parentDirEntryNumber, ownerNameSpace, ownerDOSNameSpace, deletedFileInfo);
               // Deleted files with the same name are counted in scan order and the index is
               // zero-based, so index 1 skips the first match and recovers the second.
               if (deletedFileInfo.name.equals(name))
               {
                  if (deleteNum == found)
                  {
                     cs.recoverDeletedFile(dirHandle[0],parentDirEntryNumber[0], ownerNameSpace[0], ownerDOSNameSpace[0], name, newName);
                     break;
                  }
                  else
                     found++;
               }
            }
            catch (NSIException e) 
            {
               // Completion code 35327 ends the scan; if the index was never reached nothing is
               // recovered, yet the create event below is still posted.
               if (e.getCCode() == 35327) {
                  break;
               }
               else
               {
                  cs.deallocateDirectoryHandle(dirHandle[0]);
                  throw spiException.newException("KEY_FS_SALVAGE_ERROR");
               }
            }
         }
         cs.deallocateDirectoryHandle(dirHandle[0]);
      }
      catch (SessionException e)
      {
         throw spiException.newException("KEY_FS_SALVAGE_ERROR");
      }

      notifyNSObjectListeners("Create NS Object", oE, null);
   }
   
   // Renames an object entry to the given name and returns the newly
   // renamed object.
   public ObjectEntry rename(ObjectEntry oldOE, String newName) throws SPIException, SnapinVetoException
   {
      try 
      {
         notifyNSObjectListeners("Veto Rename NS Object", oldOE, null);
         // The rename happens in the parent's context by plain names, and the completion event
         // goes out before the new entry is built.
         getContext(oldOE.getParent()).rename(oldOE.getName(), newName);
         notifyNSObjectListeners("Rename NS Object", oldOE, null);
         // The returned entry keeps the old parent and type under the new name; the old entry
         // object itself is not changed.
         return createObjectEntry(oldOE.getParent(), newName, oldOE.getObjectType().getName());
      }
      catch (NamespaceException e)
      {
         throw spiException.newException("KEY_FS_RENAME_ERROR");
      }
      catch (NamingException e)
      {
         throw spiException.newException("KEY_FS_RENAME_ERROR");
      }
		
   }

   // Moves an object entry to the given directory, or over the given file,
   // and returns the newly moved object.
   public ObjectEntry move(ObjectEntry oldOE, ObjectEntry newParent) throws SPIException, SnapinVetoException
   {
      // Comparing the name space class names decides whether the source is read through this name
      // space or as a local file.
      String    fromNSName = oldOE.getObjectType().getNamespace().getClass().getName();
      String    toNSName = newParent.getObjectType().getNamespace().getClass().getName();
      Context        fromContext;
      Context        toContext;
      boolean        closeToStream = false;
      boolean        closeFromStream = false;
      InputStream        fromStream = null;
      NOutputStream      toStream = null;
      String             newParentString;
      String             newFileName;
      long               bufAvail;
      long               neededSpace;
      ObjectEntry        deletedFile;
      ObjectEntry        targetDir;
      
      // Deleted files are not moved; the same entry comes back without any event.
      if(oldOE.getObjectType() == deletedFileOT)
         return oldOE;
      notifyNSObjectListeners("Veto Move NS Object", oldOE, null);
      // A directory target keeps the item's name inside it. Any other target is a file to
      // overwrite, so its parent and its name are used and its size is credited in the space
      // check.
      if (newParent.getObjectType().getName().equals("Directory"))
      {
         targetDir = newParent;
         deletedFile = null;
         newParentString = newParent.getFullName();
         newFileName = oldOE.getName();
      }
      else
      {
         targetDir = newParent.getParent();
         deletedFile = newParent;
         newParentString = newParent.getParent().getFullName();
         newFileName = newParent.getName();
      }
      
      // Space is checked net of the file being overwritten: moving a 5000-byte file over a
      // 2000-byte one needs 3000 bytes. Directories skip the check.
      neededSpace = getFileSize(oldOE) - getFileSize(deletedFile);
      if (oldOE.getObjectType() != directoryOT && neededSpace > getSpaceAvailable(targetDir))
      {
         throw spiException.newException("KEY_FS_NO_SPACE_ERROR");
      }
      try {
         // Same server, same volume, same parent directory path, and either a directory or a
         // file-over-file target: the move becomes a rename to newParent's name, with no copying.
         if (isSameServer(oldOE, newParent) && isSameVolume(oldOE, newParent) && (oldOE.getObjectType() == directoryOT || !newParent.getObjectType().getName().equals("Directory")) && getFullDirectoryPath(oldOE.getParent()).equals(getFullDirectoryPath(newParent.getParent())))
            return rename(oldOE, newParent.getName());
         // Other directory moves create a clone of the source's details under newParent and copy
         // its file system and extended attributes; this step creates no children, and newParent
         // itself is returned.
         if (oldOE.getObjectType() == directoryOT)
         {
            create(getDetails(oldOE).clone(newParent));
            copyExtraInfo(oldOE, newParent);
            return newParent;
         }
      
         // A file of another namespace (a local file of The Computer) is read from the file it names.
         fromContext = fromNSName.equals(toNSName) ? getContext(oldOE) : null;
         // newParentString is the target directory's path, so toContext is the directory the new
         // file is written into.
         toContext = getContext(newParentString);
         // Streams are opened only when both sides allow data access; otherwise both stay null and
         // the copy below ends in one of its error branches.
         if ((fromContext == null || fromContext instanceof DataAccessable) && toContext instanceof DataAccessable)
         {
            // A local source is opened by its full name as a host file path.
            fromStream = fromContext == null ? new FileInputStream(oldOE.getFullName()) : new NInputStream((DataAccessable)fromContext);
            closeFromStream = true;
            // Opening the output stream on newFileName in the target directory creates or
            // overwrites that file.
            toStream = new NOutputStream(newFileName, (DataAccessable)toContext);
            closeToStream = true;
         }
      }
      catch (IOException e)
      {
         // Only the input stream can be open at this point, since a failing output constructor
         // leaves closeToStream false; it is closed before the error is reported.
         try
         {
            if (closeFromStream)
               fromStream.close();
         }
         catch (IOException ioe)
         {
         }
         throw spiException.newException("KEY_FS_MOVE_ERROR");
      }
      catch (NamespaceException e)
      {
         throw spiException.newException("KEY_FS_MOVE_ERROR");
      }

      try 
      {
         BufferedInputStream bufferedIn = new BufferedInputStream(fromStream);
         BufferedOutputStream bufferedOut = new BufferedOutputStream(toStream);
         
         // Copies whatever available() reports as one block; when it reports 0, a one-byte read
         // tells end of stream (-1) apart from a pause. With 10 bytes available and then none, one
         // 10-byte block is written, then a one-byte read returns -1 and ends the loop.
         do {
            bufAvail = bufferedIn.available();
            if (bufAvail > 0 )
            {
               byte[] inBuffer = new byte[(int)bufAvail];
               bufferedIn.read(inBuffer);
               bufferedOut.write(inBuffer);
            }
            else
            {
               byte[] inBuffer = new byte[1];
               bufAvail = bufferedIn.read(inBuffer);
               if (bufAvail != -1)
                  bufferedOut.write(inBuffer);
            }
         }while(bufAvail != -1);
         // Flushed before closing, because toStream is closed directly rather than through
         // bufferedOut, and unflushed bytes would be lost.
         bufferedOut.flush();
			
         if (closeToStream)
         {
            toStream.close();
            closeToStream = false;
         }
         if (closeFromStream)
         {
            fromStream.close();
            closeFromStream = false;
         }
         // For a directory target the returned entry names the new file inside it; for a file
         // target newParent already is that file.
         if (newParent.getObjectType().getName().equals("Directory"))
            newParent = createObjectEntry(newParent, newFileName, fileOT.getName());
            
         // Attributes are copied only between file system entries; a local source has none to
         // copy.
         if (fromContext != null)
            copyExtraInfo(oldOE, newParent);
         // The move event is posted after the copy; this method does not remove the source itself.
         notifyNSObjectListeners("Move NS Object", oldOE, null);

         return newParent;
      }
      catch (NullPointerException e)
      {
         // A null pointer during the copy is reported as file not found, after closing any stream
         // still open.
         try
         {
            if (closeToStream)
               toStream.close();
            if (closeFromStream)
               fromStream.close();
         }
         catch (IOException ioe)
         {
            throw spiException.newException("KEY_FS_MOVE_ERROR");
         }
         throw spiException.newException("KEY_FS_FILE_NOT_FOUND_ERROR");
      }
      catch (OutOfMemoryError e)
      {
         // Allocating a buffer as large as available() can run out of memory; that is reported as
         // out of memory after the streams are closed.
         try
         {
            if (closeToStream)
               toStream.close();
            if (closeFromStream)
               fromStream.close();
         }
         catch (IOException ioe)
         {
            throw spiException.newException("KEY_FS_MOVE_ERROR");
         }
         throw spiException.newException("KEY_FS_OUT_OF_MEMORY_ERROR");
      }
      catch (IOException e)
      {
         try
         {
            if (closeToStream)
               toStream.close();
            if (closeFromStream)
               fromStream.close();
         }
         catch (IOException ioe)
         {
            throw spiException.newException("KEY_FS_MOVE_ERROR");
         }
         throw spiException.newException("KEY_FS_MOVE_ERROR");
      }
      catch (NamespaceException e)
      {
         throw spiException.newException("KEY_FS_FILE_NOT_FOUND_ERROR");
      }
       
   }

   // Updates the object with attributes from NSObject.
   public void update(NSObject nSObject) throws SPIException, SnapinVetoException
   {
      ObjectEntry oE = nSObject.getObjectEntry();
      DirectoryEntryInformation info;
      int newMask = 0;

      // The context and its entry information are read before the veto event; the same info object
      // collects every mask-based change from both passes below.
      NetwareFile context = (NetwareFile)getContext(oE);
      info = context.getDirectoryEntryInformation();
  		
      notifyNSObjectListeners("Veto Modify NS Object", oE, null);
		
      String[] attrNames;
      // Added attributes are written first and stored with mode 1, then modified ones with mode 2;
      // each pass stores only if some attribute returned mask bits.
      String[] updateNames = nSObject.getAddedAttributes();
      FSObjectAttribute fSRecord;
      for(int i = 0; i < updateNames.length; i++)
      {
         fSRecord = (FSObjectAttribute)nSObject.getAttribute(updateNames[i]);
         // Attributes that convertAttributesToJNDI writes directly return 0, while those that only
         // change info return bits: File System Attributes (2) with Inherited Rigths (0x1000) give
         // 0x1002.
         newMask |= convertAttributesToJNDI(updateNames[i],fSRecord,info,context, oE);
      		
         // Clearing the change mark and resetting the starting values keeps a later update from
         // writing the same change again.
         nSObject.clearAddedAttribute(updateNames[i]);
         fSRecord.resetBeginingAttributeValues();
      }
      if(newMask != 0)
      {
         info.setModifyMask(newMask);
         context.setDirectoryEntryInformation(info,1);
      }
      	
      attrNames = nSObject.getModifiedAttributes();
      if (attrNames.length > 0)
      {
         // The mask restarts for the modified pass, while info still holds the values set during
         // the added pass.
         newMask = 0;
         for(int i = 0; i < attrNames.length; i++)
         {
            fSRecord = (FSObjectAttribute)nSObject.getAttribute(attrNames[i]);
            newMask |= convertAttributesToJNDI(attrNames[i],fSRecord,info,context, oE);
      		
            nSObject.clearModifiedAttribute(attrNames[i]);
            fSRecord.resetBeginingAttributeValues();
         }
         
         if(newMask != 0)
         {
            info.setModifyMask(newMask);
            context.setDirectoryEntryInformation(info,2);
         }
      }
      
      notifyNSObjectListeners("Modify NS Object", oE, null);
   }

   // Checks to see if an object entry exists.  Returns true if it does.
   public boolean doesExist(ObjectEntry parent, String oEName) throws SPIException
   {
      try
      {
         // Existence is a context lookup of parent path/name: getContext turns a naming failure
         // into an SPIException, read here as absent, and a successful lookup replaces the cached
         // context. A null parent ends in the unknown-error exception.
         getContext((parent.getFullName()+"/"+oEName));
      }
      catch (SPIException e)
      {
         return false;
      }
      catch (Exception e)
      {
         throw spiException.newException("KEY_FS_UNKNOWN_EXCEPTION_ERROR");
      }
      return true;

   }

   // Returns all the attributes of the given object.
   public ObjectAttribute[] getAttributes(ObjectEntry oE) throws SPIException
   {
      return getAttributes(oE, null);
   }

   // Returns the attributes of the given object specified by the given names.
   public ObjectAttribute[] getAttributes(ObjectEntry oE, String[] attrNamesIn) throws SPIException
   {
      Attributes attrSet;
      ObjectAttribute[] attrs;
      Vector fSAttrs = new Vector();
      String typeName;
      FSAttributeDefinition fSAttrDef;
      
      typeName = getFullDirectoryPath(oE);

      Vector trustees = new Vector();
      
      try {
         // A deleted file gets a set holding only the Deleted File Information ID; its data comes
         // from a scan of deleted files, not from a context.
         if(oE.getObjectType() == deletedFileOT)
            attrSet = new NAttributes("Deleted File Information",null);
         else
            attrSet = getAttributeSet(oE, attrNamesIn);

         // A null attribute set gives null; each ID that the schema does not define is skipped.
         if(attrSet != null)
         {
            attrs = new ObjectAttribute[attrSet.size()];
            for(Enumeration attrEnum = attrSet.getIDs(); attrEnum.hasMoreElements();)
            {
               String id = (String)attrEnum.nextElement();
               if(id != null)
               {
                  fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition(id));
                  if(fSAttrDef != null)
                  {
                     if(id.equals("Deleted File Information"))
                     {
                        // getDeletedFileInformation finds the file by its name*time entry name;
                        // when the scan ends without a match it returns null, the field reads
                        // below throw, and the failure is reported as KEY_FS_GET_ATTRIBUTE_ERROR.
                        DeletedFileInformation dummy = getDeletedFileInformation(oE);
                        ValueComponent[] deletedFileAttr = new ValueComponent[1];
         				   
                        deletedFileAttr[0] = DeletedFileInfoFacade.createValueList(dummy.parent,dummy.attributes,dummy.uniqueID,dummy.flags,dummy.nameSpace,dummy.name,dummy.creationDateAndTime,dummy.ownerID,dummy.lastArchiveDateAndTime,dummy.lastArchiverID,dummy.updateDateAndTime,dummy.updatorID,dummy.fileSize,dummy.inheritedRightsMask,dummy.lastAccessDate,dummy.deletedTime,dummy.deletedDateAndTime,dummy.deletorID);
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, deletedFileAttr));
                     }	
                     else if (id.equals("Entry Information"))
                     {
                        // Entry Information also yields derived attributes read from the same
                        // entry information: the attribute bits, the last access date when
                        // nonzero, the inherited rights, the three date-name pairs when set, and a
                        // Data stream factory.
                        NetwareFile netwareFile = (NetwareFile)getContext(oE);
                        DirectoryEntryInformation dEInfo = netwareFile.getDirectoryEntryInformation();
                        ValueComponent[] entryInfo = new ValueComponent[1];
                        entryInfo[0] = DirectoryEntryInfoFacade.createValueList(dEInfo.getFlags(),dEInfo.getDataStreamSize(),dEInfo.getTotalStreamSize(),dEInfo.getNumberOfStreams(),dEInfo.getDirEntNum(),dEInfo.getDosDirNum(),dEInfo.getVolNumber(),dEInfo.getEADataSize(),dEInfo.getEAKeyCount(),dEInfo.getEAKeySize(),dEInfo.getNSCreator(),dEInfo.getNameLength(),dEInfo.getEntryName(),dEInfo.getModifySearchAttributes(),dEInfo.getSpaceAlloc(),dEInfo.getModifyMask());
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, entryInfo));
         				   
                        fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition("File System Attributes"));
                        entryInfo = new ValueComponent[1];
                        entryInfo[0] = ((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(new Long(dEInfo.getAttributes()));
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, entryInfo));
         				   
                        if (dEInfo.getLastAccessDate() != 0)
                        {
                           fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition("Last Access Date"));
                           entryInfo = new ValueComponent[1];
                           // Only a packed date is kept for last access, so the time part is
                           // passed as 0.
                           NPackedDateTime packedDate = new NPackedDateTime(dEInfo.getLastAccessDate(), 0);
                           Date lastAccess = packedDate.getDateObject();
                           entryInfo[0] = ((Syntax)FSSyntax.SYN_TIME).createValueComponent(lastAccess);
                           fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, entryInfo));
                        }
         				   
                        fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition("Inherited Rigths"));
                        entryInfo = new ValueComponent[1];
                        entryInfo[0] = ((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(new Long(dEInfo.getInheritedRightsMask()));
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, entryInfo));
         				   
                        fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition("Create Date Name"));
                        // createDateNameComponent returns null when the date or time is 0, and
                        // such attributes are left out of the result.
                        FSObjectAttribute attrValue = createDateNameComponent(dEInfo.getCreationDate(),dEInfo.getCreationTime(),dEInfo.getCreator(), fSAttrDef);
                        if (attrValue != null)
                           fSAttrs.addElement(attrValue);
         				      
                        fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition("Modify Date Name"));
                        attrValue = createDateNameComponent(dEInfo.getModifyDate(),dEInfo.getModifyTime(),dEInfo.getModifier(), fSAttrDef);
                        if (attrValue != null)
                           fSAttrs.addElement(attrValue);

                        fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition("Archive Date Name"));
                        attrValue = createDateNameComponent(dEInfo.getArchiveDate(),dEInfo.getArchiveTime(),dEInfo.getArchiver(), fSAttrDef);
                        if (attrValue != null)
                           fSAttrs.addElement(attrValue);
         				   	
                        fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition("Data"));
                        entryInfo = new ValueComponent[1];
                        // The Data value is a stream factory over the full name, not the file
                        // contents themselves.
                        entryInfo[0] = ((Syntax)FSSyntax.SYN_STREAM).createValueComponent(new FSInputStreamFactory(oE.getFullName(), true));
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, entryInfo));
                     }
                     else if (id.equals("Volume Information"))
                     {
                        NetwareVolume newVol = (NetwareVolume)getContext(oE);
                        VolumeInformation volInfo = newVol.getVolumeInformation();
                        ValueComponent[] volumeInfo = new ValueComponent[1];
                        volumeInfo[0] = VolumeInformationFacade.createValueList(volInfo.getVolName(),volInfo.getTotalBlocks(),volInfo.getSectorsPerBlock(),volInfo.getAvailableBlocks(),volInfo.getTotalDirEntries(),volInfo.getAvailableDirEntries(),volInfo.getVolIsRemovableFlag(),volInfo.getVolType(),volInfo.getStatusFlag(),volInfo.getSectorSize(),volInfo.getSectorsPerCluster(),volInfo.getVolSizeInClusters(),volInfo.getFreeClusters(),volInfo.getSubAllocFreeableClusters(),volInfo.getFreeableLimboSectors(),volInfo.getNonfreeableLimboSectors(),volInfo.getAvailSubAllocSectors(),volInfo.getNonuseableSubAllocSectors(),volInfo.getSubAllocClusters(),volInfo.getNumDataStreams(),volInfo.getNumLimboDataStreams(),volInfo.getOldestDelFileAgeInTicks(),volInfo.getNumCompressedDataStreams(),volInfo.getNumCompressedLimboDataStreams(),volInfo.getNumNoncompressibleDataStreams(),volInfo.getPrecompressedSectors(),volInfo.getCompressedSectors(),volInfo.getNumMigratedDataStreams(),volInfo.getMigratedSectors(),volInfo.getClustersUsedByFAT(),volInfo.getClustersUsedByDirs(),volInfo.getClustersUsedByExtDirs(),volInfo.getUnusedDirEntries(),volInfo.getTotalExtDirExtants(),volInfo.getUnusedExtDirExtants(),volInfo.getExtAttrsDefined(),volInfo.getExtAttrExtantsUsed(),volInfo.getDirectoryServicesName(),volInfo.getVolLastModifiedDateAndTime(),volInfo.getPurgeableBlocks(),volInfo.getNotYetPurgeableBlocks());
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, volumeInfo));
                     }
                     else if (id.equals("Directory Space Information"))
                     {
                        NetwareDirectory newDir = (NetwareDirectory)getContext(oE);
                        DirectorySpaceInformation dirSpace = newDir.getDirectorySpaceInformation();
                        ValueComponent[] spaceInfo = new ValueComponent[1];
                        spaceInfo[0] = DirectorySpaceInfoFacade.createValueList(dirSpace.getTotalBlocks(), dirSpace.getAvailableBlocks(), dirSpace.getPurgeableBlocks(), dirSpace.getNotYetPurgeableBlocks(), dirSpace.getTotalDirEntries(), dirSpace.getAvailableDirEntries(), dirSpace.getSectorsPerBlock(), dirSpace.getVolName(), dirSpace.getCurrentUse());
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, spaceInfo));
         				   
                        // Dir Space Limit is taken from the maximum-available figure of the same
                        // space information.
                        fSAttrDef = (FSAttributeDefinition)(schemaDef.getAttributeDefinition("Dir Space Limit"));
                        spaceInfo = new ValueComponent[1];
                        spaceInfo[0] = ((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(new Long(dirSpace.getMaxAvailable()));
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, spaceInfo));
                     }
                     else if (id.equals("Trustee"))
                     {
                        // Multi-valued: one trustee value list per trustee the file reports,
                        // possibly none.
                        NetwareFile netwareFile = (NetwareFile)getContext(oE);
                        TrusteeEnumerator trusteeEnum = netwareFile.getTrusteeEnumerator();
                        Vector trusteesVec = new Vector();
                        Trustee trustee;
                        while(trusteeEnum.hasMoreElements())
                        {
                           trustee = trusteeEnum.next();
                           trusteesVec.addElement(TrusteeFacade.createValueList(trustee.getName(), trustee.getRights()));
                        }
                        ValueComponent[] components = new ValueComponent[trusteesVec.size()];
         				   
                        trusteesVec.copyInto(components);
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, components));
                     }
                     else if(id.equals("Volume Restriction"))
                     {
                        NetwareVolume newVolume = (NetwareVolume)getContext(oE);
                        VolumeRestrictionEnumerator volRestEnum = newVolume.getVolumeRestrictionEnumerator();
                        Vector restVec = new Vector();
                        VolumeRestriction volRest;
                        while(volRestEnum.hasMoreElements())
                        {
                           volRest = volRestEnum.next();
                           restVec.addElement(VolumeRestrictionFacade.createValueList(volRest.getName(),volRest.getObjectId(),volRest.getRestriction(),volRest.getInUse()));
                        }
                        ValueComponent[] volRestriction = new ValueComponent[restVec.size()];
                        restVec.copyInto(volRestriction);
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, volRestriction));
                     }
                     else if (id.equals("Extended Attribute"))
                     {
                        NetwareFile netwareFile = (NetwareFile)getContext(oE);
                        EAEnumerator eaEnum = netwareFile.getEAEnumerator();
                        Vector extAttrVec = new Vector();
                        ExtendedAttribute extAttr;
                        while(eaEnum.hasMoreElements())
                        {
                           extAttr = eaEnum.next();
                           extAttrVec.addElement(ExtendedAttributeFacade.createValueList(extAttr.getName(), extAttr.getData()));
                        }
                        ValueComponent[] extAttr1 = new ValueComponent[extAttrVec.size()];
                        extAttrVec.copyInto(extAttr1);
                        fSAttrs.addElement(new FSObjectAttribute(fSAttrDef, extAttr1));
                     }
                  }
               }
            }
            // The result follows the order of the context's attribute IDs, with derived attributes
            // right after the attribute they come from.
            return ((ObjectAttribute[])fSAttrs.toArray(new ObjectAttribute[0]));
         }
         else
            return (null);
      }
      catch (Exception e)
      {
         // Any failure, including a context of the wrong type for the attribute asked for, becomes
         // KEY_FS_GET_ATTRIBUTE_ERROR.
         throw spiException.newException("KEY_FS_GET_ATTRIBUTE_ERROR");
      }

   }

   // Returns a list of the attribute names of the given object.
   public String[] getAttributeNames(ObjectEntry oE) throws SPIException
   {
      Vector outNames = new Vector();
      Attributes attrSet;
      String name = "";
      String servPath = "";

      servPath = getFullDirectoryPath(oE);

      try {
         // Names are the IDs of the context's full attribute set; unlike getAttributes, deleted
         // files get no special case here.
         attrSet = getAttributeSet(oE, null);
         if(attrSet != null)
         {
            for(Enumeration attrEnum = attrSet.getIDs(); attrEnum.hasMoreElements();)
               outNames.addElement((String)attrEnum.nextElement());
         }
      }
      catch (Exception e)
      {
         throw spiException.newException("KEY_FS_GET_ATTRIBUTE_NAME_ERROR");
      }

      String[] attrNames = new String[outNames.size()];
      outNames.copyInto(attrNames);
      return attrNames;
   }

   /**
    * Reads all attributes when attrIDs is null, otherwise only the named ones, from the entry's
    * own context through the cache; a failed lookup becomes KEY_FS_GET_ATTRIBUTE_SET_ERROR.
    */
   private Attributes getAttributeSet(ObjectEntry oE, String[] attrIDs) throws SPIException
   {
      Attributes attrSet = null;

      if (attrIDs == null)
      {
         try
         {
            DirContext context = (DirContext)getContext(oE);
			    
            attrSet = context.getAttributes("");
         }
         catch (Exception e)
         {
            throw spiException.newException("KEY_FS_GET_ATTRIBUTE_SET_ERROR");
         }
      }
      else
      {
         try
         {
            DirContext context = (DirContext)getContext(oE);
            attrSet = context.getAttributes("", attrIDs);
         }
         catch (Exception e)
         {
            throw spiException.newException("KEY_FS_GET_ATTRIBUTE_SET_ERROR");
         }
      }
      return attrSet;
   }

   public ClassDefinition getClassDefinition(ObjectEntry object, String name) throws SPIException, NamespaceException
   {
      return schemaDef.getClassDefinition(name);
   }

   public AttributeDefinition getAttributeDefinition(ObjectEntry object, String name) throws SPIException, NamespaceException
   {
      return schemaDef.getAttributeDefinition(name);
   }

   public SchemaDefinition getSchemaDefinition(ObjectEntry object) throws SPIException
   {
      return schemaDef;
   }

   public ObjectEntryEnumeration getChildren(ObjectEntry oE, ResultModifier filterAndSort)
         throws SPIException
   {
      // A null modifier is replaced by a new one named FileSystem Sort.
      if(filterAndSort == null)
         filterAndSort = new ResultModifier("FileSystem Sort");
      
      try
      {
         Context dirContext = getContext(oE);
         Enumeration eNum;
         
         // Only the first filter's name filter is used, passed as a list filter in the context
         // environment; null or empty filters remove any list filter left there.
         if (filterAndSort.getFilters() != null && filterAndSort.getFilters().length > 0 && filterAndSort.getFilters()[0].getNameFilter() != null && !filterAndSort.getFilters()[0].getNameFilter().equals(""))
            dirContext.addToEnvironment("com.novell.service.file.listFilter", filterAndSort.getFilters()[0].getNameFilter());
         else
            dirContext.removeFromEnvironment("com.novell.service.file.listFilter");
         // Bindings are listed after the filter is set or removed on the context, so the filter
         // applies to this listing.
         eNum = dirContext.listBindings("");

         // default to sorting by name
         if(filterAndSort.getSortByKey() == 0)
            filterAndSort.setSortByKey(3);
            
         // With deleted files shown, both lists are read into one vector first: live entries, then
         // the deleted ones from a server scan.
         if(showDeletedFiles)
         {
            Vector sumEnum = new Vector();
            while (eNum.hasMoreElements())
            {
               sumEnum.addElement(eNum.nextElement());         
            }
            eNum = getDeletedFileList(oE, filterAndSort);
            while (eNum.hasMoreElements())
            {
               sumEnum.addElement(eNum.nextElement());         
            }
            return new SortModifiedEnumeration(new ResultModifiedEnumeration(new FileSystemObjectEntryEnumeration(sumEnum.elements(), oE.getRoot().getName(),oE), filterAndSort), filterAndSort);
         }
         else
         {
            return new SortModifiedEnumeration(new ResultModifiedEnumeration(new FileSystemObjectEntryEnumeration(eNum, oE.getRoot().getName(),oE), filterAndSort), filterAndSort);
         }

      }
      catch (NamingException e)
      {
         // A naming failure throws UnexpectedErrorException; any other failure, including a path
         // whose context cannot be looked up, returns an empty enumeration.
         throw new UnexpectedErrorException();
      }
      catch (Exception e)
      {
         return new FileSystemObjectEntryEnumeration();
      }
   }

   public ObjectEntryEnumeration getChildContainers(ObjectEntry oE, ResultModifier filterAndSort)
         throws NotAContainerException
   {
      if(filterAndSort == null)
         filterAndSort = new ResultModifier("FileSystem Sort");
      
      try
      {
         // Children come from getChildren with the same modifier, so its filter and sort key apply
         // before containers are picked, and the result is wrapped with the modifier again.
         ObjectEntryEnumeration oeEnum = getChildren(oE, filterAndSort);
         ObjectEntry tmpOE;
         Vector children = new Vector(30);

         while (oeEnum.hasMoreElements())
         {
            tmpOE = oeEnum.next();
            // The entry type's isContainer decides which children are kept.
            if(tmpOE.getObjectType().isContainer())
            {
               children.addElement(tmpOE);
            }
         }
         return new SortModifiedEnumeration(new ResultModifiedEnumeration(new FileSystemObjectEntryEnumeration(children.elements(), oE.getRoot().getName(),oE), filterAndSort), filterAndSort);

      }
      catch (SPIException e)
      {
         throw new UnexpectedErrorException();
      }
   }

   // Returns all the object types possible to instantiate.
   public ObjectType[] getObjectTypes(ObjectEntry object)
   {
      // A fresh array on each call, in the order volume, directory, file, deleted file; the
      // parameter is not used.
      ObjectType[] typeArray = new ObjectType[4];
      typeArray[0] = volumeOT;
      typeArray[1] = directoryOT;
      typeArray[2] = fileOT;
      typeArray[3] = deletedFileOT;
      return (typeArray);
   }

   public ObjectEntryEnumeration getChildren(ObjectEntry oE) throws SPIException
   {

      try
      {
         ResultModifier filterAndSort = new ResultModifier("FileSystem Sort");
         Enumeration eNum;
         
         filterAndSort.setSortByKey(3);

         // The context environment is left as it is, so a list filter that the other overload set
         // on the same cached context still applies to this listing.
         eNum = getContext(oE).listBindings("");
         if(showDeletedFiles)
         {
            Vector sumEnum = new Vector();
            while (eNum.hasMoreElements())
            {
               sumEnum.addElement(eNum.nextElement());         
            }
            eNum = getDeletedFileList(oE, null);
            while (eNum.hasMoreElements())
            {
               sumEnum.addElement(eNum.nextElement());         
            }
            return new SortModifiedEnumeration(new ResultModifiedEnumeration(new FileSystemObjectEntryEnumeration(sumEnum.elements(), oE.getRoot().getName(),oE), filterAndSort), filterAndSort);
         }
         else
            return new SortModifiedEnumeration(new ResultModifiedEnumeration(new FileSystemObjectEntryEnumeration(eNum, oE.getRoot().getName(),oE), filterAndSort), filterAndSort);

      }
      catch (NamingException e)
      {
         // Naming failures go through resolveSPIException here, whereas the other overload throws
         // UnexpectedErrorException.
         throw resolveSPIException(e);
      }
      catch (Exception e)
      {
         return new FileSystemObjectEntryEnumeration();
      }
   }

   // Returns the utilization of the entry's volume for the given name.
   public ValueComponent getVolumeUtilization(ObjectEntry oE, String name) throws SPIException
   {
      VolumeUtilization volUtil;
      try
      {
         // The volume context comes from the entry's root, so any entry on the volume gives the
         // same figures.
         Context dirContext = getContext(oE.getRoot());
         volUtil = ((NetwareVolume)dirContext).getVolumeUtilization();
         // The name is set before the fields are packed, so the value list carries the caller's
         // name.
         volUtil.setName(name);
         return VolumeUtilizationFacade.createValueList(volUtil.getName(),volUtil.getUsedDirectories(),volUtil.getUsedFiles(),volUtil.getUsedBlocks());
      }
      catch (Exception e)
      {
         throw spiException.newException("KEY_FS_GET_VOL_UTIL_ERROR");
      }
   }

   /**
    * Volume information for the entry's root volume; failures reuse the volume utilization error
    * key.
    */
   public ValueComponent getVolumeInformation(ObjectEntry oE) throws SPIException
   {
      VolumeInformation volInfo;
      try
      {
         Context dirContext = getContext(oE.getRoot());
         volInfo = ((NetwareVolume)dirContext).getVolumeInformation();
         return VolumeInformationFacade.createValueList(volInfo.getVolName(),volInfo.getTotalBlocks(),volInfo.getSectorsPerBlock(),volInfo.getAvailableBlocks(),volInfo.getTotalDirEntries(),volInfo.getAvailableDirEntries(),volInfo.getVolIsRemovableFlag(),volInfo.getVolType(),volInfo.getStatusFlag(),volInfo.getSectorSize(),volInfo.getSectorsPerCluster(),volInfo.getVolSizeInClusters(),volInfo.getFreeClusters(),volInfo.getSubAllocFreeableClusters(),volInfo.getFreeableLimboSectors(),volInfo.getNonfreeableLimboSectors(),volInfo.getAvailSubAllocSectors(),volInfo.getNonuseableSubAllocSectors(),volInfo.getSubAllocClusters(),volInfo.getNumDataStreams(),volInfo.getNumLimboDataStreams(),volInfo.getOldestDelFileAgeInTicks(),volInfo.getNumCompressedDataStreams(),volInfo.getNumCompressedLimboDataStreams(),volInfo.getNumNoncompressibleDataStreams(),volInfo.getPrecompressedSectors(),volInfo.getCompressedSectors(),volInfo.getNumMigratedDataStreams(),volInfo.getMigratedSectors(),volInfo.getClustersUsedByFAT(),volInfo.getClustersUsedByDirs(),volInfo.getClustersUsedByExtDirs(),volInfo.getUnusedDirEntries(),volInfo.getTotalExtDirExtants(),volInfo.getUnusedExtDirExtants(),volInfo.getExtAttrsDefined(),volInfo.getExtAttrExtantsUsed(),volInfo.getDirectoryServicesName(),volInfo.getVolLastModifiedDateAndTime(),volInfo.getPurgeableBlocks(),volInfo.getNotYetPurgeableBlocks());
      }
      catch (Exception e)
      {
         throw spiException.newException("KEY_FS_GET_VOL_UTIL_ERROR");
      }
   }

   //getVolumeRestriction for user
   public int getSpaceInUse(ObjectEntry oE, String name) throws SPIException
   {
      VolumeRestrictionEnumerator volRest;
      VolumeRestriction volRestDetail;
      NetwareVolume vol = (NetwareVolume)getContext((oE.getRoot()));
      int inUse = 0;
      volRest = vol.getVolumeRestrictionEnumerator();
		
      // A null or empty name, or no restriction entry for the user, gives 0.
      if (name != null && !name.equals(""))
      {
         volRest.setUser(name);
         // Only the first restriction returned for the user is used.
         volRestDetail = volRest.hasMoreElements() ? volRest.next() : null;
		   
         if (volRestDetail != null)
            inUse = volRestDetail.getInUse();
      }
      return inUse;
   }
	
   /**
    * Returns the space left under the user's volume restriction in bytes, or -1 when there is no
    * user name or no restriction entry; getSpaceAvailable reads -1 as no restriction.
    */
   public long getUserSpaceAvailable(ObjectEntry oE, String userName) throws SPIException
   {
      VolumeRestrictionEnumerator volRest;
      VolumeRestriction volRestDetail;
      NetwareVolume vol = (NetwareVolume)getContext(oE.getRoot());
      volRest = vol.getVolumeRestrictionEnumerator();
      long temp = 0;
		
      if (userName != null && !userName.equals(""))
      {
         volRest.setUser(userName);
         if(volRest.hasMoreElements())
         {
            volRestDetail = volRest.next();
				
            // Example: restriction 100 and in use 40 give 60 * 4096 = 245760 bytes.
            temp = (volRestDetail.getRestriction() - volRestDetail.getInUse()) * (long)SPACE_RESTRICTION_BLOCK_SIZE;
         }
         else
            temp = -1;
      }
      else
         temp = -1;
		   
      return temp;
   }
	
   public Rights getObjectEffectiveRights(ObjectEntry rootOE, ObjectEntry trustee) throws SPIException
   {
      // An NDS trustee is named by its unrooted NDS name; with no trustee the entry's own
      // effective rights are returned.
      if(trustee != null)
         return getObjectEffectiveRights(rootOE, nds().getUnrootedName(trustee));
		
      return getObjectEffectiveRights(rootOE);
   }	
	
   //This is for getting rights for non nds users/groups
   public Rights getObjectEffectiveRights(ObjectEntry rootOE, String trusteeUserName) throws SPIException
   {
      NetwareFile netFile;
      EffectiveRights effRights;
		
      if (trusteeUserName == null)
         return getObjectEffectiveRights(rootOE);
      try
      {
         netFile = (NetwareFile)getContext((rootOE));
         effRights = netFile.getEffectiveRights();
         // The user is set before getRights, which selects whose rights are read.
         effRights.setUser(trusteeUserName);
         return new FileSystemRights(effRights.getRights());
      }
      catch (Exception e)
      {
         throw spiException.newException("KEY_FS_GET_EFFECTIVE_RIGHTS_ERROR");
      }
   }
	
   public Rights getObjectEffectiveRights(ObjectEntry oE) throws SPIException
   {
      NetwareFile netFile;
      EffectiveRights effRights;
      // Deleted files skip the lookup and report a default FileSystemRights.
      if(oE.getObjectType() == deletedFileOT)
      {
         return new FileSystemRights();
      }
      try
      {
         netFile = (NetwareFile)getContext(oE);

         effRights = netFile.getEffectiveRights();
         return new FileSystemRights(effRights.getRights());
      }
      catch (Exception e)
      {
         throw spiException.newException("KEY_FS_GET_EFFECTIVE_RIGHTS_ERROR");
      }
   }
	
   /**
    * The attribute name is ignored; property rights equal the object rights.
    */
   public Rights getPropertyEffectiveRights(ObjectEntry rootOE, ObjectEntry trusteeOE, String attribute) throws SPIException
   {
      return getObjectEffectiveRights(rootOE, trusteeOE);
   }

   public Rights[] getPropertyEffectiveRights(ObjectEntry rootOE, ObjectEntry trusteeOE, String[] attributes) throws SPIException
   {
      // The object's rights stand for each named attribute, one element per name.
      FileSystemRights[] fsRights = new FileSystemRights[attributes.length]; 
      FileSystemRights rights = (FileSystemRights)getObjectEffectiveRights(rootOE, trusteeOE);

      // Every element refers to the same rights instance.
      for (int i = 0; i < fsRights.length; i++)
         fsRights[i] = rights;
      return fsRights;
   }

   /**
    * Builds an FSNSObject holding every attribute of the entry, with flags 0; each call reads the
    * server again, unlike the cookie overload.
    */
   public NSObject getDetails(ObjectEntry oE) throws SPIException
   {
      ObjectAttribute[] attrs;
      Vector attrVec;
      NSObject details;
      long temp = 0;

      attrs = getAttributes(oE);
		
      attrVec = new Vector(attrs.length);
      for(int i = 0; i < attrs.length; i++)
         attrVec.addElement(attrs[i]);

      details = new FSNSObject(oE, attrVec, temp);
		
      return details;
   }


   /**
    * Details are cached per cookie and entry; a miss reads them once and keeps them under the
    * cookie until freeDetails.
    */
   public NSObject getDetails(ObjectEntry oE, Object cookie) throws SPIException
   {
      NSObject details = nsObjectCache.getDetails(cookie, oE);
      
      if(details == null)
      {
         details = getDetails(oE);
         nsObjectCache.setDetails(cookie, details);
      }
      
      return details;
   }
	
   public void freeDetails(Object cookie, ObjectEntry oE)
   {
      nsObjectCache.freeDetails(cookie, oE);
   }
   
   public void freeDetails(Object cookie)
   {
      nsObjectCache.freeDetails(cookie);
   }

   // Returns the root name followed by the directory path, if any.
   public String getFullName(ObjectEntry oE)
   {
      // Root SRV/VOL with path docs/a.txt gives SRV/VOL/docs/a.txt; the root itself gives SRV/VOL.
      if(getFullDirectoryPath(oE).length() == 0)
         return (oE.getRoot().getName());
      return (oE.getRoot().getName()+"/"+getFullDirectoryPath(oE));
   }

   public ObjectEntry getObjectEntry(String fullName) throws SPIException
   {
      // The root is taken as local, so fullName is relative to the rootOE set by
      // createObjectEntry(baseNDSOE, path).
      return getObjectEntry(fullName, true);
   }
	
   public ObjectEntry getObjectEntry(String fullName, boolean isRootLocal) throws SPIException
   {
      //get the root
      String volumeName;
      String trimmedName;
      ObjectEntry rootOE = this.rootOE;
		
      if(fullName.startsWith("/"))	//get rid of the leading slash associated with NetWare Root
         fullName = fullName.substring(1);
      try 
      {
         if(!isRootLocal)
         {
            volumeName = fullName.substring(0,fullName.indexOf("/",fullName.indexOf("/")+1));
            fullName = fullName.substring(fullName.indexOf("/",fullName.indexOf("/")+1)+1);
            rootOE = getObjectEntry(null, volumeName);
         }
         // An empty rest names the root itself.
         if (fullName.equals(""))
            return (rootOE);
         // The whole path is looked up once to learn whether its last segment is a directory; a
         // missing path ends here with file not found.
         Context dirContext = getContext(rootOE.getFullName()+"/"+fullName);
         StringTokenizer nameTokens = new StringTokenizer(fullName, "/");
			
         while(nameTokens.hasMoreTokens())
         {

            trimmedName = nameTokens.nextToken();
            // Every segment but the last is taken as a directory; the last one is a directory only
            // if the looked-up context is one, otherwise a file.
            if (nameTokens.hasMoreTokens())
               rootOE = createObjectEntry(rootOE,trimmedName,directoryOT.getName());
            else
            {
               if(dirContext instanceof NetwareDirectory)
                  rootOE = createObjectEntry(rootOE,trimmedName,directoryOT.getName());
               else
                  rootOE = createObjectEntry(rootOE,trimmedName,fileOT.getName());
            }
         }
         return (rootOE);
      }
      catch(NamespaceException e)
      {
         // Both kinds pass through resolveSPIException; an SPIException from getContext carries
         // neither a code nor a naming cause, so it becomes the generic unexpected error.
         throw resolveSPIException(e);
      }
      catch(SPIException n)
      {
         throw resolveSPIException(n);
      }
   }

   public ObjectEntry getNDSObjectEntry() {
      return ndsParent;
   }

   /**
    * Reads the tree name from the session to the entry's server; a session error gives an empty
    * string.
    */
   public String getRootTree(ObjectEntry oE)
   {
      try {
         SessionEnv env = new SessionEnv();
		
         // Only the NDS session factory is listed here, while the deleted-file methods also list
         // the bindery factory.
         env.put("com.novell.service.session.spi.InitialSessionFactory","com.novell.service.session.nds.NDSInitialSessionFactory");
         Session man = (Session)SessionManagerFactory.getSessionManager(env);
		
         return (String)man.getSessionTop(getRootServer(oE)).getAttributes(new String[]{"CONN_TREE_NAME"}).getValue("CONN_TREE_NAME");
      }
      catch (SessionException e)
      {}
      return "";
   }

   /**
    * pos is taken before the name space check but only used after it.
    */
   public String getRootServer(ObjectEntry oE)
   {
      int pos = oE.getRoot().getName().indexOf("/");

      // we need this for netware directories/volumes which are out of our
      // namespace
      if (!(oE.getObjectType().getNamespace() instanceof FileSystemNamespace)) {
         return new String();
      }

      // pos > 0 needs text before the slash: SRV/VOL gives SRV, and a name with no slash, or one
      // starting with it, is returned whole.
      if (pos > 0)
         return oE.getRoot().getName().substring(0,pos);
      else
         return oE.getRoot().getName();
   }

   public String getRootVolume(ObjectEntry oE)
   {
      int pos = oE.getRoot().getName().indexOf("/");
	
      // we need this for netware directories/volumes which are out of our
      // namespace
      if (!(oE.getObjectType().getNamespace() instanceof FileSystemNamespace)) {
         return new String();
      }

      // SRV/VOL gives VOL; with no slash after the first character the volume is empty.
      if (pos > 0)
         return oE.getRoot().getName().substring(pos+1);
      else
         return new String();
   }
   
   // Writes the changes of one attribute to the file system; returns the
   // modify mask bits still to be applied to dEInfo by the caller.
   private int convertAttributesToJNDI(String name, FSObjectAttribute fAttr, DirectoryEntryInformation dEInfo, NetwareFile netFile, Object oE) throws SPIException
   {
      
      Enumeration fsA;
      Date dateTime;
      NPackedDateTime packedTime;
      DirectoryEntryInformation dirInfo;
      int ncpTag, returnBit = 0;

      try 
      {
         fsA = ((ObjectAttribute)fAttr).getValueComponents();
         // The attribute's syntax ID selects the case; IDs without a case change nothing and
         // return 0.
         ncpTag = ((ObjectAttribute)fAttr).getAttributeDefinition().getSyntax().getId();
         switch(ncpTag)
         {
            // Restriction values are written at once, modified ones with mode 2, deleted with mode
            // 3 and added with mode 1, each list cleared after its pass so a later update does not
            // repeat it.
            case 2:
               ObjectAttribute.ModifyValue[] modVals;
               ValueComponent[] addedVals;
               ValueComponent[] deletedVals;
               NetwareVolume volFile;
   			   
               volFile = (NetwareVolume)getContext((ObjectEntry)oE);
               modVals = ((ObjectAttribute)fAttr).getModifiedComponents();
               for (int i = 0; i < modVals.length; i++)
               {
                  // Only a changed value's new value is written, with restriction and in-use
                  // narrowed to int.
                  VolumeRestrictionFacade volRest = (VolumeRestrictionFacade)((ValueList)modVals[i].getNewValue()).createFacade();
                  volFile.setVolumeRestriction(new VolumeRestriction(volRest.getName(), (int)volRest.getRestriction(), (int)volRest.getInUse()), 2);
               }
               ((ObjectAttribute)fAttr).clearModifiedAttributeValues();

               deletedVals = ((ObjectAttribute)fAttr).getDeletedComponents();
               for (int i = 0; i < deletedVals.length; i++)
               {
                  VolumeRestrictionFacade volRest = (VolumeRestrictionFacade)((ValueList)deletedVals[i]).createFacade();
                  volFile.setVolumeRestriction(new VolumeRestriction(volRest.getName(), (int)volRest.getRestriction(), (int)volRest.getInUse()), 3);
               }
               ((ObjectAttribute)fAttr).clearDeletedAttributeValues();

               addedVals = ((ObjectAttribute)fAttr).getAddedComponents();
               for (int i = 0; i < addedVals.length; i++)
               {
                  VolumeRestrictionFacade volRest = (VolumeRestrictionFacade)((ValueList)addedVals[i]).createFacade();
                  volFile.setVolumeRestriction(new VolumeRestriction(volRest.getName(), (int)volRest.getRestriction(), (int)volRest.getInUse()), 1);
               }
               ((ObjectAttribute)fAttr).clearAddedAttributeValues();

               break;
            // Among time values only Last Access Date is handled; it is written at once from
            // freshly read entry information with its own mask (2048) and mode 2, and returns no
            // bits.
            case 6:
               dateTime = ((DateValue)(fsA.nextElement())).getValue();
               packedTime = new NPackedDateTime(dateTime);
               if (name.equals("Last Access Date"))
               {
                  dirInfo = netFile.getDirectoryEntryInformation();
                  dirInfo.setLastAccessDate(packedTime.getPackedDate());
                  dirInfo.setModifyMask(2048);
                  netFile.setDirectoryEntryInformation(dirInfo,2);
               }
               break;
            // Integer values are only stored into the caller's dEInfo; the returned bit tells
            // update which field to send.
            case 7:
               long newAttr= ((LongValue)(fsA.nextElement())).getValue();
               if (name.equals("File System Attributes"))
               {
                  dEInfo.setAttributes((int)newAttr);
                  returnBit |= 2;
               } else if (name.equals("Inherited Rigths")) {
                  dEInfo.setInheritedRightsMask((int)newAttr);
                  returnBit |= 0x1000;
               } else if (name.equals("Dir Space Limit")) {
                  dEInfo.setSpaceAlloc((int)newAttr);
                  returnBit |= 0x2000;
               }
               break;
            // Date-name values are written at once from freshly read entry information. The mask
            // covers date and time and adds the name bit only when the name is nonempty and
            // differs from dEInfo's: a new modifier gives 768 | 0x400 = 0x700, a new creator 12 |
            // 0x10 = 0x1C, a new archiver 96 | 0x80 = 0xE0.
            case 11:
               DateNameFacade dateName;
               Date packTime;
               dirInfo = netFile.getDirectoryEntryInformation();
               dateName = (DateNameFacade)((ValueList)fsA.nextElement()).createFacade();
               packTime = dateName.getDate();
               int temp = 0;
               packedTime = new NPackedDateTime(packTime);
               if (name.equals("Modify Date Name"))
               {
                  dirInfo.setModifyDate(packedTime.getPackedDate());
                  dirInfo.setModifyTime(packedTime.getPackedTime());
                  temp = 768;
                  if (!dateName.getName().equals("") && !dateName.getName().equals(dEInfo.getModifier()))
                  {
                     dirInfo.setModifier(dateName.getName());
                     temp |= 0x400;
                  }
         			   
               } else if (name.equals("Create Date Name")) {
                  dirInfo.setCreationDate(packedTime.getPackedDate());
                  dirInfo.setCreationTime(packedTime.getPackedTime());
                  temp = 12;
                  if (!dateName.getName().equals("") && !dateName.getName().equals(dEInfo.getCreator()))
                  {
                     dirInfo.setCreator(dateName.getName());
                     temp |= 0x10;
                  }
               } else if (name.equals("Archive Date Name")) {
                  dirInfo.setArchiveDate(packedTime.getPackedDate());
                  dirInfo.setArchiveTime(packedTime.getPackedTime());
                  temp = 96;
                  if (!dateName.getName().equals("") && !dateName.getName().equals(dEInfo.getArchiver()))
                  {
                     dirInfo.setArchiver(dateName.getName());
                     temp |= 0x80;
                  }
               }
               dirInfo.setModifyMask(temp);
               netFile.setDirectoryEntryInformation(dirInfo,2);
               break;
            // Trustee values follow the same order and modes as restrictions: modified with 2,
            // deleted with 3, added with 1.
            case 13:
               ObjectAttribute.ModifyValue[] modTVals;
               ValueComponent[] addedTVals;
               ValueComponent[] deletedTVals;
               TrusteeFacade tf;
   				
               modTVals = ((ObjectAttribute)fAttr).getModifiedComponents();
               for (int i = 0; i < modTVals.length; i++)
               {
                  tf = (TrusteeFacade)((ValueList)modTVals[i].getNewValue()).createFacade();
                  netFile.setTrustee(new Trustee(tf.getName(),(int)tf.getRights()), 2);
               }
               ((ObjectAttribute)fAttr).clearModifiedAttributeValues();

               deletedTVals = ((ObjectAttribute)fAttr).getDeletedComponents();
               for (int i = 0; i < deletedTVals.length; i++)
               {
                  tf = (TrusteeFacade)((ValueList)deletedTVals[i]).createFacade();
                  netFile.setTrustee(new Trustee(tf.getName(),(int)tf.getRights()), 3);
               }
               ((ObjectAttribute)fAttr).clearDeletedAttributeValues();

               addedTVals = ((ObjectAttribute)fAttr).getAddedComponents();
               for (int i = 0; i < addedTVals.length; i++)
               {
                  tf = (TrusteeFacade)((ValueList)addedTVals[i]).createFacade();
                  netFile.setTrustee(new Trustee(tf.getName(),(int)tf.getRights()), 1);
               }
               ((ObjectAttribute)fAttr).clearAddedAttributeValues();

               break;
            // Extended attributes are written the same way, each by name and data.
            case 14:
               ObjectAttribute.ModifyValue[] modAVals;
               ValueComponent[] addedAVals;
               ValueComponent[] deletedAVals;
               ExtendedAttributeFacade eaf;
   				
               modAVals = ((ObjectAttribute)fAttr).getModifiedComponents();
               for (int i = 0; i < modAVals.length; i++)
               {
                  eaf = (ExtendedAttributeFacade)((ValueList)modAVals[i].getNewValue()).createFacade();
                  netFile.setExtendedAttribute(new ExtendedAttribute(eaf.getName(),eaf.getData()), 2);
               }
               ((ObjectAttribute)fAttr).clearModifiedAttributeValues();

               deletedAVals = ((ObjectAttribute)fAttr).getDeletedComponents();
               for (int i = 0; i < deletedAVals.length; i++)
               {
                  eaf = (ExtendedAttributeFacade)((ValueList)deletedAVals[i]).createFacade();
                  netFile.setExtendedAttribute(new ExtendedAttribute(eaf.getName(),eaf.getData()), 3);
               }
               ((ObjectAttribute)fAttr).clearDeletedAttributeValues();

               addedAVals = ((ObjectAttribute)fAttr).getAddedComponents();
               for (int i = 0; i < addedAVals.length; i++)
               {
                  eaf = (ExtendedAttributeFacade)((ValueList)addedAVals[i]).createFacade();
                  netFile.setExtendedAttribute(new ExtendedAttribute(eaf.getName(),eaf.getData()), 1);
               }
               ((ObjectAttribute)fAttr).clearAddedAttributeValues();
               break;
            default:
               break;
         }
      }
      catch (Exception e)
      {
         // Any failure, including a wrong value or context type, becomes
         // KEY_FS_CONVERT_ATTRIBUTE_ERROR; writes already made in the failing case are not undone.
         throw spiException.newException("KEY_FS_CONVERT_ATTRIBUTE_ERROR");
      }
      return returnBit;
   }

   /**
    * Builds the path below the root by walking parents while they belong to this name space,
    * leaving out the root's own name. Entry c under b under a parentless root gives b/c; if the
    * root's parent belongs to another name space a leading slash is added, giving /b/c. A root
    * gives an empty string.
    */
   public String getFullDirectoryPath(ObjectEntry oE)
   {
      StringBuffer fullName = new StringBuffer("");
      ObjectEntry tempOE = oE.getParent();

      while (tempOE != null && tempOE.getObjectType().getNamespace() instanceof FileSystemNamespace)
      {
         fullName.insert(0,oE.getName());
         oE = tempOE;
         tempOE = oE.getParent();
         if (tempOE != null)
            fullName.insert(0,"/");
      }
      return fullName.toString();
   }

   /**
    * Collects the trustee paths the volume reports for the user and cuts each at its first slash:
    * X/docs/a becomes /docs/a, and a path with no slash becomes /.
    */
   public String[] getTrusteePathList(ObjectEntry oE, String trustee) throws SPIException
   {
      TrusteePathEnumerator tPEnum;
      
      // oE must resolve to a volume context, or the cast throws.
      NetwareVolume vol = (NetwareVolume)getContext(oE);
      tPEnum = vol.getTrusteePathEnumerator();
      Vector paths = new Vector(30);
		
      tPEnum.setUser(trustee);
		
      while (tPEnum.hasMoreElements())
      {
         paths.addElement(tPEnum.nextElement());
      }
		
      if (paths.size() == 0)
         return new String[0];
		   
      String newPathName;
      int loc;
      String[] returnPaths = new String[paths.size()];
      for (int j = 0; j < paths.size(); j++)
      {
         newPathName = new String((String)paths.elementAt(j));

         loc = newPathName.indexOf("/");
         if (loc != -1)
            newPathName = newPathName.substring(loc);
         else
            newPathName = "/";
            
         returnPaths[j] = newPathName;
      }
      return returnPaths;
   }
	
   /**
    * Reads all details, then tests the read-only bit of the first File System Attributes value; an
    * SPIException gives false.
    */
   public boolean isReadOnly(ObjectEntry oE)
   {
      try 
      {
         NSObject nsObject = getDetails(oE);
      
         FSObjectAttribute fsAttr = (FSObjectAttribute)nsObject.getAttribute("File System Attributes");
         fsAttr.getValueComponents();
         FSEntryAttribute fsEntry = new FSEntryAttribute(((LongValue)fsAttr.getValueComponents().nextElement()).getValue());
         if (fsEntry.hasReadOnly())
            return true;
      }
      catch (SPIException e)
      {
      }
      return false;
   }

   /**
    * Same test as isReadOnly, for the delete-inhibit bit.
    */
   public boolean isDeleteInhibit(ObjectEntry oE)
   {
      try 
      {
         NSObject nsObject = getDetails(oE);
      
         FSObjectAttribute fsAttr = (FSObjectAttribute)nsObject.getAttribute("File System Attributes");
         fsAttr.getValueComponents();
         FSEntryAttribute fsEntry = new FSEntryAttribute(((LongValue)fsAttr.getValueComponents().nextElement()).getValue());
         if (fsEntry.hasDeleteInhibit())
            return true;
      }
      catch (SPIException e)
      {
      }
      return false;
   }

   /**
    * Same test as isReadOnly, for the rename-inhibit bit.
    */
   public boolean isRenameInhibit(ObjectEntry oE)
   {
      try 
      {
         NSObject nsObject = getDetails(oE);
      
         FSObjectAttribute fsAttr = (FSObjectAttribute)nsObject.getAttribute("File System Attributes");
         fsAttr.getValueComponents();
         FSEntryAttribute fsEntry = new FSEntryAttribute(((LongValue)fsAttr.getValueComponents().nextElement()).getValue());
         if (fsEntry.hasRenameInhibit())
            return true;
      }
      catch (SPIException e)
      {
      }
      return false;
   }

   /**
    * Same test as isReadOnly, for the transactional bit.
    */
   public boolean isTransactional(ObjectEntry oE)
   {
      try 
      {
         NSObject nsObject = getDetails(oE);
      
         FSObjectAttribute fsAttr = (FSObjectAttribute)nsObject.getAttribute("File System Attributes");
         fsAttr.getValueComponents();
         FSEntryAttribute fsEntry = new FSEntryAttribute(((LongValue)fsAttr.getValueComponents().nextElement()).getValue());
         if (fsEntry.hasTransactional())
            return true;
      }
      catch (SPIException e)
      {
      }
      return false;
   }

   public void removeReadOnly(ObjectEntry oE)
   {
      try 
      {
         // Nothing is written unless read-only is set; then read-only, rename inhibit and delete
         // inhibit are all cleared together.
         if (!isReadOnly(oE))
            return;
         NSObject nsObject = getDetails(oE);
            
         FSObjectAttribute fsAttr = (FSObjectAttribute)nsObject.getAttribute("File System Attributes");
         fsAttr.getValueComponents();
         ValueComponent vc = (ValueComponent)fsAttr.getValueComponents().nextElement();
         FSEntryAttribute fsEntry = new FSEntryAttribute(((LongValue)vc).getValue());
         FSEntryAttribute newEntry = new FSEntryAttribute(fsEntry.getObjAttribute());
         newEntry.setReadOnly(false);
         newEntry.setRenameInhibit(false);
         newEntry.setDeleteInhibit(false);
         // The new bits replace the old value in the fetched details, and update writes them back;
         // errors are swallowed, so the caller cannot tell whether the change took.
         fsAttr.replaceComponent(vc, ((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(new Long(newEntry.getObjAttribute())));
         update(nsObject);
      }
      catch (NamespaceException e)
      {
      }
      catch (SnapinVetoException e)
      {
      }
      catch (ComponentCreationException e2)
      {
      }
      catch (SPIException se)
      {
      }
   }

   public void removeDeleteReadOnly(ObjectEntry oE)
   {
      try 
      {
         // Acts only when delete inhibit is set, clearing it together with read-only and leaving
         // rename inhibit as it was.
         if (!isDeleteInhibit(oE))
            return;
         NSObject nsObject = getDetails(oE);
           
         FSObjectAttribute fsAttr = (FSObjectAttribute)nsObject.getAttribute("File System Attributes");
         fsAttr.getValueComponents();
         ValueComponent vc = (ValueComponent)fsAttr.getValueComponents().nextElement();
         FSEntryAttribute fsEntry = new FSEntryAttribute(((LongValue)vc).getValue());
         FSEntryAttribute newEntry = new FSEntryAttribute(fsEntry.getObjAttribute());
         newEntry.setReadOnly(false);
         newEntry.setDeleteInhibit(false);
         fsAttr.replaceComponent(vc, ((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(new Long(newEntry.getObjAttribute())));
         update(nsObject);
      }
      catch (NamespaceException e)
      {
      }
      catch (SnapinVetoException e)
      {
      }
      catch (ComponentCreationException e2)
      {
      }
      catch (SPIException se)
      {
      }
   }


   public void removeRenameReadOnly(ObjectEntry oE)
   {
      try 
      {
         // Acts only when rename inhibit is set, clearing it together with read-only and leaving
         // delete inhibit as it was.
         if (!isRenameInhibit(oE))
            return;
         NSObject nsObject = getDetails(oE);
        
         FSObjectAttribute fsAttr = (FSObjectAttribute)nsObject.getAttribute("File System Attributes");
         fsAttr.getValueComponents();
         ValueComponent vc = (ValueComponent)fsAttr.getValueComponents().nextElement();
         FSEntryAttribute fsEntry = new FSEntryAttribute(((LongValue)vc).getValue());
         FSEntryAttribute newEntry = new FSEntryAttribute(fsEntry.getObjAttribute());
         newEntry.setReadOnly(false);
         newEntry.setRenameInhibit(false);
         fsAttr.replaceComponent(vc, ((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(new Long(newEntry.getObjAttribute())));
         update(nsObject);
      }
      catch (NamespaceException e)
      {
      }
      catch (SnapinVetoException e)
      {
      }
      catch (ComponentCreationException e2)
      {
      }
      catch (SPIException se)
      {
      }
   }

   public void replaceRenameReadOnly(ObjectEntry oE, boolean isRO)
   {
      try 
      {
         // Always writes: read-only becomes isRO and rename inhibit is set, whatever they were
         // before.
         NSObject nsObject = getDetails(oE);
        
         FSObjectAttribute fsAttr = (FSObjectAttribute)nsObject.getAttribute("File System Attributes");
         fsAttr.getValueComponents();
         ValueComponent vc = (ValueComponent)fsAttr.getValueComponents().nextElement();
         FSEntryAttribute fsEntry = new FSEntryAttribute(((LongValue)vc).getValue());
         FSEntryAttribute newEntry = new FSEntryAttribute(fsEntry.getObjAttribute());
         newEntry.setReadOnly(isRO);
         newEntry.setRenameInhibit(true);
         fsAttr.replaceComponent(vc, ((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(new Long(newEntry.getObjAttribute())));
         update(nsObject);
      }
      catch (NamespaceException e)
      {
      }
      catch (SnapinVetoException e)
      {
      }
      catch (ComponentCreationException e2)
      {
      }
      catch (SPIException se)
      {
      }
   }

   /**
    * Adds a trustee with the given rights, using mode 1 as for added trustees; the trustee must be
    * an NDS entry for the cast.
    */
   public void setTrusteeRights(ObjectEntry oE, ObjectEntry trustee, int rights) throws SPIException, IncompatibleComponentException
   {
      NetwareFile dAContext = (NetwareFile)getContext(oE);
		
      TrusteeFacade tf = (TrusteeFacade)TrusteeFacade.createValueList(((NDSNamespace)trustee.getObjectType().getNamespace()).getUnrootedName(trustee), rights).createFacade();
      dAContext.setTrustee(new Trustee(tf.getName(), (int)tf.getRights()), 1);
   }	
	
   public void setTrusteeRestriction(ObjectEntry oE, ObjectEntry trustee, int mb) throws SPIException, IncompatibleComponentException
   {
      NetwareVolume dAContext = (NetwareVolume)getContext(oE);
      VolumeRestrictionFacade vrf;
		
      // The restriction is mb/4 in integer division, so mb 10 stores 2; in-use is sent as 0 and
      // the entry is added with mode 1.
      vrf = (VolumeRestrictionFacade)VolumeRestrictionFacade.createValueList(((NDSNamespace)trustee.getObjectType().getNamespace()).getUnrootedName(trustee), 0L, mb/4, 0L).createFacade(); 
      dAContext.setVolumeRestriction(new VolumeRestriction(vrf.getName(),(int)vrf.getRestriction(),(int)vrf.getInUse()), 1);
   }

   /**
    * Looks up by full name, so entries with equal full names share the cached context.
    */
   public Context getContext(ObjectEntry oE) throws SPIException
   {
      return getContext(oE.getFullName());
   }	


   // Looks up the context for the full path, reusing the last one looked up.
   private Context getContext(String fullPath) throws SPIException
   {
      // Only an exact string match reuses the cache; a new path replaces it, so alternating
      // between two paths looks each one up every time.
      if (fullPath.equals(oldContextStr) && oldContext != null)
         return oldContext;
         
      Object context1;
      Hashtable env = new Hashtable();
		
      // A fresh initial context with the path as provider URL; looking up the empty name returns
      // the object at that path, which callers cast to the volume, directory or file type they
      // expect.
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.file.nw.naming.FileSystemInitialContextFactory");
      env.put(Context.PROVIDER_URL, fullPath);
		
      try {
         context1 = (Context)(new InitialContext(env).lookup(""));
      }
      catch (NamingException e)
      {
         // A failed lookup is reported as file not found; doesExist relies on this SPIException to
         // detect absence.
         throw spiException.newException("KEY_FS_FILE_NOT_FOUND_ERROR");
      }
      // Cached only after success, so a failed path leaves the previous entry in place.
      oldContext = (Context)context1;
      oldContextStr = fullPath;
      return (Context)context1;
		
   }
	
   /**
    * Returns the parent's context, in which create and delete act on the entry by its plain name.
    */
   private DirContext getDirContext(ObjectEntry oE) throws SPIException
   {
      DirContext dirContext;
		
      dirContext = (DirContext)getContext(oE.getParent());
      return dirContext;

   }

   /**
    * Deletes each direct child through delete, posting events for each; contents of subdirectories
    * are not walked here, and SPI errors become KEY_FS_NOT_A_CONTAINER_ERROR.
    */
   private void deleteChildren(ObjectEntry oE) throws SPIException, SnapinVetoException
   {
      ObjectEntryEnumeration children;
		
      try 
      {
         children = getChildren(oE);
         while(children.hasMoreElements())
         {
            delete(children.next());
         }
      }
      catch (SPIException e)
      {
         throw spiException.newException("KEY_FS_NOT_A_CONTAINER_ERROR");
      }
   }

   /**
    * Packs a packed date and time and a name into a date-name attribute, with the time as
    * milliseconds; a zero date or time gives null so the attribute is left out.
    */
   private FSObjectAttribute createDateNameComponent(int date, int time, String name, FSAttributeDefinition fSAttrDef) throws SPIException
   {
      if(date == 0 || time == 0)
         return null;

      try {
	   
         NPackedDateTime packed = new NPackedDateTime(date, time);
         Date dateObj = packed.getDateObject();
   
         ValueComponent[] entryInfo = new ValueComponent[1];
         long newTimeVal = dateObj.getTime();
         
         entryInfo[0] = DateNameFacade.createValueList(newTimeVal, name);
         return new FSObjectAttribute(fSAttrDef, entryInfo);
      } catch (Exception e1) {
         throw spiException.newException("KEY_FS_DATE_TIME_ERROR");
      }

   }
   
   /**
    * Scans the server for deleted files under the entry's path and returns one deleted-file entry
    * per record, named as name*deletion time; getDeletedFileInformation matches on the same form.
    * The modifier is not used.
    */
   public Enumeration getDeletedFileList(ObjectEntry oE, ResultModifier filterAndSort) throws SPIException
   {
      int []dirHandle = new int[1];
      SessionEnv env = new SessionEnv();
      int accessMask = 4;
      int[] parentDirEntryNumber = new int[1];
      int[] ownerNameSpace = new int[1];
      int[] ownerDOSNameSpace = new int[1];
      DeletedFileInfoImpl deletedFileInfo = new DeletedFileInfoImpl();
      Vector names = new Vector();
      Vector entries = new Vector();
      String userNameIn = null;
      String userContextIn = null;
      int sameAsAboveFlag = 0;
      
      parentDirEntryNumber[0] = -1; 
      env.put("com.novell.service.session.spi.InitialSessionFactory","com.novell.service.session.nds.NDSInitialSessionFactory"
         + ":com.novell.service.session.bindery.BinderyInitialSessionFactory");
      int position = oE.getFullName().indexOf("/");
      // A full name with no slash has no volume path, so the result is empty.
      if (position == -1)
         return (entries.elements());
		   
      String server = oE.getFullName().substring(0,position);
      // Unlike getDeletedFileInformation, all text after the first slash is the path, since oE is
      // the directory being listed.
      String volumePath = oE.getFullName().substring(position+1);
		
      // let's try to do the call
      try 
      {
         CallsService cs = (CallsService) ((Session)SessionManagerFactory.getSessionManager(env)).getSessionTop(server).getService("com.novell.service.session.xplat.CallsService.4461766964");
         cs.allocTempNSDirHandle(0, volumePath, accessMask, accessMask, dirHandle);
        
         boolean isDone = false;
         while(!isDone)
         {
            try 
            {
               cs.scanForDeletedFiles(dirHandle[0], parentDirEntryNumber, ownerNameSpace, ownerDOSNameSpace, deletedFileInfo);
               // Names are collected first and turned into entries only after the scan ends
               // without error.
               names.addElement(deletedFileInfo.name+'*'+deletedFileInfo.deletedDateAndTime);
            }
            catch (NSIException e) 
            {
               if (e.getCCode() == 35327) {
                  break;
               }
               else
               {
                  cs.deallocateDirectoryHandle(dirHandle[0]);
                  throw spiException.newException("KEY_FS_DELETED_FILE_ERROR");
               }
            }
         }
         for (int i=0; i < names.size(); i++)
         {
            String name = (String)names.elementAt(i);
            entries.addElement(new ObjectEntry(name, deletedFileOT, oE));
         }
         cs.deallocateDirectoryHandle(dirHandle[0]);
      }
      catch (SessionException e)
      {
         throw spiException.newException("KEY_FS_DELETED_FILE_ERROR");
      }
      
      return entries.elements();
   }

   /**
    * Finds the scan record whose name*deletion time equals the entry's name and returns it; if the
    * scan ends first, null is returned.
    */
   public DeletedFileInformation getDeletedFileInformation(ObjectEntry oE) throws SPIException
   {
      int []dirHandle = new int[1];
      SessionEnv env = new SessionEnv();
      int accessMask = 4;
      int[] parentDirEntryNumber = new int[1];
      int[] ownerNameSpace = new int[1];
      int[] ownerDOSNameSpace = new int[1];
      DeletedFileInfoImpl deletedFileInfo = new DeletedFileInfoImpl();
      Vector names = new Vector();
      String userNameIn = null;
      String userContextIn = null;
      int sameAsAboveFlag = 0;
      
      parentDirEntryNumber[0] = -1; 
      env.put("com.novell.service.session.spi.InitialSessionFactory","com.novell.service.session.nds.NDSInitialSessionFactory"
         + ":com.novell.service.session.bindery.BinderyInitialSessionFactory");
      String server = oE.getFullName().substring(0,oE.getFullName().indexOf("/"));
      // The path is the text between the first and last slash, which drops the deleted entry's own
      // name.
      String volumePath = oE.getFullName().substring(oE.getFullName().indexOf("/")+1, oE.getFullName().lastIndexOf("/"));
		
      System.out.println("Calling getDeletedFileInformation on "+oE.getName());
      // let's try to do the call
      try 
      {
         CallsService cs = (CallsService) ((Session)SessionManagerFactory.getSessionManager(env)).getSessionTop(server).getService("com.novell.service.session.xplat.CallsService.4461766964");
         cs.allocTempNSDirHandle(0, volumePath, accessMask, accessMask, dirHandle);
        
         try 
         {
            // The loop stops at the first record whose name*time matches; the info object is
            // refilled by each call, so it holds that record when returned.
            do {
               cs.scanForDeletedFiles(dirHandle[0], parentDirEntryNumber, ownerNameSpace, ownerDOSNameSpace, deletedFileInfo);
            }while (!(((DeletedFileInformation)deletedFileInfo).name+'*'+((DeletedFileInformation)deletedFileInfo).deletedDateAndTime).equals((oE.getName())));
         }
         catch (NSIException e) 
         {
            if (e.getCCode() == 35327)
               deletedFileInfo = null;
            else
            {
               cs.deallocateDirectoryHandle(dirHandle[0]);
               throw spiException.newException("KEY_FS_DELETED_FILE_ERROR");
            }
         }

         cs.deallocateDirectoryHandle(dirHandle[0]);
      }
      catch (SessionException e)
      {
         throw spiException.newException("KEY_FS_DELETED_FILE_ERROR");
      }
      
      return deletedFileInfo;
   }

   /* -----------------------------------------------------------------------------
      Description:
         Turn on deleted file display
      Input
         boolean
      Output:
         none
   ----------------------------------------------------------------------------- */
	
   public static void showDeletedFiles(boolean swtch, Shell shell)
   {
      // A selected file-system tree entry is refreshed through its instance's NDS parent; a
      // selected directory Volume object is that parent itself.
      ObjectEntry treeOE = shell.getTreeSelection();
      // The static flag changes for every instance before the refresh, so the refreshed listing
      // already uses it.
      showDeletedFiles = swtch;
      shell.refreshTreeEntry(treeOE.getObjectType().getNamespace() instanceof FileSystemNamespace
         ? ((FileSystemNamespace)treeOE.getObjectType().getNamespace()).getNDSObjectEntry() : treeOE);
   }

   public static boolean showDeletedFiles()
   {
      return showDeletedFiles;
   }

   /**
    * Compares getRootServer results; entries outside this name space both give empty strings and
    * so compare equal.
    */
   private boolean isSameServer(ObjectEntry orig, ObjectEntry other)
   {
      return getRootServer(orig).equals(getRootServer(other));
   }
	
   /**
    * Compares getRootVolume results, with the same empty-string case as isSameServer.
    */
   private boolean isSameVolume(ObjectEntry orig, ObjectEntry other)
   {
      return getRootVolume(orig).equals(getRootVolume(other));
   }
	
   // Copies the file system attributes and extended attributes of orig to other.
   private void copyExtraInfo(ObjectEntry orig, ObjectEntry other) throws SPIException, SnapinVetoException
   {
      NSObject origNSObject, otherNSObject;
      ObjectAttribute origAttr, otherAttr, origExtAttr, otherExtAttr;
		
      try {
         origNSObject = getDetails(orig);
         otherNSObject = getDetails(other);
			
         origAttr = (FSObjectAttribute)origNSObject.getAttribute("File System Attributes");
         otherAttr = (FSObjectAttribute)otherNSObject.getAttribute("File System Attributes");
         Enumeration origEnum = origAttr.getValueComponents();
         Enumeration otherEnum = otherAttr.getValueComponents();
			
         // Values are replaced pair by pair in order, and extra values on the longer side are
         // left; only a DUPLICATE_VALUE refusal is ignored, any other aborts the copy.
         while (origEnum.hasMoreElements() && otherEnum.hasMoreElements())
         {
            try
            {
               otherAttr.replaceComponent((ValueComponent)otherEnum.nextElement(), (ValueComponent)origEnum.nextElement());
            }
            catch (NamespaceException e1)
            {
               if(e1 != NamespaceException.DUPLICATE_VALUE)
                  throw e1;
            }
         }

         origExtAttr = (FSObjectAttribute)origNSObject.getAttribute("Extended Attribute");
         otherExtAttr = (FSObjectAttribute)otherNSObject.getAttribute("Extended Attribute");
         origEnum = origExtAttr.getValueComponents();
         otherEnum = otherExtAttr.getValueComponents();
			
         // Extended attribute values are appended, not replaced, so values other already has stay.
         while (origEnum.hasMoreElements())
         {
            otherExtAttr.addComponent((ValueComponent)(origEnum.nextElement()));
         }
			
         otherNSObject.replaceAttribute(otherAttr);
         otherNSObject.replaceAttribute(otherExtAttr);
         // A single update writes both attribute changes to other.
         update(otherNSObject);
      }
      catch (NamespaceException e)
      {
         // Name space errors become KEY_FS_MOVE_ERROR.
         throw spiException.newException("KEY_FS_MOVE_ERROR");
      }
   }
	
   // Adds the trustees of orig to other.
   public void copyTrustees(ObjectEntry orig, ObjectEntry other) throws SPIException, SnapinVetoException
   {
      NSObject origNSObject, otherNSObject;
      ObjectAttribute origAttr, otherAttr;
		
      try {
         origNSObject = getDetails(orig);
         otherNSObject = getDetails(other);
			
         origAttr = (FSObjectAttribute)origNSObject.getAttribute("Trustee");
         otherAttr = (FSObjectAttribute)otherNSObject.getAttribute("Trustee");
         Enumeration origEnum = origAttr.getValueComponents();
         Enumeration otherEnum = otherAttr.getValueComponents();
			
         // Trustees are appended, so the ones other already has stay.
         while (origEnum.hasMoreElements())
         {
            otherAttr.addComponent((ValueComponent)(origEnum.nextElement()));
         }
			
         otherNSObject.replaceAttribute(otherAttr);
         update(otherNSObject);
      }
      catch (NamespaceException e)
      {
         throw spiException.newException("KEY_FS_MOVE_ERROR");
      }
   }
	
   /* -----------------------------------------------------------------------------
      Description:
         Notifies any listening namespaces of an event on a NS Object.
         Completed events are posted normally, all others as vetoable events.
      Input:
         String value of Event to inform listeners about
         ObjectEntry of the object concerned
         second ObjectEntry passed with the event
      Output:
         None
   ----------------------------------------------------------------------------- */
	
   protected void notifyNSObjectListeners(String event, ObjectEntry oE, ObjectEntry oE2) throws SnapinVetoException
   {
      // No shell, as before initSnapin, means no listeners to tell.
      if (shell == null)
         return;
      NSObjectEvent nsOE = new NSObjectEvent(this, event, oE, oE2);
      // Only these five completion names go out as plain events; every other name, such as the
      // Veto ones, goes out vetoable, and a refusal throws out of this call.
      if (event.equals("Create NS Object") || event.equals("Modify NS Object") || event.equals("Delete NS Object") || event.equals ("Rename NS Object") || event.equals("Move NS Object"))
      {
         shell.postSnapinEvent(nsOE);
      }
      else
         shell.postVetoableSnapinEvent(nsOE); 
   }
	
   /* -----------------------------------------------------------------------------
      Description: Compares the attributes found in the FSNSObjects nsObject1 and nsObject2.
         Attributes missing in nsObject1 are added from nsObject2; single valued
         attributes are replaced by their differences, multi valued ones get
         the values of nsObject2 appended.
      Input:
         two FSNSObject references and an array of attribute names to compare
      Output:
         None
   ----------------------------------------------------------------------------- */
	
   private void stuffNSObjectWithAttributeChanges(NSObject nsObject1, NSObject nsObject2, String[] attrNames) throws SPIException
   {
      FSObjectAttribute fSAttr1, fSAttr2;

      for(int i = 0; i < attrNames.length; i++)
      {
         String currAttrName = attrNames[i];
         fSAttr1 = (FSObjectAttribute)nsObject1.getAttribute(currAttrName);
         fSAttr2 = (FSObjectAttribute)nsObject2.getAttribute(currAttrName);

         //if not found in nsObject1 then add the new attribute to nsObject1
         if (fSAttr1 == null)
         {
            try
            {
               nsObject1.addAttribute(fSAttr2);
            }
            catch(NamespaceException e)
            {
               throw spiException.newException("KEY_FS_MOD_ERROR");
            }
         }
         else
         {
            //if the attribute is single value then replace the current attribute with the new values
            //otherwise append the new values to the attribute in nsObject1
            try
            {
               if (fSAttr1.getAttributeDefinition().isSingleValued())
               {
                  nsObject1.replaceAttribute(getAttributeDifferences(fSAttr1,fSAttr2));
               }
               else
               {
                  appendValues(nsObject1, fSAttr2);
               }
            }
            catch(NamespaceException e)
            {
               throw spiException.newException("KEY_FS_MOD_ERROR");
            }
         }
      }

   }

   /**
    * Appends fSAttr2's values to the attribute of the same name in the given object; single-valued
    * attributes are left alone.
    */
   private void appendValues(NSObject nsObject2, FSObjectAttribute fSAttr2) throws NamespaceException
   {
      Enumeration newValues;
      if(fSAttr2.getAttributeDefinition().isSingleValued() == false)
      {
         //append the new attribute value to the multi-valued attribute in nsObject1
         FSObjectAttribute fSAttr1 = (FSObjectAttribute)nsObject2.getAttribute(fSAttr2.getName());
         for (newValues = fSAttr2.getValueComponents(); newValues.hasMoreElements();)
            fSAttr1.addComponent((ValueComponent)newValues.nextElement());
      }
      else
      {
         return;
      }
   }

   /**
    * Despite the names, delete holds fSAttr2's values missing from fSAttr1 and add holds fSAttr1's
    * values missing from fSAttr2. For fSAttr1 {A,B} and fSAttr2 {B,C}: delete is [C] and add is
    * [A]; the result starts with A, removes it, then adds C.
    */
   private FSObjectAttribute getAttributeDifferences(FSObjectAttribute fSAttr1, FSObjectAttribute fSAttr2)
   {
      Vector attrDiff = new Vector();
   		   		
      Enumeration fSEnum1 = fSAttr2.getValueComponents(), fSEnum2 = fSAttr1.getValueComponents();
      ValueComponent[] delete;
      ValueComponent[] add;
      while(fSEnum1.hasMoreElements())
      {
         ValueComponent valComp = (ValueComponent)fSEnum1.nextElement();
         if(!fSAttr1.contains(valComp))
            attrDiff.addElement(valComp);
      }
      ValueComponent[] delsArray = new ValueComponent[attrDiff.size()];
      attrDiff.copyInto(delsArray);
      // The vector is cleared so the second pass starts empty.
      attrDiff.clear();
      delete = delsArray;
      while(fSEnum2.hasMoreElements())
      {
         ValueComponent valComp = (ValueComponent)fSEnum2.nextElement();
         if(!fSAttr2.contains(valComp))
            attrDiff.addElement(valComp);
      }
      ValueComponent[] addsArray = new ValueComponent[attrDiff.size()];
      attrDiff.copyInto(addsArray);
      add = addsArray;

      //now prepare the difference attribute that should set the differences...
      FSObjectAttribute retAttr;
      retAttr = new FSObjectAttribute(fSAttr1.getAttributeDefinition(), add);
      for(int i = 0; i < add.length; i++)
         retAttr.removeComponent(add[i]);
      retAttr.addComponents(delete);
   		    
      return retAttr;
   }

   /**
    * Returns the smaller of the user's restriction space and the directory's space in bytes; a
    * user with no restriction (-1) falls back to the directory space alone.
    */
   private long getSpaceAvailable(ObjectEntry oeParent) throws SPIException
   {
      NSObject nsParent;
      ObjectAttribute diSpaceAttr, spaceLimitAttr;
      Enumeration valComponents;
      long spaceLimit;
      DirectorySpaceInfoFacade dirSpace = null;
      long userSpaceAvail, diSpaceAvail = 0;
      nsParent = getDetails(oeParent);
	 	
      // nds() runs first as the call's receiver, so ndsns is set by the time the cast reads it;
      // the user is the identity authenticated for ndsParent.
      userSpaceAvail = getUserSpaceAvailable(oeParent.getRoot(), nds().getUnrootedName(((AuthenticationNamespace)ndsns).getAuthenticatedIdentity(ndsParent)));
      
      //directory space available
      diSpaceAttr = (FSObjectAttribute)nsParent.getAttribute("Directory Space Information");
      spaceLimitAttr = (FSObjectAttribute)nsParent.getAttribute("Dir Space Limit");
      // Without Directory Space Information or a Dir Space Limit value, the directory space stays
      // 0.
      if (diSpaceAttr != null)
      {
         valComponents = diSpaceAttr.getValueComponents();
         if (valComponents.hasMoreElements())
            dirSpace = (DirectorySpaceInfoFacade)((ValueList)valComponents.nextElement()).createFacade();
         if (spaceLimitAttr != null)
         {
            valComponents = spaceLimitAttr.getValueComponents();
            if (valComponents.hasMoreElements())
            {
               spaceLimit = ((LongValue)valComponents.nextElement()).getValue();
               // No limit: available blocks * sectors per block * 2048, so 10 * 8 * 2048 = 163840.
               // With a limit: (current use - 1) * 4096, floored at 0.
               if (spaceLimit == FileSystemNamespace.DIR_SPACE_NO_LIMIT)
                  diSpaceAvail = dirSpace.getAvailableBlocks()*dirSpace.getSectorsPerBlock()*(long)FileSystemNamespace.DIR_SPACE_SECTOR_SIZE;
               else
               {
                  diSpaceAvail = (dirSpace.getCurrentUse()-1L)*(long)FileSystemNamespace.DIR_SPACE_BLOCK_SIZE;
                  if (diSpaceAvail < 0) diSpaceAvail = 0;
               }
            }
         }
      }

      if(userSpaceAvail < 0)
         userSpaceAvail = diSpaceAvail;

      return Math.min(userSpaceAvail, diSpaceAvail);
   }

   // Returns the data stream size of an existing entry, otherwise 0.
   private long getFileSize(ObjectEntry oeChild) throws SPIException
   {
      ObjectAttribute entryInfo;
      Enumeration valComponents;
      NSObject nsChild;
      long bs = 0;

      // A null entry, as in a move into a directory, or one that does not exist counts as size 0.
      if(oeChild == null || !doesExist(oeChild.getParent(), oeChild.getName()))
         return 0;
	   	   
      nsChild = null;
      nsChild = getDetails(oeChild);

      entryInfo = (FSObjectAttribute)nsChild.getAttribute("Entry Information");
      if (entryInfo != null)
      {
         valComponents = entryInfo.getValueComponents();
         if (valComponents.hasMoreElements())
         {
            // The size is the data stream size of the first Entry Information value.
            bs = ((DirectoryEntryInfoFacade)((ValueList)valComponents.nextElement()).createFacade()).getDataStreamSize();
         }
      }
      return bs;
   }

   /* ----------------------------------------------------------------------
    *  Description:  Convert an Exception to an appropriate SPIException
    *  Input      :  Exception to convert, including namespace specific client exceptions
    *-----------------------------------------------------------------------
    */
   public SPIException resolveSPIException(Exception e)
   {
      // An NSIException, or a NamingException whose root cause is one, maps to its completion
      // code; a NamingException with any other root cause falls through to spi6 below.
      SPIException resolvedException = null;
        
      if (e instanceof NSIException) {
         resolvedException = uniqueSPIException.newException(((NSIException)e).getCCode(), "");
      }
      else if (e instanceof NamingException) {
         NamingException ne = (NamingException)e;
         Throwable t = ne.getRootCause();
         if (t != null) {
            if (t instanceof NSIException) {
               resolvedException = uniqueSPIException.newException(((NSIException)t).getCCode(), "");
            }
         }         
         else {
            //We wouldn't really have a root cause for this NamingException
            resolvedException = nsSpiException.newException("spi1"); // Lookup failed because...
         }
      }
      if (resolvedException == null) {
         resolvedException = nsSpiException.newException("spi6"); // An unexpected error has occured
      }
      return resolvedException;
        
   }
}
