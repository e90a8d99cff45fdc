package com.novell.service.ndps;

import com.novell.emframe.dev.Authenticator;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.Identity;
import com.novell.service.security.Password;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.PasswordIdentityFactory;
import com.novell.service.session.Authenticatable;
import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManagerFactory;

/**
 * eMFrameStartup is an implementation of the Authenticator interface.
 * When a user logs into the service, the user is authenticated by
 * the authenticator and the session object for the user is returned.
 */

public final class eMFrameStartup extends Authenticator
{
  private static final boolean DEBUG = false;

  /**
   * A single manager is shared by every instance and is fetched once, when the class loads.
   */
  private static NDPSReferenceManager referenceManager =  NDPSReferenceManager.getInstance();


  /**
   * Release all resources allocated for user sessions.
   */
  public static void destroy()
  {
  }

  /**
   * Initialize this login controller for managing user sessions.
   *
   * @return  <code> true </code>  if the load was successful, otherwise  <code> false </code>
   */
   public static boolean init()
   {
   	   // Always reports success. destroy likewise does nothing.
   	   return true;
   }

  /**
   * Login with the specified credentials.
   * A private session is created, an identity for the user is created
   * on the named session, the password is set if the identity supports
   * it, and the identity is then authenticated.
   *
   * @param identityName Specifies the user name of the user
   * @param password Specifies the user password.
   * @param sessionName Defines the name of the session to use
   * @param task Defines an internal TaskContext object for this user request
   * @return The session on which the user was authenticated.
   * @throws AuthenticatorException Thrown if a session error occurs.
   */

  public Object login( String identityName,String password, String sessionName,
                       TaskContext task) throws com.novell.java.security.AuthenticatorException
  {
	   try
	   {
	       // Each login gets its own private session. It is registered with the reference manager
	       // right away, before any later step can throw, so the session is tracked even if
	       // authentication fails.
	       Session s = SessionManagerFactory.getPrivate(new SessionEnv());
	       referenceManager.add(s);
	       Authenticatable session = s.getSession(sessionName);
	       Identity identity = session.createIdentity(identityName);
	       // A password is attached only when the identity supports one. Otherwise the identity is
	       // authenticated without it.
	       if (identity instanceof PasswordIdentityFactory)
	       {
	           PasswordIdentity passwordIdentity = ((PasswordIdentityFactory)identity).getPasswordIdentityInstance();
	           passwordIdentity.setPassword(new Password(password));
	           identity = (Identity)passwordIdentity;
	       }

	       com.novell.java.security.Authenticator.login(identity);
	       // The caller receives the named session from getSession, not the private session it
	       // came from.
	       return session;
	   }
	   catch (SessionException e)
	   {
	       // The SessionException is only logged. The AuthenticatorException thrown in its place
	       // carries no cause or message.
	       D.out(e);
	       throw new AuthenticatorException();
	   }
  }


  /**
   * Logs out the specified session instance.
   * @param session Defines a resource object for a specific user session.
   */
  public void logout( Object session)
  {
	   // Outside NetWare, logout does nothing. NDPSException can be thrown here without a throws
	   // clause, so it must be unchecked.
	   try{
		   //The session is closed only in the NetWare environment
		   if(NDPSReferenceManager.isNetWareNLM)
		   		((Session)session).close();
	   } catch(SessionException se){
		   throw new NDPSException("eMFrameStartup.logout()",se);
	   }
  }

}
