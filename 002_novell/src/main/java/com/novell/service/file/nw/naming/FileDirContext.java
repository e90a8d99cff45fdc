/*
 * Treats a file on a server volume as a leaf directory context: it has no child, and bind, search
 * and class definition are not supported. Four static attribute values carry the entry
 * information, trustees, extended attributes and effective rights. They are created by
 * setupDirEntryStaticAttributeValues, which must run before any getter, and they are located by
 * the index constants. Reads build attributes from those values, while modifications go to the one
 * value whose id matches, without regard to case. Names of several components pass through
 * resolveNext to the context of their first component. DirectoryDirContext overrides lookupChild
 * and the listing, creation, removal and rename operations, so the methods here that call
 * lookupChild fail only for files.
 */
package com.novell.service.file.nw.naming;

import com.novell.java.io.spi.DataAccessor;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.EAEnumerator;
import com.novell.service.file.nw.EffectiveRights;
import com.novell.service.file.nw.ExtendedAttribute;
import com.novell.service.file.nw.NetwareFile;
import com.novell.service.file.nw.Trustee;
import com.novell.service.file.nw.TrusteeEnumerator;
import com.novell.service.file.nw.calls.DirEntryInfoImpl;
import com.novell.service.file.nw.calls.EAEnumeratorImpl;
import com.novell.service.file.nw.calls.EffectiveRightsImpl;
import com.novell.service.file.nw.calls.FileServer;
import com.novell.service.file.nw.calls.TrusteeEnumeratorImpl;
import com.novell.service.jncp.NSIException;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.sun.jndi.toolkit.ComponentDirContext;
import com.sun.jndi.toolkit.Continuation;

import java.io.IOException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
* FileDirContext
* The context of a file of a server volume: its directory entry information,
* trustees, extended attributes and effective rights as attributes, and its
* data as a stream. DirectoryDirContext extends it for folders.
*/

public class FileDirContext extends ComponentDirContext implements NetwareFile {
    /**
     * Positions in dirEntryValues, in the order setupDirEntryStaticAttributeValues builds them.
     */
    private static final int DE_SAV = 0;
    private static final int TR_SAV = 1;
    private static final int EA_SAV = 2;
    private static final int ER_SAV = 3;

    /**
     * ContextFactoryImpl hands this same object to every child context, so environment changes
     * made through any context built from it are visible through all of them.
     */
    protected FSEnvironment environment;
    protected String name;
    /** The path below the volume ("" for the volume itself). */
    protected String path;

    /**
     * Empty until setup runs, so every getter and setter below would index past its end if called
     * before that.
     */
    private StaticAttributeValue[] dirEntryValues = new StaticAttributeValue[0];

    /**
    * Constructs the context of the entry called name in the folder parent
    * (null for the volume).
    */
    public FileDirContext(DirectoryDirContext parent, String name, FSEnvironment env)
    {
        this.environment = env;
        this.name = name;
        // A null parent means this is the volume, with path "". Otherwise the path is built by the
        // parent; for example, parent DATA and name a.txt give "DATA/a.txt".
        path = parent == null ? "" : parent.child(name);
    }

    /** The path of an entry in this folder. */
    protected String child(String childName)
    {
        // At the volume root the child name is the whole path, with no leading slash.
        return path.length() == 0 ? childName : path + "/" + childName;
    }

    protected void setupDirEntryStaticAttributeValues()
    {
        // The order here must match the constants DE_SAV through ER_SAV.
        dirEntryValues = new StaticAttributeValue[] {
            new DirEntryInfoImpl(environment, path),
            new TrusteeEnumeratorImpl(environment, path),
            new EAEnumeratorImpl(environment, path),
            new EffectiveRightsImpl(environment, path) };
    }

    protected StaticAttributeValue[] getDirEntryAttributeValues()
    {
        return dirEntryValues;
    }

    public DirectoryEntryInformation getDirectoryEntryInformation()
    {
        return (DirectoryEntryInformation)dirEntryValues[DE_SAV].getStaticInterface();
    }

    public void setDirectoryEntryInformation(DirectoryEntryInformation info, int modifyType)
    {
        // Each setter passes the value's own id, so the attribute it builds always matches the
        // value it is applied to.
        setStaticInterface(dirEntryValues[DE_SAV], modifyType, dirEntryValues[DE_SAV].getID(), info);
    }

    public TrusteeEnumerator getTrusteeEnumerator()
    {
        return (TrusteeEnumerator)dirEntryValues[TR_SAV].getStaticInterface();
    }

    public void setTrustee(Trustee trustee, int modifyType)
    {
        setStaticInterface(dirEntryValues[TR_SAV], modifyType, dirEntryValues[TR_SAV].getID(), trustee);
    }

    public EAEnumerator getEAEnumerator()
    {
        return (EAEnumerator)dirEntryValues[EA_SAV].getStaticInterface();
    }

