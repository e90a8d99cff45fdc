/*
 * Validates, saves and installs license certificates for an installer. validate parses each
 * certificate with an activation key taken from a cache, a .key file beside the certificate, or a
 * dialog, and adds each valid one to certVector. saveSettingsToResponseFile writes those
 * certificates to files and records their names, keys and contexts in the response file. install
 * reads them back, installs each one through a native helper and, when required, makes a server
 * assignment. install does nothing unless preInstallValidate ran first, and before installing it
 * deletes any licenses queued by flagLicensesForDeletion or deleteSCLNetware5Licenses; hasMLA and
 * deleteCertificate query the directory tree through JNDI.
 */
package com.novell.application.install;

import com.novell.application.install.netware.NINativeNW;
import com.novell.application.install.ui.FeButton;
import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.CpData;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NLSCertificateFormat;
import com.novell.application.install.util.NSIAuthenticator;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.Util;
import com.novell.application.install.util.XmFormLayout;
import com.novell.application.install.windows.NINativeWin;
import com.novell.service.licensing.LicenseProvider;
import com.novell.service.licensing.NLSCertificate;
import com.novell.service.licensing.NLSDebug;
import com.novell.service.licensing.ProductInfo;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsOctetString;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Only treeNameV, contextV, serverAssignmentV, productInfoV, serialNumV and actKeyV are
 * non-transient, so a deserialized instance keeps the deletion queue and the serial-to-key map but
 * loses certVector, credentials and preInstallOK.
 */
public class NLSLicense extends ProductLicense implements Serializable
{

	static final long serialVersionUID = -7953443138755019932L;
    static final boolean debug = true; 

    /**
     * Created by registerPanels; hasBeenDisplayed only reports whether it exists.
     */
    private transient NLSCustomUI nlsCustomUI;

    /**
     * Parent for the activation key dialog and the yes/no box; validate overwrites it on every
     * call.
     */
    public transient 
	JFrame     frame;
    
    /**
     * Set by validate; getActivationKey reads its serial number for the dialog text, so validate
     * must run before that dialog can open.
     */
    public transient 
    LicenseEnvelope licEnvFile;

    /**
     * Parsed NLSCertificateFormat objects that passed validation, in the order validated;
     * saveSettingsToResponseFile numbers its entries by this index, and getFileServerName reads it
     * by the same index.
     */
    private transient 
    Vector 				   certVector;

    /**
     * Filled by setUserNameAndPassword only when Util.getOStype() is 1, then passed to the native
     * install and assignment calls.
     */
    public transient 
    String                 userName;
    
    /**
     * Obtained from CpData.getData for userName; stays as it was when no user is found.
     */
    public transient 
    String                 pswd;
   
    /**
     * Passed only to the NINativeWin calls, which take a tree name instead of a user and password.
     */
    public transient 
    String 				   treeName;

    /**
     * Context used for a certificate whose own getContext returns null.
     */
    public transient 
    String                 envContext;

    /**
     * Second choice in getFileServerName, after the certificate's own server assignment.
     */
    public transient 
    String                 envFileServerAssignment;


    // determines whether the preinstall validate was called or not. 
    // if we know the prevalidate wasnt called (ie not preinstall) then 
    // don't do the install
    public transient 
    boolean                preInstallOK;

    // licenses to delete before installing. These vectors are used in tandem:
    // each one has a single license in its corresponding slot, so the number
    // of elements in each should be the same
    Vector 		treeNameV;
    Vector 		contextV;
    Vector 		serverAssignmentV;
    /**
     * ProductInfo built from publisher, product and version; deleteCertificate joins these with
     * "+" to form the name of the container it searches.
     */
    Vector 		productInfoV;

    // serial number to activation key mapping. Certificates with the same
    // serial number share the same activation key; the activation key seen
    // first is the one returned.
    private Vector serialNumV;
    /**
     * Index i holds the key stored for serialNumV index i; validate appends both together, and
     * only when the serial number is not already present (compared case-insensitively).
     */
    private Vector actKeyV;

    // private constants
    static final 
    int FILE_READ_ERROR 				= 101; 
    /**
     * INVALID_FORMAT and INVALID_ACTIVATION_KEY are matched against the result of parseCertificate
     * in validate; FILE_READ_ERROR is assigned there when parsing throws IOException.
     */
    static final 
    int INVALID_FORMAT 					= 1000;
    static final 
    int INVALID_ACTIVATION_KEY 			= 1001;
    
    public final static 
    int LSAPI_PUBLISHER_TAG = 2;
    public final static 
    int LSAPI_PRODUCT_TAG 	= 3;
    public final static 
    int LSAPI_VERSION_TAG 	= 4;
    
    public final static 
    int LSAPI_SECRETS_TAG = 5;
    
    /**
     * hasMLA reads this tag with getTagData and casts the value to Long.
     */
    public final static 
    int LSAPI_INSTALLED_UNITS_TAG = 6;
    
    public final static 
    int LSAPI_START_DATE_TAG = 7;
    	
    public final static 
    int LSAPI_EXP_DATE_TAG = 8;
    	
    public final static 
    int LSAPI_LICENSE_ID_TAG = 9;
    
    // server assignment of a certificate
    public final static 
    int NLS_FS_ASSIGNMENT = 31;
    
    public final static 
    int NLS_ACTIVATION_KEY = 35;
    
    /**
     * Modal dialog that asks for one activation key; the constructor returns only after the dialog
     * closes, and the caller then reads the result through getActivationKey.
     */
    class GetActivationKeyDialog implements ActionListener, KeyListener {

