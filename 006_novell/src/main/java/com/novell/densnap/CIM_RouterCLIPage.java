/*
 * A property page for a console snap-in that shows one router directory object and sends it
 * reboot, update or import commands. The constructor lays out fixed-position AWT and Swing
 * controls, routes the three buttons to itself, then loads the first selected object into
 * routerObject through initControls. Each button builds a command line of the form verb, object
 * name, fixed identity string and newline, separated by colons. It resolves the target address
 * from the router's first CMA entry and hands the command to an UpdateCommandThread on a new
 * thread, which also receives the status field and progress bar. Import first runs ImportDiag and
 * saves the chosen settings to the directory.
 */
package com.novell.densnap;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.den.CIM_Router;
import com.novell.den.DENObject;
import com.novell.den.novell_CMA;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class CIM_RouterCLIPage extends Panel implements KeyListener, ActionListener
{

	PropertyBook book;
	PageSnapin parent;
	Shell shell;

	/**
	 * Stays null when initControls cannot read or wrap the selected object; actionPerformed checks
	 * for this and ignores every button while it is null.
	 */
	CIM_Router routerObject;

	CIM_RouterCLIPage(InitSnapinInfo info, PageSnapin par,
	                         PropertyBook book)
	  {
		// With a null layout nothing is positioned automatically, so every child added below needs
		// its own setBounds call inside the 504 by 305 panel.
		setLayout(null);
		setSize( 504, 305 );

		jLabel1 = new JLabel();
		jLabel1.setText( "Login Password:" );
		jLabel1.setBounds( 12, 12, 168, 12 );
		Font jLabel1Font = new Font( "Dialog", 1, 12 );
		jLabel1.setFont( jLabel1Font );
		// The int Color constructor ignores the top byte, so the leading ff has no effect and only
		// the low 24 bits set the colour.
		jLabel1.setForeground( new Color( 0xff666699 ) );
		jLabel1.setBackground( new Color( 0xffcccccc ) );
		this.add( jLabel1 );

		loginPassword = new TextField();
		// Masks typed characters; the text itself is still returned in full by getText in
		// importRouter.
		loginPassword.setEchoChar('*');
		loginPassword.setBounds( 192, 12, 180, 24 );
		this.add( loginPassword );

		jLabel2 = new JLabel();
		jLabel2.setText( "Enable Password:" );
		jLabel2.setBounds( 12, 48, 168, 12 );
		Font jLabel2Font = new Font( "Dialog", 1, 12 );
		jLabel2.setFont( jLabel2Font );
		jLabel2.setForeground( new Color( 0xff666699 ) );
		jLabel2.setBackground( new Color( 0xffcccccc ) );
		this.add( jLabel2 );


		enablePassword = new TextField();
		enablePassword.setEchoChar('*');
		enablePassword.setBounds( 192, 48, 180, 24 );
		this.add( enablePassword );

		updateRouter = new JButton();
                updateRouter.setText( "Update Router" );
                // Action command strings must match the literals compared in actionPerformed
                // exactly, or the click does nothing.
                updateRouter.setActionCommand("UpdateRouter");
		updateRouter.setBounds( 12, 216, 144, 24 );
		Font updateRouterFont = new Font( "Dialog", 1, 12 );
		updateRouter.setFont( updateRouterFont );
		updateRouter.setForeground( new Color( 0x000000 ) );
		updateRouter.setBackground( new Color( 0xcccccc ) );
		this.add( updateRouter );

		rebootRouter = new JButton();
                rebootRouter.setText( "Reboot Router" );
                rebootRouter.setActionCommand("RebootRouter");
		rebootRouter.setBounds( 180, 216, 132, 24 );
		Font rebootRouterFont = new Font( "Dialog", 1, 12 );
		rebootRouter.setFont( rebootRouterFont );
		rebootRouter.setForeground( new Color( 0x000000 ) );
		rebootRouter.setBackground( new Color( 0xcccccc ) );
		this.add( rebootRouter );

		progress = new JProgressBar();
		progress.setBounds( 192, 132, 180, 24 );
		Font progressFont = new Font( "Dialog", 0, 12 );
		progress.setFont( progressFont );
		progress.setForeground( new Color( 0x9999cc ) );
		progress.setBackground( new Color( 0xcccccc ) );
		this.add( progress );

		jLabel3 = new JLabel();
		jLabel3.setText( "Progress:" );
		jLabel3.setBounds( 12, 132, 156, 12 );
		Font jLabel3Font = new Font( "Dialog", 1, 12 );
		jLabel3.setFont( jLabel3Font );
		jLabel3.setForeground( new Color( 0xff666699 ) );
		jLabel3.setBackground( new Color( 0xffcccccc ) );
		this.add( jLabel3 );

		jLabel4 = new JLabel();
		jLabel4.setText( "Status:" );
		jLabel4.setBounds( 12, 168, 168, 12 );
		Font jLabel4Font = new Font( "Dialog", 1, 12 );
		jLabel4.setFont( jLabel4Font );
		jLabel4.setForeground( new Color( 0xff666699 ) );
		jLabel4.setBackground( new Color( 0xffcccccc ) );
		this.add( jLabel4 );

		status = new JTextField();
		// Read-only for the user; written by this page and by the worker threads it is passed to.
		status.setEditable( false );
		status.setBounds( 192, 168, 180, 24 );
		Font statusFont = new Font( "SansSerif", 0, 12 );
		status.setFont( statusFont );
		status.setForeground( new Color( 0x000000 ) );
		status.setBackground( new Color( 0xffffff ) );
		this.add( status );

		jLabel5 = new JLabel();
		jLabel5.setText( "Router Address:" );
		jLabel5.setBounds( 12, 84, 168, 12 );
		Font jLabel5Font = new Font( "Dialog", 1, 12 );
		jLabel5.setFont( jLabel5Font );
		jLabel5.setForeground( new Color( 0xff666699 ) );
		jLabel5.setBackground( new Color( 0xffcccccc ) );
		this.add( jLabel5 );

		routerAddress = new JTextField();
		routerAddress.setBounds( 192, 84, 180, 24 );
		Font routerAddressFont = new Font( "SansSerif", 0, 12 );
		routerAddress.setFont( routerAddressFont );
		routerAddress.setForeground( new Color( 0x000000 ) );
		routerAddress.setBackground( new Color( 0xffffff ) );
		this.add( routerAddress );

		importRouterButton = new JButton();
                importRouterButton.setText( "Import Router" );
                importRouterButton.setActionCommand("ImportRouter");
		importRouterButton.setBounds( 336, 216, 132, 24 );
		Font importRouterButtonFont = new Font( "Dialog", 1, 12 );
		importRouterButton.setFont( importRouterButtonFont );
		importRouterButton.setForeground( new Color( 0x000000 ) );
		importRouterButton.setBackground( new Color( 0xcccccc ) );
		this.add( importRouterButton );

		// Add action listeners
                rebootRouter.addActionListener(this);
                updateRouter.addActionListener(this);
		importRouterButton.addActionListener(this);

		this.book = book;
		parent = par;

		// Shell must be set before initControls runs, because initControls reports its failures
		// through shell.launchMsgBox.
		shell = info.getShell();
		initControls(info);

	}

   /**
    * Only the first entry of the page's object collection is used. Its namespace is cast to
    * NDSNamespace to fetch details, which are wrapped in a CIM_Router. A missing context or
    * collection leaves routerObject null without any message. The inner catch reports failures
    * building the router, and the outer catch reports cast or lookup failures.
    */
   private void initControls(InitSnapinInfo info) {

		PageSnapinContext snapinContext = null;
		ObjectEntryCollection objectCollection = null;
		NDSNamespace namespace = null;
		NSObject mObj = null;

		try
		{
			snapinContext = (PageSnapinContext)info.getSnapinContext();
			if (snapinContext != null)
			{
				objectCollection = snapinContext.getObjectCollection();
				if (objectCollection!= null)
				{
					ObjectEntry objEntry = objectCollection.getFirstElement();
					namespace = (NDSNamespace)objEntry.getNamespace();
					mObj = namespace.getDetails(objectCollection.getFirstElement());
					try
					{
                    routerObject = new CIM_Router(mObj);
            
                    // Set the parent properties
                    routerAddress.setText(routerObject.getAdminIPAddress());                                 
					}
					catch (Exception e)
					{
			  			shell.launchMsgBox("Error","Error instantiating object: " + 
															e.toString(), 1);	
					}
				}
			}
		}
		catch (Exception e)
		{
			shell.launchMsgBox("Error","Snapin Error: " + e.toString(), 1);	
		}	
	}


   /**
    * Returns true without writing anything; changes reach the directory only through the Update
    * call in importRouter.
    */
   public boolean saveData()
   {
      return true;
   }


   /**
    * Builds the CMA's full name from the tree part of the router's own name. The tree part is
    * everything before the first '/', so a router named "T/a/r" with cmaName "c" looks up "T/c".
    * Returns the CMA's admin address, or null after showing an error box, and each caller stops on
    * null.
    */
   private String getCMAIPAddress (String cmaName)
   {
      ObjectEntry object = ((DENObject)routerObject).getMasterObject().getObjectEntry();
      String path = object.getFullName();
      int lastSlash = path.indexOf('/');
      String treeName = path.substring(0, lastSlash);
      
      AdminNamespace namespace = (NDSNamespace)object.getObjectType().getNamespace();
      
      try
      {
         ObjectEntry objEntry = namespace.getObjectEntry(treeName+"/"+cmaName);
         NSObject mObj = namespace.getDetails(objEntry);
         
         novell_CMA cma_object = new novell_CMA(mObj);
         return cma_object.getAdminIPAddress();
      }
      catch (Exception e)
      {
         shell.launchMsgBox("Error","CMA lookup error: " + e.toString(), 1);
         return null;
      }
   }

   private int getCMAPort (String cmaName)
   {
      // Every CMA name gives the same port, 8000.
      return 8000;
   }
   
   private void rebootRouter()
   {
   	   // Uses the first CMA name in the router's list both for the address and for the port.
   	   String response = new String("");
   	   
   	   // Create the thread and start the reboot
   	   String cmaAddr = getCMAIPAddress((String)routerObject.getCMAObject().firstElement());
   	   // A null address means the lookup already showed an error box, so nothing is sent and the
   	   // status text is left unchanged.
   	   if (cmaAddr == null) return;
   	   int cmaPort = getCMAPort((String)routerObject.getCMAObject().firstElement());
   	   String rebootString = "reboot:";
                           
   	   // Example: an object named R1 gives "reboot:R1:" followed by the identity string, a colon
   	   // and a newline.
   	   rebootString = rebootString.concat(((DENObject)routerObject).getObjectName()+":");
   	   rebootString = rebootString.concat("uid=admin,o=example"+":");
   	   rebootString = rebootString.concat("\n");
         
   	   status.setText("Rebooting Router... Please Wait...");
		   // Running the command on its own thread lets actionPerformed return at once; the thread
		   // reports through the status field and progress bar it is given.
		   UpdateCommandThread uct = new UpdateCommandThread(rebootString, 
														  cmaAddr, cmaPort, status, progress, shell, book, parent);
		   (new Thread(uct)).start();
   }
   
   /**
    * Same sequence as rebootRouter, with the verb "update:".
    */
   private void updateRouter()
   {
        String response = new String("");
        
        // Create the thread and start the update
        String cmaAddr = getCMAIPAddress((String)routerObject.getCMAObject().firstElement());
        if (cmaAddr == null) return;
        int cmaPort = getCMAPort((String)routerObject.getCMAObject().firstElement());
        String updateString = "update:";
                              
        updateString = updateString.concat(((DENObject)routerObject).getObjectName()+":");
        updateString = updateString.concat("uid=admin,o=example"+":");
        updateString = updateString.concat("\n");
         
        status.setText("Updating Router... Please Wait...");
	      UpdateCommandThread uct = new UpdateCommandThread(updateString, 
														  cmaAddr, cmaPort, status, progress, shell, book, parent);
		 (new Thread(uct)).start();
   }
   
   /**
    * Reads the dialog's results as soon as show() returns. A null getCLI() means no settings were
    * chosen, and then neither the object nor the display is changed.
    */
   private void importRouter()
   {
   	   // Put up the dialog
   	   ImportDiag importDiag = new ImportDiag(shell.getShellFrame(), true,
   	                            ((DENObject)routerObject).getObjectName(), routerObject,
   	                            shell);
   	   importDiag.show();
   	   
   	   // If the CLI has been filled then the router settings have changed
   	   if (importDiag.getCLI() != null)
   	   {
   	   	// We need to set the new parameters and save the data
        	// Set the parent properties
        	routerObject.setConfigurationParseClass(importDiag.getRouterType());
        	
        	// Replaces the whole CMA list with a single entry, the CMA picked in the dialog, which
        	// is the one the command is then sent to.
        	Vector cmaObjects = new Vector(1);
        	cmaObjects.addElement(importDiag.getCMA());
        	routerObject.setCMAObject(cmaObjects);
        	
        	// The dialog's CLI value becomes the admin address, and the same value is shown in
        	// routerAddress below.
        	routerObject.setAdminIPAddress(importDiag.getCLI());        
        	// Set username and password
        	if (loginPassword.getText().equals("") == false)
        	{
        	   routerObject.setRouterUserName(loginPassword.getText());
            }
            if (enablePassword.getText().equals("") == false)
            {
               routerObject.setRouterPassword(enablePassword.getText());
            }
            
            routerAddress.setText(importDiag.getCLI());  
            
        	// Save to the DS
        	routerObject.Update();
        	
        	 // Create the thread and start the import
        	 String response = new String("");
        	 status.setText("Importing Router... Please Wait...");
        	 String importString = "import:";
                           
        	 importString = importString.concat(((DENObject)routerObject).getObjectName()+":");
        	 importString = importString.concat("uid=admin,o=example"+":");
        	 importString = importString.concat("\n");
        	 
        	 String cmaAddr = getCMAIPAddress(importDiag.getCMA());
        	 // Clears the "Importing" message set earlier, since no command goes out.
        	 if (cmaAddr == null) { status.setText(""); return; }
        	 int cmaPort = getCMAPort(importDiag.getCMA());
            
		    UpdateCommandThread uct = new UpdateCommandThread(importString, 
														  cmaAddr, cmaPort, status, progress, shell, book, parent);
		   (new Thread(uct)).start();	  
        }   
   }

   /**
    * The three action commands are distinct literals, so at most one branch runs per click.
    * compareTo returning 0 and equals give the same result for these strings.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (routerObject == null) return;
      // See which button was clicked
      if (e.getActionCommand().compareTo("RebootRouter") == 0)
      {
      	 rebootRouter();
      }
      else if (e.getActionCommand().compareTo("UpdateRouter") == 0)
      {
         updateRouter();
      }
      else if (e.getActionCommand().equals("ImportRouter"))
      {
      	 importRouter();   
      }
   }

	/**
	 * KeyListener methods do nothing, so key events have no effect on this page.
	 */
	public void keyTyped(KeyEvent e)
	{

	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
	}

	JLabel jLabel1;
	JTextField routerAddress;
	JTextField status;
	JLabel jLabel5;
	/**
	 * AWT TextField rather than Swing, for the masked login and enable entries set up in the
	 * constructor.
	 */
	TextField enablePassword;
	JLabel jLabel2;
	TextField loginPassword;
	JLabel jLabel3;
	JLabel jLabel4;
	/**
	 * The same progress bar is handed to every UpdateCommandThread this page starts.
	 */
	JProgressBar progress;
	JButton rebootRouter;
	JButton importRouterButton;
	JButton updateRouter;
}
