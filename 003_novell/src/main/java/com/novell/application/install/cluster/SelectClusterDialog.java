/*
 * Drives one page of a cluster install wizard where the user names a directory tree, a context and
 * a cluster object, either typed in or picked through a tree browser. onTop copies the install
 * type and any saved names from the shared Installer, then rebuilds the form. onNext reads the
 * fields and checks login, rights, schema and access in turn, and stops at the first failure. When
 * creating, it extends the schema if the cluster class is missing and rejects a name already in
 * use. When editing or updating, it loads the existing cluster's nodes into the Installer; on
 * success it writes the tree, object and context names back to the Installer.
 */
package com.novell.application.install.cluster;

import com.novell.application.install.PropertyPanel;
import com.novell.application.install.images.ZipImage;
import com.novell.application.install.netware.NInPDB;
import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.Browsable;
import com.novell.application.install.util.Browser;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NDSLocation;
import com.novell.application.install.util.PleaseWaitAction;
import com.novell.application.install.util.PleaseWaitBox;
import com.novell.application.install.util.Qualifier;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.Util;
import com.novell.application.install.util.XmFormLayout;
import com.novell.utility.nds.schema.extend.SchemaExtender;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Acts as the listener for its own browse button and as the Qualifier that decides which entries
 * are offered while browsing; both behaviours depend on installType.
 */
public class SelectClusterDialog extends PropertyPanel implements ActionListener, Qualifier
{
	String clusterTreeName;
	/**
	 * Full dotted form "name.context", kept with no leading period once parsed or rebuilt.
	 */
	String clusterObjectName;
	String clusterContextName;
	String clusterName;
	/**
	 * "tree/context" path built by setNamesFromFields and handed to ndsLocation before browsing,
	 * login and rights checks.
	 */
	String clusterNDSPath;

	/**
	 * Read from the Installer in onTop; the code tests 1 for create, 2 for edit and 3 for update.
	 */
	int installType;
	/**
	 * Output of the version check's anonymous action, which sets it in place of returning a value.
	 */
	boolean nwcsVersionCheck;
	/**
	 * Kept as a field so the anonymous PleaseWaitAction in NWCSVersionCheck can read the server
	 * name.
	 */
	String nwcsServerName;

	Installer installer;

	MultiLineLabel title;
	JLabel clusterNameLabel;
	JLabel clusterContextLabel;
	JLabel clusterTreeLabel;
	JTextField clusterNameTextField;
	JTextField clusterContextTextField;
	JTextField clusterTreeTextField;
	JButton browseButton;
	ImageIcon browseIcon;
	ToolKit tk;
	NDSLocation ndsLocation;


	SelectClusterDialog(Installer installer)
	{
		super("","SelectClusterDialog.html","SelectClusterDialog");

		this.installer = installer;

		setTitle(Installer.getMessage("SelectClusterDialog.pageTitle"));

		tk = ToolKit.getDefaultToolKit();
		ZipImage zimg = new ZipImage();
		browseIcon = new ImageIcon(zimg.getImage("open24.gif"));
		// One NDSLocation is shared by browsing, login and rights checks, and each caller resets
		// its path first.
		ndsLocation = new NDSLocation(null,this);

		nwcsVersionCheck = false;
	}


