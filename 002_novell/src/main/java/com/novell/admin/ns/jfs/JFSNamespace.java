package com.novell.admin.ns.jfs;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.InputStreamFactory;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NSObjectCache;
import com.novell.admin.ns.NSObjectEvent;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.StreamValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.DefaultChildContainersObjectEntryEnumeration;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.adapters.VectorArray;
import com.objectspace.jgl.algorithms.Sorting;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * JFSNamespace is a namespace that uses the java.io.File package and its
 * related classes to delegate all of its base operations to the native file
 * system. Volumes, directories and files are exposed as separate object
 * types, with the schema defined in JFSSchemaDefinition.
 */
public final class JFSNamespace implements AdminNamespace, NamespaceSnapin {

  // Object type name constants
  public final ObjectType directoryOT = new ObjectType("Directory", this, true);
  public final ObjectType fileOT = new ObjectType("File", this, false);
  public final ObjectType volumeOT = new ObjectType("Volume", this, true);

  public final static String name = "com.novell.javaFileSystem";

  // The public interface to the schema definition for this namespace.
  private JFSSchemaDefinition schemaDef = new JFSSchemaDefinition();

  // Exceptions thrown
  private SimpleSPIException spiException = new SimpleSPIException(
      "com.novell.admin.ns.jfs.JFSResourceBundle");
  /**
   * Reports generic namespace errors ("spi13", "spi14"); the bundle above reports this namespace's
   * own errors.
   */
  private SimpleSPIException nsSpiException = new SimpleSPIException(
      "com.novell.admin.ns.NSResourceBundle");

  // The Cache
  private NSObjectCache objectCache = new NSObjectCache();

  // Console Shell
  private Shell shell;

  // Initial capacity of the buffer used to build full path names
  private final static int MIN_FULLNAME_BUFFER_SIZE = 256;

  // AdminError codes
  private static int BAD_ATTR_GET = 1;
  private static int BAD_COMPONENT = 2;
  private static int BAD_DETAILS = 3;
  private static int BAD_MOVE = 4;

  /**
   * Returns the label of the snapin.
   * 
   * @return java.lang.String that constitutes a label for the snapin
   * @see NamespaceSnapin#getSnapinName
   */
  public String getSnapinName() {
    return new String(JFSRes.getString("jfs1"));
  }

  /**
   * Returns a short text description of what the namespace snapin does.
   * 
   * @return java.lang.String description of the namespace appropriate for a
   *         message display
   * @see NamespaceSnapin#getSnapinDescription
   */
  public String getSnapinDescription() {
    return new String(JFSRes.getString("jfs2"));
  }

  /**
   * Returns the unique identifier of this namespace.
   * 
   * @return java.lang.String
   * @see NamespaceSnapin#getUniqueID
   */
  public String getUniqueID() {
    return name;
  }

  /**
   * Called when the namespace is initialized; saves the Shell and reports
   * success.
   * 
   * @param info
   *          a Shell information object
   * @return true if initialization was successful otherwise false
   * @see NamespaceSnapin#initSnapin
   */
  public boolean initSnapin(InitSnapinInfo info) {
    shell = info.getShell();
    return true;
  }

  /**
   * Returns the initial object entries, of which this namespace has none.
   * 
   * @return an empty com.novell.application.console.snapin.ObjectEntry[]
   */
  public ObjectEntry[] getInitialObjectEntries() {
    return new ObjectEntry[0];
  }

  public NSObject createNSObject(ObjectEntry si, Vector attribs,
      long creationEventExpected) {
    return new JFSNSObject(si, attribs, creationEventExpected);
  }

  public ObjectType[] getObjectTypes(ObjectEntry parent) {
    ObjectType[] types = new ObjectType[3];

    types[0] = directoryOT;
    types[1] = fileOT;
    types[2] = volumeOT;

    return types;
  }

