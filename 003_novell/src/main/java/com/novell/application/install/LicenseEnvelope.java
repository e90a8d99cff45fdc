package com.novell.application.install;

import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.InstallRuntimeException;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NINativeRoutines;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Reads a license envelope (.nlf) file. The file is a stream of entries, each a big-endian int
 * tag, an int length and that many value bytes. An envelope header comes first, then one or more
 * certificate blocks, and END_ENVELOPE_TAG ends the file. Validated licenses are collected in
 * productLicenses.
 */
public class LicenseEnvelope {
	
	/**
	 * Envelope header tags sit in 0x1000-0x1FFF and certificate tags in 0x2000-0x2FFF. Each range
	 * is closed by its 0x?FFF tag with length 0.
	 */
	final static int BEGIN_ENVELOPE_TAG = 0x00000FFE;
	final static int BEGIN_ENVELOPE_HEADER_TAG = 0x00001000;

	final static int DESCRIPTION_TAG = 0x00001001;
	final static int SERIAL_NUMBER_TAG = 0x00001002;
	final static int ENVELOPE_ACTIVATION_KEY_TAG = 0x00001003;
	final static int BUNDLE_PART_NUMBER_TAG = 0x00001004;

	final static int MSG_FILE_NAME_TAG = 0x00001005;
	final static int MSG_FILE_INDEX_TAG = 0x00001006;

	final static int END_ENVELOPE_HEADER_TAG = 0x00001FFF;

	final static int BEGIN_CERTIFICATE_HEADER_TAG = 0x00002000;
	final static int PUBLISHER_NAME_TAG = 0x00002001;
	final static int PRODUCT_NAME_TAG = 0x00002002;
	final static int VERSION_TAG = 0x00002003;
	final static int PRODUCT_PART_NUMBER_TAG = 0x00002004;
	final static int CERTIFICATE_DATA_TAG = 0x00002005;
	final static int CERTIFICATE_ACTIVATION_KEY_TAG = 0x00002006;
	final static int PRODUCT_DESCRIPTION_TAG = 0x00002007;

	final static int CERT_MSG_FILE_NAME_TAG = 0x00002008;
	final static int CERT_MSG_FILE_INDEX_TAG = 0x00002009;
	final static int CERTIFICATE_TYPE_TAG = 0x0000200A;

	final static int END_CERTIFICATE_HEADER_TAG = 0x00002FFF;

	final static int END_ENVELOPE_TAG = 0x00000FFF;

	/**
	 * DisplayErrorMessages switches on these numbers as literals, so a changed value must be
	 * changed there as well.
	 */
	final static int FILE_OPEN_ERROR = 100;
	final static int FILE_READ_ERROR = 101;
	final static int INVALID_ENVELOPE_FILE_FORMAT = 102;
	final static int DB_ERROR = 103;
	final static int NO_CERTS_FOUND = 104;
	final static int INVALID_PATH = 105;
	final static int INVALID_FILE_ERROR = 106;

	final static int INVALID_CERTIFICATE_FORMAT = 1000;
	final static int INVALID_ACTIVATION_KEY = 1001;
	final static int CERT_NODE_NOT_IN_SP_ERROR = 1002;
	final static int ENVELOPE_FILE_NOT_FOUND = 1003;
	final static int NODE_HAS_NO_LICENSE = 1004;

    final static boolean debug = false;
	
	/**
	 * description is static, so every instance shares it and every parse resets it.
	 */
	static String description;
	
	String serialNumber;
	String envActivationKey = null;
	String productName;
	String bundlePartNumber;
	String messageFileName;
	String messageFileIndex;
    long fileLength;
    
    LicenseEnvelopeUI ui;

	// Every new envelope clears the shared skip flag.
	public LicenseEnvelope() {
		envActivationKey = null;
		skipLicenses = false;
	}
	