	/**
	 * Must run before onNext or actionPerformed, because it creates the text fields they read;
	 * onTop calls it each time the page is shown.
	 */
	void addComponents()
	{
		setLayout(null);
		// Clears the components from any earlier display so repeated calls do not stack
		// duplicates.
		removeAll();

		title = new MultiLineLabel();
		// install type: 1 = create, 2 = edit, otherwise update
		if(installType == 1)
			title.setText(Installer.getMessage("SelectClusterDialog.TitleCreate"));
		else if(installType == 2)
			title.setText(Installer.getMessage("SelectClusterDialog.TitleEdit"));
		else 
			title.setText(Installer.getMessage("SelectClusterDialog.TitleUpdate"));
			
			
		title.setFont(getFont());

		clusterNameLabel = new JLabel(Installer.getMessage("SelectClusterDialog.NameLabel"));
		clusterNameLabel.setFont(getFont());

		clusterNameTextField = new JTextField();
		clusterNameTextField.setFont(getFont());
		if(clusterName != null)
		{
			clusterNameTextField.setText(clusterName);
		}

		clusterContextLabel = new JLabel(Installer.getMessage("SelectClusterDialog.ContextLabel"));
		clusterContextLabel.setFont(getFont());

		clusterContextTextField = new JTextField();
		clusterContextTextField.setFont(getFont());
		if(clusterContextName != null)
		{
			clusterContextTextField.setText(clusterContextName);
		}

		clusterTreeLabel = new JLabel(Installer.getMessage("SelectClusterDialog.TreeNameLabel"));
		clusterTreeLabel.setFont(getFont());

		clusterTreeTextField = new JTextField();
		clusterTreeTextField.setFont(getFont());
		if(clusterTreeName != null)
		{
			clusterTreeTextField.setText(clusterTreeName);
		}

		browseButton = new JButton(browseIcon);
		browseButton.addActionListener(this);

		// The constraint string from the create key lays out the page for every install type; the
		// names passed to add below must match the names in that string.
		setLayout(new XmFormLayout(Installer.getMessage("SelectClusterDialog.ConstraintsCreate")));

		add("title",title);
		add("clusterNameLabel",clusterNameLabel);
		add("clusterNameTextField",clusterNameTextField);
		add("clusterTreeLabel",clusterTreeLabel);
		add("clusterTreeTextField",clusterTreeTextField);
		add("clusterContextLabel",clusterContextLabel);
		add("clusterContextTextField",clusterContextTextField);
		add("browseButton", browseButton);
	}


	/**
	 * Copies the Installer's saved state before building, so returning to the page shows what was
	 * entered or loaded before.
	 */
	public void onTop(boolean redisplay)
	{
		super.onTop(redisplay);

		installType = installer.getInstallType();	

		if(installer.clusterTreeName != null)
		{
			clusterTreeName = installer.clusterTreeName;
		}

		if(installer.clusterObjectName != null)
		{
			clusterObjectName = installer.clusterObjectName;
			// A saved object name overrides the name and context fields, which setNameAndContext
			// derives from it.
			setNameAndContext();
		}


		addComponents();
	}


	/**
	 * Example: ".cl1.ou.org" loses its leading period, then splits into name "cl1" and context
	 * "ou.org"; "org" alone gives an empty name and context "org".
	 */
	void setNameAndContext()
	{
		//Strip leading periods and split at the first period.
		while(clusterObjectName.startsWith("."))
			clusterObjectName = clusterObjectName.substring(1);

		int index = clusterObjectName.indexOf(".");

		if(index == -1)
		{
			//No period
			clusterName = "";
			clusterContextName = clusterObjectName;
			return;
		}


		clusterName = clusterObjectName.substring(0,index);
		clusterContextName = clusterObjectName.substring(index+1);
	}


	/**
	 * Example: tree "T", name "cl1" and context ".ou.org" give context "ou.org", object
	 * "cl1.ou.org" and path "T/ou.org"; with an empty tree the path stays empty, and with an empty
	 * context it is just "T".
	 */
	void setNamesFromFields()
	{
		clusterTreeName = clusterTreeTextField.getText();
		clusterName = clusterNameTextField.getText();
		clusterContextName = clusterContextTextField.getText();

		//Get rid of leading period
		if(clusterContextName.startsWith("."))
			clusterContextName = clusterContextName.substring(1);

		clusterObjectName = clusterName+"."+clusterContextName;


		clusterNDSPath = "";

		//Do tree name
		if(clusterTreeName != null && !clusterTreeName.equals(""))
		{
			clusterNDSPath = clusterTreeName;	

			if(clusterContextName != null && !clusterContextName.equals(""))
			{
				clusterNDSPath += "/"+clusterContextName;
			}
		}
	}