    public void setExtendedAttribute(ExtendedAttribute ea, int modifyType)
    {
        setStaticInterface(dirEntryValues[EA_SAV], modifyType, dirEntryValues[EA_SAV].getID(), ea);
    }

    public EffectiveRights getEffectiveRights()
    {
        return (EffectiveRights)dirEntryValues[ER_SAV].getStaticInterface();
    }

    public DataAccessor openStream(int mode) throws IOException
    {
        return FileServer.open(environment.getVolumeName(), path, mode);
    }

    public DataAccessor openStream(int mode, Object custom) throws IOException
    {
        return openStream(mode);
    }

    /**
    * Hands a value to a static attribute value: modifyType 1 adds it,
    * 2 replaces it, 3 removes it (the DirContext modification operations).
    */
    protected void setStaticInterface(StaticAttributeValue sav, int modifyType, String id, Object value)
    {
        try {
            // NamingException is checked, but the NetwareFile setters declare none, so it is
            // wrapped in NSIException with the original as its root cause.
            modify(sav, modifyType, new BasicAttribute(id, value));
        } catch (NamingException e) {
            NSIException n = new NSIException(e.getMessage());
            n.setRootCause(e);
            throw n;
        }
    }

    private static void modify(StaticAttributeValue sav, int modOp, Attribute attr) throws NamingException
    {
        // Any operation other than add or replace, including REMOVE_ATTRIBUTE, is handled as a
        // delete.
        if (modOp == DirContext.ADD_ATTRIBUTE) {
            sav.addAttribute(attr);
        } else if (modOp == DirContext.REPLACE_ATTRIBUTE) {
            sav.modifyAttribute(attr);
        } else {
            sav.deleteAttribute(attr);
        }
    }

    /** Puts the attributes of values that attrIds asks for (all if null) into attrs. */
    protected void addAttributes(Attributes attrs, String[] attrIds, StaticAttributeValue[] values)
    throws NamingException
    {
        for (StaticAttributeValue value : values) {
            // Ids are compared without regard to case. A fresh attribute is built on each call, so
            // each read reflects the value's current state.
            if (attrIds == null || wanted(value.getID(), attrIds)) {
                attrs.put(value.buildAttribute());
            }
        }
    }

