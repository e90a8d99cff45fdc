/*
 * Supplies the two hooks of LdapNamingEnumeration used for listing bindings. createItem builds a
 * Binding from an entry's DN and attributes, and getReferredResults continues the same listing
 * through a referral context.
 */
package com.novell.service.ldap;

import com.sun.jndi.toolkit.Continuation;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.spi.NamingManager;

/**
 * A bindings enumeration returns bindings from a server to the client.
 *
 * Each new element is returned in a newly allocated Binding
 *
 * @see NamingEnumeration
 *
 */
class LdapBindingEnumeration extends LdapNamingEnumeration
{

    // ----------------------- Constructor

    LdapBindingEnumeration(LdapCtx homeCtx, LdapResult listResults, Name listArg, Continuation cont) throws NamingException
    {
        super(homeCtx, listResults, listArg, cont);
    }

    protected NameClassPair createItem(String dn, Attributes attrs) throws NamingException
    {
        Object obj = null;

        // The binding's name is only the atomic part that getAtom takes from the DN, not the full
        // DN.
        String nncName = getAtom(dn);

        // decode entries holding a serialized java object
        if (attrs.get(Obj.JAVA_ATTRIBUTES[2]) != null)
            obj = Obj.decodeObject(attrs);
        else
            obj = LdapCtxFactory.getLdapObjectInstance(homeCtx, dn, attrs);

        CompositeName cn = new CompositeName();
        cn.add(nncName); // add atomic part
        try
        {
            // Object factories configured in homeCtx.envprops may replace obj. A NamingException
            // passes through unchanged, while any other exception is wrapped with its cause
            // attached.
            obj = NamingManager.getObjectInstance(obj, cn, homeCtx, homeCtx.envprops);
        } catch (NamingException e)
        {
            throw e;
        } catch (Exception e)
        {
            NamingException ne = new NamingException("problem generating " + "object using object factory");
            ne.setRootCause(e);
            throw ne;
        }
        // The name is the string form of a one-component CompositeName.
        return new javax.naming.Binding(cn.toString(), obj);
    }

    protected LdapNamingEnumeration getReferredResults(LdapReferralContext refCtx) throws NamingException
    {

        // Re-lists the same listArg on the referral context, and the cast requires that context's
        // listBindings to return this class.
        return (LdapBindingEnumeration) refCtx.listBindings(listArg);
    }
}