	/**
	 * The checks run in a fixed order and return false at the first failure, leaving the Installer
	 * fields untouched until the end: tree present, login, rights, schema, tree access, context
	 * and name present, context access, then type-specific work.
	 */
	public boolean onNext()
	{
		super.onNext();

		Vector removedList = new Vector();
		System.out.println("SelectClusterDialog.onNext: entering");

		// Refreshes every name and clusterNDSPath from the fields, which the login and rights
		// checks below rely on.
		setNamesFromFields();


		// First some error checking

		if(clusterTreeName == null || clusterTreeName.equals(""))
		{
			displayError("SelectClusterDialog.NoTreeSpecifiedTitle","SelectClusterDialog.NoTreeSpecifiedMessage");
			return false;
		}


		if(!validateAuthentication())
		{
			return false;
		}

		//Auth okay.  Check rights
		boolean needsSchema = !hasSchema(clusterTreeName);
		if(!validateRights(needsSchema))
		{
			return false;
		}

		if (installType == 1)
		{
			if(!needsSchema)
			{

				// We already had schema.  That's fine.
			}
			else
			{
				// Show a Please Wait message box.
				PleaseWaitBox pleaseWaitBox;
				pleaseWaitBox = new PleaseWaitBox(Installer.getMessage(
					"SelectClusterDialog.ExtendingSchema"));

				// Schema extension only happens for a create; edit and update still pass the
				// higher rights level when the class is missing, but nothing more.
				try {
					createSchema(clusterTreeName);
					// wait 10 seconds before proceeding
					Util.delay(10000L);
				} catch (Exception e) {
                    displayError("SelectClusterDialog.FailedExtendNDSSchemaTitle","SelectClusterDialog.FailedExtendNDSSchema", e);
					pleaseWaitBox.dispose();
					return false;
				}
				pleaseWaitBox.dispose();
			}
		}

		// A failed constructor ends the page with an error, since every later lookup goes through
		// this accessor.
		NDSClusterAccessor clusterAccessor = null;

		try {
			clusterAccessor = new NDSClusterAccessor();
		} catch(Exception e) {
			displayError("SelectClusterDialog.CantInitializeTitle","SelectClusterDialog.CantInitializeMessage", e);
			return false;
		}

		if (!clusterAccessor.isTreeAccessible(clusterTreeName)) {
			displayErrorMessage(Installer.getMessage("SelectClusterDialog.CantAccessTreeTitle"),
				Installer.getMessage("SelectClusterDialog.CantAccessTreeMessage", new String [] {clusterTreeName}));
			return false;
		}

		// Context and name are checked only after tree access succeeds, so a bad tree is reported
		// first.
		if(clusterContextName == null || clusterContextName.equals(""))
		{
			displayError("SelectClusterDialog.NoContextSpecifiedTitle","SelectClusterDialog.NoContextSpecifiedMessage");
			return false;
		}

		if(clusterName == null || clusterName.equals(""))
		{
			displayError("SelectClusterDialog.NoNameSpecifiedTitle","SelectClusterDialog.NoNameSpecifiedMessage");
			return false;
		}

		if (!clusterAccessor.isObjectAccessible(clusterTreeName, clusterContextName)) {
			displayErrorMessage(Installer.getMessage("SelectClusterDialog.CantAccessContextTitle"),
				Installer.getMessage("SelectClusterDialog.CantAccessContextMessage", new String[] {clusterContextName}));
			return false;
		}

		// check whether the cluster object already exists in the tree and context.
		if (installType == 1) {
			try {
				clusterAccessor.getExistingCluster(clusterTreeName, clusterName+"."+clusterContextName);
				displayErrorMessage(Installer.getMessage("SelectClusterDialog.ClusterExistTitle"),
					Installer.getMessage("SelectClusterDialog.ClusterExistMessage", new String[] {clusterName}));
				return false;
			} catch (Exception e) {
				// should be an exception here since it does not already exist.
				System.out.println("This is a new cluster");
			}
		}



		// Stored ahead of the other names because the node code below is built with the Installer.
		installer.clusterName = clusterName;

		//Retrieve nodes.
		if(installType == 2)
		{
			try {
				System.out.println("SelectClusterDialog.onNext: clusterObjectName "+clusterObjectName);
				NDSCluster nco = clusterAccessor.getExistingCluster(clusterTreeName, clusterObjectName);
				NDSClusterNode [] nca = nco.getNodes();
				installer.clusterNodeList = new Vector();
				for(int i=0; i<nca.length; i++)
				{
					//In case there's a partially-filled node.
					String ncpServerName = nca[i].getNCPServerName();
					int ipAddress = nca[i].getIPAddress();
					
					// Nodes missing a server name or with a zero address are skipped, so the list
					// may be shorter than the array.
					if(ncpServerName == null || ipAddress == 0)
						continue;
					
					// The full dotted server name is kept as the container and prefixed with the
					// tree below.
					String ncpServerContainer = ncpServerName; //Not the name yet
					
					ncpServerName = parseForName(ncpServerName);
					
					ClusterNode c = new ClusterNode(ncpServerName,true,installer);
					
					c.ncpServerContainer = clusterTreeName+"/"+ncpServerContainer;
					// Keep the node's existing cluster IP address.
					c.ipAddressSelected = ipAddress;

					installer.clusterNodeList.addElement(c);
					
					// Only array index 0 triggers the version and subnet checks; if that entry was
					// skipped above, neither check runs.
					if(i==0)
					{
						//Set the cluster IP subnet mask from the first node.
						if (!NWCSVersionCheck(ncpServerName))
						{
							displayError("SelectClusterDialog.MustUpgradeFirstTitle",
										"SelectClusterDialog.MustUpgradeFirstTitleMessage");
							return false;
						}

						try {
							// Read the node's IP info; -1 means failure, 1 an invalid server configuration.
							int result;
							// Passes true; per the existing note, -1 and 1 each end the page with
							// their own message.
							if((result = c.initClusterNodeInfo(true)) == -1)
							{
								displayError("EditNodesDialog.FailedIssueProxyrTitle",
									"EditNodesDialog.FailedIssueProxyrMessage");
								return false;
							}
							if ( result == 1) {
								displayErrorMessage(Installer.getMessage("EditNodesDialog.InvalidServerConfigTitle"),
									Installer.getMessage("EditNodesDialog.InvalidServerConfigMessage",
									new String[] { ncpServerName }));
								return false;
							}
							// Looks for the node interface whose address equals the cluster
							// address, and takes its subnet mask.
							for(int ii=0;ii<c.ipInfoList.size(); ii++)
							{
								if(((ClusterIPInfo)c.ipInfoList.elementAt(ii)).ipAddress == ipAddress)
								{
									int tmpSubnet = ( (ClusterIPInfo)
											c.ipInfoList.elementAt(ii)).subnetMask;
									installer.clusterSubnetMask =  tmpSubnet;
									// Cluster ip address is on this subnet
									installer.clusterIPSubnet = ipAddress & tmpSubnet;
									installer.clusterSubnetMaskFlag = true;

									String tmpSubnetAddr =
									ClusterNodeVerification.convertIPAddrToString(ipAddress);
									String tmpSubnetAddr1 =
										ClusterNodeVerification.convertIPAddrToString(tmpSubnet);
									System.out.println("SelectClusterDialog.onNext: " +
										"IP address  "+ tmpSubnetAddr);
									System.out.println("SelectClusterDialog.onNext: " +
										"subnet mask "+ tmpSubnetAddr1);
									break;
								}
							}
						} catch( Exception e) {
							// Ignored; the subnet mask is simply not set.
						}
					} // end if i == 0
				} // end for i < nca.length

			}
			catch (Exception e)
			{
				String [] params = new String [] {clusterName, e.getMessage()};

				// The exception message may be null.
				if(params[1] == null)
				{
					params[1] = "";
				}

				displayErrorMessage(Installer.getMessage("SelectClusterDialog.ErrorReadingClusterTitle"),
					Installer.getMessage("SelectClusterDialog.ErrorReadingClusterMessage", params));
				return false;
			}
		}
		else if(installType == 3)
		{
			try {
				System.out.println("SelectClusterDialog.onNext: clusterObjectName "+clusterObjectName);
				NDSCluster nco = clusterAccessor.getExistingCluster(clusterTreeName, clusterObjectName);
				NDSClusterNode [] nca = nco.getNodes();
				installer.clusterNodeList = new Vector();
				for(int i=0; i<nca.length; i++)
				{
					// In case there's a partially-filled node.
					String ncpServerName = nca[i].getNCPServerName();
					int ipAddress = nca[i].getIPAddress();

					if(ncpServerName == null || ipAddress == 0)
						continue;

					String ncpServerContainer = ncpServerName; //Not the name yet

					ncpServerName = parseForName(ncpServerName);

					ClusterNode c = new ClusterNode(ncpServerName,true,installer);

					c.ncpServerContainer = clusterTreeName+"/"+ncpServerContainer;
					// Keep the node's existing cluster IP address.
					c.ipAddressSelected = ipAddress;

					installer.clusterNodeList.addElement(c);
				} // end for i < nca.length

			}
			catch (Exception e)
			{
				String [] params = new String [] {clusterName, e.getMessage()};

				// The exception message may be null.
				if(params[1] == null)
				{
					params[1] = "";
				}

				displayErrorMessage(Installer.getMessage("SelectClusterDialog.ErrorReadingClusterTitle"),
					Installer.getMessage("SelectClusterDialog.ErrorReadingClusterMessage", params));
				return false;
			}
		}
		else
		{
			//Not editing.
			installer.clusterNodeList.removeAllElements();
		}

		// Check that all cluster nodes in the cluster have a shareable device
		if(installType == 3) {

			try {

				// clear the list
				removedList.removeAllElements();

				if( installer.mediaPanel.searchForSBDPartition(removedList) == 0 )
					System.out.println("SelectClusterDialog.onNext: All have SBD partition");
				else {
					// A nonzero result with an empty list is only logged and the page still
					// proceeds.
					if(!removedList.isEmpty()) {

						System.out.println("SelectClusterDialog.onNext: The following do not have "
							+"SBD partition");
						Enumeration elist = removedList.elements();
						StringBuffer serverList = new StringBuffer();		
						ClusterNode cnode;		
						while(elist.hasMoreElements())
						{
							cnode = (ClusterNode)elist.nextElement();
							serverList.append(cnode.ncpServerName);
							serverList.append(" ");
						}
						System.out.println(serverList.toString());

						displayErrorMessage(
							Installer.getMessage("EditNodesDialog.selectionErrorTitle"),
							Installer.getMessage("EditNodesDialog.noSharedMedia",
							new String[] {serverList.toString()}));
						return false;
					} else {
						System.out.println("SelectClusterDialog.onNext: None have "
							+"SBD partition");
					}
				}

			} catch( InstallException ie ) {

				System.out.println("SelectClusterDialog.onNext: Encoutered an unscanned "
					+"Cluster Node");
			}

		}


		//Set variables
		installer.clusterTreeName = clusterTreeName;
		installer.clusterObjectName = clusterObjectName;
		installer.clusterContextName = clusterContextName;

		return true;
	}


