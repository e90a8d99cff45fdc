/*
 * Stand-in for the requester's directory service of a tree session: the directory calls the
 * JNDI provider of the directory makes (read, list, search, modify, add, remove, move, schema,
 * partitions). Names are relative to the tree root, dotted, typed or typeless.
 * Failures are NSIExceptions (unchecked) carrying the directory's completion code.
 */
package com.novell.service.session.net;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.toolkit.jcl.NWInteger;

import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;

public interface NetService extends SessionService
{
    public void setConfidence(int confidence);

    /** Whether names are given back typeless ("jsmith.acme") or typed ("CN=jsmith.O=acme"). */
    public void setTypelessNames(boolean typeless);

    public boolean getTypelessNames();

    /** Reads the object's information; outName gets the object's full name. */
    public void readObjectInfo(String name, StringBuffer outName, NetObjectInfo info) throws SessionException;

    public NetEntryInfo readEntry(String name, int batchSize) throws SessionException;

    /** Lists the subordinates of the object that are containers. */
    public void listContainers(String name, NetIterationHandle iteration, NetListBuffer list) throws SessionException;

    /**
     * Lists the subordinates of the object of the class (null or "" or "*": any) whose name
     * matches the pattern (null or "" : any; '*' matches any characters).
     */
    public void listByClassAndName(String name, String className, String subordinateName,
                                   NetIterationHandle iteration, NetListBuffer list) throws SessionException;

    public void allocFilter(NWInteger handle) throws SessionException;

    /**
     * Adds a token to the filter: 0 end, 1 or, 2 and, 3 not, 4 (, 5 ), 6 value, 7 equals,
     * 8 greater or equal, 9 less or equal, 10 approximately, 14 attribute name, 15 present,
     * 16 object name, 17 base class.
     */
    public void addFilterToken(int filterHandle, int token, Object value, int syntax) throws SessionException;

    public void putFilter(int bufferHandle, int filterHandle) throws SessionException;

    /**
     * Searches from the base (scope 0 the base, 1 one level, 2 the subtree) for the objects that
     * match the filter of the filter buffer; the result buffer gets them with their attributes
     * (all, or those named in the attribute-name buffer).
     */
    public void search(String base, int scope, boolean searchAliases, int filterHandle, int infoType,
                       boolean allAttributes, int attrNamesHandle, NetIterationHandle iteration,
                       int countToSearch, NWInteger countSearched, int resultHandle) throws SessionException;

    public void readSyntaxes(int infoType, boolean all, int requestHandle, NetIterationHandle iteration,
                             int resultHandle) throws SessionException;

    public void readClassDef(int infoType, boolean all, int requestHandle, NetIterationHandle iteration,
                             NetReadClassDefBuffer result) throws SessionException;

    /** Defines a class; the buffer holds its five lists of names. */
    public void defineClass(String name, NetClassInfo info, int itemsHandle) throws SessionException;

    /** Adds the optional attributes named in the buffer to the class. */
    public void modifyClassDef(String name, int attributesHandle) throws SessionException;

    public void removeClassDef(String name) throws SessionException;

    public NetClassInfo[] readClassDefs() throws SessionException;

    public NetAttributeInfo readAttrDef(String name) throws SessionException;

    public NetAttributeInfo[] readAttrDefs() throws SessionException;

    public void defineAttribute(String name, NetAttributeInfo info) throws SessionException;

    public void removeAttrDef(String name) throws SessionException;

    /** Returns the attributes of the object (all when ids is null), directory names and values. */
    public Attributes readAttributes(String name, String[] ids) throws SessionException;

    public void modifyObject(String name, ModificationItem[] mods) throws SessionException;

    /** Adds the object; attrs must hold its "Object Class". */
    public void addObject(String name, Attributes attrs) throws SessionException;

    public void removeObject(String name) throws SessionException;

    /** Renames and/or moves the object to the new full name. */
    public void moveObject(String name, String newName) throws SessionException;

    /** Lists subordinates as {@link #listByClassAndName} does, returning them. */
    public NetEntryInfo[] list(String name, String className, String subordinateName, boolean containersOnly)
        throws SessionException;

    /** Returns the object rights (browse 1, add 2, delete 4, rename 8, supervisor 16) of the subject. */
    public int getObjectEffectiveRights(String subject, String object) throws SessionException;

    /** Returns the attribute rights (compare 1, read 2, write 4, self 8, supervisor 32) of the subject. */
    public int getAttributeEffectiveRights(String subject, String object, String attribute) throws SessionException;

    public void getPartitionRoot(String name, StringBuffer partitionRoot) throws SessionException;

    public String removeAllTypes(String name) throws SessionException;

    public void splitPartition(String name, int flags) throws SessionException;

    public void joinPartitions(String name, int flags) throws SessionException;

    public void addReplica(String replica, String server, int replicaType) throws SessionException;

    public void removeReplica(String replica, String server) throws SessionException;

    public void changeReplicaType(String replica, String server, int replicaType) throws SessionException;

    public void syncReplicaToServer(String replicaServer, String replica, String server, int flags, int times)
        throws SessionException;

    public void syncPartition(String server, String replica, int times) throws SessionException;

    public void abortPartitionOperation(String partition) throws SessionException;

    /** The server's time, in whole seconds since 1970. */
    public int getFileServerUTCTime() throws SessionException;
}
