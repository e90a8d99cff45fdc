/*
 * Builds a ServerDirContext from a Reference that carries a provider URL. It copies the
 * environment, adds the URL and takes a session manager from the copy. If none is present, it
 * creates one from two initial session factory class names and stores it. It then gets the top
 * session for the URL and passes the copy, holding the session, to the context.
 */
package com.novell.service.server;

import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

public class ServerObjectFactory implements ObjectFactory {
    public ServerObjectFactory() {
    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
            Hashtable environment) throws Exception {
        if (environment == null) {
            environment = new Hashtable();
        }

        // obj must be a Reference with a StringRefAddr under this type; otherwise a
        // ClassCastException or NullPointerException propagates.
        String url = (String) (((StringRefAddr) ((Reference) obj)
                .get("java.naming.provider.url")).getContent());

        // The caller's table is cloned, so the entries added below do not change it.
        Hashtable env = (Hashtable) environment.clone();

        env.put("java.naming.provider.url", url);

        // Check to see if a session manager was already passed into the environment
        //
        SessionManager manager = (SessionManager) (env
                .get("com.novell.service.naming.session.manager"));

        // If none was passed then construct one
        //
        if (manager == null) {
            SessionEnv sessionEnv = new SessionEnv();

            sessionEnv
                    .put(
                            "com.novell.service.session.spi.InitialSessionFactory",
                            "com.novell.service.session.nds.NDSInitialSessionFactory:" +
                            "com.novell.service.session.bindery.BinderyInitialSessionFactory");

            manager = SessionManagerFactory.getSessionManager(sessionEnv);

            // The manager is stored in the copy, so the context and the children it builds reuse
            // it.
            env.put("com.novell.service.naming.session.manager", manager);
        }

        // Build the session for the url
        //
        Session session = manager.getSessionTop(url);

        env.put("com.novell.service.naming.session", session);

        return new ServerDirContext(env);
    }
}