	/**
	 * Rebuilds the path from the fields so the browser starts at the typed location, then splits
	 * the chosen path back into the fields.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == browseButton)
		{		
			JFrame parent = tk.getPanelManager().getCurrentFrame();

			//Redo path
			setNamesFromFields();

			//Start where the current information is
			System.out.println("Browser start path "+clusterNDSPath);
			ndsLocation.setPath(clusterNDSPath);

			//Browse
			Browser browser = new Browser(ndsLocation,parent);

			browser.browse();

			System.out.println("Browser path "+ndsLocation.getPath());
			//Get tree and context
			parsePathAndSetFields(ndsLocation.getPath());
		}

	}


	/**
	 * Uses clusterNDSPath as set by the last setNamesFromFields call, so the fields must be read
	 * first.
	 */
	boolean validateAuthentication()
	{
		ndsLocation.setPath(clusterNDSPath);

		return ndsLocation.validateLogin(true);
	}

	/**
	 * The rights level becomes 3 or 2, and the check runs against the current clusterNDSPath.
	 */
	boolean validateRights(boolean needsSchema)
	{
		// Rights level 3 is needed when the schema must be extended, 2 otherwise.
		int rights;

		if(needsSchema)
			rights = 3;
		else
			rights = 2;

		ndsLocation.setPath(clusterNDSPath);

		return ndsLocation.validateRights(rights);
	}