	    /**
	     * Takes the serial number and product name for the prompt text and an optional earlier key
	     * to prefill the field.
	     */
	    GetActivationKeyDialog(JFrame frame, String serialNumber, String productName, String initialKey){

					// The true argument makes the dialog modal, so setVisible(true) below blocks
					// until dispose is called from OK or Enter.
					activationKeyDlg = new JDialog( frame, mf.getMessage( "NLSLicense.EnterActivationKeyTitle" ), true );
					activationKeyDlg.setSize( 360, 180 );

			// center on screen
					Rectangle frameBnds = activationKeyDlg.getBounds();
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					// Example: on a 1024x768 screen with this 360x180 dialog, the location is
					// ((1024-360)/2, (768-180)/2) = (332, 294).
					activationKeyDlg.setLocation( (screenSize.width - frameBnds.width) / 2, (screenSize.height - frameBnds.height) / 2 );
					
					// XmFormLayout constraints; each name here (Text, actKeyTextField, OK) must
					// match the name string passed to add below, or the component gets no
					// placement.
					String layout =  "Text.top=form.top+10,Text.left=form.left+30,Text.right=form.right-5,Text.bottom=Text.top+60,"+
					"actKeyTextField.top=Text.bottom+10,actKeyTextField.left=Text.left+3" +  
					",actKeyTextField.right=form.right-5"+
					",OK.right=actKeyTextField.left+200,OK.top=actKeyTextField.bottom+15";

 					activationKeyDlg.getContentPane().setLayout( new XmFormLayout(layout) );
 
					text = new MultiLineLabel();

					// Fills placeholders 0 and 1 of the EnterActivationKeyText message.
					args = new Object[2];
					args[0]= serialNumber;
					args[1]= productName;
            
					text.setText( mf.getMessage( "NLSLicense.EnterActivationKeyText", args ) );
					text.setFont(Driver.getInstance().getFont());


					activationKeyDlg.getContentPane().add( "Text", text );
					actKeyTextField = new JTextField();
					// On a retry in validate this shows the key the user typed last time, so it
					// can be corrected rather than retyped.
					if (initialKey != null){
						actKeyTextField.setText(initialKey);
					} 
					activationKeyDlg.getContentPane().add( "actKeyTextField", actKeyTextField );
					// This listener enforces the length limit in keyTyped and the Enter shortcut
					// in keyPressed.
					actKeyTextField.addKeyListener( this );  
 
					ok = new FeButton( "OK" );
					activationKeyDlg.getContentPane().add( "OK", ok );
					ok.addActionListener( this );

					activationKeyDlg.setVisible( true );
					activationKeyDlg.pack();
    	}

    	MultiLineLabel      text;
    	
    	/**
    	 * Field initializers run before the constructor body, so mf is already set when the
    	 * constructor reads messages.
    	 */
    	PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
    	
    	Object[] args;
    
    	FeButton            ok;
    	JDialog             activationKeyDlg;
    	JTextField          actKeyTextField;
    
    	/**
    	 * Stays null unless OK is clicked or Enter is pressed, so closing the window another way
    	 * yields null.
    	 */
    	String activationKey;

    	/**
    	 * Ignores events from any other source and clicks on a disabled button.
    	 */
    	public void actionPerformed( ActionEvent e )
        {
    		if( e.getSource() == ok && ok.isEnabled())
            {
                activationKey = actKeyTextField.getText();
                activationKeyDlg.dispose();
            }
        }
    
    	// activation keys are at most 16 characters long
    	public void keyTyped(KeyEvent e) {
    		// Consumes any typed character once the field already holds 16, except backspace; for
    		// example a 17th letter never reaches the field.
    		if (actKeyTextField.getText().length() == 16 && 
    			e.getKeyChar() != KeyEvent.VK_BACK_SPACE){
    				e.consume();
    		} 
    	}

    	/**
    	 * Enter acts like OK: the current text is kept and the dialog closes.
    	 */
    	public void keyPressed(KeyEvent e) {
    		if (e.getKeyChar() == KeyEvent.VK_ENTER){
    			activationKey = actKeyTextField.getText();;
    			activationKeyDlg.dispose();
    		}
    	}

    	public void keyReleased(KeyEvent e) {

    	}

    	/**
    	 * Uppercases the typed key, so "ab12" becomes "AB12"; returns null if nothing was
    	 * accepted.
    	 */
    	public String getActivationKey() {
    		if (activationKey == null) return null;
    		else 
    		return activationKey.toUpperCase();
    	}

    } //GetActivationKeyDialog

    public int getRequestedUnits() {
		return 0;
	}

	/**
	 * Delegates to ProductLicense.clone and narrows the result to this type.
	 */
	public Object clone() throws CloneNotSupportedException {
		return (NLSLicense)super.clone();
	}

	/**
	 * Returns the live vector itself, which is null until validate or resetCertificateList creates
	 * it.
	 */
	public Vector getCertificates() {
    	return certVector;
    }

    public String getContext() {
    	return envContext;
    }

    public void setContext( String s ) {
	    envContext = s;
    }

    public String getFileServerAssignment() {
	    return envFileServerAssignment;
    }

    public void setFileServerAssignment( String s ) {
	    envFileServerAssignment = s;
    }

    public void setTreeName( String name ) {
    	treeName = name;
    }
    
    /**
     * True once registerPanels has created the panel, whether or not it has been shown.
     */
    public boolean hasBeenDisplayed(){
    	if(nlsCustomUI != null) {
    		return true;
    	}
    	return false;
    }

    /**
     * Builds a comma-separated list of displayable product names from the profile, wraps it in an
     * NLSCustomUI panel and adds that panel to the manager under panelName.
     */
    public void registerPanels(PanelManager pm, 
			       int licNum,
                               String panelName) 
    {
	
    	String help_file        = "license.html";
	
    	// Example: licNum 2 gives the holder id "license2".
    	String holder_id        = "license" + licNum;
    	PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
    	// Starting empty lets the equals("") check below pick the first name without a leading
    	// separator.
    	String productNames = ""; // to eat null pointer exception
  
    	try{
    		// figure out if the license panel should have a product name
    		Enumeration products = this.getMyProfile().findObjects(com.novell.application.install.InstallProduct.class.getName(),"license",(Object)this);
	    	
    		// add all of the product names to the string that the NLSCustomUI displays, if they exist
    		while (products.hasMoreElements()){
    			InstallNodeProxy thisProduct = (InstallNodeProxy)products.nextElement();
				// Only displayable products are listed; names A then B give "A, B".
				if (thisProduct.displayable()){
					if (productNames.equals("")) {
						productNames = thisProduct.getDescriptiveName();
					} else {
						productNames = productNames+", "+thisProduct.getDescriptiveName();
					}
		    	}
    		}
    	} catch(Exception eeeek){
    		// nothing. want to eat up null pointers if the thing aint there
    	}
    	// If any exception interrupted the gathering above, the panel is built with whatever names
    	// were joined before it.
    	nlsCustomUI = new NLSCustomUI
    	    ( this, 
	      productNames,
	      mf.getMessage( "License.LicenseEnvelopeUITitle" ),
	      help_file, holder_id );
	
    	nlsCustomUI.unSetDisplayFlags( 1 );
    	
    	pm.addPanel(panelName,
		    nlsCustomUI);
    }

    /**
     * Starts a new certificate list but keeps serialNumV and actKeyV, so keys already entered are
     * reused by getActivationKey for certificates with the same serial number.
     */
    public void resetCertificateList() {
        certVector       = new Vector();
        if (serialNumV == null) { serialNumV = new Vector(); }
        if (actKeyV == null) { actKeyV = new Vector(); }

    }

