/*
 * Implements an authenticator protocol that performs login, token creation, verification, change
 * and logout, and lists identities, against directory sessions. Each public operation brackets its
 * work with channel.beginProtocol and channel.endProtocol, so init must supply the channel first.
 * Password identities are handled directly. LDAP password identities get an LdapBinding on login.
 * Others are resolved to a Session for their domain and then to a Shibboleth service that does the
 * call. Every other identity is handed to a Swing dialog class, and failures not already
 * AuthenticatorExceptions are wrapped in the operation's own exception type.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.AuthenticatorChannel;
import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.AuthenticatorProtocol;
import com.novell.java.security.ConfigurationException;
import com.novell.java.security.CreateTokensException;
import com.novell.java.security.GetIdentitiesException;
import com.novell.java.security.I2L;
import com.novell.java.security.Identity;
import com.novell.java.security.LoginException;
import com.novell.java.security.LogoutException;
import com.novell.java.security.ModifyTokensException;
import com.novell.java.security.VerifyTokensException;
import com.novell.service.ldap.LdapBinding;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.BinderyIdentityScope;
import com.novell.service.security.LdapIdentity;
import com.novell.service.security.LdapPasswordIdentity;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.Password;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.XplatIdentity;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttr;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.session.xplat.Shibboleth;

import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;

public class XplatProtocolProxy implements AuthenticatorProtocol
    {
    private static final boolean DEBUG = false;

    /**
     * Set by init and read by every operation to mark the start and end of its work, so operations
     * rely on init having run first.
     */
    protected AuthenticatorChannel channel;

    public XplatProtocolProxy()
                       throws SessionException
        {
        }

    public void configure(Properties properties, String configString)
                  throws ConfigurationException
        {
        }

    public void init(AuthenticatorChannel channel)
        {
        this.channel = channel;
        }

    public AuthenticatorChannel getChannel()
        {
        return channel;
        }

    public void login(Identity identity)
               throws LoginException
        {
        // beginProtocol runs before the try, so endProtocol in the finally is paired only with a
        // beginProtocol that returned; once inside the try, endProtocol runs on every exit path.
        channel.beginProtocol(this);

        try
            {
            if (identity instanceof PasswordIdentity)
                {
                // The LDAP test sits inside the PasswordIdentity branch. LDAP password identities
                // use getName and are cast to LdapIdentity. Any other password identity must be an
                // XplatIdentity, or the cast below throws ClassCastException, which the Throwable
                // catch wraps as a LoginException.
                if ((identity instanceof LdapPasswordIdentity) == true)
                    {
                    XplatProtocolProxy.performLdapLogin(
                        (LdapIdentity)identity,
                        identity.getName(),
                        ((PasswordIdentity)identity).getPassword());
                    }
                else {
                    XplatProtocolProxy.performLogin(
                        identity,
                        ((XplatIdentity)identity).getUsername(),
                        ((XplatIdentity)identity).getUserDomain(),
                        ((PasswordIdentity)identity).getPassword());
                    }
                }
            else
                {
                JFrame owner = null;

                // If constructing the JFrame throws anything, for example where no display is
                // available, the failure is replaced by a ConfigurationException carrying a
                // localized message.
                try
                    {
                    owner = new JFrame();
                    }
                catch (Throwable t)
                    {
                    throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
                    }

                LoginUserInterface loginUI = new LoginUserInterface(identity, owner);
                loginUI.show();

                // After show returns, isReady false means the dialog did not finish its work; the
                // exception it recorded is thrown and then passes through the catches below like
                // any other failure.
                if (loginUI.isReady() == false)
                    {
                    throw loginUI.getException();
                    }
                }
            }
        catch (AuthenticatorException e)
            {
            throw e;
            }
        catch (Throwable t)
            {
            throw new LoginException(t);
            }
        finally
            {
            channel.endProtocol(this);
            }
        }

    public void createTokens(Identity identity)
                      throws CreateTokensException
        {
        // The single-argument form treats the identity as both the account whose tokens are
        // created and the source of the credentials.
        createTokens(identity, identity);
        }

    public void createTokens(Identity allegedVictim, Identity credentials)
                      throws CreateTokensException
        {
        channel.beginProtocol(this);

        try
            {
            // Only non-LDAP password credentials are handled directly; LDAP password identities
            // and identities without a password go to the dialog instead.
            if ((credentials instanceof PasswordIdentity) && ((credentials instanceof LdapPasswordIdentity) == false))
                {
                // The session is chosen from allegedVictim's capabilities, while the account name,
                // domain and password come from credentials.
                XplatProtocolProxy.performCreateTokens(
                    allegedVictim,
                    ((XplatIdentity)credentials).getUsername(),
                    ((XplatIdentity)credentials).getUserDomain(),
                    ((PasswordIdentity)credentials).getPassword());
                }
            else
                {
                JFrame owner = null;

                try
                    {
                    owner = new JFrame();
                    }
                catch (Throwable t)
                    {
                    throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
                    }

                // The dialog receives both identities so it can work with the target and the
                // credentials separately.
                CreateTokensUserInterface ctUI = new CreateTokensUserInterface(allegedVictim, credentials, owner);
                ctUI.show();

                if (ctUI.isReady() == false)
                    {
                    throw ctUI.getException();
                    }
                }
            }
        catch (AuthenticatorException e)
            {
            throw e;
            }
        catch (Throwable t)
            {
            throw new CreateTokensException(t);
            }
        finally
            {
            channel.endProtocol(this);
            }
        }

    public void verifyTokens(Identity identity)
                      throws VerifyTokensException
        {
        channel.beginProtocol(this);

        try
            {
            // Same split as createTokens: non-LDAP password identities are verified directly and
            // everything else is handed to the dialog.
            if ((identity instanceof PasswordIdentity) && ((identity instanceof LdapPasswordIdentity) == false))
                {
                XplatProtocolProxy.performVerifyTokens(
                    identity,
                    ((XplatIdentity)identity).getUsername(),
                    ((XplatIdentity)identity).getUserDomain(),
                    ((PasswordIdentity)identity).getPassword());
                }
            else
                {
                JFrame owner = null;

                try
                    {
                    owner = new JFrame();
                    }
                catch (Throwable t)
                    {
                    throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
                    }

                VerifyTokensUserInterface vtUI = new VerifyTokensUserInterface(identity, owner);
                vtUI.show();

                if (vtUI.isReady() == false)
                    {
                    throw vtUI.getException();
                    }
                }
            }
        catch (AuthenticatorException e)
            {
            throw e;
            }
        catch (Throwable t)
            {
            throw new VerifyTokensException(t);
            }
        finally
            {
            channel.endProtocol(this);
            }
        }

    public void modifyTokens(Identity identity)
                      throws ModifyTokensException
        {
        channel.beginProtocol(this);

        try
            {
            if ((identity instanceof PasswordIdentity) && ((identity instanceof LdapPasswordIdentity) == false))
                {
                // The identity supplies both its current password and its new password, and both
                // are passed on as the old and new values for the change.
                XplatProtocolProxy.performModifyTokens(
                    identity,
                    ((XplatIdentity)identity).getUsername(),
                    ((XplatIdentity)identity).getUserDomain(),
                    ((PasswordIdentity)identity).getPassword(),
                    ((PasswordIdentity)identity).getNewPassword());
                }
            else
                {
                JFrame owner = null;

                try
                    {
                    owner = new JFrame();
                    }
                catch (Throwable t)
                    {
                    throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
                    }

                ModifyTokensUserInterface mtUI = new ModifyTokensUserInterface(identity, owner);
                mtUI.show();

                if (mtUI.isReady() == false)
                    {
                    throw mtUI.getException();
                    }
                }
            }
        catch (AuthenticatorException e)
            {
            throw e;
            }
        catch (Throwable t)
            {
            throw new ModifyTokensException(t);
            }
        finally
            {
            channel.endProtocol(this);
            }
        }

    public void logout(Identity identity)
                throws LogoutException
        {
        channel.beginProtocol(this);

        try
            {
            if ((identity instanceof PasswordIdentity) && ((identity instanceof LdapPasswordIdentity) == false))
                {
                // Logout needs no password; the name and domain only select the session whose
                // service is unauthenticated.
                XplatProtocolProxy.performLogout(
                    identity,
                    ((XplatIdentity)identity).getUsername(),
                    ((XplatIdentity)identity).getUserDomain());
                }
            else
                {
                JFrame owner = null;

                try
                    {
                    owner = new JFrame();
                    }
                catch (Throwable t)
                    {
                    throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
                    }

                LogoutUserInterface logoutUI = new LogoutUserInterface(identity, owner);
                logoutUI.show();

                if (logoutUI.isReady() == false)
                    {
                    throw logoutUI.getException();
                    }
                }
            }
        catch (AuthenticatorException e)
            {
            throw e;
            }
        catch (Throwable t)
            {
            throw new LogoutException(t);
            }
        finally
            {
            channel.endProtocol(this);
            }
        }

    public Identity[] getIdentities(Identity capabilities)
                             throws AuthenticatorException
        {
        channel.beginProtocol(this);

        Identity[] identities = null;
        boolean goNds = true;
        boolean goBindery = true;
        // A bindery administrative domain turns off the NDS search, and an NDS domain turns off
        // the bindery search. Any other value, matched without regard to case, leaves both
        // searches on.
        if (BasePanel.getAdministrativeDomain(capabilities).equalsIgnoreCase(BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
            {
            goNds = false;
            }
        else if (BasePanel.getAdministrativeDomain(capabilities).equalsIgnoreCase(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
            {
            goBindery = false;
            }

        Vector v = new Vector();
        try
            {
            // Resolved once and shared by both searches, so NDS and bindery sessions come from the
            // same manager.
            SessionManager sessionManager = XplatProtocolProxy.getSessionManager(capabilities);

            if (goNds == true)
                {
                NdsIdentityScope scope = new NdsIdentityScope(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME);

                String sessionProvider = "NDS";
                // Matches authenticated NDS sessions of type TREE. Each match becomes an
                // NdsIdentity named after the session. Its scope is the session's domain name with
                // trailing underscores removed, nested under the NDS administrative scope.
                SessionAttrs sattrs = new SessionAttrs();
                sattrs.add(new SessionAttr("SESSION_PROVIDER", sessionProvider));
                sattrs.add(new SessionAttr("IS_AUTHENTICATED_STATE", new Boolean(true)));
                sattrs.add(new SessionAttr("SESSION_TYPE", "TREE"));
                SessionEnumerator sessions = sessionManager.search(sattrs);

                while (sessions.hasMoreElements() == true)
                    {
                    Session session = sessions.next();

                    NdsIdentityScope subscope = new NdsIdentityScope(stripUnderscores(session.getDomainName()), scope);
                    v.addElement(new NdsIdentity(session.getName(), subscope));
                    }
                }

            if (goBindery == true)
                {
                BinderyIdentityScope scope = new BinderyIdentityScope(BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME);

                String sessionProvider = "BINDERY";
                // Same search for bindery: authenticated sessions of type SERVER, each wrapped as
                // a BinderyIdentity under the bindery administrative scope.
                SessionAttrs sattrs = new SessionAttrs();
                sattrs.add(new SessionAttr("SESSION_PROVIDER", sessionProvider));
                sattrs.add(new SessionAttr("IS_AUTHENTICATED_STATE", new Boolean(true)));
                sattrs.add(new SessionAttr("SESSION_TYPE", "SERVER"));
                SessionEnumerator sessions = sessionManager.search(sattrs);

                while (sessions.hasMoreElements() == true)
                    {
                    Session session = sessions.next();

                    BinderyIdentityScope subscope = new BinderyIdentityScope(stripUnderscores(session.getDomainName()), scope);
                    v.addElement(new BinderyIdentity(session.getName(), subscope));
                    }
                }

            // NDS identities come before bindery identities in the result. When nothing matches,
            // the result is a zero-length array rather than null.
            identities = new Identity[v.size()];
            v.copyInto(identities);
            }
        catch (AuthenticatorException e)
            {
            throw e;
            }
        catch (Throwable t)
            {
            throw new GetIdentitiesException(t);
            }
        finally
            {
            channel.endProtocol(this);
            }

        return identities;
        }

    static void performLogin(Identity capabilities, String name, String domain, Password password)
                      throws SessionException
        {
        // Resolves the Shibboleth for the identity's session in the given domain and authenticates
        // the name with the password's raw form.
        XplatProtocolProxy.getShibboleth(capabilities, domain).authenticate(name, password.getRaw());
        }

    static void performLdapLogin(LdapIdentity identity, String username, Password password)
                      throws Exception
        {
        // Builds a binding from the identity, name and password and stores it on the identity; any
        // exception from the binding constructor reaches login and is wrapped there unless it is
        // already an AuthenticatorException.
        identity.setBinding(new LdapBinding(identity, username, password));
        }

    static void performModifyTokens(Identity capabilities, String name, String domain, Password oldPassword, Password newPassword)
                             throws SessionException
        {
        // Passes the raw old and new passwords to the domain's Shibboleth, which performs the
        // change.
        XplatProtocolProxy.getShibboleth(capabilities, domain).changePassword(name, oldPassword.getRaw(), newPassword.getRaw());
        }

    static void performCreateTokens(Identity capabilities, String name, String domain, Password password)
                             throws SessionException
        {
        // Sets the password for the named account through the Shibboleth for the domain.
        XplatProtocolProxy.getShibboleth(capabilities, domain).setPassword(name, password.getRaw());
        }

    static void performVerifyTokens(Identity capabilities, String name, String domain, Password password)
                             throws SessionException
        {
        // Checks the raw password for the named account through the Shibboleth for the domain.
        XplatProtocolProxy.getShibboleth(capabilities, domain).verifyPassword(name, password.getRaw());
        }

    static void performLogout(Identity capabilities, String name, String domain)
                       throws SessionException
        {
        // Unauthenticates the Shibboleth's session; the name is not used in this call.
        XplatProtocolProxy.getShibboleth(capabilities, domain).unauthenticate();
        }

    /**
     * Removes only trailing underscores and leaves interior ones. Examples: "TREE__" becomes
     * "TREE", "A_B_" becomes "A_B", and "___" becomes the empty string. An empty input starts with
     * index -1, so the loop does not run and the input comes back unchanged.
     */
    String stripUnderscores(String name)
        {
        StringBuffer sb = new StringBuffer(name);
        int index = sb.length() - 1;
        while (index >= 0 && sb.charAt(index) == '_')
            {
            // Truncates the buffer at the current underscore, then steps back so the next
            // character checked is the new last one.
            sb.setLength(index--);
            }

        return sb.toString();
        }

    /**
     * Tries three sources in order. First comes the identity's own session manager. Next, if the
     * identity has a session, its parent chain is walked to the root and the root is used as the
     * manager. Last comes a default manager from the factory with a fresh SessionEnv. Identities
     * that are not XplatIdentity always get the factory manager.
     */
    static SessionManager getSessionManager(Identity capabilities)
                                     throws SessionException
        {
        SessionManager sessmgr = null;

        if (capabilities instanceof XplatIdentity)
            {
            sessmgr = ((XplatIdentity)capabilities).getSessionManager();

            if (sessmgr == null)
                {
                Session session = null;

                session = ((XplatIdentity)capabilities).getSession();

                if (session != null)
                    {
                    while (session.hasParent() == true)
                        {
                        session = session.getParent();
                        }

                    sessmgr = (SessionManager)session;
                    }
                }
            }

        if (sessmgr == null)
            {
            sessmgr = SessionManagerFactory.getSessionManager(new SessionEnv());
            }

        return sessmgr;
        }

    /**
     * An identity's own session is returned as is. Otherwise the manager's session for the domain
     * is reused only when its SESSION_PROVIDER matches the identity kind: BINDERY for bindery
     * identities, NDS for NDS identities.
     */
    static Session getSession(Identity capabilities, String domain)
               throws SessionException
        {
        Session session = null;

        if (capabilities instanceof XplatIdentity)
            {
            session = ((XplatIdentity)capabilities).getSession();
            }

        if (session == null)
            {
            SessionManager sessmgr = XplatProtocolProxy.getSessionManager(capabilities);

            session = sessmgr.findSession(domain);
            if (session != null)
                {
                String sessionProvider = (String) session.getAttributes(
                    new String[]
                        {
                        "SESSION_PROVIDER"
                        }).getValue("SESSION_PROVIDER");

                if (capabilities instanceof BinderyIdentity)
                    {
                    if (sessionProvider.equals("BINDERY") == true)
                        {
                        return session;
                        }
                    }
                else if (capabilities instanceof NdsIdentity)
                    {
                    if (sessionProvider.equals("NDS") == true)
                        {
                        return session;
                        }
                    }

                // Reached on a provider mismatch, or when the identity is neither bindery nor NDS.
                // The found session is closed before a new one is opened from an initial session.
                session.close();
                }

            // Bindery identities open the domain through the bindery initial session, and every
            // other identity through the NDS initial session.
            if (capabilities instanceof BinderyIdentity)
                {
                Session initial = sessmgr.getSession("com.novell.service.session.bindery.BinderyInitialSession");
                session = initial.getSession(domain);
                }
            else
                {
                Session initial = sessmgr.getSession("com.novell.service.session.nds.NDSInitialSession");
                session = initial.getSession(domain);
                }
            }

        return session;
        }

    static Shibboleth getShibboleth(Identity capabilities, String domain)
                             throws SessionException
        {
        // Looks up a service by a fixed name on the session resolved for the domain and casts it
        // to Shibboleth. Every perform method except performLdapLogin reaches the directory
        // through this call.
        Shibboleth shibboleth = (Shibboleth)XplatProtocolProxy.getSession(capabilities, domain).getService("com.novell.service.session.xplat.Shibboleth.534154414E");

        return shibboleth;
        }
    }
