/*
 * Implements bind, rebind, unbind and rename for a schema container by turning them into creation
 * and destruction of entries from attributes. Only schema attributes and classes may be bound.
 * When the caller gives an object and no attributes, the object's own attributes are read while
 * the class attribute level is set to CLASS_DEFS, and the previous level is restored on both
 * success and failure. Creating a subcontext without attributes and modifying the container's
 * attributes both throw OperationNotSupportedException. Subclasses decide through exists whether a
 * name is already taken.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.SchemaAttribute;
import com.novell.service.nds.SchemaClass;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/*
Contexts of names representing contexts.
*/
public abstract class NetSchemaContainerDirContext extends NetSchemaDirContext {
/**
 * Checked by bind, which rejects a taken name, and by rebind, which unbinds a taken name first.
 */
protected abstract boolean exists(String name);

    protected NetSchemaContainerDirContext(String path, String dn, NetEnvironment env) throws NamingException{
        super(path, dn, env);
    }

    protected void schema_bind(String name, Object obj_objectState, Continuation cont) throws NamingException {
        // A duplicate name is rejected before the object's type is checked.
        if ( exists(name) )
        {
            cont.setError(this, name);
            throw cont.fillInException(new NameAlreadyBoundException());
        }
        //  Only schema attributes and classes can be bound in a container
        if (!(obj_objectState instanceof SchemaAttribute) && !(obj_objectState instanceof SchemaClass)) {
            cont.setError(this, name);
            throw cont.fillInException(new NamingException());
        }
        // The old level is saved so that the environment can be put back once the attributes have
        // been read.
        String as_OldAttrLevel = environment.getClassAttributesLevelString();
        environment.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel", "CLASS_DEFS");
        Attributes attrs;
        try
        {
            attrs = ((DirContext)obj_objectState).getAttributes("", null);
            // The level is restored in both branches, so a failed read does not leave CLASS_DEFS
            // in force.
            environment.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel", as_OldAttrLevel);
        }
        catch (NamingException oe)
        {
            environment.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel", as_OldAttrLevel);
            cont.setError(this, name);
            throw cont.fillInException(oe);
        }
        // The bind is carried out by creating the entry from the attributes that were just read.
        schema_createSubcontext(name, attrs, cont);
    }
    protected void schema_rebind(String name, Object obj_objectState, Continuation cont) throws NamingException {
        // If the following bind fails, the old entry has already been removed.
        if ( exists(name) )
            schema_unbind( name, cont );
        schema_bind( name, obj_objectState, cont );
    }
    protected void schema_unbind( String name, Continuation cont )
            throws NamingException
    {
        schema_destroySubcontext( name, cont );
    }

    protected void schema_rename( String oldname, Name newname,
                  Continuation cont ) throws NamingException
    {
        // The rename is a copy followed by a delete: look up the object, bind it under the new
        // name, then unbind the old name.
        Object o = a_lookup( oldname, cont );
        p_bind( newname, o, cont );
        schema_unbind( oldname, cont );
    }

    /**
     * Only the attribute-taking form of schema_createSubcontext can create entries here.
     */
    protected Context schema_createSubcontext( String name, Continuation cont ) throws NamingException{
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected void schema_modifyAttributes( int i_ModOp,  Attributes obj_Attrs, Continuation cont )
            throws NamingException
    {
        // The error is set against the empty name, which stands for this context itself.
        cont.setError(this, "");
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected void schema_modifyAttributes( ModificationItem[] mods,
                    Continuation cont ) throws NamingException
    {
        cont.setError(this, "");
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected void schema_bind( String name, Object obj, Attributes as_Attrs, Continuation cont ) throws NamingException{
        // With no attributes, the call falls back to the object-based bind, which checks for
        // duplicates and types. Given attributes go straight to creation without those checks.
        if (as_Attrs == null)
        {
            schema_bind(name, obj, cont);
            return;
        }

        schema_createSubcontext( name, as_Attrs, cont);
    }

    /**
     * With no attributes given, this reads the object's own attributes under CLASS_DEFS.
     */
    protected void schema_rebind( String name, Object obj_objectState, Attributes as_Attrs, Continuation cont ) throws NamingException{
        if (as_Attrs == null)
        {
            String as_OldAttrLevel = environment.getClassAttributesLevelString();
            environment.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel", "CLASS_DEFS");
            try
            {
                // An object that is not a DirContext yields null attributes and so takes the
                // object-based rebind below.
                as_Attrs = (obj_objectState instanceof DirContext) ? ((DirContext)obj_objectState).getAttributes("", null) : null;
                environment.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel", as_OldAttrLevel);
            }
            catch (NamingException oe)
            {
                environment.addToEnvironment("com.novell.service.nds.naming.classAttributeLevel", as_OldAttrLevel);
                cont.setError(this, name);
                throw cont.fillInException(oe);
            }
            // If the entry exists and the object has attributes, the recursive call recreates it
            // from the object's attributes. Otherwise the object-based rebind runs.
            if ( exists(name) )

            {
                if (as_Attrs != null)
                {
                    schema_rebind(name, obj_objectState, as_Attrs, cont);
                    return;
                }
            }
            // This reaches the object-based rebind, which unbinds an existing name and then binds
            // with the duplicate and type checks.
            schema_rebind(name, obj_objectState, cont);
            return;
        }

        if ( exists(name) )
            schema_unbind( name, cont );
        // With attributes given, any existing entry is removed first so that creation does not
        // clash with it.
        schema_createSubcontext( name, as_Attrs, cont);
    }
	/**
	 * A new, empty table is returned on each call.
	 */
	protected Hashtable getAttrItems() throws NamingException
	{
		return new Hashtable();
	}
}
