package com.novell.service.security.protocols;

import com.novell.java.security.Identity;
import com.novell.java.security.LogoutCancelledException;
import com.novell.java.security.LogoutException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.protocols.nls.I2L;

import javax.swing.JFrame;

/** Menu which allows logout to an identity, to be selected by the user and
///  the credentials required for logout to those identities.
///
///  The description of the data collected is found in the static
///  arguments specifications.
*/
class LogoutUserInterface extends BasicUserInterface {


    /** Class constructor, which creates and presents the Logout menu.
    ///
    ///  @param identity     The default identity requested to logout of.
    ///  @param parentFrame  The frame containing this dialog.
    */
    public LogoutUserInterface(Identity identity, JFrame parentFrame) {
        super(identity, parentFrame, I2L.getString("LOGOUT_DIALOG_TITLE"));
    }


    /** Add panels for each tab based on identity types supported.
    */
    void tabPanels(Identity identity) {
        // Only NDS and Bindery identities get a tab, so there is no LDAP logout panel here.
        if (identity instanceof NdsIdentity) {
            tabPane.addTab(I2L.getString("NDS_NAME"), null, new NdsLogoutPanel(identity, this));
        }
        else if (identity instanceof BinderyIdentity) {
            tabPane.addTab(I2L.getString("BINDERY_NAME"), null, new BinderyLogoutPanel(identity, this));
        }
    }


    /** Logout of the identity being requested by the logout dialog tab panel.
    */
    void okayPressed() {
        // The dialog always closes. A failure only leaves isReady false and a LogoutException for
        // the caller.
        try {
            XplatProtocolProxy.performLogout(identity, getName(), getDomain());
        }
        catch (Exception exception) {
            isReady = false;
            this.exception = new LogoutException(exception);
        }
        finally {
            dispose();
        }
    }


    /** Handle the cancel button being selected.
    */
    void cancelPressed() {
        // Cancelling is reported as LogoutCancelledException, not as success.
        isReady = false;
        exception = new LogoutCancelledException();
        dispose();
    }
}
