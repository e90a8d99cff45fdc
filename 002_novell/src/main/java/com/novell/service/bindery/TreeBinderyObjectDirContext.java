package com.novell.service.bindery;

import com.novell.utility.naming.Environment;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

/**
 *  A Bindery Object Tree corresponds to an NDS tree; its next naming
 *  system is NDS.
 */
public class TreeBinderyObjectDirContext extends BinderyObjectDirContext
{
    /**
     *  Create the appropriate context.
     */
    public TreeBinderyObjectDirContext(
        Environment env,
        String name,
        int type,
        int id,
        int security,
        int fs,
        int hp)
        throws NamingException
    {
        super(env, name, type, id, security, fs, hp);
    }

    /**
     *  Iterative search for intermediate context of some Binding.
     *  For NNS, simply refer back to a_lookup_nns().
     */
    protected Object a_resolveIntermediate_nns(String name,
                                               Continuation cont)
        throws NamingException
    {
        return a_lookup_nns(name, cont);
    }

    /**
     *  Look for either the parent or the appropriate context under
     *  the parent when in the NNS state.
     */
    public Object a_lookup_nns(String name, Continuation cont)
        throws NamingException
    {
        // Only an empty name succeeds. Any other name fails with NameNotFoundException.
        Object             obj = null;
        Object             ret = null;

        /*
         *  Is we looking for the parent or what?
         */
        if (name.length() == 0)
        {
            try
            {
                Hashtable hash = new Hashtable();
                // A name shorter than 32 characters makes substring throw
                // StringIndexOutOfBoundsException. The general catch below wraps that as a
                // NamingException.
                String    s;

                // The tree name is the first 32 characters of the object name.
                s = (binderyObjectNameOnly.substring(
                         0, 32));
                // The 32-character tree name is passed as the provider URL to the NDS reference
                // factory.
                hash.put(Context.PROVIDER_URL, s);

                /*
                 *  Use the NDS reference factory.
                 */
                obj = NamingManager.getObjectInstance(
                    ((new com.novell.service.nds.naming.ReferenceFactoryImpl()).
                     createReference(hash)),
                    null, null, getEnvironment());
            }
            catch (NamingException ne)
            {
                // setErrors
                cont.setError(this, name);
                // Naming failures keep their type; the continuation is marked as failed before
                // rethrowing.
                throw cont.fillInException(ne);
            }
            catch (Exception e)
            {
                // Any other failure, including a name that is too short, is wrapped with the
                // original as root cause.
                NamingException ne = new NamingException();

                // setErrors
                cont.setError(this, name);
                ne.setRootCause(e);
                throw cont.fillInException(ne);
            }
    
            /*
             *  If it was a success, then we have to determine what to give.
             */
            if (obj != null)
            {
                // setSuccess
                cont.setSuccess();
                ret = obj;
            }
            else
            {
                // setErrorNNS
                // Exception here.
                cont.setErrorNNS(this, name);
                // A null result is reported as a failure in the next naming system, not in this
                // context.
                throw cont.fillInException(new NameNotFoundException());
            }
        }
        else
        {
            // setErrors
            cont.setError(this, name);
            // A non-empty name cannot resolve here, so the continuation fails at this object.
            throw cont.fillInException(new NameNotFoundException());
        }

        return ret;
    }
}