    /**
     * Parses one certificate with an activation key and, on success, adds it to certVector and
     * records its serial number and key. Returns 0 on success, otherwise the parser's code or
     * FILE_READ_ERROR. Only INVALID_ACTIVATION_KEY can repeat the loop; other failures show one
     * message and return the code.
     */
    public int validate( LicenseEnvelope envObj, 
		                 JFrame frame,
			         	 String path,
			         	 String myActivationKey,
		                 int    cLen,
			         	 byte[] cData)
    {
    	String            enteredKey = null;
    	int 			  retCode;
    	PropertiesMsgFile mf = Driver.getInstance().getMsgFile(); 
    	licEnvFile                   = envObj;
    	this.frame                   = frame;
   	 
    	System.out.println("cert type = "+licEnvFile.getCertificateType());
    	// Certificates of type 2 return 0 at once; they are neither parsed nor added to
    	// certVector.
    	if (licEnvFile.getCertificateType() == 2) {
    		// no validation needed for this certificate type
    		return 0;
    	}

        // Created lazily so validate works even if resetCertificateList was never called.
        if (certVector == null) { certVector = new Vector(); }

        boolean retry;

        // repeat while the user chose to retry after an invalid activation key
        do 
        {
        	retry = false;
        	String activationKey;
        	// A key passed in by the caller is used as is; otherwise one is looked up or requested
        	// from the user.
        	if (myActivationKey == null)
        	{
        		// pull apart the certificate so we can get the product name
        		NLSCertificateFormat parsedCertificate = new NLSCertificateFormat();
        		// This first parse uses the fixed key literal only to read the product name and
        		// license ID for the lookup; its return value and any IOException are ignored.
        		ByteArrayInputStream instream = new ByteArrayInputStream(cData);
        		try {
    					parsedCertificate.parseCertificate(cData,instream,cLen,"0000000000000000");
    				} catch (IOException e) { }
    			System.out.println("NLSLicense:validate() - filePath is "+path);
        		// get the activation key from the user, or key file
        		activationKey = getActivationKey(path, parsedCertificate.getProductName(),
        										   parsedCertificate.getLicenseID(), 
        										   enteredKey); 
        		// Remembered so that a retry prefills the dialog with what the user typed last.
        		enteredKey = activationKey;

        		// Any key that is missing or not exactly 16 characters is replaced by the fixed
        		// key literal, so the real parse below still runs and reports the result.
        		if (activationKey == null || activationKey.length() != 16) {
        			System.out.println("NLSLicense.validate: activation key is NULL");
        			activationKey = "0000000000000000";
        		}
        	} else {
        		activationKey = myActivationKey;
        	}
        	// This parse decides validity; a fresh parser object is used so nothing carries over
        	// from the first parse.
        	NLSCertificateFormat parsedCertificate = new NLSCertificateFormat();
        	ByteArrayInputStream cStream = new ByteArrayInputStream(cData);
        	try {
        		retCode = parsedCertificate.parseCertificate(cData, cStream, cLen, activationKey);
        	} catch (IOException e) {
        		System.out.println("NLSLicense.validate: io error parsing nls certificate "+e);
        		retCode = FILE_READ_ERROR;
        	}
        	// Only a zero result counts as a valid certificate.
        	if (retCode == 0) 
        	{ // valid license certificate
        		System.out.println(" VALID LICENSE");
		
        		certVector.addElement( parsedCertificate );
		
        		// add serial numbers and key to serial number vector if the serial number hasnt been seen before
        		int found = 0;
        		String serialNum = parsedCertificate.getLicenseID();
        		if (serialNumV == null) { serialNumV = new Vector(); }
        		if (actKeyV == null) { actKeyV = new Vector(); }

        		// Case-insensitive scan, so "ab12" and "AB12" count as the same serial number.
        		for (int i = 0; i < serialNumV.size(); i++){
        			if (((String)serialNumV.elementAt(i)).equalsIgnoreCase(serialNum)){
        				found = 1;
        				break;
        			}
        		}

        		// Example: two certificates with serial S123 validated with keys K1 then K2 leave
        		// only the pair (S123, K1), and later lookups for S123 return K1.
        		if (found == 0) {
        			System.out.println("adding serialNum "+serialNum);
        			serialNumV.addElement(serialNum);
        			actKeyV.addElement(activationKey);
        		}
        	} // if (retCode == 0)
        	else
        	{//    print errors

        		System.out.println(" INVALID LICENSE");
		
        		Object args[] = new Object[1];
        		// A certificate that failed to parse may have no product name, so a localized
        		// "unknown" string is shown instead.
        		String prodName = parsedCertificate.getProductName();
        		if (prodName == null) {
        			args[0] = mf.getMessage("NLSLicense.unknown");
        		} else {
        			args[0] = prodName;
        		}
		
        		switch( retCode ) {
        		// When yesNoMessageBox returns false (the "no" answer), the whole loop runs again,
        		// including the key lookup and the dialog.
        		case INVALID_ACTIVATION_KEY:
        			String msg = mf.getMessage( "NLSLicense.ActivationKeyError", args);
        			if (yesNoMessageBox( mf.getMessage( "NLSLicense.ValidateCertificateErrorTitle"), msg) == false) {
        				retry = true;
        			}
        			break;
        		case INVALID_FORMAT:
        			
        			msg =  mf.getMessage( "NLSLicense.ValidateCertificateFormatError", args);
        			NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.ValidateCertificateErrorTitle"),msg);
        			break;
        		case FILE_READ_ERROR:
        			msg =  mf.getMessage( "NLSLicense.ValidateCertificateReadErr", args);
        			NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.ValidateCertificateErrorTitle"),msg);
        			break;
        		default:
        			msg =  mf.getMessage( "NLSLicense.ValidateCertificateErrorDefaultMsg", args);
        			NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.ValidateCertificateErrorTitle"),msg);
        			break;
        		}		
        	}// else (retCode != 0)
        }while (retry);
        // Returns the code from the last pass of the loop.
        return retCode;
    }

