package com.novell.service.bindery;

import com.novell.utility.naming.Environment;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

/**
 *  A server Bindery Object; its next naming system is the server
 *  service.
 */
public class ServerBinderyObjectDirContext extends BinderyObjectDirContext
{
    /**
     *  Create the appropriate context.
     */
    public ServerBinderyObjectDirContext(
        Environment env,
        String name,
        int type,
        int id,
        int security,
        int fs,
        int hp)
        throws NamingException
    {
        super(env, name, type, id, security, fs,hp);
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
        if (isEmpty(name))
        {
            try
            {
                Hashtable hash = new Hashtable();

                // The server is addressed by this object's bare name, used as the provider URL.
                hash.put(Context.PROVIDER_URL, binderyObjectNameOnly);

                // This builds a server reference and lets NamingManager turn it into the object
                // for the next naming system.
                obj = NamingManager.getObjectInstance(
                    ((new com.novell.service.server.ReferenceFactoryImpl()).createReference(hash)),
                    null, null, getEnvironment());
            }
            catch (NamingException ne)
            {
                // setErrors
                cont.setError(this, name);
                throw cont.fillInException(ne);
            }
            catch (Exception e)
            {
                // Non-naming failures are wrapped in a NamingException, with the original as root
                // cause, after the continuation is marked as failed.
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
