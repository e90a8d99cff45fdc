package com.novell.service.ncpext;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.utility.naming.URLParser;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

/**
* An object factory for creating <code>NCPExtensionDirContext</code> and
* <code>NCPExtensionInitialDirContext</code> objects.
*
* @see NCPExtensionDirContext
* @see NCPExtensionInitialDirContext
*/
public class NCPExtensionObjectFactory implements ObjectFactory {

	/**
	 * Returns null instead of throwing on any failure, such as a non-Reference obj or a reference
	 * without a provider URL. Callers in this package treat null as not found.
	 */
	public Object getObjectInstance(Object obj, Name name, Context nameCtx,
			Hashtable env) throws Exception {

		try {
			if (env == null)
				env = new Hashtable();
			
			//Get the URL, parse out the host name and store in environtment
			StringRefAddr urlAddr = (StringRefAddr)
				((Reference)obj).get(Context.PROVIDER_URL);
			StringRefAddr ncpextNameAddr = (StringRefAddr)
				((Reference)obj).get("NCPExtensionName");
		
				String url = (String)urlAddr.getContent();
		
				URLParser up = new URLParser(url);
		
				String host = up.getHost();
		
				// Works on a copy so the caller's table is left unchanged; the copy becomes the
				// new context's environment.
				Hashtable newEnv = (Hashtable)env.clone();
		
				// Only the host part of the URL is kept as the provider URL.
				newEnv.put(Context.PROVIDER_URL,host);

				//
				// Get or create the session manager and create the naming session
				//
				SessionManager sm = (SessionManager) newEnv.get("com.novell.service.naming.session.manager");
				// The manager is stored in the new environment, so later lookups through the
				// created context find it and reuse it.
				if (sm == null) {
					SessionEnv sessionEnv = new SessionEnv();
					sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory",
					"com.novell.service.session.nds.NDSInitialSessionFactory:"
					+ "com.novell.service.session.bindery.BinderyInitialSessionFactory");
					sm = SessionManagerFactory.getSessionManager(sessionEnv);
					newEnv.put("com.novell.service.naming.session.manager", sm);
				}
				newEnv.put("com.novell.service.naming.session", sm.getSessionTop(host));

				if (ncpextNameAddr == null){
					//
					// No ncp extension name, return an initial context
					//
					return new NCPExtensionInitialDirContext(newEnv);
				}else{
					//
					// Return the specific NCP extension object 
					//
					newEnv.put("NCPExtensionName",ncpextNameAddr.getContent());
					return new NCPExtensionDirContext(newEnv);
				}

			}catch (Exception e) {
				return null;
			}
	}
}
