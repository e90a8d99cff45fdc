package com.novell.service.security.protocols;

import com.novell.java.security.Identity;
import com.novell.java.security.ModifyTokensCancelledException;
import com.novell.java.security.ModifyTokensException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.protocols.nls.I2L;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

/** Menu which allows modification of existing tokens, by first
///  requesting a current credential match, then a new user credential.
///
///  The description of the data collected is found in the static
///  arguments specifications.
*/
class ModifyTokensUserInterface extends BasicUserInterface {

    /** Class constructor, which creates and presents the modify tokens menu.
    ///
    ///  @param identity     The default identity requested.
    ///  @param parentFrame  The frame containing this dialog.
    */
    public ModifyTokensUserInterface(Identity identity, JFrame parentFrame) {
        super(identity, parentFrame, I2L.getString("MODIFYTOKENS_DIALOG_TITLE"));
    }


    /** Add panels for each tab based on identity types supported.
    */
    void tabPanels(Identity identity) {
        if (identity instanceof NdsIdentity) {
            tabPane.addTab(I2L.getString("NDS_NAME"), null, new NdsModifyTokensPanel(identity, this));
        }
        else if (identity instanceof BinderyIdentity) {
            tabPane.addTab(I2L.getString("BINDERY_NAME"), null, new BinderyModifyTokensPanel(identity, this));
        }
    }


    /** Modify the tokens being requested by the modify tokens dialog tab panel.
    */
    void okayPressed() {
        try {
            // Credentials are sent only once the selected panel reports ready.
            if (((NameDomainPasswordReady) tabPane.getSelectedComponent()).isReady()) {
                XplatProtocolProxy.performModifyTokens(identity, getName(), getDomain(), getPassword(), getNewPassword());
            }
            else {
                // When the panel is not ready, show an error and keep this dialog open so the
                // fields can be corrected. No exception is recorded.
                isReady = true;
                exception = null;
                removeDialog = false;
                Point location = getLocation();
                Dimension size = getPreferredSize();
                // Places the error box at the dialog's location plus half its preferred size, as
                // the login prompts do.
                location.x += size.width / 2;
                location.y += size.height / 2;
                ErrorOkDialog errorDialog = new ErrorOkDialog(this, frame,
                        I2L.getString("CREDENTIAL_INFO_ERROR_TITLE"),
                        I2L.getString("CREDENTIAL_INFO_ERROR"), location) {
                    void okayPressed() {
                        dispose();
                    }
                };
                errorDialog.pack();
                errorDialog.show();
            }
        }
        catch (Exception exception) {
            // Any failure closes the dialog with a ModifyTokensException.
            isReady = false;
            this.exception = new ModifyTokensException(exception);
            removeDialog = true;
        }
        finally {
            // On success, whether the dialog closes depends on the value removeDialog already
            // holds, which that path does not change.
            if( removeDialog ) { dispose(); }
        }
    }


    /** Handle the cancel button being selected.
    */
    void cancelPressed() {
        // Cancelling is reported as ModifyTokensCancelledException.
        isReady = false;
        exception = new ModifyTokensCancelledException();
        dispose();
    }
}
