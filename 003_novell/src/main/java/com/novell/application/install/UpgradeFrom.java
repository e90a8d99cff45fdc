/*
 * Decides whether products named in a comma-separated "remove" attribute are already recorded in
 * the products database and, if so, blanks their database entries during installation. nodeAdd
 * drives the work after the inherited add: checkProductsDAT reads every product ID from the
 * database, alreadyInstalledProduct matches them against "remove" and fills productList, and
 * removeFromProductsDAT then clears the entry for each ID gathered. productList is that shared
 * state; it is transient and rebuilt by postRead after deserialization, so this order of calls
 * must hold.
 */
package com.novell.application.install;

import com.novell.application.install.netware.NInPDB;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.Util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class UpgradeFrom extends InstallModule implements Serializable
{
    static final long serialVersionUID = 4022944500982854963L;
    
    String remove;

    /**
     * Filled only by alreadyInstalledProduct and read only by removeFromProductsDAT; being
     * transient, it is null after deserialization until postRead runs.
     */
    transient Vector productList = new Vector();

    private static ClassInfo[] attributeList = null;

    private transient boolean initialized = false;
    
    public void postRead()
    {
        productList = new Vector();
    }

    private static void checkAndInitAttributeList()
    throws ClassNotFoundException
    {
	if (attributeList == null)
    {
	    attributeList = new ClassInfo[1];
	    attributeList[0] = new ClassInfo ("remove", Class.forName("java.lang.String"), 
	    null, null);
	}
    }

    public int getAttrCount ()
    throws ClassNotFoundException
    {
	checkAndInitAttributeList();
	return attributeList.length + super.getAttrCount();
    }
    
    /**
     * Inherited attributes come first, then this class's own. With superCount 5, index 5 returns
     * the "remove" entry and index 6 returns null.
     */
    public ClassInfoProxy getAttrItem (int itemIndex) 
    throws ClassNotFoundException
    {
	checkAndInitAttributeList();
	int superCount = super.getAttrCount();
	if (itemIndex < superCount)
    {
	    return (super.getAttrItem(itemIndex));
	}
	if (itemIndex < superCount + attributeList.length)
    {
	    return (attributeList[itemIndex - superCount]);
	}
	return null;
    }
    
    public void setAttribute (String name, Object value)
    {
	if (name.equals ("remove"))
    {
	    remove = (String)value;
	    return;
	}
	super.setAttribute(name, value);
    }
    
    public Object getAttribute (String name)
    {
	if (name.equals ("remove"))
    {
	    return (remove);
	}
	return (super.getAttribute(name));
    }

    /**
     * Only OS type 1 touches the database; type 2 does nothing and any other type just prints a
     * message. The result is true if at least one entry update returned 0, so a partial failure
     * still reports true.
     */
    public boolean removeFromProductsDAT()
    {
	int retcode = 0;
	int i;
	boolean retval = false;
	String MessageNum = null;

	NInPDB pdb = null;

	switch (Util.getOStype())
    {
	    case 1:
		for (i = 0; i < productList.size(); i++)
		{
		    String productID = (String)productList.elementAt(i);
		    // Each matched ID opens the database, blanks the version, description and
		    // configuration and uninstall fields of that entry, writes it back and closes it; an
		    // empty ID is only logged.
		    if (! productID.equals("") && productID != null)
		    {
			// clear this product's entry if it exists in products.dat
			pdb = new NInPDB();

			if ((retcode = pdb.open()) == 0)
			{
			    if ((retcode = pdb.getProductInfo(productID)) == 0)
			    {
				pdb.setProductVersion("");
				pdb.setProductDescription("");
				pdb.setConfigNLM("");
				pdb.setConfigTextFile("");
				pdb.setUninstallNLM("");
				if ((retcode = pdb.updateProductInfo()) == 0)
				{
				    retval = true;
				}
			    }
			    pdb.close();
			}
		    }
		    else  // no productID was specified
		    {
			PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
			Object[] texts = {getIDName()};
			Driver.getInstance().getLogFile().writeLogFile(
			    this,
			    1,
			    4,
			    1,
			    mf.getMessage("InstallProduct.NoNetWareProductID", texts));
		    }
		}
		break;

	    case 2:
		// Nothing needs to be done here.
		break;

	    default:
		System.out.println("Unsupported OS type");
		break;    
	}
	return retval;
    }

    public void removeProducts()
    {
	if (checkProductsDAT() == true)
	{
	    removeFromProductsDAT();      
	}
    }

    /**
     * Gathers every product ID in the database, then reports whether any of them matches an ID
     * listed in "remove"; that check also fills productList.
     */
    public boolean checkProductsDAT()
    {
	String productID;
	int i = 0, j = 0, retcode = 0;
	int numProdInDAT = 0;
	// Starts with room for 100 product IDs and grows as needed.
	String [] productIDList = new String[100];
	String nlmListProductIDs = new String(" "); 
	boolean retval = false;

	NInPDB pdb = new NInPDB();

	// Collect all the product ID's, add them to an array.  
	// Stop when no more product info is returned or the next product ID is empty.
	retcode = dbVerify(pdb);
	while (retcode == 0)
	{
	    productID = pdb.getStringCurProductID();
	    // Doubles the array when it is full, so the 101st ID grows it from 100 to 200 slots.
	    if (numProdInDAT == productIDList.length)
	    {
		String [] grown = new String[numProdInDAT * 2];
		System.arraycopy(productIDList, 0, grown, 0, numProdInDAT);
		productIDList = grown;
	    }
	    productIDList[numProdInDAT] = productID;
	    numProdInDAT++;
	    // A first byte of 0 in the next-ID buffer ends the walk, so the last ID is stored before
	    // the loop stops.
	    if (pdb.getNextProductID()[0] == 0)
	    {
		break;
	    }
	    retcode = pdb.getProductInfo(pdb.getStringNextProductID());
	}
	pdb.close();

	if (alreadyInstalledProduct(productIDList, numProdInDAT) == true)
	{
	    retval = true;
	}
	return retval; 
    }

    /**
     * Opens the fixed products database path and returns the code from getProductInfo(""); the
     * collection loop in checkProductsDAT runs only while that code is 0.
     */
    static int dbVerify(NInPDB pdb)
    {
	int retcode = 0;
	int i = 0;

	retcode = pdb.open("SYS:SYSTEM\\PRODUCTS.DAT");     
	checkRetCode(pdb, retcode);

	retcode = pdb.getProductInfo("");     
	return retcode;
    }

    /**
     * A nonzero code resets the database object and ends the whole process with that code as exit
     * status.
     */
    static void checkRetCode(NInPDB pdb, int retcode)
    {
	if (retcode != 0)
	{
	    pdb.reset();
	    System.exit(retcode);
	}
    }

    // see if this product is installed by checking whether a previously installed
    // product ID starts with one of the IDs listed in remove
    public boolean alreadyInstalledProduct(String[] productIDList, int len)
    { 
	boolean retval = false;
	int i = 0, k = 0;
	String commaDelimiter = ","; 
	String subString = "";
	boolean proposedPID = true;
	String PIDs = remove;

	// Without a "remove" list nothing can match and productList stays unchanged.
	if (remove == null)
	{
	    return false;
	}

	k = 0;
	remove = remove.trim();
	// get the stringTokenizer to parse by a comma delimiter
	StringTokenizer st =  new StringTokenizer(remove, commaDelimiter);  

	boolean foundIt = false;  

	// Each token may add itself to productList at most once, because the scan breaks at its first
	// match. With remove "ABC, DEF" and IDs {"ABC123", "XYZ"}, "ABC" is added, "DEF" is not, and
	// the result is true.
	while (st.hasMoreTokens())
	{
	    subString = st.nextToken().trim();  // specific product ID

	    for (i = 0; i < len; i++)  // loop through the BIG list of all the Product IDs
	    {
		if (productIDList[i] != null)
		{
		    if (productIDList[i].startsWith(subString, k) == true)  // does this PID match? 
		    {
			productList.addElement(subString);
			foundIt = true;
			break;
		    }
		}
	    }
	}

	if (foundIt == true)
	{
	    return true;
	}
	else return false;
    }

    /**
     * Makes this node unchangeable by the user and always selected, and never rejects it.
     */
    public boolean nodeAnalyze(PanelManager pm)
    { 
	unSetChangeable();

	setSelected();  // Automatically flag this item for "Do install/config" processing.

	return true;
    }

    public int nodeAdd(byte installMap, 
    InstallLocationProxy dest, 
    InstallNodeProxy parent,
    InstallNodeProxy source,
    InstallNodeProxy compsToSkip[])
    throws ProfileException, InstallException
    {
	// Removal runs after the inherited add and does not change the error code it returns.
	int err = super.nodeAdd(installMap, dest, parent, source, compsToSkip);
	removeProducts();
	return err;
    }

    public boolean dbValidate(InstallLog log)
    {
	boolean status = super.dbValidate(log);
	PropertiesMsgFile msgFile = new PropertiesMsgFile();
	if (status == true)
	{
	    // A module without any "remove" IDs fails validation even when the inherited checks pass.
	    if (remove == null || (remove.equals("")))
	    {
		log.writeLogFile(this,
		 1, 1,
		 3, msgFile.getMessage("UpGradeFrom.ValidateErrMsg"));
		status = false;
		return status;
	    }
	}
	return status;
    }

/**
 * Default deserialization leaves the transient list null, so postRead must run straight after it.
 */
private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException, ProfileException 
    {
        s.defaultReadObject();
        postRead();
    }
}