    /**
     * Writes every validated certificate to a new file under the install target path and records
     * its file name, activation key and context in the response file section "<idName>_License",
     * then the count as licCnt. Does nothing when licenses are skipped or none were validated.
     */
    public void saveSettingsToResponseFile() {
	    if (LicenseEnvelope.getSkipLicensesFlag() || certVector == null || certVector.size() == 0 ) {
		    return;
	    }

	    ResponseFile responseFile = Driver.getInstance().getResponseFile();

	    if (responseFile == null ) {
		    System.out.println("NLSLicense.saveSettingsToResponseFile() - response file is null");
		    return;
	    }

	    String idName = getIDName();
	    
	    // must register name of NLSlicense into responsefile or install will not find us
	    responseFile.putString("Licenses",idName," ");

	    // get names and keys from the certs, write out the cert files
	    String keyValue = new String(idName+"_License");

	    // Example: if getIDName returns "L1", the entries for two certificates go to section
	    // "L1_License" as fileName0, activationKey0, context0, fileName1, and so on, with licCnt
	    // "2".
	    int licNum = certVector.size();
	    
 		String home = new ToolKit().getNITargetPath();
		
		for (int i = 0; i < licNum; i++){
	
 			String    fileName = ProductLicense.getNewCertFileName(home);
			// The path is joined with a backslash separator.
			String    fullpath = new String(home+"\\"+fileName);

	  		System.out.println("NLSLicense.saveSettingsToResponseFile: fullpath is "+fullpath);
		
			NLSCertificateFormat certObject = (NLSCertificateFormat)certVector.elementAt(i);

			byte[] data = certObject.getNLSCertData();
			try{
				RandomAccessFile rf = new RandomAccessFile( fullpath, "rw" );
				// Writes only into a file that is still empty and only when there is data;
				// otherwise the entries for this index are not written and the loop moves on,
				// while licCnt below still counts every certificate.
				if ((rf.length() == 0) && (data != null) && (data.length != 0 )){
						rf.write( data );
						rf.close();
				} else {
					rf.close();
					continue;
				}
			}catch( IOException f )
			{
		    		System.out.println("NLSLicense.saveSettingsToResponseFile: error writing cert file");
		    		continue;
			}

			// The certificate's own context wins; envContext is used only when it has none.
			String contxt  = ((NLSCertificateFormat)certVector.elementAt(i)).getContext();
			if (contxt == null) {
				 contxt = envContext;
			}
			// A leading dot is removed, so ".ou.o" is stored as "ou.o".
			if ((contxt != null) && (contxt.startsWith("."))) {
				contxt = contxt.substring(1, contxt.length());
		    }
	    	String f = new String("fileName"+i);
	    	String a = new String("activationKey"+i);
	    	String c = new String("context"+i);
	    	responseFile.putString(keyValue,f,fullpath);
   	    	responseFile.putString(keyValue,a,certObject.getActivationKey());
	    	responseFile.putString(keyValue,c,contxt);
		}
 		// licCnt is the size of certVector, which install uses as its loop bound.
 		String num = new String(String.valueOf(certVector.size()));
		responseFile.putString(keyValue,"licCnt",num);
    }



    /**
     * Sets the flag that install checks before doing any work.
     */
    public void preInstallValidate() {
    	preInstallOK = true;
    }