	/**
	 * The first "/" token is the tree and the second the object; any later tokens are ignored.
	 * Example for edit: "T/cl1.ou.org" gives tree "T", name "cl1" and context "ou.org". For create
	 * the whole second token goes to the context field and the name field is left as it is.
	 */
	void parsePathAndSetFields(String path)
	{
		StringTokenizer path_tokens;
		String tree_name = "";
		String context = "";
		String token = "";

		path_tokens = new StringTokenizer(path,"/",false);

		int counter = 0;

		while (path_tokens.hasMoreTokens())
		{
			//Tokens will be tree name and cluster context.
			token = path_tokens.nextToken();
			
			if(counter == 0) // first token
			{
				// get tree name
				tree_name = token;
			}
			else if(counter == 1)
			{
				context = token;
				break;
			}

			counter++;
		}


		//Set the text elements
		System.out.println("Tree name "+tree_name);
		System.out.println("Object name "+context);

		clusterTreeTextField.setText(tree_name);

		if(installType == 1)
		{
			//No name
			clusterContextTextField.setText(context);
		}
		else
		{
			//Parse out the first element of the context
			int dot_index = context.indexOf(".");

			if(dot_index == -1) //no dot
			{
				clusterNameTextField.setText("");
				clusterContextTextField.setText(context);
				return;
			}

			// Skips dots preceded by a backslash, as parseForName does; if only escaped dots
			// remain, the whole token stays in the context field.
			boolean found_no_dot = false;

			while (!found_no_dot)
			{
				if(context.substring(dot_index - 1, dot_index).equals("\\"))
				{
					//This dot was escaped
					if(context.indexOf(".", dot_index+1) == -1)
					{
						clusterNameTextField.setText("");
						clusterContextTextField.setText(context);
						return;
					}
					dot_index +=  context.substring(dot_index+1).indexOf(".")+1;
				}
				else
				{
					//The dot wasn't escaped
					found_no_dot = true;
				}
			}


			String _name = context.substring(0,dot_index);
			context = context.substring(dot_index+1);

			clusterNameTextField.setText(_name);
			clusterContextTextField.setText(context);
		}
	}


