package com.novell.service.security.protocols;

import com.novell.java.security.CreateTokensCancelledException;
import com.novell.java.security.Identity;
import com.novell.java.security.ModifyTokensException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.protocols.nls.I2L;

import javax.swing.JFrame;

/** Menu which allows creation of tokens for a user, using an
///  authenticated administrator identity.
*/
class CreateTokensUserInterface extends BasicUserInterface {

    private Identity admin;

    /** Class constructor, which creates and presents the create tokens menu.
    ///
    ///  @param admin        Authenticated Identity used for Create Tokens.
    ///  @param identity     The default identity requested.
    ///  @param parentFrame  The frame containing this dialog.
    */
    public CreateTokensUserInterface(Identity admin, Identity identity, JFrame parentFrame) {
        super(identity, parentFrame, I2L.getString("CREATETOKENS_DIALOG_TITLE"));
        this.admin = admin;
    }


    /** Add panels for each tab based on identity types supported.
    */
    void tabPanels(Identity identity) {
        // Only NDS and Bindery identities get a tab. Any other type gets none here.
        if (identity instanceof NdsIdentity) {
            tabPane.addTab(I2L.getString("NDS_NAME"), null, new NdsCreateTokensPanel(identity, this));
        }
        else if (identity instanceof BinderyIdentity) {
            tabPane.addTab(I2L.getString("BINDERY_NAME"), null, new BinderyCreateTokensPanel(identity, this));
        }
    }


    /** Create the tokens being requested by the create tokens dialog tab panel.
    */
    void okayPressed() {
        // The request is made as the authenticated admin identity, not the one the tab was built
        // for.
        try {
            XplatProtocolProxy.performCreateTokens(admin, getName(), getDomain(), getPassword());
        }
        catch (Exception exception) {
            // Any failure is reported as ModifyTokensException with isReady false. The dialog
            // closes whether or not the call succeeds.
            isReady = false;
            this.exception = new ModifyTokensException(exception);
        }
        finally {
            dispose();
        }
    }


    /** Handle the cancel button being selected.
    */
    void cancelPressed() {
        // Cancelling always leaves a CreateTokensCancelledException for the caller.
        isReady = false;
        exception = new CreateTokensCancelledException();
        dispose();
    }
}