        /**
         * The message file is fetched from Driver each time an envelope object is created.
         */
        PropertiesMsgFile mf =
                Driver.getInstance().getMsgFile();
	
	// if this variable is set, it means skip all the remaining licensing
	// activities and continue rolling
	public static boolean skipLicenses = false;
	
	JFrame theFrame;

	// handle to the file we are reading
	FileLocation fileLocation;
	DataInputStream envelopeFileData;	
	
	public static boolean getSkipLicensesFlag() {
		return skipLicenses;
	}	
	
	public static String getDescription() {
		return description;
	
	}
	
	int certificateType;
	public int getCertificateType() {
		return certificateType;		
	}
	
	Vector productLicenses;
	public Vector getLicenses(){
		return productLicenses;
	}
	
    public String getSerialNumber(){
        return serialNumber;        
    }
	
	/**
	 * Must run before any parse: parseCertificates adds to productLicenses, which is null until
	 * this has been called.
	 */
	public void startingNewListOfFiles() {
		
		//when the user reselects a path, and that path has license files
		//in it, we want to clear any previous licensing we are holding.
		if (productLicenses != null) {
			for (int i = 0 ; i < productLicenses.size(); i++)
				((ProductLicense)productLicenses.elementAt(i)).resetCertificateList();
		}
		productLicenses = new Vector();	
	}		
	
	//if par is null, error messages are written to the log file instead
	//of being shown to the user.
	public void parseEnvelopeFile(FileLocation fl, JFrame par) {				
		
		theFrame = par;
		fileLocation = fl;
		envActivationKey = null;
		description = null;
		serialNumber = null;
		int errorMessage;

		//if you pass in a fl that points to a directory, this
		//method will search for a license envelope file. If unsuccesful it
		//returns an error. If a file is passed in, this method checks
		//to see if the file name is correct and returns an ERROR if not.
		errorMessage = getLicenseEnvelopeFile();
		if (errorMessage != 0) {
			DisplayErrorMessages(errorMessage);
		}

		try {
			InputStream fileIn = fileLocation.getInputStream(null);
			if(fileIn == null) {
				DisplayErrorMessages(INVALID_PATH);
			}

			envelopeFileData = new DataInputStream(fileIn);
			if (envelopeFileData == null) {
				DisplayErrorMessages(FILE_OPEN_ERROR);
			}
		} catch (InstallException e) {
			DisplayErrorMessages(FILE_OPEN_ERROR);
		}
				
		// Certificates are read from where the header parse left the stream, so the header must be
		// parsed first.
		errorMessage = parseEnvelopeHeader();
		if (errorMessage != 0) {
			DisplayErrorMessages(errorMessage);
		} else {

			errorMessage = parseCertificates();
			if (errorMessage != 0) {
				DisplayErrorMessages(errorMessage);
			}
		}
		try {
			envelopeFileData.close();
		} catch (IOException ioex) {}
			
		return;
	}	
	
	// the idea of this method is to get information about a directory,
	// and search it for a license envelope file. In this method we are not
	// going to validate the contents of the file, just whether one exists.
	 
	private int getLicenseEnvelopeFile() {
		boolean isDir;
		try {
			
            if (fileLocation.validate(true, false) == false) {
                return INVALID_PATH;
            }
                
			isDir = fileLocation.isContainer(null);
		} catch (InstallException e) {
            return INVALID_PATH;
		}

        String filePath = fileLocation.getPath();
        
        //user entered a path that is a file
		if (isDir == false) {
            
            //verify that the file the user chose is valid
            if (filePath.endsWith(".nlf") == false &&
                filePath.endsWith(".NLF") == false) 
                return INVALID_FILE_ERROR;
            
			return 0;
        }
        //they entered a directory so lets search it.
        try {
            Enumeration e = fileLocation.list();
            String file;
			while (e.hasMoreElements()) {
				file = (String)e.nextElement();
				if (file.endsWith(".nlf") || file.endsWith(".NLF"))
				{
					// Only the first matching file is used. append points fileLocation at it, so
					// later getPath and getInputStream calls refer to that file.
					fileLocation.append(file);					
					return 0;	
				}
			}				
        } catch (InstallException ioex) {}

		return ENVELOPE_FILE_NOT_FOUND;		

	}		
	
