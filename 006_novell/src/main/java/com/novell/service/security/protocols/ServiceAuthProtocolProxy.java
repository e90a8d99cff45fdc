/*
 * Implements service authentication as an authenticator protocol for NDS service identities. Login
 * and logout accept only an NdsServiceIdentity, and only when running on NetWare; they fetch a
 * Shibboleth through XplatProtocolProxy and authenticate or unauthenticate the service with it.
 * getIdentities asks the session manager for authenticated NDS tree sessions and turns each one
 * into an NdsIdentity. Login, logout and getIdentities each wrap their work in
 * channel.beginProtocol(this) and channel.endProtocol(this), and the token operations always
 * throw.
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
import com.novell.java.security.InvalidAuthenticatorChannelException;
import com.novell.java.security.LoginException;
import com.novell.java.security.LogoutException;
import com.novell.java.security.ModifyTokensException;
import com.novell.java.security.VerifyTokensException;
import com.novell.java.security.channels.NativeCodeChannelProxy;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.NdsServiceIdentity;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttr;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.nds.NDSShibboleth;
import com.novell.service.session.xplat.Shibboleth;

import java.util.Properties;
import java.util.Vector;

public class ServiceAuthProtocolProxy implements AuthenticatorProtocol
{

	public ServiceAuthProtocolProxy()
	{
	    // Gives a default channel, so getChannel and the protocol methods have a channel even if
	    // init is never called.
	    channel = new NativeCodeChannelProxy();
	}


	/**
	 * No properties are read, so configuration has no effect on this protocol.
	 */
	public void   configure( Properties props, String propsKey ) throws ConfigurationException
	{

	}


    /**
     *  init(): Initializes the service authentication protocol proxy.
     *
     */

    public void   init( AuthenticatorChannel channel ) throws InvalidAuthenticatorChannelException
    {

	    // Replaces the default channel, and later begin and end calls go to the new one.
	    this.channel = channel;
    }


    public AuthenticatorChannel getChannel()
    {

	    return channel;
    }


    /**
     *  login(): Logs in using service authentication.
     *
     *  Uses the NDSShibboleth obtained through XplatProtocolProxy.
     *
     */

    public void   login( Identity identity ) throws LoginException
    {

        // must be an NDS service identity

        if ( identity instanceof NdsServiceIdentity )
        {

            NdsServiceIdentity svcid = ( (NdsServiceIdentity) identity );

            // The os.name value is lowercased and searched for "netware", so any name containing
            // it in any case passes. Other platforms throw before the channel is touched.
            if ( System.getProperty("os.name").toLowerCase().indexOf("netware")!= -1 )
            {
                // beginProtocol is called only after both checks pass, and the finally block pairs
                // it with endProtocol on success or failure.
                channel.beginProtocol( this );

                try
                {
                    // The Shibboleth is looked up for this identity within its own user domain.
                    Shibboleth sib = XplatProtocolProxy.getShibboleth( svcid, svcid.getUserDomain() );

                    // Only an NDSShibboleth offers authenticateService, so any other kind of
                    // Shibboleth is rejected as the wrong protocol.
                    if ( sib instanceof NDSShibboleth )
                    {
                        ((NDSShibboleth) sib).authenticateService( svcid.getUsername() );
                    }
                    else
                    {
                        throw new LoginException( I2L.getString("INVALID_AUTHENTICATOR_PROTOCOL") );
                    }

                }
				catch( AuthenticatorException auex )
				{
					// Authenticator exceptions pass through unchanged so callers keep the specific
					// type, and any other Throwable is wrapped in a LoginException.
					throw auex;
				}
				catch( Throwable e )
                {
					throw new LoginException( e );
                }
				finally
				{
					channel.endProtocol( this );
				}
            }
            else
            {
                throw new LoginException( I2L.getString( "SERVICE_AUTH_PLATFORM_UNSUPPORTED" ) );
            }
        }
        else
        {
            throw new LoginException( I2L.getString("INVALID_AUTHENTICATOR_PROTOCOL") );
        }
    }


    /**
     *  logout(): Logs out using service authentication.
     *
     *  Uses the Shibboleth obtained through XplatProtocolProxy.
     *
     */

    public void   logout( Identity identity ) throws LogoutException
    {

        // must be an NDS service identity

        if ( identity instanceof NdsServiceIdentity )
        {

            NdsServiceIdentity svcid = ( (NdsServiceIdentity) identity );

            if ( System.getProperty("os.name").toLowerCase().indexOf("netware")!= -1 )
            {
                channel.beginProtocol( this );

                try
                {
                    Shibboleth sib = XplatProtocolProxy.getShibboleth( svcid, svcid.getUserDomain() );

                    // Unlike login, logout accepts any Shibboleth type, because unauthenticate is
                    // called on the base type.
                    sib.unauthenticate();

                }
				catch( AuthenticatorException auex )
				{
					throw auex;
				}
				catch( Throwable e )
				{
                    throw new LogoutException( e );
                }
				finally
				{
					channel.endProtocol( this );
				}
            }
            else
            {
                throw new LogoutException( I2L.getString("SERVICE_AUTH_PLATFORM_UNSUPPORTED") );
            }
        }
        else
        {
            throw new LogoutException( I2L.getString("INVALID_AUTHENTICATOR_PROTOCOL") );
        }
    }


    /**
     *  createTokens(): n/a to service authentication - throws exception.
     *
     */

    public void   createTokens( Identity identity ) throws CreateTokensException
    {
        // Service authentication has no tokens, so this always throws whatever the identity is.
        throw new CreateTokensException( I2L.getString("SERVICE_AUTH_TOKENS_UNSUPPORTED") );
    }


    /**
     *  modifyTokens(): n/a to service authentication - throws exception.
     *
     */

    public void   modifyTokens( Identity identity ) throws ModifyTokensException
    {
        throw new ModifyTokensException( I2L.getString("SERVICE_AUTH_TOKENS_UNSUPPORTED") );
    }


    /**
     *  verifyTokens(): n/a to service authentication - throws exception.
     *
     */

    public void   verifyTokens( Identity identity ) throws VerifyTokensException
    {
        throw new VerifyTokensException( I2L.getString("SERVICE_AUTH_TOKENS_UNSUPPORTED") );
    }


    /**
     *  getIdentities(): NDS Trees for which service user is authenticated.
     *  Returns null if the trees cannot be determined.
     *
     */

    public Identity[]   getIdentities( Identity identity ) throws AuthenticatorException
    {
        // endProtocol below is still reached after a failure, because the outer catch swallows
        // every Throwable from the work.
        channel.beginProtocol( this );

        Vector   ids = new Vector();
        Identity all[] = null;

        // The inner handlers rethrow or wrap into GetIdentitiesException, but the outer catch
        // discards them all, so any failure returns null instead of throwing.
        try
        {
            try
            {
                Session sessMgr = XplatProtocolProxy.getSessionManager( identity );

				// This enterprise scope is the parent of every tree scope built below.
				NdsIdentityScope enterprise = new NdsIdentityScope( NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME );

                SessionAttrs attrs = new SessionAttrs();

                // The three attributes together select sessions that come from the NDS provider,
                // are authenticated and are of tree type.
                attrs.add( new SessionAttr( "SESSION_PROVIDER", "NDS" ) );

                attrs.add( new SessionAttr( "IS_AUTHENTICATED_STATE", new Boolean( true ) ) );

                attrs.add( new SessionAttr( "SESSION_TYPE", "TREE" ) );

                SessionEnumerator list = sessMgr.search( attrs );

                while( list.hasMoreElements() )
                {
                    Session sess = list.next();

                    // The session's domain name, with its trailing underscores removed, becomes a
                    // tree scope under the enterprise. The session name becomes the identity name.
                    NdsIdentityScope scope = new NdsIdentityScope( stripUnderscores( sess.getDomainName() ), enterprise );

                    Identity id = new NdsIdentity( sess.getName(), scope );

                    ids.addElement( id );
                }

                // If no sessions match, this gives a zero-length array, which is distinct from the
                // null returned on failure.
                all = new Identity[ ids.size() ];

                ids.copyInto( all );
            }
            catch( AuthenticatorException auex )
            {
                throw auex;
            }
            catch( Throwable e )
            {
                throw new GetIdentitiesException( e );
            }
        }
        catch( Throwable e )
        {
            // failures leave the result null
        }

	    channel.endProtocol( this );

	    return all;
    }

	
    /**
     *  stripUnderscores(): Strip any trailing underscores from domain name.
     *
     */

	String stripUnderscores( String domain )
	{
		// domain must be non-null; an empty or all-underscore string gives "".
		StringBuffer sb = new StringBuffer( domain );

		// The loop walks back from the end and truncates while it sees '_'. For example, "CORP__"
		// is cut at index 5 and then at index 4, and the loop stops at 'P', giving "CORP".
		// Underscores inside the name are kept, so "A_B_" becomes "A_B".
		for( int i=sb.length()-1; i>=0 && sb.charAt(i)=='_'; i-- )
		{
			sb.setLength( i );
		}

		return sb.toString();
	}


	//
	// instance
	//

    protected AuthenticatorChannel  channel;
}