	/**
	 * Containers are always offered; cluster and directory context objects are offered only
	 * outside create, where an existing object is chosen.
	 */
	public boolean qualify(Browsable server, String name)
		throws InstallException
	{
		// Allow all containers, cluster objects, and directory context objects

		String type = server.getType(name);
		System.out.println("Name in qualify is "+name+" and its type is "+type);

		if (type.equals("Namespace")
			|| type.equals("Tree")
			|| type.equals("Organization")
			|| type.equals("Organizational Unit")
			|| type.equals("Locality")
			|| type.equals("Country"))
		{
			return true;
		}

		// Not creating a Cluster Object
		if (installType != 1
			&& (type.equals("NCS:NetWare Cluster") || type.equals("NDS Dir Context")))
		{
			return true;
		}


		return false;
	}


	/**
	 * Gives the browser a hint text matching the install type; any type other than 1 or 2 uses the
	 * update text.
	 */
	public String getQualifierDescription(String name)
	{
		if(installType == 1)
		{
			return Installer.getMessage("SelectClusterDialog.QualifyCreate");
		}

		if(installType == 2)
		{
			return Installer.getMessage("SelectClusterDialog.QualifyEdit");
		}

		return Installer.getMessage("SelectClusterDialog.QualifyUpdate");
	}
	/**
	 * In silent mode nothing is shown, so callers still return false with no visible message.
	 */
	void displayErrorMessage(String title, String text)
	{
		if (tk.isSilentInstall()) // no error msg for silent mode
		{
			return;
		}
		JFrame parent = getPanelManager().getCurrentFrame();
		new MessageBox(parent,
						title,
						text,
						3,
						3);
	}

	void displayError(String title, String text)
	{
		displayErrorMessage(Installer.getMessage(title),
							Installer.getMessage(text));
	}

	/**
	 * The exception message is passed as the single argument of the localized text.
	 */
	void displayError(String title, String text, Exception e)
	{
		displayErrorMessage(Installer.getMessage(title),
							Installer.getMessage(text,
							new Object[] {e.getMessage()}));
	}

	//Returns the part of a name before its first unescaped period,
	//or an empty string if the name has no period.
	String parseForName(String name)
	{
		// Example: for a\.b.c the first dot is escaped, so the search moves to the next dot and
		// returns "a\.b"; "a.b" returns "a".
		String _name = "";
		int dot_index = name.indexOf(".");

		if(dot_index == -1) //no dot
		{
			return _name; // empty
		}

		boolean found_no_dot = false;

		while (!found_no_dot)
		{
			if(name.substring(dot_index - 1, dot_index).equals("\\"))
			{
				//This dot was escaped
				if(name.indexOf(".", dot_index+1) == -1)
				{
					return _name; // empty
				}
				// Moves dot_index to the next dot after the escaped one; the added offset is
				// relative to dot_index+1.
				dot_index += name.substring(dot_index+1).indexOf(".")+1;
			}
			else
			{
				//The dot wasn't escaped
				found_no_dot = true;
			}
		}
		return name.substring(0,dot_index);
	}


