/*
 * Dialog for token verification when the caller has no usable password. It shows an NDS or bindery
 * panel according to the identity's type, and on OK passes the entered name, domain and password
 * to XplatProtocolProxy.performVerifyTokens. Either button closes the dialog. A failure or cancel
 * clears isReady and stores an exception for the caller to rethrow.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;
import com.novell.java.security.VerifyTokensCancelledException;
import com.novell.java.security.VerifyTokensException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.protocols.nls.I2L;

import javax.swing.JFrame;

class VerifyTokensUserInterface extends BasicUserInterface
    {
    public VerifyTokensUserInterface(Identity capabilities, JFrame owner)
        {
        super(capabilities, owner, I2L.getString("VERIFYTOKENS_DIALOG_TITLE"));
        }

    /**
     * Adds a tab only for NDS or bindery identities; any other identity type gets no panel.
     */
    void tabPanels(Identity capabilities)
        {
        if (capabilities instanceof NdsIdentity)
            {
            tabPane.addTab(I2L.getString("NDS_NAME"), null, new NdsVerifyTokensPanel(capabilities, this));
            }
        else if (capabilities instanceof BinderyIdentity)
            {
            tabPane.addTab(I2L.getString("BINDERY_NAME"), null, new BinderyVerifyTokensPanel(capabilities, this));
            }
        }

    void okayPressed()
        {
        try
            {
            XplatProtocolProxy.performVerifyTokens(identity, getName(), getDomain(), getPassword());
            }
        catch (Exception e)
            {
            isReady = false;
            exception = new VerifyTokensException(e);
            }
        finally
            {
            dispose();
            }
        }

    void cancelPressed()
        {
        isReady = false;
        exception = new VerifyTokensCancelledException();

        dispose();
        }
    }
