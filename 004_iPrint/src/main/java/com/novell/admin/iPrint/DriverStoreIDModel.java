/*
 * Holds the identification fields of a driver store object for a property page. The constructor
 * reuses the DriverStoreWrapper stored in the book's cache or creates one, so pages that share a
 * book share a single wrapper, and then loads the values. read() fills version, description,
 * location, customers and network addresses. save() writes back only description and location, so
 * the other fields are read-only here. The string getters pass their values through checkNull.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The <code>DriverStoreIDModel</code> class
 * provides an interface between the <code>DriverStoreWrapper</code> and
 * <code>DirPropertyBook</code>.
 * It should delegate all server-side business logic to the 
 * DriverStoreWrapper and DirPropertyBook.
 *
 *
 * @see com.novell.emframe.dev.DirPropertyBook
 *
 */

public class DriverStoreIDModel {
    
    /**
     * Directory attribute names passed to the wrapper. Location is read from and saved to
     * attribute L.
     */
    private static final String VERSION = "Version";
    private static final String DESCRIPTION = "Description";
    private static final String L = "L";    

    private DriverStoreWrapper dsw;
    
    // Attributes
    private String version;
    private String description;
    private String location;
    private StringList customers;
    private ArrayList networkAddresses;

    public DriverStoreIDModel(DirPropertyBook book, TaskContext ctx) 
    throws iPrintException {

        // Get DriverStoreWrapper from DirPropertyBook cache or
        // create new DriverStoreWrapper and add it to
        // DirPropertyBook cache
        
        Hashtable c = book.getCache();
        // Looks up the shared cache key. When the key is missing, the new wrapper is stored so
        // later models and pages on the same book reuse it.
        dsw = (DriverStoreWrapper)c.get("iPrint.DriverStoreWrapper");
        if (dsw == null) {
            dsw = new DriverStoreWrapper(book.getNSObject(), ctx);
            c.put("iPrint.DriverStoreWrapper", dsw);
        }
        read();
    }

    public void read()
    throws iPrintException {
        version = dsw.readStringAttribute(VERSION);
        description = dsw.readStringAttribute(DESCRIPTION);
        location = dsw.readStringAttribute(L);
        customers = dsw.readStringAttributes("iPrintDriverStoreCustomers");
        // Network addresses are derived from the store's URI, not read from a directory attribute.
        networkAddresses = dsw.getIdentPageAddressesFromURI();
    }

    /**
     * Only the two editable fields are written. Version, customers and addresses are never saved
     * here.
     */
    public void save()
    throws ComponentCreationException, NamespaceException, SPIException
    {        
        dsw.saveAttribute(DESCRIPTION, description);        
        dsw.saveAttribute(L, location);
    }

    public String getDriverStoreDN() {
        return iPrintUtil.checkNull( dsw.getDriverStoreDN() );
    }

    public String getDescription() {
        return iPrintUtil.checkNull(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return iPrintUtil.checkNull(location);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getVersion() {
        return iPrintUtil.checkNull(version);
    }    

    public ArrayList getNetworkAddress() {
        return networkAddresses;
    }
    
    public String getCustomers(TaskContext ctx) {
        return customers.getList(ctx);
    }
    
    public int getMaxCustomerSize() {
        return customers.getMaxStringSize();
    }    
    
    /**
     * Debug text covering the DN, version, description and location. Customers and addresses are
     * left out.
     */
    public String toString() {
        StringBuffer out = new StringBuffer();
        out.append("\n"+"Driver store DN: ");
        out.append(dsw.getDriverStoreDN());
        
        out.append("\n"+"Version: ");
        out.append(version);
        out.append("\n"+"Description: ");
        out.append(description);
        out.append("\n"+"Location: ");
        out.append(location);
        
        return out.toString();
    }    

}
