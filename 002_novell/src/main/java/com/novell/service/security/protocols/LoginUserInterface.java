/*
 * Runs the login dialog: tabPanels adds one tab matching the requested identity's type, and
 * okayPressed logs in through XplatProtocolProxy with the tab's name, domain and password, taking
 * the LDAP path for an LdapIdentity. When the login reports an existing authentication, the login
 * dialog stays open and an OK/Cancel error dialog appears. Its OK logs out either the same
 * credentials or another identity holding the same domain. The fields isReady, exception and
 * removeDialog carry the outcome between these steps.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.LoginCancelledException;
import com.novell.java.security.LoginException;
import com.novell.service.jncp.NSIException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.LdapIdentity;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.protocols.nls.I2L;
import com.novell.service.session.AlreadyAuthenticatedException;
import com.novell.service.session.SessionException;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

/** Menu which allows login to the selected tabbed identity, typically ones
///  without previous authenticated connections.
///
///  The description of the data collected is found in the static
///  arguments specifications.
*/
class LoginUserInterface extends BasicUserInterface {

    /**
     * Set when the LDAP tab is added; errorOkayPressed then skips its logout.
     */
    boolean ldap = false;
    
    /** Class constructor, which creates and presents the Login menu.
    ///
    ///  @param identity     The default identity requested to log into.
    ///  @param parentFrame  The frame containing this dialog.
    */
    public LoginUserInterface(Identity identity, JFrame parentFrame) {
        super(identity, parentFrame, I2L.getString("LOGIN_DIALOG_TITLE"));
    }


    /** Add panels for each tab based on identity types supported.
    */
    void tabPanels(Identity identity) {
        if (identity instanceof NdsIdentity) {
            tabPane.addTab(I2L.getString("NDS_NAME"), null, new NdsLoginPanel(identity, this));
        }
        else if (identity instanceof BinderyIdentity) {
            tabPane.addTab(I2L.getString("BINDERY_NAME"), null, new BinderyLoginPanel(identity, this));
        }
        else if (identity instanceof LdapIdentity) {
            ldap = true;
            tabPane.addTab(I2L.getString("LDAP_NAME"), null, new LdapLoginPanel(identity, this));
        }
    }


    /** Login to the identity being requested by the login dialog tab panel.
    */
    void okayPressed() {
        // Starts as true so the finally block closes the dialog; the authentication-conflict
        // handlers clear it to keep the dialog open behind their error dialog.
        removeDialog = true;
        try {
            if (identity instanceof LdapIdentity) {
                XplatProtocolProxy.performLdapLogin((LdapIdentity)identity, getName(), getPassword());               
            }
            else {
                XplatProtocolProxy.performLogin(identity, getName(), getDomain(), getPassword());
            }
        }
        catch (NSIException nsiException) {
            // The completion code picks the handler: two codes open the other-identity dialog, two
            // open the already-authenticated dialog, and any other becomes a LoginException.
            switch (nsiException.getCCode()) {
                case 34960:
                case 35327:
                    anotherIdentityIsAuthenticated();                    
                    break;
                case 34969:
                case 35195:
                    alreadyAuthenticated();
                    break;
                default:
                    isReady = false;
                    exception = new LoginException(nsiException);
                    break;
            }
        }
        catch (AlreadyAuthenticatedException exception) {
            alreadyAuthenticated();
        }
        catch (SessionException exception) {
                isReady = false;
                this.exception = new LoginException(exception);
        }
        catch (Exception exception) {
            isReady = false;
            this.exception = new LoginException(exception);
        }
        finally {
            if( removeDialog ) { dispose(); }
        }
        
    }

    /** Handle the cancel button being selected.
    */
    void cancelPressed() {
        isReady = false;
        exception = new LoginCancelledException();
        dispose();
    }


    /**
     * For non-LDAP logins, logs out the entered name and domain so that a fresh login can follow.
     * On failure the error is stored and removeDialog is set; this method itself never closes the
     * login dialog.
     */
    void errorOkayPressed() {
        try {
            if( !ldap ) {
                XplatProtocolProxy.performLogout(identity, getName(), getDomain());
            }
            isReady = true;
        }
        catch (Exception exception) {
            isReady = false;
            this.exception = new LoginException(exception);
            removeDialog = true;
        }        
    }