	public int parseEnvelopeHeader() {
		boolean headerComplete = false;
		try {

			// Expected start: BEGIN_ENVELOPE_TAG with length 0, BEGIN_ENVELOPE_HEADER_TAG with
			// length 0, then fields up to END_ENVELOPE_HEADER_TAG with length 0. The first eight
			// bytes are 00 00 0F FE 00 00 00 00.
			int tag = envelopeFileData.readInt();	
			if (tag != BEGIN_ENVELOPE_TAG) {
				return INVALID_ENVELOPE_FILE_FORMAT;
			}
			int length = envelopeFileData.readInt();		
			if (length != 0) {
				return INVALID_ENVELOPE_FILE_FORMAT;
			}

			tag = envelopeFileData.readInt();	
			if (tag != BEGIN_ENVELOPE_HEADER_TAG) {
				return INVALID_ENVELOPE_FILE_FORMAT;
			}
			length = envelopeFileData.readInt();		
			if (length != 0) {
				return INVALID_ENVELOPE_FILE_FORMAT;
			}

			while (!headerComplete) {
				tag = envelopeFileData.readInt();	
				length = envelopeFileData.readInt();
				// A negative length must not reach readValue, where it would size the buffer.
				if (length < 0) {
					return INVALID_ENVELOPE_FILE_FORMAT;
				}
			
				// The value is read even for tags that are ignored, so the stream stays lined up
				// on the next tag.
				byte[] value = readValue(length);
			
				switch (tag) {
					case DESCRIPTION_TAG:
						description = new String(value); 
						break;
					
					case SERIAL_NUMBER_TAG:
						serialNumber = new String(value); 
						break;					
					
					case ENVELOPE_ACTIVATION_KEY_TAG:
						envActivationKey = new String(value); 
						break;
					
					case BUNDLE_PART_NUMBER_TAG:
						bundlePartNumber = new String(value);
						break;
					
					case MSG_FILE_NAME_TAG:
						messageFileName = new String(value); 
						break;
					
					case MSG_FILE_INDEX_TAG:
						messageFileIndex = new String(value);
						break;
					
					case END_ENVELOPE_HEADER_TAG:
						if (length == 0)
							headerComplete = true;
						else
							return INVALID_ENVELOPE_FILE_FORMAT;					
						break;	
					
					default:
						break;					
						
				}
			} 				
		} catch(IOException ioex) {
			return FILE_READ_ERROR;
		}
		return 0;
	}			
	
	
	
