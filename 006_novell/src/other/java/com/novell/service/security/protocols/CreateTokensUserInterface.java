/*
 * Dialog for creating tokens. It shows an NDS or Bindery entry tab depending on the identity type,
 * then passes the entered name, domain and password to XplatProtocolProxy.performCreateTokens. The
 * outcome is recorded in the inherited isReady and exception fields.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.CreateTokensCancelledException;
import com.novell.java.security.Identity;
import com.novell.java.security.ModifyTokensException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.protocols.nls.I2L;

import javax.swing.JFrame;

class CreateTokensUserInterface extends BasicUserInterface
{
    /**
     * CreateTokensUserInterface constructor.
     */
    public CreateTokensUserInterface( Identity i, JFrame f )
	{
        super( i, f, I2L.getString("CREATETOKENS_DIALOG_TITLE") );
	}

    /**
     * An identity that is neither NDS nor Bindery gets no tab at all.
     */
    void tabPanels( Identity id )
    {
        if ( id instanceof NdsIdentity )
        {
            tabPane.addTab( I2L.getString("NDS_NAME"), null, new NdsCreateTokensPanel( id, this) );
        }
        else
			if ( id instanceof BinderyIdentity )
			{
				tabPane.addTab( I2L.getString("BINDERY_NAME"), null, new BinderyCreateTokensPanel( id, this) );
			}
    }

    void okayPressed()
    {
        try
        {
            // Any failure clears isReady and stores the cause wrapped in a ModifyTokensException.
            // The dialog is disposed on both success and failure.
            XplatProtocolProxy.performCreateTokens( identity,
													getName(),
													getDomain(),
													getPassword() );
        }
        catch( Exception e )
        {
            isReady   = false;
            exception = new ModifyTokensException( e );
        }
        finally
        {
			dispose();
        }
    }

    void cancelPressed()
    {
        isReady = false;
        // Cancelling records a CreateTokensCancelledException, so callers can tell a cancel apart
        // from a failure.
        exception = new CreateTokensCancelledException();
        dispose();
    }

   
} // end class CreateTokensUserInterface