	/**
	 * Reads the schema file through a path relative to the working directory, extends the given
	 * tree, closes the stream in finally, and rethrows any failure so onNext can report it.
	 */
	private void createSchema(String treeName) throws Exception {
		String extensionFile = "..\\system\\schema\\orion2.sch";
		FileInputStream schemaStream = null;
		try {
			schemaStream = new FileInputStream(extensionFile);
			SchemaExtender extender = new SchemaExtender(schemaStream);
			System.out.println("Start Schema extention");
			extender.extendSchema(treeName, false);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Failed to extend the schema");
			throw e;
		} finally {
			if (schemaStream != null) {
				try { schemaStream.close(); } catch (Exception ce) {}
			}
		}
		System.out.println("Finished Schema extention");
	}


  	/**
  	 * Looks up the cluster class definition under the tree's schema root through JNDI; any
  	 * exception, not only a missing class, counts as no schema.
  	 */
  	private boolean hasSchema(String tree) {
    	String classKey = "NCS:NetWare Cluster";
    	InitialDirContext context = null;
    	DirContext dirContext = null;
    	try {
      		Hashtable environment = new Hashtable();
      		environment.put(Context.PROVIDER_URL, tree);
      		environment.put(Context.INITIAL_CONTEXT_FACTORY,
        	"com.novell.service.nds.naming.NdsInitialContextFactory");
      		context = new InitialDirContext(environment);
		    dirContext = context.getSchema("");
      		System.out.println(classKey);
      		dirContext.lookup(classKey + ".Classes");
      		System.out.println("Found schema, SelectClusterDialog.");
      		return true;
    	} catch (Exception e) {
    		// Cluster class not found in the schema.
 	    } finally {
    		// Both contexts are closed whether or not the lookup succeeded, and errors while
    		// closing are ignored.
    		try { if (dirContext != null) dirContext.close(); } catch (Exception ce) {}
    		try { if (context != null) context.close(); } catch (Exception ce) {}
    	}
    	return false;
  	}



	/**
	 * The anonymous action writes nwcsVersionCheck and the method returns that field after
	 * display; an exception from display gives false.
	 */
	private boolean NWCSVersionCheck(String ncpServerName)
	{
		this.nwcsServerName = ncpServerName;
		try
		{
			PleaseWaitAction match =
			  new PleaseWaitAction()
			  {
				  public void action() throws Exception
				  {
					  NInPDB 	p0dat = new NInPDB(nwcsServerName);	// NWCS Server

					  // A nonzero open code fails the check without reading the product record.
					  if (p0dat.open() != 0)
					  {
						  System.out.println("Error opening products.dat file to read NWCS version");
						  nwcsVersionCheck = false;
						  return;
					  }
					  else
					  {
						  // Zero from getProductInfo means the product record was found and its
						  // version bytes can be read.
						  int result = p0dat.getProductInfo("NWCS");
						  if (result == 0)
						  {
							  byte [] clientVersion = p0dat.getProductVersion();
							  System.out.println("NWCS Version: " + p0dat.getStringProductVersion());
							  int clientMajor = (clientVersion[0] );
							  System.out.print(Integer.toHexString(clientMajor) + " ");
							  int clientMinor = (clientVersion[1] );
							  System.out.print(Integer.toHexString(clientMinor) + " ");
							  int clientRevision = (clientVersion[2] );
							  System.out.print(Integer.toHexString(clientRevision) + " ");
							  int clientRelease = (clientVersion[3] );
							  System.out.print(Integer.toHexString(clientRelease) + " ");
							  System.out.println(Integer.toHexString(clientVersion[4]));

							  // Only the fifth version byte decides the result: 49 or more passes
							  // and anything lower fails.
							  if(clientVersion[4] >= 49)
							  {
								nwcsVersionCheck = true;
								p0dat.close();
								return;
							  }
							  else
							  {
								System.out.println("Wrong NWCS version");
								nwcsVersionCheck = false;
								p0dat.close();
								return;
							  }
						  }
						  else
						  {
							  System.out.println(
							  	"getProductInfo failed code = " + Integer.toHexString(result));
							  nwcsVersionCheck = false;
							  p0dat.close();
							  return;
						  }
					  } // end else
				  } // end action
			  };
			match.display(Installer.getMessage("SelectClusterDialog.NWCSVersionCheck"));
		} // end try

		catch (Exception e)
		{
			System.out.println("Failed in please wait action for NWCS Version check.");
			return false;
		}

		return nwcsVersionCheck;

	}
}
