package com.novell.service.bindery;

import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManagerFactory;
import com.sun.jndi.toolkit.AtomicDirContext;
import com.sun.jndi.toolkit.PartialCompositeContext;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

/**
 *  Class to create Bindery contexts from references.
 */
public class BinderyObjectFactory implements ObjectFactory
{
    /**
     *  Creates an object using the location or reference information specified.
     */
    public Object getObjectInstance(
        Object objInfo,
        Name name,
        Context nameCtx,
        Hashtable environment)
        throws Exception
    {
        // Stays null when objInfo is not a Reference, when it has no ServiceHost address, or when
        // it names neither BinderyDirContext nor carries an ObjectName.
        Object   ret = null;

        if (objInfo instanceof Reference)
        {
            Reference          ref = null;
            Object             obj = null;
            BinderyEnvironment bEnv;
            StringRefAddr      serviceHost, objectName;
            Session            sm;

            ref = (Reference)objInfo;

            /*
             *  Create our base environment.
             */
            bEnv = new BinderyEnvironment(environment);
        
            // The address must be a StringRefAddr, or the cast throws ClassCastException.
            if ((serviceHost = (StringRefAddr)
                 ref.get("ServiceHost")) != null)
            {
                /*
                 *  First, get our Session Manager, creating one if
                 *  the environment has none.
                 */
                if ((sm = bEnv.getSessionManager()) == null)
                {
                    SessionEnv   sEnv;

                    sEnv = new SessionEnv();
                    // The value lists two factory classes separated by a colon, NDS first and then
                    // bindery.
                    sEnv.put("com.novell.service.session.spi.InitialSessionFactory",
                             "com.novell.service.session.nds.NDSInitialSessionFactory:com.novell.service.session.bindery.BinderyInitialSessionFactory");
                    sm = SessionManagerFactory.getSessionManager(sEnv);

                    //  Stash in the session manager.
                    bEnv.addToEnvironment(
                        "com.novell.service.naming.session.manager",
                        sm);
                }

                //  Next, we store in the Environment the session
                //  for the service host.
                bEnv.addToEnvironment(
                    "com.novell.service.naming.session",
                    sm.getSessionTop((String)serviceHost.getContent()));

                // The context is created only after the session manager and session entries are in
                // bEnv, so it starts from the complete environment.
                PartialCompositeContext context;

                //  Get our complete initial context.
                context = new BinderyDirContext(bEnv);

                if (ref.getClassName().equals(
                    "com.novell.service.bindery.BinderyDirContext"))
                {
                    /*
                     *  Just return a handle to our BinderyDirContext.
                     */
                    ret = (AtomicDirContext)context;
                }
                else if ((objectName =
                          (StringRefAddr)ref.get("ObjectName")) != null)
                {
                    //  Lookup the object name and return the result.
                    obj = context.lookup((String)objectName.getContent());
                    // The cast throws ClassCastException if the lookup yields any other type; that
                    // propagates, since this method throws Exception.
                    ret = (BinderyObjectDirContext)obj;
                }
            }
        }

        return ret;
    }
}