	/**
	 * Each pass of the outer loop handles one certificate block. After the block's END tag, the
	 * next pair is read: END_ENVELOPE_TAG stops the loop, and anything else starts another block.
	 */
	private int parseCertificates() {
		byte[] value;
		int len=0;
		
		int tag, length;
		try {
			tag = envelopeFileData.readInt();	
			length = envelopeFileData.readInt();		
		} catch (IOException ioex) {
			return FILE_READ_ERROR;
		}
		
		while (true) {

			if ((tag != BEGIN_CERTIFICATE_HEADER_TAG) && (length != 0))
				return INVALID_ENVELOPE_FILE_FORMAT;

			String publisherName = null;
			String productTitle = null;
			String version = null;
			String productPartNumber = null;
			byte[] certificateData = null;
			String certActivationKey = null;
			// Per-certificate values are reset for each block. certificateType is a field, so
			// getCertificateType reports the last block parsed.
			certificateType = 0;		
				
			// The END_CERTIFICATE_HEADER_TAG entry is read and consumed inside this loop,
			// including its value.
			while (tag != END_CERTIFICATE_HEADER_TAG) {
				
				try {
					tag = envelopeFileData.readInt();
					length = envelopeFileData.readInt();					
					if (length < 0) {
						return INVALID_ENVELOPE_FILE_FORMAT;
					}
			
					value = readValue(length);					
				} catch (IOException ioex) {
					return FILE_READ_ERROR;
				}			
			
				switch (tag) {
					case PUBLISHER_NAME_TAG:
						publisherName = new String(value);
						break;
								
					case PRODUCT_NAME_TAG:
						productTitle = new String(value);
						break;
								
					case VERSION_TAG:
						version = new String(value);
						break;
								
					case PRODUCT_PART_NUMBER_TAG:
						productPartNumber = new String(value);
						break;
								
					case CERTIFICATE_DATA_TAG:
						certificateData = value;
						len = (int)length;
						break;
								
					case CERTIFICATE_ACTIVATION_KEY_TAG:
						certActivationKey = new String(value);
						break;
								
					case CERT_MSG_FILE_NAME_TAG:
						// set when msg file stuff is appropriate and working correctly
						break;
								
					case CERT_MSG_FILE_INDEX_TAG:
						// set when msg file stuff is appropriate and working correctly
						break;
					
					case CERTIFICATE_TYPE_TAG:
						if (value.length < 4)
							return INVALID_ENVELOPE_FILE_FORMAT;
						// Only the fourth byte is used, the low byte of a big-endian int: 00 00 00
						// 02 gives 2. Byte is signed, so 0x80 and above become negative.
						certificateType = (new Byte(value[3])).intValue();
						break;
							
					default:
						break;							
				}
			}

			// Publisher, product, version and certificate data are required. The activation keys
			// are optional.
			if((publisherName == null) || (productTitle == null) ||		
			    (version == null) || (len == 0) ||
				(certificateData == null)) {
				//we found a tag we didn't expect or was no certificate data
				return INVALID_ENVELOPE_FILE_FORMAT;
			}
			
			productName = productTitle;       //used in error messages
			
			//found all the title info and a valid cert
            

			//make nodekey and get license for that nk
            StringBuffer myNK = new StringBuffer(publisherName);
            myNK = myNK.append(":");
            myNK.append(productTitle);
			myNK.append(":");
			myNK.append(version);
			
			InstallNodeProxy inp;
            try {
                inp = Profile.findNode(Driver.getInstance().getShippingProfile(),
                                       new String(myNK));
            } catch (ProfileException pex) {
                // A certificate whose product is not in the shipping profile is skipped without an
                // error.
                inp = null;
            }
			
			if(inp != null) {

				ProductLicenseProxy pl = inp.getLicense();
				if(pl == null) {
					return NODE_HAS_NO_LICENSE;
				}				
				
                //use the cert act key, only if we have one
                String key;

                // A certificate's own activation key takes precedence over the envelope-wide key.
                if(certActivationKey != null)
                    key = certActivationKey;
                else
                    key = envActivationKey;

                int isValid = pl.validate(this, theFrame, fileLocation.getPath(), 
                                    key, len, certificateData);

                if (isValid == 0) { /*really SUCCESSFUL*/
                    // the only way we can keep from adding dups to the vector of 
                    // licenses is to compare the pl objects, as they should be
                    // singletons per node.

                    boolean lookForInVector = true;

                    // Compared by identity, not equals, so each node's license object is added
                    // once.
                    for(int i=0; i < productLicenses.size(); i++) {
                        if ( pl == productLicenses.elementAt(i) ) {
                            lookForInVector = false;
                            break;
                        }
                    }                    
                        
                    if (lookForInVector)
                        productLicenses.addElement(pl);
                } 

			}

			try {
				tag = envelopeFileData.readInt();
				length = envelopeFileData.readInt();
			} catch (IOException ioex) {
				return FILE_READ_ERROR;
			}

            //are done looking in current license envelope file
            if (tag == END_ENVELOPE_TAG) {
                break;  //breaks out of the while( true ) loop
            }

        }
		
		return 0;

	}
	
