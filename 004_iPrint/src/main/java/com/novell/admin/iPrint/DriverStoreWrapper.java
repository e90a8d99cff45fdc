/*
 * Wraps a directory object that holds a driver store and opens a DriverStore service handle for
 * it, using the credentials of the signed-in administrator. The page models reach the service
 * through getDriverStore.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.shared.IPPCredential;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

/**
 * Class <code>DriverStoreWrapper</code> class 
 * provides an interface between the iPrintX models and the driver store service.
 *
 */

public class DriverStoreWrapper extends NSObjectWrapper {

    private DriverStore driverStore;
    
    private String driverStoreDN = null;
    
   
    /**
     * Turns on service debug output when web debug is on, then refuses non-managers with
     * iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT before any credential is built; broker failures are
     * rethrown wrapped in iPrintException.
     */
    public DriverStoreWrapper(NSObject nso, TaskContext ctx) 
    throws iPrintException {
        super(nso);        
        if (D.isDebugEnabled())     //enable service logging based on web app debug setting
            Debug.enableDebug();

        if (!isManager())
            throw new iPrintException(iPrintErrors.iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT);

        try {
            AuthenticationBroker ab = ctx.getAuthenticationBroker();
            IPPCredential credential = new IPPCredential(ab.getAuthLdapName(), ab.getAuthPIdentity(), ab.getAuthNdapAccessDomain());
            driverStore = new DriverStore(credential, oe);
        } catch (AuthBrokerException e) {
            throw new iPrintException(e);
        }
    }
    
    public DriverStore getDriverStore() {
        return driverStore;
    }

    public String getDriverStoreDN() {
        // The object DN is looked up on first call and reused; a null result is looked up again
        // next time.
        if (driverStoreDN == null)
            driverStoreDN = this.getObjectDN();
        
        return driverStoreDN;
    }
  
}