    private static boolean wanted(String id, String[] attrIds)
    {
        for (String attrId : attrIds) {
            if (attrId.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /** The value of values with the given id, or null. */
    protected StaticAttributeValue getAttributeValue(String id, StaticAttributeValue[] values)
    {
        for (StaticAttributeValue value : values) {
            // The first value whose id matches wins.
            if (value.getID().equalsIgnoreCase(id)) {
                return value;
            }
        }
        return null;
    }

    /**
    * Applies one attribute change to the value of values it names; false if
    * none of them has its id.
    */
    protected boolean modifyAttributes(Attribute attr, int modOp, StaticAttributeValue[] values,
                                       Name attrName, Continuation cont)
    throws NamingException
    {
        // Only the attribute's id picks the target value. The continuation and name are not
        // consulted here.
        StaticAttributeValue value = getAttributeValue(attr.getID(), values);
        if (value == null) {
            return false;
        }
        modify(value, modOp, attr);
        return true;
    }

    /** Attribute values a subclass adds to those of the entry. */
    protected StaticAttributeValue getSubsAttributeValue(String id)
    {
        return null;
    }

    /**
    * Continues an operation on a name below this context in the context its
    * first component names.
    */
    protected Object resolveNext(Name name, Continuation cont) throws NamingException
    {
        Name head = name.getPrefix(1);
        // Looks up the first component, then tells the continuation to carry on in that object
        // with the rest of the name. The caller returns the null shown here and the toolkit
        // finishes the operation. For example, "a/b" looks up "a" and continues with "b".
        Object next = c_lookup(head, cont);
        cont.setContinue(next, head, this, name.getSuffix(1));
        return null;
    }

    /** The entry of a name in this context; a file has none. */
    protected Object lookupChild(String childName, Continuation cont) throws NamingException
    {
        // A file holds nothing, so every name below it, even the empty one, fails with
        // NotContextException naming this file.
        cont.setError(this, childName);
        throw cont.fillInException(new NotContextException(name));
    }

    private Object notSupported(Name name, Continuation cont) throws NamingException
    {
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected Object c_lookup(Name name, Continuation cont) throws NamingException
    {
        if (name.isEmpty()) {
            cont.setSuccess();
            return this;
        }
        if (name.size() > 1) {
            return resolveNext(name, cont);
        }
        // A single component is resolved by lookupChild, which throws for a file and for a missing
        // child in a folder.
        Object child = lookupChild(name.get(0), cont);
        cont.setSuccess();
        return child;
    }

    protected Object c_lookupLink(Name name, Continuation cont) throws NamingException
    {
        return c_lookup(name, cont);
    }

    protected NamingEnumeration c_list(Name name, Continuation cont) throws NamingException
    {
        // On a file this always throws, because lookupChild never returns here.
        return (NamingEnumeration)lookupChild(name.toString(), cont);
    }

    protected NamingEnumeration c_listBindings(Name name, Continuation cont) throws NamingException
    {
        return (NamingEnumeration)lookupChild(name.toString(), cont);
    }

    protected void c_bind(Name name, Object obj, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void c_rebind(Name name, Object obj, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void c_unbind(Name name, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void c_destroySubcontext(Name name, Continuation cont) throws NamingException
    {
        // On a file this throws NotContextException; folders override it to remove the child.
        lookupChild(name.toString(), cont);
    }

    protected Context c_createSubcontext(Name name, Continuation cont) throws NamingException
    {
        // Routes to the attribute-taking overload, so a folder's override of that overload covers
        // both forms.
        return c_createSubcontext(name, null, cont);
    }

    protected void c_rename(Name oldName, Name newName, Continuation cont) throws NamingException
    {
        lookupChild(oldName.toString(), cont);
    }

    protected NameParser c_getNameParser(Name name, Continuation cont) throws NamingException
    {
        cont.setSuccess();
        // A new parser is built per call, bound to this server's name.
        return new FileSystemNameParser(environment.getServerName(), false);
    }

    protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont)
    throws NamingException
    {
        if (!name.isEmpty()) {
            resolveNext(name, cont);
            return null;
        }
        Attributes attrs = new NAttributes(true);
        // Only the four entry values are read here. DirectoryDirContext adds its space information
        // in its own override.
        addAttributes(attrs, attrIds, dirEntryValues);
        cont.setSuccess();
        return attrs;
    }

    protected void c_modifyAttributes(Name name, int modOp, Attributes attrs, Continuation cont)
    throws NamingException
    {
        // Turns one operation over a set of attributes into one item per attribute, all using the
        // same operation.
        ModificationItem[] mods = new ModificationItem[attrs.size()];
        NamingEnumeration ae = attrs.getAll();
        for (int i = 0; i < mods.length; i++) {
            mods[i] = new ModificationItem(modOp, (Attribute)ae.next());
        }
        c_modifyAttributes(name, mods, cont);
    }

    protected void c_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont)
    throws NamingException
    {
        if (!name.isEmpty()) {
            resolveNext(name, cont);
            return;
        }
        for (ModificationItem mod : mods) {
            Attribute attr = mod.getAttribute();
            // The subclass value is tried first, and the entry values second. An id found in
            // neither throws AttributeModificationException, but items earlier in the array have
            // already been applied by then.
            StaticAttributeValue value = getSubsAttributeValue(attr.getID());
            if (value != null) {
                modify(value, mod.getModificationOp(), attr);
            } else if (!modifyAttributes(attr, mod.getModificationOp(), dirEntryValues, name, cont)) {
                cont.setError(this, name);
                throw cont.fillInException(new AttributeModificationException(attr.getID()));
            }
        }
        cont.setSuccess();
    }

    protected void c_bind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected void c_rebind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException
    {
        notSupported(name, cont);
    }

    protected DirContext c_createSubcontext(Name name, Attributes attrs, Continuation cont)
    throws NamingException
    {
        return (DirContext)lookupChild(name.toString(), cont);
    }

    protected NamingEnumeration c_search(Name name, Attributes matching, String[] attrsToReturn, Continuation cont)
    throws NamingException
    {
        return (NamingEnumeration)notSupported(name, cont);
    }

    protected NamingEnumeration c_search(Name name, String filter, SearchControls cons, Continuation cont)
    throws NamingException
    {
        return (NamingEnumeration)notSupported(name, cont);
    }

    protected NamingEnumeration c_search(Name name, String filterExpr, Object[] filterArgs,
                                         SearchControls cons, Continuation cont)
    throws NamingException
    {
        return (NamingEnumeration)notSupported(name, cont);
    }

    protected DirContext c_getSchema(Name name, Continuation cont) throws NamingException
    {
        if (!name.isEmpty()) {
            // A longer name gets its schema from the context its first component names.
            return (DirContext)resolveNext(name, cont);
        }
        cont.setSuccess();
        // A new schema context is built on each call from this context's environment.
        return new SchemaDirContext(environment);
    }

    protected DirContext c_getSchemaClassDefinition(Name name, Continuation cont) throws NamingException
    {
        return (DirContext)notSupported(name, cont);
    }

    public Hashtable getEnvironment() throws NamingException
    {
        // All three environment methods delegate to the shared FSEnvironment, so there is no
        // per-context copy.
        return environment.getEnvironment();
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        return environment.addToEnvironment(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) throws NamingException
    {
        return environment.removeFromEnvironment(propName);
    }

    public String getNameInNamespace() throws NamingException
    {
        return environment.getServerName() + "/" + environment.getVolumeName() + (path.length() == 0 ? "" : "/" + path);
    }

    public void close() throws NamingException
    {
    }
}