	// Reads a tag value of the given length, growing the buffer only as
	// data actually arrives from the file.
	private byte[] readValue(int length) throws IOException {
		// The buffer is capped at 8192 bytes, so a large declared length allocates nothing up
		// front. Length 20000 is read as 8192, 8192 and 3616 bytes. Length 0 returns an empty
		// array, and a short file throws EOFException.
		byte[] buf = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
		int remaining = length;
		while (remaining > 0) {
			int n = envelopeFileData.read(buf, 0, Math.min(remaining, buf.length));
			if (n < 0)
				throw new EOFException();
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	
	/**
	 * If "Prompt" is missing or anything other than "false", a license panel is added (unless in
	 * silent mode) and no file is read. Otherwise "License File" names either a single .nlf file
	 * or a directory to search.
	 */
	public void registerPanels(PanelManager manager, int idx, String panelName) {
		
		Driver d = Driver.getInstance();
		ResponseFile response = d.getResponseFile();
		
		if(response == null)
			return;

		//if we have a response file with license information in it, we 
		//don't need to add a panel manager panel for each node
		String s = response.getString("NWI:License", "Prompt");
		if(s == null || s.equalsIgnoreCase("false") == false) {
            //if a user wants to enter a license, don't display
            //the panel in silent mode.
            if(d.getSilentMode() == false) {
                String title = d.node.getDescriptiveName();
                ui = new LicenseEnvelopeUI(this, title, "license" + idx);
                ui.unSetDisplayFlags(2);
                manager.addPanel(panelName, ui);
            }
            return;
        }
		
		//if we have specified a license file or nlf non prompting, try to parse it
		s = response.getString("NWI:License", "License File");
		if(s != null) {
			startingNewListOfFiles();
			
			//are parsing a specific file?
			if (s.endsWith(".nlf") || s.endsWith(".NLF")) {
				// A null frame sends parse errors to the install log instead of a message box.
				parseEnvelopeFile(new FileLocation(s), null);
				return;
			}
			
			//they have given us a directory to look in
			String required = response.getString("NWI:License", "License Required");
			searchForEnvelopeFiles(manager, idx, panelName, s, required);
			return;
		}
    }
    
	private void searchForEnvelopeFiles(PanelManager manager, 
										int idx, 
										String panelName, 
										String s, 
										String req) {
		
		// On drive A:, the search is skipped when no disk is inserted, and the required-license
		// check below then sees no licenses.
		boolean doSearch=true;
		
		FileLocation fl = new FileLocation(s);
		
		//check for the disk
		if(s.startsWith("A:")) {
			NINativeRoutines na = new NINativeRoutines();
			if(!na.nativeDiskInserted(s))
				doSearch = false;
		}
			
		// if we have a directory look for envelope files in it
		String file;
		try {
			if((doSearch) && (fl.isContainer(null) == true)) {
				Enumeration e = fl.list();
				while (e.hasMoreElements()) {
					file = (String)e.nextElement();
					if( file.endsWith(".nlf") || file.endsWith(".NLF") ) {
						// The directory and file name are joined with a backslash.
						String nwiFilePath = new String(s + "\\" + file);
						parseEnvelopeFile(new FileLocation(nwiFilePath), null);
					}
				}
			}
		} catch (InstallException ioex) {}
		
		/*
		if any license envelope files exist, then parsing created
		a list of licensed products. if the product the user is trying
		to install is licensed, then this vector has data in it and the 
		component in question has a license. If it is not licensed
		this vector is empty and the component is not licensed.
		*/
		Vector licensedProducts = getLicenses();

		// If a license is required and none was found, a panel is shown interactively; in silent
		// mode the install stops with InstallRuntimeException.
		if(((licensedProducts == null) || (licensedProducts.size() == 0)) && 
		   ((req != null) && (req.equalsIgnoreCase("true")))) {

            //if user chose to enter a license, don't show GUI / prompt in silent mode
            if(Driver.getInstance().getSilentMode() == false) {
				String title = Driver.getInstance().node.getDescriptiveName();
				ui = new LicenseEnvelopeUI(this, title, "license" + idx);
                ui.unSetDisplayFlags(2);
                manager.addPanel(panelName, ui);
            }
            else
				throw new InstallRuntimeException(mf.getMessage("LicenseEnvelope.RequiredLicenseNotFound"));
		}
	}

	/**
	 * Codes without a case here show nothing.
	 */
	private void DisplayErrorMessages(int errorMessage) {
		
		switch (errorMessage) {
			case 100: 
				DisplayMessage("License.fileOpenErrorTitle", "License.fileOpenErrorText");
				break;
					
			case 101:
				DisplayMessage("License.fileReadErrorTitle", "License.fileReadErrorText");
				break;
					
			case 102:
				DisplayMessageWithParams("License.invalidEnvelopeFileFormatTitle", 
								 "License.invalidEnvelopeFileFormatText", 
								 fileLocation.getPath());
						break;
					
			case 103: 
				DisplayMessage("License.spErrorTitle", "License.spErrorText");
						break;
					
			case 104:
				DisplayMessage("License.noCertFoundTitle", "License.noCertFoundText");
						break;
					
			case 105:
				DisplayMessageWithParams("License.pathErrorTitle", 
								 "License.pathErrorText", 
								 fileLocation.getPath());
						break;
			case 106:
				DisplayMessage("License.fileErrorTitle", "License.fileErrorText");
				break;
					
			case 1000:
				DisplayMessage("License.invalidCertificateFormatTitle", 
						"License.invalidCertificateFormatText"); 
				break;
					
			case 1001:
				String str;
				try {
					String[] strArr = fileLocation.parse();
					// Shows the last element of the path, the file name.
					str = strArr[strArr.length - 1];
				} catch (InstallException ioex) {
					str = new String("unknown");
				}
				DisplayMessageWithParams("License.invalidActivationKeyTitle", 
							 "License.invalidActivationKeyText", str); 
						break;
					
			case 1002:
				DisplayMessageWithParams("License.certNodeNotInSPTitle", 
							 "License.certNodeNotInSPText", productName); 
						break;
					
			case 1003:
				DisplayMessage("License.envelopeFileNotFoundTitle", 
					   "License.envelopeFileNotFoundText");  
						break;
			
			case 1004:
				DisplayMessageWithParams("License.nodeHasNoLicenseTitle", 
							 "License.nodeHasNoLicenseText", 
							 fileLocation.getPath());
				break;
						
			default:
				break;				
		}		
	}

	private void DisplayMessage(String titleResourceID, String contentResourceID) {
		if(theFrame != null) {
			new MessageBox(theFrame, mf.getMessage(titleResourceID), 
						mf.getMessage(contentResourceID));
		} else {
			InstallLog il = Driver.getInstance().getLogFile();						
			if(il != null) {
			// The log receives only the content resource key, not the resolved message text.
			il.writeLogFile(this, 1, 1, 3, contentResourceID);												
			}			
		}
	}
	
	private void DisplayMessageWithParams(String titleResourceID, 
										  String contentResourceID,
										  String param) {
		Object[] paramArr = new Object[1];
		paramArr[0] = param;
		
		if(theFrame != null) {
			new MessageBox(theFrame, mf.getMessage(titleResourceID), 
				mf.getMessage(contentResourceID, paramArr));
		} else {			
			InstallLog il = Driver.getInstance().getLogFile();						
			if(il != null) {
				// The log gets only the resource key; param is not written.
				il.writeLogFile(this, 1, 1, 3, contentResourceID);
			}			
		}
	}
	
	
}
