/*
 * Provides the schema operations for a directory context that names a single definition with no
 * children beneath it. Name resolution accepts only the empty name, and listing returns empty
 * enumerations. Every bind, rebind, unbind, rename, create and destroy operation fails with
 * OperationNotSupportedException, reported through cont. The one modifying operation applies
 * modification items one at a time. When one of them fails, it reports which items were not
 * executed.
 */
package com.novell.service.nds.naming.net;

import com.novell.utility.naming.EmptyNamingEnumerator;
import com.sun.jndi.toolkit.Continuation;
import com.sun.jndi.toolkit.HeadTail;

import java.util.Vector;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/*
Contexts of names representing definitions.
They name no objects, so various methods need to be defined.
*/
public abstract class NetSchemaDefinitionDirContext extends NetSchemaDirContext {

    protected NetSchemaDefinitionDirContext(String path, String dn, NetEnvironment env) throws NamingException{
        super(path, dn, env);
    }
    /**
     * Any non-empty name fails, because nothing is named beneath a definition. The empty name is
     * returned as both head and tail.
     */
    protected HeadTail p_resolveIntermediate(Name name, Continuation cont)
            throws NamingException {

        if (name.size() != 0) {
            InvalidNameException e = new InvalidNameException();
            cont.setError(this, name);
            throw cont.fillInException(e);
        }
        cont.setSuccess();
        return new HeadTail(name, name, 2);

    }
    /**
     * Both listing methods succeed with an empty enumeration, so callers get no children rather
     * than an error.
     */
    protected NamingEnumeration schema_list(Continuation cont) throws NamingException
    {
        cont.setSuccess();
        return new EmptyNamingEnumerator();
    }

    protected NamingEnumeration schema_listBindings( Continuation cont )
            throws NamingException
    {
        cont.setSuccess();
        return new EmptyNamingEnumerator();
    }

    /**
     * This and every operation down to the attribute-based createSubcontext mark the error on cont
     * and throw OperationNotSupportedException.
     */
    protected void schema_bind(String name, Object obj_objectState, Continuation cont) throws NamingException {
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }
    protected void schema_rebind(String name, Object obj_objectState, Continuation cont) throws NamingException {
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }
    protected void schema_unbind( String name, Continuation cont )
            throws NamingException
    {
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected void schema_rename( String oldname, Name newname,
                  Continuation cont ) throws NamingException
    {
        cont.setError(this, oldname);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected void schema_destroySubcontext( String name, Continuation cont )
            throws NamingException
    {
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected Context schema_createSubcontext( String name, Continuation cont ) throws NamingException{
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected void schema_bind(String name, Object obj, Attributes as_Attrs, Continuation cont ) throws NamingException{
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected void schema_rebind(String name, Object obj_objectState, Attributes as_Attrs, Continuation cont) throws NamingException {
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected DirContext schema_createSubcontext( String name,
                          Attributes attrs,
                          Continuation cont )
            throws NamingException
    {
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    /**
     * Each item is applied separately through a_modifyAttributes on this context, using a
     * one-attribute set. Items applied before a failure stay applied, and an empty array changes
     * nothing. Only AttributeModificationException is caught, so any other NamingException passes
     * through unchanged.
     */
    protected void schema_modifyAttributes( ModificationItem[] mods, Continuation cont ) throws NamingException
    {
        ModificationItem mod = null;
        int i = 0;
        try {
            while ( i < mods.length ) {
                mod = mods[i];
                Attributes attributes =
                        new BasicAttributes(true);     // Case ignore
                attributes.put(mod.getAttribute());
                a_modifyAttributes("", mod.getModificationOp(), attributes, cont);
                i++;
            }
        } catch ( AttributeModificationException e ) {
            // A new exception is built here instead of rethrowing e, so its unexecuted list covers
            // the whole mods array. For example, with four items where mods[2] fails, i is 2 on
            // entry, and the list holds copies of mods[2] and mods[3], giving a size of 2.
            AttributeModificationException mode = new AttributeModificationException();
            Vector vector = new Vector();
            int size;
            ModificationItem[] unexe;

            // The failed modification and all following ones are unexecuted
            vector.addElement(new ModificationItem(mod.getModificationOp(), mod.getAttribute()));
            // The failed item was added just above, so i moves past it before the remaining items
            // are copied.
            i++;
            while ( i < mods.length ) {
                ModificationItem mod2 = mods[i];
                vector.addElement(new ModificationItem(mod2.getModificationOp(), mod2.getAttribute()));
                i++;
            }
            size = vector.size();
            unexe = new ModificationItem[size];
            for (int j=0; j<size ; j++) {
                unexe[j] = (ModificationItem) vector.elementAt(j);
            }
            mode.setUnexecutedModifications( unexe );
            // The empty name marks this definition context itself as the point of failure.
            cont.setError( this, "" );
            throw cont.fillInException( mode );
        }
    }
}