  public ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier rm) 
    throws SPIException {
    // Lists every child, then keeps only the containers.
    ObjectEntryEnumeration result = getChildren(parent, null);
    
    // returns only children representing container objects -- isContainer()
    return new DefaultChildContainersObjectEntryEnumeration(result);
  }

  public ObjectType getObjectType(ObjectEntry obj, String type) {
    ObjectType ot = null;

    // Unknown type names yield null.
    if (type.compareTo(directoryOT.getName()) == 0) {
      ot = directoryOT;
    } else if (type.compareTo(fileOT.getName()) == 0) {
      ot = fileOT;
    } else if (type.compareTo(volumeOT.getName()) == 0) {
      ot = volumeOT;
    }

    return ot;
  }

  public SchemaDefinition getSchemaDefinition(ObjectEntry obj) {
    return schemaDef;
  }

  public ClassDefinition getClassDefinition(ObjectEntry obj, String className)
    throws NamespaceException {
    return ((SchemaDefinition) schemaDef).getClassDefinition(className); 
  }

  public AttributeDefinition getAttributeDefinition(ObjectEntry obj, 
      String attributeName) throws NamespaceException {
    return ((SchemaDefinition) schemaDef).getAttributeDefinition(attributeName);
  }

  public void shutdownSnapin() {
  }

  /**
   * Reports JFSRights for the filesystem file corresponding to the name of
   * the ObjectEntry, based upon the canRead() and canWrite() methods of the
   * File class in the java.io package.
   */
  public Rights getObjectEffectiveRights(ObjectEntry obj, ObjectEntry openFile)
    throws SPIException {
    File file = new File(getFullName(obj));

    if (!file.exists()) {
      throw (spiException.newException("nso"));
    }

    // Construct and return a filesystem privileges package
    if (obj.getObjectType() == fileOT) {
      // Rights are read, write, delete, add. A file may be deleted only when it is writable, and
      // nothing can be added beneath it.
      return new JFSRights(file.canRead(), file.canWrite(), file.canWrite(),
          false);
    }

    // directories & volumes can always be read, written and added to;
    // deleting depends on write access
    return new JFSRights(true, true, file.canWrite(), true);
  }

  public Rights[] getPropertyEffectiveRights(ObjectEntry obj, ObjectEntry target,
      String[] attributes) throws SPIException {
    Rights[] rights = new Rights[attributes.length];
    // The result has one element per requested attribute, in the same order.
    for (int i = 0; i < attributes.length; i++) {
      rights[i] = getPropertyEffectiveRights(obj, target, attributes[i]);
    }

    return rights;
  }

  public Rights getPropertyEffectiveRights(ObjectEntry obj, ObjectEntry target,
      String attribute) throws SPIException {
    File file = new File(getFullName(obj));

    if (!file.exists()) {
      throw (spiException.newException("nso"));
    }

    // Construct (based on the file attributes of a file object) and return a
    // filesystem privileges package.
    if (obj.getObjectType() == fileOT
        && attribute.equals(JFSAttributeDefinition.streamAttrName)) {
      return new JFSRights(file.canRead(), file.canWrite(), false, false);
    }

    // all other attributes are read-only
    return new JFSRights(true, false, false, false);
  }

  public void create(NSObject obj) throws SPIException, SnapinVetoException {
    ObjectEntry objEntry = obj.getObjectEntry();
    ObjectType type = objEntry.getObjectType();

    File file = new File(getFullName(objEntry));

    // Existence is checked before the veto event, so a vetoed or rejected create changes nothing
    // on disk.
    if (file.exists()) {
      throw (spiException.newException("oae"));
    }

    postVetoEvent("Veto Create NS Object", null, objEntry);

    // A volume type matches neither branch, so nothing is created on disk, yet the create event is
    // still posted.
    if (type == directoryOT) {
      if (!file.mkdir()) {
        throw (spiException.newException("mkf"));
      }
    } else if (type == fileOT) {
      ObjectAttribute attr = obj.getAttribute(
          JFSAttributeDefinition.streamAttrName);

      writeStream(attr, file);
    }

    postEvent("Create NS Object", null, objEntry);
  }

  /**
   * Creates an ObjectEntry of the given type under the parent, provided the
   * schema allows the parent to contain that type.
   */
  public ObjectEntry createObjectEntry(ObjectEntry parent, 
      String name, String type) 
    throws NamespaceException {
    boolean canContain = schemaDef.canContain(parent.getObjectType().getName(),
        type);

    if (!canContain) {
      throw (NamespaceException.BAD_CONTAINMENT);
    }

    // After the containment check, any type other than File or Directory becomes a Volume.
    if (type.equals(fileOT.getName())) {
      return new ObjectEntry(name, fileOT, parent);
    } else if (type.equals(directoryOT.getName())) {
      return new ObjectEntry(name, directoryOT, parent);
    } else {
      // create a Volume
      return new ObjectEntry(name, volumeOT, parent);
    }
  }

  public void delete(ObjectEntry obj) throws SPIException, SnapinVetoException {
    File file = new File(getFullName(obj));

    if (!file.exists()) {
      throw (spiException.newException("nso"));
    }

    postVetoEvent("Veto Delete NS Object", obj, null);

    // The delete event is posted only after the filesystem delete succeeds.
    if (!file.delete()) {
      throw (spiException.newException("df"));
    } else {
      postEvent("Delete NS Object", obj, null);
    }
  }

  public ObjectAttribute[] getAttributes(ObjectEntry obj, String[] attributes)
    throws SPIException {
    try {
      Vector attrib = new Vector(attributes.length);
      ObjectType objectType = obj.getObjectType();

      ClassDefinition classDef = ((SchemaDefinition) schemaDef)
          .getClassDefinition(objectType.getName());

      String path = getFullName(obj);
      path.substring(0, path.lastIndexOf(java.io.File.separator));

      // fail if the object does not exist
      File file = new File(getFullName(obj));

      if (!file.exists()) {
        throw (spiException.newException("nso"));
      }

      // attributes for this class
      for (int i = 0; i < attributes.length; i++) {
        // Attributes the class does not use are skipped, so the result may be shorter than the
        // request; it keeps the request's order.
        if (classDef.isClassUsingAttribute(attributes[i])) {
          ValueComponent[] components = new ValueComponent[1];
          AttributeDefinition attrDef = ((SchemaDefinition) schemaDef)
              .getAttributeDefinition(attributes[i]);

          if (attributes[i].equals(JFSAttributeDefinition.lastModifiedAttrName)) {
            components[0] = JFSSyntax.SYN_TIME
                .createValueComponent(new Long(file.lastModified()));
          } else if (attributes[i]
              .equals(JFSAttributeDefinition.lengthAttrName)) {
            components[0] = JFSSyntax.SYN_INTEGER
                .createValueComponent(new Long(file.length()));
          } else if (attributes[i]
              .equals(JFSAttributeDefinition.streamAttrName)) {
            // The stream value holds a factory, not the content; the file is opened only when the
            // factory is asked for a stream.
            components[0] = JFSSyntax.SYN_STREAM
                .createValueComponent(new FileStreamFactory(getFullName(obj)));
          }

          Object atts = new ObjectAttribute(attrDef, components);
          attrib.addElement(atts);
        }
      }

      ObjectAttribute[] ret = new ObjectAttribute[attrib.size()];
      attrib.copyInto(ret);

      return ret;
    } catch (NamespaceException e) {
      // Schema and component failures become AdminError with the codes declared above.
      throw new AdminError(BAD_ATTR_GET, getClass());
    } catch (ComponentCreationException e) {
      throw new AdminError(BAD_COMPONENT, getClass());
    }
  }

  public NSObject getDetails(ObjectEntry obj) throws SPIException {
    NSObject retVal = null;

    try {
      Vector attributes = new Vector(3);
      obj.getObjectType();

      // Only the mandatory attributes are fetched; the file class has three and the other classes
      // have none listed.
      ObjectAttribute[] atts = getAttributes(obj, getAttributeNames(obj));

      for (int i = 0; i < atts.length; i++) {
        attributes.addElement(atts[i]);
      }

      retVal = new JFSNSObject(obj, attributes, 0);
    } catch (NamespaceException e) {
      e.printStackTrace();
      throw new AdminError(BAD_DETAILS, getClass());
    }

    return retVal;
  }

  public NSObject getDetails(ObjectEntry obj, Object context)
    throws SPIException {
    NSObject nsob = null;

    // Cached per context; the cache is filled on a miss and released by freeDetails.
    nsob = objectCache.getDetails(context, obj);

    if (nsob == null) {
      nsob = getDetails(obj);

      objectCache.setDetails(context, nsob);
    }

    return nsob;
  }

  /**
   * Moves a directory or file within its folder (a rename); to another folder it
   * copies the file, or creates the directory, at the destination.
   */
  public ObjectEntry move(ObjectEntry source, ObjectEntry destination)
    throws SPIException, SnapinVetoException {
    // Volumes cannot be move targets, and source and destination must be the same type.
    if (destination.getObjectType() == volumeOT) {
      throw (spiException.newException("cmv"));
    }

    if (source.getObjectType() != destination.getObjectType()) {
      throw (spiException.newException("cmtdt"));
    }

    File src = new File(getFullName(source));

    if (!src.exists()) {
      throw (spiException.newException("nso"));
    }

    postVetoEvent("Veto Move NS Object", source, destination);

    File dest = new File(getFullName(destination));

    // Within one folder (a rename) renameTo is enough. Otherwise the entry is copied through
    // create, which posts its own events; the file manager's CopyProcess, the caller, deletes
    // the source itself when it moves, so a copy keeps it (a rename within the root or a delete
    // here made every Copy/Paste a move).
    if (getFullName(destination.getParent()).equals(getFullName(source.getParent()))) {
      if (!src.renameTo(dest))
        throw (spiException.newException("mf"));
    } else {
      try {
        NSObject copy = getDetails(source).clone(destination);

        create(copy);
      } catch (NamespaceException e) {
        throw new AdminError(BAD_MOVE, getClass());
      }
    }

    postEvent("Move NS Object", source, destination);

    return destination;
  }

  public ObjectEntry rename(ObjectEntry obj, String newName) 
    throws SPIException, SnapinVetoException {
    return null;
  }

  public void freeDetails(Object context) {
    objectCache.freeDetails(context);
  }

  /**
   * Returns the fully qualified java.io.File name, built by walking the
   * ObjectEntry names up the tree while the parents belong to this namespace.
   */
  public String getFullName(ObjectEntry obj) {
    StringBuffer sb = new StringBuffer(MIN_FULLNAME_BUFFER_SIZE);

    sb.append(obj.getName());

    // Walks up only while parents belong to this namespace. A separator goes before a name only if
    // that entry has a parent, so a root volume name must end in one: volume "/", directory
    // "docs", file "a.txt" give "/docs/a.txt".
    while ((obj = obj.getParent()) != null
        && obj.getObjectType().getNamespace() == this) {
      if (obj.getParent() != null) { // insert in the path-name char if not the
                                     // first dimension object
        sb.insert(0, File.separatorChar);
      }

      sb.insert(0, obj.getName());
    }

    return sb.toString();
  }

  public void update(NSObject obj) throws SPIException, SnapinVetoException {
    ObjectEntry objEntry = obj.getObjectEntry();

    File file = new File(getFullName(objEntry));

    if (!file.exists()) {
      throw (spiException.newException("nso"));
    }

    // A veto stops the update before any write.
    postVetoEvent("Veto Modify NS Object", objEntry, null);

    // it's just the stream that we can write.
    String[] attributes = obj.getModifiedAttributes();

    // Each modified attribute is written as the file's stream and unmarked only after its write
    // succeeds. If a write fails, the attributes already written stay unmarked and the failing one
    // stays marked.
    for (int i = 0; i < attributes.length; i++) {
      ObjectAttribute attr = obj.getAttribute(attributes[i]);

      writeStream(attr, file);

      obj.clearModifiedAttribute(attributes[i]);
    }

    postEvent("Modify NS Object", objEntry, null);

  }

  public boolean doesExist(ObjectEntry parent, String name) {
    String filePath = getFullName(parent) + "/" + name;
    File file = new File(filePath);

    return file.exists();
  }

  public ObjectEntryEnumeration getChildren(ObjectEntry obj) throws SPIException {
    return getChildren(obj, null);
  }

  public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier rm) 
    throws SPIException {
    if (!parent.getObjectType().isContainer()) {
      throw (nsSpiException.newException("spi13"));
    }

    String name = getFullName(parent);
    File file = new File(name);

    // File.list() returns null for a non-directory or on an I/O error; the enumeration then treats
    // it as empty.
    return new FileObjectEntryEnumeration(file.list(), parent, name);
  }

  public ObjectEntry getObjectEntry(String objectName) throws SPIException {
    File entry = null;

    // Null or empty names mean the current directory. For example, the absolute path "/home/u/."
    // has the parent "/home/u".
    if (objectName == null || objectName.equals("")) {
      objectName = ".";
    }

    if (objectName.equals(".")) {
      File temp = new File(".");
      entry = new File(temp.getAbsolutePath());

      // resolve "." to the absolute current directory
      objectName = entry.getParent();
    }

    File file = new File(objectName);

    if (!file.exists()) {
      throw (nsSpiException.newException("spi14"));
    }

    entry = new File(file.getAbsolutePath());

    return getObjectEntry(entry);
  }

  /**
   * Not supported; always returns null.
   */
  public ObjectEntry getObjectEntry(ObjectEntry parent, String label) 
    throws SPIException {
    return null;
  }

  /**
   * Recurses to the filesystem root, which becomes a Volume named by its full path (for example
   * "/"). This matches what getFullName expects of a top-level volume.
   */
  private ObjectEntry getObjectEntry(File file) {
    String parent = file.getParent();

    if (parent == null) {
      return new ObjectEntry(file.getPath(), volumeOT);
    }

    if (file.isDirectory()) {
      return new ObjectEntry(file.getName(), directoryOT, 
          getObjectEntry(new File(parent)));
    }

    return new ObjectEntry(file.getName(), fileOT, 
        getObjectEntry(new File(parent)));
  }

  /**
   * Writes the whole stream value of the attribute to the specified File.
   */
  private void writeStream(ObjectAttribute attr, File file) 
    throws SPIException {
    StreamValue stream = (StreamValue) attr.getValueComponents().nextElement();
    InputStream fileIn = null;
    OutputStream fileOut = null;

    try {
      // Opening the output first creates or truncates the file, even if opening the input then
      // fails.
      fileOut = new BufferedOutputStream(new FileOutputStream(file));
      fileIn = new BufferedInputStream(stream.getValue());
    } catch (IOException e) {
      closeFiles(fileIn, fileOut);
      throw (spiException.newException(e));
    }

    // Copies in 8192-byte chunks until read returns -1; both streams are closed on success and on
    // IOException.
    try {
      byte bytes[] = new byte[8192];
      int count = 0;

      while ((count = fileIn.read(bytes, 0, bytes.length)) != -1) {
        fileOut.write(bytes, 0, count);
      }
      fileOut.flush();
    } catch (IOException e) {
      closeFiles(fileIn, fileOut);
      throw (spiException.newException(e));
    }

    closeFiles(fileIn, fileOut);
  }

  /**
   * Returns the names of the mandatory attributes of the entry's class as
   * recorded in the schema.
   */
  private String[] getAttributeNames(ObjectEntry filter) 
    throws NamespaceException {
    ObjectType type = filter.getObjectType();

    ClassDefinition classDef = ((SchemaDefinition) schemaDef)
        .getClassDefinition(type.getName());
    // Only mandatory attributes are listed; optional ones are never reported.
    AttributeDefinition[] attrDefs = classDef.getMandatoryAttributes();
    String[] attributeNames = new String[attrDefs.length];

    for (int i = 0; i < attrDefs.length; i++) {
      attributeNames[i] = attrDefs[i].getName();
    }

    return attributeNames;
  }

  private void postVetoEvent(String description, ObjectEntry source, 
      ObjectEntry dest)
    throws SnapinVetoException {

    // Without a shell, which initSnapin supplies, no events are posted and nothing can veto.
    if (shell != null) {
      NSObjectEvent event = new NSObjectEvent(this, description, source, dest);
      shell.postVetoableSnapinEvent(event);
    }
  }

  private void postEvent(String description, ObjectEntry source, 
      ObjectEntry dest) {

    if (shell != null) {
      NSObjectEvent event = new NSObjectEvent(this, description, source, dest);
      shell.postSnapinEvent(event);
    }
  }

  /**
   * Each stream is closed independently, and close failures are ignored so the other stream still
   * closes.
   */
  private void closeFiles(InputStream fileln, OutputStream fileOut) {
    if (fileln != null) {
      try {
        fileln.close();
      } catch (IOException e) {
      }
    }

    if (fileOut != null) {
      try {
        fileOut.close();
      } catch (IOException e) {
      }
    }
  }

  final class FileInfo {
    String name;
    boolean isDir;

    FileInfo(String name, boolean isDir) {
      this.name = name;
      this.isDir = isDir;
    }

    String getName() {
      return name;
    }

    boolean isDirectory() {
      return isDir;
    }
  }

  /**
   * Less-than predicate for sorting. Directories come before files, and within each group names
   * are compared case-insensitively: "B/" sorts before "a.txt", and "a.txt" before "B.txt".
   */
  public final class CompareObjects implements BinaryPredicate {
    public boolean execute(Object first, Object second) {
      FileInfo file1 = (FileInfo) first;
      FileInfo file2 = (FileInfo) second;

      boolean b1 = file1.isDirectory();
      boolean b2 = file2.isDirectory();

      if ((b1 && b2) || (!b1 && !b2)) {
        if (file1.getName().toLowerCase().compareTo (
            file2.getName().toLowerCase()) < 0)  {
          return true;
        } else {
          return false;
        }
      }

      // The kinds differ here, so the first sorts earlier only if it is the directory.
      return b1;
    }
  }
  
  /**
   * Directory status is captured once when the enumeration is built, so later filesystem changes
   * are not seen. next() returns null when the enumeration is exhausted.
   */
  class FileObjectEntryEnumeration implements ObjectEntryEnumeration {

    VectorArray listOfChildren;
    int index;
    String parentFullName;
    final ObjectEntry parentEntry;

    public FileObjectEntryEnumeration(String[] children, 
                                      ObjectEntry parent,
                                      String parentName) {
      parentFullName = parentName;
      parentEntry = parent;
      listOfChildren = new VectorArray();

      if (children != null) {
        for (int i = 0; i < children.length; i++) {
          File file = new File(parentName, children[i]);

          boolean isDir = file.isDirectory();
          FileInfo fi = new FileInfo(children[i], isDir);

          listOfChildren.add(fi);
        }
      }
      Sorting.sort(listOfChildren, new CompareObjects());
    }

    public boolean hasMoreElements() {
      if (listOfChildren != null) {
        if (index >= listOfChildren.size()) {
          return false;
        } else {
          return true;
        }
      } else {
        return false;
      }
    }

    public Object nextElement() {
      return next();
    }

    public ObjectEntry next() {
      if (hasMoreElements()) {
        FileInfo fi = (FileInfo)listOfChildren.at(index++);

        if (fi.isDirectory()) {
          return new ObjectEntry(fi.getName(), directoryOT, parentEntry);
        } else {
          return new ObjectEntry(fi.getName(), fileOT, parentEntry);
        }
      } else {
        return null;
      }
    }
  }

  private class FileStreamFactory implements InputStreamFactory {

    /**
     * The fully qualified file path.
     */
    private final String fullName;

    public FileStreamFactory(String filename) {

      fullName = filename;
    }

    /**
     * Opens a new stream on every call, and the caller must close it. This throws
     * FileNotFoundException if the file is gone.
     */
    public InputStream getInputStream()
      throws FileNotFoundException {
        
      File inputFile = new File(fullName);

      return new FileInputStream(inputFile);
    }
  }
}
