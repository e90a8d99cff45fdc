package com.novell.service.bindery;

import com.novell.utility.naming.Environment;
import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

/**
 *  Queue Bindery Objects are not containers for other Queue Bindery
 *  Objects; their next naming system is the queue service.
 */
public class QueueBinderyObjectDirContext extends BinderyObjectDirContext
{
    /**
     *  Create the appropriate context.
     */
    public QueueBinderyObjectDirContext(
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
     *  An empty name resolves to the queue in the next naming system.
     *  There are no children here, so any other name fails.
     */
    public Object a_lookup_nns(String name, Continuation cont)
        throws NamingException
    {
        // Only an empty name succeeds. Queue objects hold no children, so any other name fails.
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

                hash.put(Context.PROVIDER_URL, environment.getProviderURL());
                // The queue is addressed by the environment's provider URL, plus this object's
                // bindery ID as a decimal string.
                hash.put("com.novell.service.qms.naming.queueID", String.valueOf(binderyObjectID));

                // This builds a queue reference and lets NamingManager turn it into the object for
                // the next naming system.
                obj = NamingManager.getObjectInstance(
                    ((new com.novell.service.qms.naming.ReferenceFactoryImpl()).createReference(hash)),
                    null, null, getEnvironment());
            }
            catch (NamingException ne)
            {
                // setErrors
                cont.setError(this, name);
                // Naming failures keep their type; the continuation is marked as failed before
                // rethrowing.
                throw (NamingException)cont.fillInException(ne);
            }
            catch (Exception e)
            {
                // Any other failure is wrapped in a NamingException, with the original as root
                // cause.
                NamingException ne = new NamingException();

                // setErrors
                cont.setError(this, name);
                ne.setRootCause(e);
                throw (NamingException)cont.fillInException(ne);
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
                throw (NamingException)cont.fillInException(new NameNotFoundException());
            }
        }
        else
        {
            //  Can't look for children here
            // setErrors
            cont.setError(this, name);
            // A non-empty name cannot resolve here, so the continuation fails at this object.
            throw (NamingException)cont.fillInException(new NameNotFoundException());
        }

        return ret;
    }
}