    // reads in all of the certificates and attempts to install them. 
	public void install(){
	// divide into os, and call the correct function
	
		int[] certSizes = new int[100];
	
		// Exactly one of these is created below, and the code later branches on which one is
		// non-null.
		NINativeNW natNW = null;
		NINativeWin natWin = null;
		// preInstallOK is transient, so it is false on a deserialized instance until
		// preInstallValidate is called again.
		if (preInstallOK != true) {
	  		System.out.println("preinstall failed");
	  		return;
		}
		// Removes queued licenses before any new certificate is installed.
		deleteDuplicateCertificates();
	
		// OS type 1 selects NINativeNW; any other value selects NINativeWin.
		if (Util.getOStype() ==  1) {
	  		natNW = new NINativeNW();
		} else {
			natWin = new NINativeWin();
		}
		
		ResponseFile      responseFile = Driver.getInstance().getResponseFile();
    	InstallLog        logFile   = Driver.getInstance().getLogFile();
    	PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
	
		// read cert files, get activation keys, and call nlsinstallcert
		// certData and nlsContexts are kept track of in parallel vectors
		Vector certificateData = new Vector();
		Vector myActivationKeys = new Vector();
		Vector nlsContexts = new Vector();
		int   t1;
		// get the number of licenses
		String keyValue = new String(getIDName()+"_License");
		// Reads back the count written by saveSettingsToResponseFile; a missing entry gives 0, and
		// both loops then do nothing.
		int licCnt = responseFile.getInt(keyValue,"licCnt",0);
		
		int certNum = licCnt; 
		for (int i = 0; i < licCnt; i++) {
			try {
				String fname  = responseFile.getString( keyValue, new String("fileName" + i) );
				String noKey = responseFile.getString( keyValue, new String("activationKey" + i) );
				String context = responseFile.getString( keyValue, new String("context" + i) );
				// Reads the whole certificate file into memory and records its length in certSizes
				// at the same index.
				RandomAccessFile rf  = new RandomAccessFile(fname,"r");
				long size = rf.length();
				byte[] data = new byte[(int)size];
				rf.read(data, 0, (int)size);
				certificateData.addElement(data);
				myActivationKeys.addElement(noKey);
				certSizes[i] = (int)size;
				nlsContexts.addElement(context);
				rf.close();
				// The certificate file is deleted once read; a failure to delete is ignored.
				FileLocation floc = new FileLocation(fname);
				try {
					floc.unlink(null);
				} catch (com.novell.application.install.util.InstallException ieee) {
				// dont worry if error
				}
			} catch (IOException g) {
		    	// On a read error the failure is logged and shown, and nothing is added to the
		    	// three vectors for this index.
		    	logFile.writeLogFile(this,1,1,3,
				     					mf.getMessage( "NLSLicense.FileReadErr" ));
		    	NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.InstallErrorTitle"),
		                mf.getMessage( "NLSLicense.FileReadErr" ));
			}    
		}
		// call nlsInstallCertificate for each certificate
		for (int i = 0; i < certNum; i++) {


	    	// An empty certificate name is passed to both native install calls.
	    	String licCertName = "";
 	    	byte[] data = (byte[])certificateData.elementAt(i);
 	    	String noKey = (String)myActivationKeys.elementAt(i);
	    	String contxt = (String)nlsContexts.elementAt(i);
	   		long len = certSizes[i];
	 		
			ByteArrayInputStream certStream = new ByteArrayInputStream(data);
		
	    	NLSCertificateFormat certObject = new NLSCertificateFormat();
			try {
	    		// Re-parses with the stored key to get the product name, server assignment flag
	    		// and identity fields for the native calls.
	    		t1 =  certObject.parseCertificate(data, certStream,(int)len, noKey);
			} catch (IOException ee) {
		    	logFile.writeLogFile(this,1,1,3,mf.getMessage( "NLSLicense.ParseCertError" ));
			    NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.InstallErrorTitle"),
			    					   mf.getMessage( "NLSLicense.ParseCertError" ));
		    	continue;
			}
			// A certificate that no longer parses cleanly is reported and skipped, not installed.
			if (t1 != 0) {
		    	logFile.writeLogFile(this,1,1,3,mf.getMessage( "NLSLicense.ParseCertError" ));
			    NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.InstallErrorTitle"),
			                mf.getMessage( "NLSLicense.ParseCertError" ));
				continue;
			}

			// A certificate without a context cannot be installed and is skipped after an error
			// message.
			if ((contxt == null) || (contxt.equals(""))) {
				Object[] args = new Object[2];
				args[0] = certObject.getProductName();
				args[1] = mf.getMessage( "FCLLicense.GeneralLicenseError");
				logFile.writeLogFile(this,1,1,3,mf.getMessage( "NLSLicense.NoContextFoundText", args ));
			 	NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.NoContextFoundTitle"),
		                mf.getMessage( "NLSLicense.NoContextFoundText", args ));
				continue;
			}
		    Object[] args = new Object[1];
	    	args[0] = certObject.getProductName();
		
		// get the username and password
			setUserNameAndPassword(contxt,mf,logFile);
	
			// Credentials are fetched per certificate, because the context, and with it the user
			// who can administer it, may differ.
			int retVal = 0;
	    	System.out.println("installing certificate " + i + " for user " +   userName);
			// install on netware 
			if( natNW != null ){
				// The NINativeNW call takes the context, the certificate bytes, the key length 16,
				// the key bytes and the user and password.
				retVal = natNW.nlsInstallCertificate( licCertName, contxt, 
							    (int)len, data, 
							    16, 
							    noKey.getBytes(),
							    userName, pswd );
	        	// install on windows
			} else {
				// The NINativeWin call takes treeName and the context instead of user credentials.
				retVal = natWin.nlsInstallCertificate( licCertName, treeName, contxt, 
							    (int)len, data, 
							    16, 
							    noKey.getBytes());	
			}

	    	if (retVal != 0)
	    	{
				// This one native result shows the AlreadyInstalled message; any other non-zero
				// code is shown in hex, for example -1 appears as "ffffffff".
				if (retVal == -1073725438){
		    		Object[] iargs = new Object[1];
		    		iargs[0] = certObject.getProductName();
			    	NLSDisplayErrorMessage(mf.getMessage("NLSLicense.AlreadyInstalledTitle"),
			    	    mf.getMessage("NLSLicense.AlreadyInstalledText",iargs));
		    	} else {
		    		Object[] errOs = new Object[2];
		    		errOs[0] = certObject.getProductName();
		    		errOs[1] = Integer.toHexString(retVal);
			    	NLSDisplayErrorMessage(mf.getMessage("NLSLicense.InstallErrorTitle"),
		                mf.getMessage("NLSLicense.InstallError", errOs));
		    	}
	    	}
        	// Logging is separate from the message boxes above, so each failure is both shown and
        	// logged.
        	if ((logFile != null) && (mf != null))
        	{
          		if (retVal != 0)
          		{
				Object[] errOs = new Object[2];
				errOs[0] = certObject.getProductName();
				errOs[1] = Integer.toHexString(retVal);
          		logFile.writeLogFile( this, 1, 1, 3,
                        	mf.getMessage( "NLSLicense.InstallError", errOs));
          		}
        		else
        		{
          		logFile.writeLogFile( this, 1, 1, 0,
                        	mf.getMessage( "NLSLicense.InstallSucceeds", args ));
        		}
        	}	

			// do server assignment
	    	if ((retVal == 0) && (certObject.getnlsLicFSAssignReq() != 0)) {
			// Looks up certVector by the same index as this loop, not the certificate just parsed.
			String serverName = getFileServerName( i );
	 		// With no server name from any source, the assignment is skipped and reported.
	 		if( serverName == null ){
				Object[] errOs = new Object[2];
				errOs[0] = certObject.getProductName();
				errOs[1] = Integer.toHexString(retVal);
				NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.NullServerTitle"),
					               mf.getMessage( "NLSLicense.NullServerText", errOs ));
				logFile.writeLogFile(this,1,1,3,
								 mf.getMessage( "NLSLicense.NullServerText", errOs));
	 		} else {
			// install on nw
			
	  		if (natNW != null) {
	    		// The assignment is keyed by publisher, product, version and license ID of the
	    		// parsed certificate plus the chosen server.
	    		retVal = natNW.nlsMakeServerAssignment( certObject.getPublisherName(),
	       			certObject.getProductName(),
		   			certObject.getVersion(),
		   			certObject.getLicenseID(),
		   			serverName,
		   			userName, pswd );
	  		} else { 
	  		// install on windows
	  			retVal = natWin.nlsMakeServerAssignment(contxt,
		   			certObject.getPublisherName(),
		   			certObject.getProductName(),
		   			certObject.getVersion(),
		   			certObject.getLicenseID(),
		   			serverName,
		   			treeName);
	  		}

			if (retVal != 0)
			{ // error
		    	// Results 7 and 8 select the DLLNotInPathError and WrongDLLInPath messages; any
		    	// other non-zero code shows the ServerAssignError message with the code in hex.
		    	if ((retVal == 7) || (retVal == 8)) {
		    		Object[] iargs = new Object[1];
		    		iargs[0] = certObject.getProductName();
		    		if (retVal == 7) {
		        		NLSDisplayErrorMessage(mf.getMessage("NLSLicense.InstallErrorTitle"),
		            		    	mf.getMessage("NLSLicense.DLLNotInPathError",iargs));
		   			} else {
		        		NLSDisplayErrorMessage(mf.getMessage("NLSLicense.InstallErrorTitle"),
		            		    	mf.getMessage("NLSLicense.WrongDLLInPath",iargs));
		      		}
		    	} else {
		    		Object[] errOs = new Object[2];
		    		errOs[0] = certObject.getProductName();
		    		errOs[1] = Integer.toHexString(retVal);
		      		NLSDisplayErrorMessage(mf.getMessage("NLSLicense.InstallErrorTitle"),
		                                 mf.getMessage("NLSLicense.ServerAssignError", errOs));
		    	}
			}

				// Success and failure of the assignment are logged with the same product name
				// argument as the install message.
				if ((logFile != null) && (mf != null)){
			  		if (retVal != 0){
							Object[] errOs = new Object[2];
							errOs[0] = certObject.getProductName();
							errOs[1] = Integer.toHexString(retVal);
	            		logFile.writeLogFile(this,1,1,3,
                                 mf.getMessage("NLSLicense.ServerAssignError", errOs));
	        		}else{
	            		logFile.writeLogFile(this,1,1,0,
                        		     mf.getMessage("NLSLicense.ServerAssignSucceeds", args));
	           		}
				}
			}
	    	} // if assignment req
		}
	
		// logout of netware
		if (natNW != null) {
	    	// Logout happens once, after every certificate has been processed, and only for the
	    	// NINativeNW helper.
	    	natNW.nlsLogout();
		}
	
    }

    /**
     * On OS type 1, asks NSIAuthenticator for a user with admin rights in the given context and
     * loads that user's password into userName and pswd. On any other OS type it changes nothing.
     */
    public void setUserNameAndPassword(String contxt,PropertiesMsgFile mf, InstallLog logFile) {
		if( Util.getOStype() ==  1){
		// handle logins for each cert seperately
	        Object[] args = new Object[1];
	    	args[0] = contxt;
	        System.out.println("getUserWithAdminRights checking context "+contxt);
			NSIAuthenticator myName = new NSIAuthenticator();
	      	// The prompt text includes the context, so the user knows which part of the tree needs
	      	// a login.
	      	userName = myName.getUserWithAdminRights(contxt,mf.getMessage("NLSLicense.LoginMessage", args));
      		if (userName != null) {
      			// The password is looked up only when a user was returned.
      			pswd = com.novell.application.install.util.CpData.getData(userName);
      		}

      		// If either value is missing, an error is logged and shown, and the method returns
      		// with the fields as they are; install still proceeds with them.
      		if ((userName == null) || (pswd == null)) {
	    		logFile.writeLogFile(this,1,1,3,
		        			mf.getMessage("FCLLicense.GeneralLicenseError"));
	    		NLSDisplayErrorMessage(mf.getMessage( "NLSLicense.InstallErrorTitle"),
		                mf.getMessage("FCLLicense.GeneralLicenseError"));
				return;
      		} else {
      			System.out.println("userName = "+userName);
      		}
		} // if os == nw
    }
   
	/**
	 * Chooses the server for a certificate's assignment in three steps: the certificate's own
	 * assignment, then envFileServerAssignment, then, only on OS type 1, the server of the current
	 * session. Returns null when none applies.
	 */
	private String getFileServerName( int ndx )
	{

  		/////////////////////////////////////////
  		///////  0. Servername from cert //////
  		/////////////////////////////////////////

  		NLSCertificateFormat  nlsCertData = (NLSCertificateFormat)certVector.elementAt(ndx);

  		// Reads certVector at ndx, so ndx must be a valid index into the validated list.
  		String fsName = null;
  		fsName =  nlsCertData.getFileServerAssignment();
  		if (fsName != null) {
  			System.out.println("found server assign= "+fsName+" at index "+ndx);
  			return fsName;
  		}

  		/////////////////////////////////////////
  		///////  1. Servername from environment   /////////
  		/////////////////////////////////////////

  		if (envFileServerAssignment != null) {
  			System.out.println("returning envFileServerAssignment "+envFileServerAssignment);
			return envFileServerAssignment;
		}
	
  		////////////////////////////////////////
  		//////////  2. Servername from Session      /////////
  		////////////////////////////////////////

  		// get it from the nwSession
  		if (Util.getOStype() == 1) {
  			NINativeNW my = new NINativeNW();
  			return my.getServerName();
  		} else {
  			return null;
  		}

	}

	// shows an error message box centered on screen
	private void NLSDisplayErrorMessage(String title, String message){
		// A new JFrame has size 0x0, so the computed location is the screen centre; on 1024x768
		// that is (512, 384).
		JFrame f = new JFrame();
		Rectangle frameBnds = f.getBounds();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
		f.setLocation( (screenSize.width - frameBnds.width) / 2, (screenSize.height - frameBnds.height) / 2 );  
		new MessageBox(f,title,message);
	}

  	/**
  	 * True when at least one certificate has passed validate since the list was last created.
  	 */
  	public boolean hasAValidLicense() {
    	if (certVector == null || certVector.size() == 0)
			return false;
    	else
	  		return true;
	}
    
	public boolean checkForNeededCertificates(){
		return true;
	}

	/**
	 * Returns false only when the box reports 3; any other result from display counts as true.
	 */
	public boolean yesNoMessageBox(String title, String message){
		MessageBox msgbox =  new MessageBox(frame,title,message,6,1);
		// display blocks until the user answers; the box is disposed right after.
		int ret = msgbox.display();
		msgbox.dispose();
		// 3 is the "no" answer
		if (ret == 3) return false;
		else return true;
	}

	/**
	 * Finds the activation key for a serial number in three steps: the first matching entry in
	 * serialNumV, returned at once without a length check; then the first line of a .key file
	 * beside the certificate; then the dialog, prefilled with pName. A key from the file is used
	 * only if it is exactly 16 characters.
	 */
	String getActivationKey(String licPath, String productName, String serialNum, String pName){
		String key = null;
		int l = 0;
		BufferedReader reader = null;
		// Both vectors must exist before the cached lookup runs.
		if ((serialNumV != null) && (actKeyV != null)){
			for (int i = 0; i < serialNumV.size(); i++){
				if (((String)serialNumV.elementAt(i)).equalsIgnoreCase(serialNum)){
					return (String)actKeyV.elementAt(i);
				}
			}
		}
		
		System.out.println("NLSLicense.getActivationKey: path passed to getactivationkey is "+licPath);

		// licPath is the certificate file; its name is reused to build the key file path.
		FileLocation fileLoc = new FileLocation( licPath );
		
		InputStream in;
		try{
			// Splits the path into its components; the last one is the file name.
			String pad[] = fileLoc.parse();
			System.out.println("NLSLicense.getActivationKey: PARSED num of strings "+pad.length);
			for (int i = 0; i < pad.length; i++){
				System.out.println(" PARSED "+pad[i]);
			}
			// drop off the 3 letter extension in favor of new name
			fileLoc.setPath(null);
			// All but the last component are re-appended, then the last one loses its final four
			// characters and gets ".key", so "lic.nlf" becomes "lic.key".
			int i;
	
			// path is already valid as it has been passed to us already
			for (i = 0; i < pad.length-1; i++) {
				fileLoc.append(pad[i]);
			}
			// changing extension to .key
			fileLoc.append(pad[i].substring(0,pad[i].length()-4)+".key");
			System.out.println("NLSLicense.getActivationKey: key path is "+fileLoc.getPath());
				
			in = fileLoc.getInputStream(null);
			// A missing stream leaves reader null and l at 0, which leads to the dialog.
			if (in != null) {
				reader = new BufferedReader (new InputStreamReader(in));
			}
			if (reader != null) {
					try {
					// Only the first line is read; its length decides whether the dialog is
					// needed.
					key = reader.readLine();
					l = (key == null) ? 0 : key.length();
					reader.close();
				} catch (java.io.IOException ieee) {
					System.out.println("NLSLicense.getActivationKey: IO ERROR reading activation key file");
					l = 0;
				}		
			}
		} catch (InstallException e) {
			System.out.println("NLSLicense.getActivationKey: InstallException reading activation key file");
		}
		
		// display message to enter activation key if needed    
		if (l != 16) {
			// The dialog shows the serial number from licEnvFile, not the serialNum argument.
			GetActivationKeyDialog alertMessage = new GetActivationKeyDialog
			( frame, licEnvFile.getSerialNumber(), productName, pName);
			frame.requestFocus();
			// Null when the dialog was closed without OK or Enter.
			key = alertMessage.getActivationKey();
		}
	
		return key;
	}
	
	
	/**
	 * Queues two deletions, for the "NetWare 5 Server" and "NetWare 5 Conn SCL" products at
	 * version 500, each with the same tree, context and server. The second argument, named
	 * treeName, goes into contextV.
	 */
	public void deleteSCLNetware5Licenses(String tName, String treeName, String serverPublisher){
	// add the license info to the vector of licenses that need to be deleted. 
	// this need to be a product info object. and a context
		System.out.println("deleteSCLNetware5Licenses got passed the following:");
		System.out.println("treeName = "+tName);
		System.out.println("context = "+treeName);
		System.out.println("serverName = "+serverPublisher);
	
		if (treeNameV == null) treeNameV = new Vector();
		if (contextV == null) contextV = new Vector();
	 	if (serverAssignmentV == null) serverAssignmentV = new Vector();
	 	if (productInfoV == null) productInfoV = new Vector();

	 	// Each entry adds one element to all four vectors, which keeps their indexes aligned.
	 	ProductInfo TwoZeroZeroPack = new ProductInfo("Novell","NetWare 5 Server","500");
	 	treeNameV.addElement(tName);
	 	contextV.addElement(treeName);
	 	serverAssignmentV.addElement(serverPublisher);
	 	productInfoV.addElement(TwoZeroZeroPack);
	 
	 	TwoZeroZeroPack = new ProductInfo("Novell","NetWare 5 Conn SCL","500");
	 	treeNameV.addElement(tName);
	 	contextV.addElement(treeName);
	 	serverAssignmentV.addElement(serverPublisher);
	 	productInfoV.addElement(TwoZeroZeroPack);
	
	}

	/**
	 * Queues one deletion with a ProductInfo built from the certificate's publisher, product and
	 * version; as above, the second argument goes into contextV.
	 */
	public void flagLicensesForDeletion(String tName, String treeName, 
						String serverPublisher,
						String certPublisher,String certProduct, String certVersion){
	// add the license info to the vector of licenses that need to be deleted. 
	// this need to be a product info object. and a context

		System.out.println("flagLicensesForDeletion got passed the following:");
		System.out.println("treeName = "+tName);
		System.out.println("context = "+treeName);
		System.out.println("serverName = "+serverPublisher);
		System.out.println("publisher = "+certPublisher);
		System.out.println("product = "+certProduct);
		System.out.println("version = "+certVersion);
	
		if (treeNameV == null) treeNameV = new Vector();
		if (contextV == null) contextV = new Vector();
	 	if (serverAssignmentV == null) serverAssignmentV = new Vector();
	 	if (productInfoV == null) productInfoV = new Vector();

 		// The same element is appended to all four vectors so they stay aligned by index.
 		ProductInfo oldInfo = new ProductInfo(certPublisher,certProduct,certVersion);
 		treeNameV.addElement(tName);
 		contextV.addElement(treeName);
 		serverAssignmentV.addElement(serverPublisher);
 		productInfoV.addElement(oldInfo);
	}
		

	/**
	 * Runs deleteCertificate once for each queued entry, reading all four vectors by the same
	 * index; the returned counts are ignored and the queue is not cleared.
	 */
	private void deleteDuplicateCertificates(){
		if (treeNameV == null) return;
	 	for (int i = 0; i < treeNameV.size(); i++){
	 		deleteCertificate(
	 			(String)treeNameV.elementAt(i),
	 			(String)contextV.elementAt(i),
	 			(String)serverAssignmentV.elementAt(i),
	 			(ProductInfo)productInfoV.elementAt(i)
	 		);
	 	}
	}
	
	/**
	 * Builds a fresh JNDI environment with the provider factory named below and the tree name as
	 * the provider URL.
	 */
	private Hashtable getEnvironmentInstance(String treeName) {
		// Specify a JNDI provider via properties.
		Hashtable env = new Hashtable();

		env.put( Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory" );
		// Context.PROVIDER_URL specifies the host machine name (tree) which 
		// provides the directory service access point.  
		env.put( Context.PROVIDER_URL, treeName );
		return env;
	}

	/**
	 * This method deletes certificates from the specified tree context whose
	 * server assignment matches the specified server for the specified product
	 *
	 * @param treeName the tree to search for registration certificates
	 * @param context the context inside the tree to search for registration certificates
	 * @param serverAssign server asignment of the registration certificate
	 * @param productInfo product info object having product, vendor, version
	 * @return the number of deleted certificates, or -1 if no license provider is available
	 */
	public int deleteCertificate( String treeName, String context, String serverAssign, ProductInfo productInfo) {
		// Counts the certificates that were actually deleted.
		int             ret      = 0;

		// Example: vendor "V", product "P", version "1" with context "ou.o" gives "V+P+1.ou.o"; a
		// context ".ou.o" gives the same result, because the dot is not doubled.
		String lc = new String(productInfo.fVendor+"+"+productInfo.fProduct+"+"+productInfo.fVersion);
		String searchContext;

		if (context.startsWith(".")) {
			searchContext = new String(lc + context);
		} else {
			searchContext = new String(lc + "." + context);
		}
		
		LicenseProvider provider = null;
 
		try {
			System.out.println("getting license provider for treeName "+treeName);
		
			 // Tries a provider for the named tree first; if that throws, it falls back to the
			 // default provider.
			 provider = LicenseProvider.getLicenseProvider(null, treeName, null);
		} catch (Exception e) {
			System.out.println("LicenseProvider exception");
			e.printStackTrace();
			try{
				provider = LicenseProvider.getLicenseProvider();
			} catch (Exception eee) {
				// Returns -1 only when both ways of getting a provider fail.
				return -1;
		}
		}
		
		try
		{
			// get the to be deleted certificate, and all of the attributes associated with it
			System.out.println("getting certificates in tree "+treeName+" context = "+searchContext);

			Hashtable env = this.getEnvironmentInstance( treeName );

			Context            ctx       = new InitialDirContext( env );

			// intermediate search, need to complete path
			System.out.println("looking up "+context);
			// Looks up the product container; the search below runs one level under it.
			DirContext         resultCtx = (DirContext)ctx.lookup(searchContext);
        	
			// first search object to find objects depending off of top object
			String baseObject     = "";
			String filter         = "(Object Class=NLS:License Certificate)";
			SearchControls constraints  = new SearchControls();
			// One-level scope finds only certificates directly inside the product container.
			constraints.setSearchScope( SearchControls.ONELEVEL_SCOPE );
			constraints.setReturningObjFlag( true );
			String attrs[] = new String [0];
			
			// An empty attribute list asks for no attributes; only the objects are needed, for
			// their names.
			constraints.setReturningAttributes( attrs );
        	
			System.out.println("starting search");
			NamingEnumeration searchEE  = resultCtx.search( baseObject, filter, constraints );
        	
			while (searchEE.hasMore())
				{
				// check the server assignment of each certificate found
				SearchResult sr = (SearchResult)searchEE.next();
        	
				NdsObject obj = (NdsObject)sr.getObject() ;
				// Example: ".S1.V+P+1.ou.o" is reduced below to "S1", the first name component,
				// which serves as the license ID.
				String fullLicenseID = obj.getDistinguishedName();
				if (fullLicenseID != null){

					System.out.println("fulllicenseID is "+fullLicenseID);
					String tempDn;
					if (fullLicenseID.startsWith(".")) {
						tempDn = fullLicenseID.substring(1,fullLicenseID.length());
					}else {
						tempDn = new String(fullLicenseID);
					}
					int index = tempDn.indexOf(".");
					String licenseID = tempDn.substring(0,index);
					System.out.println("licenseID = "+licenseID);
					System.out.println("getting cert");
					System.out.println("context is "+context);
					// get the cert out
					NLSDebug.debugOn();
			
					// The license ID and the original context, not searchContext, identify the
					// certificate to the provider.
					NLSCertificate cert = provider.getCertificate(productInfo, 
																  licenseID, 
																  context);
					if (cert == null)
						{
						System.out.println( "the cert is null" );
						} else
						{ //success
						System.out.println(cert.toString());
						// Certificates without a server assignment tag are skipped.
						String s = (String)cert.getTagData(NLS_FS_ASSIGNMENT);
						
						if (s == null) {
							System.out.println("tag data is null");
							continue;
						} 
						System.out.println("tag data = "+s);
						if (s.startsWith(".")) {
							s = s.substring(1, s.length());
						}
						// Normalizes the assignment to a bare server name; ".CN=FS1.ou.o" becomes
						// "FS1".
						if (s.startsWith("CN=")) {
							s = s.substring(3, s.length());
						}
						System.out.println("s = "+s);
						int placeOfDot = s.indexOf(".");
						if (placeOfDot != -1) {
							s = s.substring(0, placeOfDot);
						}
						System.out.println("current server assignment = "+s);
						System.out.println("serverName is "+serverAssign);
						// Only certificates assigned to serverAssign, compared case-insensitively,
						// are deleted.
						if (s.equalsIgnoreCase(serverAssign) == true) {
							System.out.println("deleting certificate");
							String name = sr.getName();
							System.out.println("deleting name = "+name);
							System.out.println("");
							// A result of 0 counts as a deletion; any other code is printed and
							// the search continues.
							int res = provider.deleteCertificate(productInfo,licenseID,context);
							if (res == 0) {
								System.out.println("certficate deleted");
								ret = ret + 1;
							} else {
						    	System.out.println("certificate NOT deleted ccode = "+res);
							}
						}
					
					}
				}
			}
						
	 	} catch (javax.naming.NamingException ex) {
		 	// A naming failure stops the search, and the count deleted so far is returned.
		 	ex.printStackTrace();
		 	System.out.println("Naming Exception in NLSLicense.deleteCertificate");
		}
		return ret;
	}
	
	public boolean hasMLA(String treeName, String context) {
		// Uses the fixed product header string for the default product.
		return hasMLA(treeName, context, "Novell+NetWare 5 Server+500");
	}
	
	public boolean hasMLA(String treeName, String searchContext, String productHeader ) {
		String 			 GLxlistMatterTag      	= "NLS:Common Certificate";
	 	boolean foundMLA = false;
	 	// Any null argument gives false without touching the directory.
	 	if ((treeName == null) || (searchContext == null) || (productHeader == null)) return false;
	 	int index;
		String tempContext;
		// A leading dot is removed so the split on "." below starts at a real component.
		if (searchContext.startsWith(".")) {
				tempContext = searchContext.substring(1, searchContext.length());
		} else {
				tempContext = new String(searchContext);
		}
		// search the context and each of its parent contexts
		do {
			// Searches the product container in the current context and then in each parent
			// context; "ou.o" is searched as "<header>.ou.o" and then "<header>.o", stopping early
			// once an MLA certificate is found.
			String context = new String(productHeader + "." + tempContext);
			try {
				System.out.println("looking for mla certificates in tree "+treeName+" context = "+tempContext);
			
				Hashtable env = this.getEnvironmentInstance( treeName );

				Context            ctx       = new InitialDirContext( env );

				// intermediate search, need to complete path
				System.out.println("looking up "+context);
				DirContext         resultCtx = (DirContext)ctx.lookup(context);
	        	
				// first search object to find objects depending off of top object
				String baseObject     = "";
				String filter         = "(Object Class=NLS:License Certificate)";
				SearchControls constraints  = new SearchControls();
				constraints.setSearchScope( SearchControls.ONELEVEL_SCOPE );
				constraints.setReturningObjFlag( true );
				// Requests only the common certificate attribute, which holds the certificate
				// bytes.
				String [] attrs = new String [1];
				attrs[0] = new String( GLxlistMatterTag );

				constraints.setReturningAttributes( attrs );
	        	
				System.out.println("starting search");
				NamingEnumeration searchEE  = resultCtx.search( baseObject, filter, constraints );
	        	
				while (searchEE.hasMore()){
				// check the installed units of each certificate found
					SearchResult sr = (SearchResult)searchEE.next();
			
					NdsObject obj = (NdsObject)sr.getObject() ;
			
					Attributes attributes = sr.getAttributes();
			
					// Certificates without that attribute are skipped.
					Attribute attribute = attributes.get( GLxlistMatterTag );
					if( attribute == null ){
						System.out.println( "attr is null" );
						continue;
					}else{
						System.out.println( "Attribute ID: \"" + attribute.getID() );
			
						NamingEnumeration ae                       = attribute.getAll();
						byte []        bCert;
			
						int count = attribute.size();
						System.out.println( "number of value objects: " + count );
            			// Only the first value of the attribute is decoded.
            			bCert = ((com.novell.service.nds.NdsOctetString)ae.next()).getOctetString();
            			NLSCertificate oCert = new NLSCertificate(bCert);
            			// The installed units tag value is cast to Long and converted to int
            			// through its string form.
            			int units = Integer.parseInt((((Long)(oCert.getTagData(LSAPI_INSTALLED_UNITS_TAG))).toString()));
            			System.out.println("units = "+units);
            			
            			// -1 installed units marks an MLA certificate
	        			if (units == -1) 
	        			{
		        			// The break leaves the result loop, and the foundMLA check in the
		        			// do-while condition then ends the walk up the tree.
		        			foundMLA = true;
		        			break;
	        			}  
					} // end attribute enum
				}
			} catch (javax.naming.NamingException ex) {
		 		// A naming error, such as a missing container at this level, does not stop the
		 		// search in the parent context.
		 		System.out.println("Naming Exception in NLSLicense.hasMLA");
			}
			// Drops the leftmost component; when no dot remains, index is -1 and the loop ends
			// after the level just searched.
			index = tempContext.indexOf(".");
			if (index != -1) {
				System.out.println("index is "+index);
				tempContext = tempContext.substring(index+1,tempContext.length());
				System.out.println("tempContext is now set to "+tempContext);
			}
		} while ((foundMLA == false) && (index != -1)); // end do
		if (foundMLA == true) {
			System.out.println( "found MLA" );
		} else {
			System.out.println( "didnt find MLA" );
		}
		return foundMLA;
	}
	
}