    /**
     * Finds the first authenticated identity whose parseDomain matches the requested identity's,
     * ignoring case, and logs it out with a name built by the selected panel. With no match, a
     * LoginException without a cause is recorded.
     */
    void aiiaErrorOkayPressed(){
            try {
                String name;
                BasePanel panel = (BasePanel)tabPane.getSelectedComponent();
                String domain = BasePanel.parseDomain(identity);
                Identity[] identities = Authenticator.getIdentities();
                Identity tempIdentity = null;
                for (int i = 0; i < identities.length; i++) {
                    if ((BasePanel.parseDomain(identities[i])).equalsIgnoreCase(domain)) {
                        tempIdentity = identities[i];
                        break;
                    }
                }
                if (tempIdentity != null) {
                    if (panel instanceof BinderyPanel) {
                        name = panel.parseName(tempIdentity);
                        // The logout is issued for the requested identity, with the name and
                        // domain taken from the matching identity.
                        XplatProtocolProxy.performLogout(identity, name, BasePanel.parseDomain(tempIdentity));
                    }
                    else {
                        // Any panel that is not a BinderyPanel is cast to NdsPanel; another panel
                        // type throws ClassCastException, which the catch below turns into a
                        // LoginException.
                        NdsPanel ndspanel = (NdsPanel)panel;
                        if (ndspanel.parseName(tempIdentity).equals("")) {
                            name = ndspanel.parseContext(tempIdentity);
                            XplatProtocolProxy.performLogout(identity, name, BasePanel.parseDomain(tempIdentity));
                        }
                        else {
                            // Name and context are joined with a dot, so jdoe and sales.acme give
                            // jdoe.sales.acme; with no name part, only the context is used.
                            name = ndspanel.parseName(tempIdentity) + "." + ndspanel.parseContext(tempIdentity);
                            XplatProtocolProxy.performLogout(identity, name, BasePanel.parseDomain(tempIdentity));
                        }
                    }
                    isReady = true;
                    removeDialog = false;
                }
                else {                    
                    isReady = false;
                    exception = new LoginException();
                    removeDialog = true;
                }
            }
            catch (Exception exception) {
                isReady = false;
                this.exception = new LoginException(exception);
                removeDialog = true;
            } 
    }




    void alreadyAuthenticated() {
        isReady = false;
        exception = null;
        removeDialog = false;
        Point location = getLocation();
        Dimension size = getPreferredSize();
        // Puts the error dialog's location at the centre of the login dialog: at (100, 80) with
        // preferred size 400x300, it opens at (300, 230).
        location.x += size.width / 2;
        location.y += size.height / 2;
        ErrorOkCancelDialog errorDialog = new ErrorOkCancelDialog(this, frame,
                I2L.getString("PREVIOUSLY_AUTHENTICATED_TITLE"),
                I2L.getString("PREVIOUSLY_AUTHENTICATED"), location) {
            // OK runs the logout through the owning login dialog, then closes only this error
            // dialog.
            void okayPressed() {
                ((LoginUserInterface)dialog).errorOkayPressed();
                dispose();
            }

            // Cancel closes the error dialog and leaves isReady false with no exception recorded.
            void cancelPressed() {
                dispose();
            }
        };
        errorDialog.pack();
        errorDialog.show();
    }


    void anotherIdentityIsAuthenticated() {
        isReady = false;
        exception = null;
        removeDialog = false;
        Point location = getLocation();
        Dimension size = getPreferredSize();
        location.x += size.width / 2;
        location.y += size.height / 2;
        ErrorOkCancelDialog errorDialog = new ErrorOkCancelDialog(this, frame,
                I2L.getString("ANOTHER_AUTHENTICATED_TITLE"),
                I2L.getString("ANOTHER_AUTHENTICATED"), location) {
            // OK logs out the conflicting identity via aiiaErrorOkayPressed before closing this
            // error dialog.
            void okayPressed() {
                ((LoginUserInterface)dialog).aiiaErrorOkayPressed();
                dispose();
            }

            void cancelPressed() {
                dispose();
            }
        };
        errorDialog.pack();
        errorDialog.show();
    }


}
