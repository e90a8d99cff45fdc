/*
 * A modal dialog that moves one or more selected directory objects into a container the user
 * picks, and can leave an alias at each object's old location. The constructor sizes the
 * destination field from the first object's full name, builds the widgets, packs, sizes the window
 * from the panels' preferred sizes and lists the source objects. Browse opens a selector limited
 * to the first object's containment classes, stores the choice in destObjectEntry and enables OK.
 * OK, or Enter/F7 once enabled, runs moveTheObjects, which checks containment and moves each
 * object in turn, calling createAlias when the checkbox is ticked. Failures show a message box and
 * stop the loop, except namespace and component errors, which become AdminError.
 */
package com.novell.admin.snapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public final class MoveObjectDlg extends NDialog implements ActionListener, KeyListener, ItemListener 
{
	/**
	 * Codes passed to AdminError when a ComponentCreationException or NamespaceException is
	 * rethrown.
	 */
	private final static int COMPONENT_CREATION_EXCEPTION = 1;
	private final static int NAMESPACE_EXCEPTION = 2;
	
	/**
	 * Help set and topic passed together to Shell.launchHelp by showHelp.
	 */
	private final static String HELPSET = "novellndsadmin";
	private final static String HELPFILE = "moveleaf";
	/**
	 * Class and attribute names used by createAlias to build the alias object's two attributes.
	 */
	private final static String ALIAS_CLASS_NAME = "Alias";
	private final static String OBJECT_CLASS_ATTR_NAME = "Object Class";
	private final static String ALIAS_ATTR_NAME = "Aliased Object Name";
    /**
     * Cap on a full name's length; setTextFieldSize subtracts the first object's full name length
     * from it to limit the destination field.
     */
    private final static int MAX_DN_LENGTH = 256;

	private JPanel textPanel;
	private JPanel botPanel;
	private JPanel buttonsPanel;
	private JPanel destinationPanel;
	private NList fromList;
	private NSizedTextField destTextField;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton browseButton;
    private JCheckBox createAliasCB;

	private Shell sh;
	private JFrame parentFrame;
	private AdminNamespace namespace;
	private ObjectEntry[] objEntries;
	private ObjectEntry aliasObjectEntry; // used if we create an alias
	private ObjectEntry newOe;  // the new object entry for the moved object - used if we create an alias
	private ObjectEntry destObjectEntry;  // the destination container to be moved to
	private ObjectEntry[] createAliasObjEntries;
	private ObjectEntryCollection oeCollection;
	/**
	 * Character limit for destTextField; starts at 64 and may be lowered by setTextFieldSize
	 * before layoutControls builds the field.
	 */
	private int textFieldSize = 64;	
	private int tfColumns = 64;
	/**
	 * Mirrors the alias checkbox through itemStateChanged; read by moveTheObjects for every
	 * object.
	 */
	private boolean createAliasFlag;
	/**
	 * Tracks the OK button state so the Enter/F7 shortcuts in keyPressed follow the same rule as
	 * the button.
	 */
	private boolean okButtonEnabled;
	/**
	 * Makes paint request initial focus on the first paint only.
	 */
	private boolean paintCalled;
	/**
	 * contentHeight and contentWidth start at 100 as padding; setDlgSize adds the panels'
	 * preferred sizes to them.
	 */
	private int minHeight = 100;
	private int contentHeight = 100;
	private int contentWidth = 100;
    private boolean updateSuccessfulFlag;
    private boolean objectExistsFlag;

	/**
	 * Order matters: setTextFieldSize must run before layoutControls because the field is created
	 * with textFieldSize, and setDlgSize needs pack first. The collection must hold at least one
	 * entry, since setTextFieldSize calls getFirstElement.
	 */
	public MoveObjectDlg(JFrame parent, Shell shell, ObjectEntryCollection objects) 
	{
		super(parent, snapins.getString("MOVE_SNAPIN_TITLE"), true);
		parentFrame = parent;
		sh = shell;
		oeCollection = objects;
		
		Container content = getContentPane();
		content.setLayout(new BorderLayout(5,5));
        
        setTextFieldSize();
    	layoutControls();
		pack();
        
        // we can't get the preferred sizes until we pack.
        setDlgSize();
		
        fillImageList(oeCollection);

		// F1 and Escape are bound on the button panel with WHEN_IN_FOCUSED_WINDOW so they work
		// whichever child has focus; they reach actionPerformed as the commands HELP and CLOSE.
		KeyStroke hKS = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
		this.buttonsPanel.registerKeyboardAction(this, "HELP", hKS, JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke eKS = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.buttonsPanel.registerKeyboardAction(this, "CLOSE", eKS, JComponent.WHEN_IN_FOCUSED_WINDOW);

	}
	public void showHelp()
	{
		sh.launchHelp(HELPSET, HELPFILE);
	}
	/**
	 * Buttons are matched by event source first; keyboard bindings have no button source, so they
	 * fall through to the action command checks.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source == okButton)
		{
			moveTheObjects();
		}
		else if(source == cancelButton)
		{
			this.dispose();
		}
		else if(source == helpButton)
		{
			showHelp();
		}
		else if(source == browseButton)
		{
			browsePressed();
		}
		else if(e.getActionCommand().equals("CLOSE"))
        {
            this.dispose();
        }
        else if(e.getActionCommand().equals("HELP"))
        {
            showHelp();
        }
        // Every event, including one that just disposed the dialog, is also passed to NDialog's
        // handler.
        super.actionPerformed(e);
	}

	/**
	 * Only destTextField registers this listener, so these keys act only while it has focus. Enter
	 * and F7 move the objects only after browsePressed has set a destination.
	 */
	public void keyPressed(KeyEvent event)
	{
		switch(event.getKeyCode())
		{
			case KeyEvent.VK_F7:
			case KeyEvent.VK_ENTER:
				if(okButtonEnabled)
					moveTheObjects();
				break;
			case KeyEvent.VK_ESCAPE:
				this.dispose();
				break;
			case KeyEvent.VK_F1:
				showHelp();
				break;
		}
	}

	/**
	 * Empties of the field only disable OK here; only browsePressed enables it again.
	 */
	public void keyReleased(KeyEvent e)
	{
		if((e.getSource() == destTextField) && (destTextField.getText().length() == 0) )
		{
			okButton.setEnabled(false);
			okButtonEnabled = false;
		}
	}
	public void keyTyped(KeyEvent e){}

	public void itemStateChanged(ItemEvent e)
	{
		if(e.getSource() == createAliasCB)
		{
			if(createAliasCB.isSelected())
				createAliasFlag = true;
			else
				createAliasFlag = false;
		}
	}

	 /**
	  * Focus goes to the source list on the first paint, once the dialog is on screen; later
	  * paints skip it.
	  */
	 public void paint( java.awt.Graphics g)
	 {
		  if (!paintCalled)
		  {	
			  paintCalled = true;

			  // Initialize the component with focus.

			  fromList.requestFocus();

		  }
		  super.paint( g );
	 }

	/**
	 * Adds one node per entry with its unrooted name and an icon named after its type, e.g. type
	 * User loads User.gif. The namespace comes from the first entry; a null collection leaves the
	 * list empty.
	 */
	private void fillImageList(ObjectEntryCollection objects)
	{
		ObjectEntry tmpoe;
		if(objects != null)
		{
			Enumeration objEnum = objects.elements();
			NDSNamespace nsp = (NDSNamespace)objects.getFirstElement().getObjectType().getNamespace();

			while(objEnum.hasMoreElements())
			{
				tmpoe = (ObjectEntry)objEnum.nextElement();
				NListNode item = new NListNode(nsp.getUnrootedName(tmpoe),
							   new ImageIcon(uicommon.getCachedImage((tmpoe.getObjectType().getName() + ".gif"))));

				fromList.addNode(item);
			}
		}
	}
	private void layoutControls()
	{
		textPanel = new JPanel(new BorderLayout(5,5));
		botPanel = new JPanel(new BorderLayout(5,5));
		destinationPanel = new JPanel(new BorderLayout(5,5));

		JLabel fromLabel = new JLabel( snapins.getString("MOVE_OBJ_FROM"));

		fromList = new NList();

		JLabel destinationLabel = new JLabel( snapins.getString("MOVE_OBJ_DESTINATION"));
		// 20 columns wide with textFieldSize as its limit; not editable, so the destination is set
		// only through browsePressed.
		destTextField = new NSizedTextField(20, textFieldSize);
		destTextField.addKeyListener(this);
		destTextField.setEditable(false);

		// Fixed 20x20 preferred and minimum size keeps the icon button from being stretched by the
		// border layout.
		browseButton = new JButton( new ImageIcon(uicommon.getCachedImage("Browser.gif"))) 
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(20,20);
			}
			public Dimension getMinimumSize()
			{
				return new Dimension(20,20);
			}
		};
		browseButton.addActionListener(this);

		destinationPanel.add(browseButton, BorderLayout.EAST);
		destinationPanel.add(destTextField, BorderLayout.CENTER);

		createAliasCB = new JCheckBox( snapins.getString("MOVE_OBJ_ALIAS"));
		createAliasCB.setHorizontalAlignment(SwingConstants.LEFT);
		createAliasCB.addItemListener(this);

		textPanel.add( fromLabel, BorderLayout.NORTH );
		textPanel.add( fromList, BorderLayout.CENTER );

		botPanel.add( destinationLabel, BorderLayout.NORTH );
		botPanel.add( destinationPanel, BorderLayout.CENTER );
		botPanel.add( createAliasCB, BorderLayout.SOUTH );
		textPanel.add(botPanel, BorderLayout.SOUTH);

		getContentPane().add( textPanel, BorderLayout.CENTER );

		// add buttons

		buttonsPanel = new JPanel( new NVerticalFlowLayout());

		okButton = new JButton( snapins.getString("OK"));
		// Stays disabled until browsePressed stores a destination container.
		okButton.setEnabled(false);
		buttonsPanel.add(okButton);
		okButton.addActionListener(this);

		cancelButton = new JButton( snapins.getString("CANCEL"));
		buttonsPanel.add(cancelButton);
		cancelButton.addActionListener(this);

		helpButton = new JButton( snapins.getString("HELP"));
		buttonsPanel.add(helpButton);
		helpButton.addActionListener(this);

		getContentPane().add( buttonsPanel, BorderLayout.EAST );

		Loc.setText(fromLabel, fromList, snapins.getString("MOVE_OBJ_FROM"));
		Loc.setText(destinationLabel, browseButton, snapins.getString("MOVE_OBJ_DESTINATION"));
		Loc.setText(createAliasCB,snapins.getString("MOVE_OBJ_ALIAS"));
		Loc.setText(helpButton, snapins.getString("HELP"));

	 	fromList.setName("From");
	 	browseButton.setName("Browse");
	 	okButton.setName("Ok");
	 	cancelButton.setName("Cancel");
	 	helpButton.setName("Help");

		repaint();
	}
    
    /**
     * Example: a 200-character full name leaves 56, below 64, so the limit becomes 56; a
     * 180-character name leaves 76 and the limit stays 64; a name of 256 or more gives 0 or less
     * and the limit also stays 64.
     */
    private void setTextFieldSize() {
        // check length of selected object. How many chars left for container names?
        int tempMax = MAX_DN_LENGTH - oeCollection.getFirstElement().getFullName().length();               
        if (tempMax > 0 && tempMax < tfColumns) textFieldSize = tempMax;
    }
	
	/**
	 * Preferred sizes are only meaningful after pack. Example: textPanel 300x200, botPanel 60
	 * high, buttonsPanel 80 wide give 100+200+60=360 high and 100+300+80=480 wide.
	 */
	private void setDlgSize()
	{
		contentHeight += textPanel.getPreferredSize().height;
		contentHeight += botPanel.getPreferredSize().height;

		contentWidth += textPanel.getPreferredSize().width;
		contentWidth += buttonsPanel.getPreferredSize().width;


		setSize(contentWidth, contentHeight);
	}
	
	/**
	 * Needs destObjectEntry from browsePressed. On the first incompatible object or reported error
	 * it shows a message and returns, so earlier moves stay done, the tree is not refreshed and
	 * the dialog stays open.
	 */
	private void moveTheObjects()
	{	
		// move each objectEntry in the collection into the destObjectEntry container
		
		
		namespace = (AdminNamespace)oeCollection.getFirstElement().getObjectType().getNamespace();
		String oeName;
		Enumeration objEnum = oeCollection.elements();
		ObjectEntry tmpoe = oeCollection.getFirstElement().getParent();
		ClassDefinition objClassDef = null;
		NSObject nsObj = null;

		
		while(objEnum.hasMoreElements()) // test all of the selected object entries for canBeContainedBy
		{
			tmpoe = (ObjectEntry)objEnum.nextElement();
			oeName = tmpoe.getName();
			
			try
			{
				objClassDef = namespace.getClassDefinition(tmpoe, tmpoe.getObjectType().getName());
				// canBeContainedBy takes the destination's class name
				if(objClassDef.canBeContainedBy(destObjectEntry.getObjectType().getName()))
				{
					// do the move - save old tmpoe for alias creation
					ObjectEntry tmpoe2 = tmpoe;
					String oldName = tmpoe.getName();
					newOe = namespace.move(tmpoe, destObjectEntry);
					// if the create alias flag is true, create the alias object in the original container
                    // we pass object names for this
					if(createAliasFlag == true) 
					{
						createAlias(tmpoe2, newOe, oldName);
					}
				}
				else // error message
				{
					// incompatible containment classes
					String msg = snapins.getString("MOVE_OBJ_CONT_PATTERN");
                    NDSNamespace ns = (NDSNamespace)destObjectEntry.getObjectType().getNamespace();
                    String dest = ns.getUnrootedName(destObjectEntry);
                    String src = ns.getUnrootedName(tmpoe); 
                    
					String foo = MessageFormat.format(msg, dest, 
                    									   src,
                    									   destObjectEntry.getObjectType().getName(),
                    									   tmpoe.getObjectType().getName());
					NMsgBox msgBox = new NMsgBox(parentFrame, snapins.getString("MOVE_SNAPIN_TITLE"), foo, 3);
					msgBox.setVisible(true);
					return;
				}

			}
			catch (SPIException spie)
			{
				NSPIExceptionMsgBox mb = new NSPIExceptionMsgBox(sh, spie);
				mb.setVisible(true);
				return;
			}
			catch (SnapinVetoException sve)
			{
				// Falls back to a generic veto message when the exception carries no localized
				// text.
				String text;
				if (sve.getLocalizedMessage () == null)
				{
					text = snapins.getString( "CREATE_NSOBJ_VETOED" );
				}
				else
				{
					text = sve.getLocalizedMessage ();
				}

				NMsgBox msgBox = new NMsgBox( parentFrame, snapins.getString( "MOVE_SNAPIN_TITLE" ), text, 1 );
				msgBox.setVisible(true);

				return;
			}
			catch (NamespaceException nse)
			{
				// A namespace failure escapes the loop as AdminError, skipping the refresh and
				// dispose below.
				throw new AdminError(NAMESPACE_EXCEPTION, this.getClass());
			}
		}

		// refresh view frame and close dialog
		sh.refreshEntireTree();
		this.dispose();

	}
	
	/**
	 * Only the first object's class decides which container classes the selector offers; the
	 * selector starts at that object's parent and the root cannot be chosen. Only the first
	 * selected entry is used; an empty or null result leaves the previous destination and OK state
	 * unchanged.
	 */
	private void browsePressed()
	{
		try
		{
			
			namespace = (AdminNamespace) this.oeCollection.getFirstElement().getObjectType().getNamespace();
			
			ClassDefinition def = namespace.getClassDefinition(this.oeCollection.getFirstElement(), 
									this.oeCollection.getFirstElement().getObjectType().getName());
			String[] containmentClasses = def.getContainmentClasses();
			ObjectEntrySelector oes = new ObjectEntrySelector(parentFrame, this.oeCollection.getFirstElement().getParent(), "", containmentClasses);
			oes.setRootSelectable(false);
			oes.show();	
						
			ObjectEntry[] selectedObjects = oes.getSelectedObjectEntries();
         
			if( selectedObjects != null && selectedObjects.length > 0 )
			{
				NDSNamespace ns = (NDSNamespace)selectedObjects[0].getObjectType().getNamespace();
				destTextField.setText(ns.getUnrootedName(selectedObjects[0])); 
				
				destObjectEntry = selectedObjects[0];
				okButton.setEnabled(true);
				okButtonEnabled = true;
				okButton.requestFocus();
			}
		}
		catch ( SPIException exc )
		{
			NSPIExceptionMsgBox mb = new NSPIExceptionMsgBox(sh, exc);
			mb.setVisible(true);
			return;
		}
		catch ( NamespaceException e )
		{					
			throw new AdminError( NAMESPACE_EXCEPTION, this.getClass() );
		}
    
	}
	
	/**
	 * Builds an Object Class value of Alias and an Aliased Object Name value holding the moved
	 * entry's unrooted name, then creates the entry under the old parent with the original name.
	 * SPI and veto errors are shown and swallowed here, so moveTheObjects goes on to the next
	 * object with the move already done.
	 */
	private void createAlias(ObjectEntry oldOe, ObjectEntry newOe, String origName)
	{
		// oldOE is an ObjectEntry in the old container
		// newOE is an ObjectEntry in the dest container, set in moveTheObjects
		try
		{
			NDSNamespace ndsns = (NDSNamespace)(oldOe.getObjectType().getNamespace());
			
			// object class component
			ValueComponent []ocComp = new ValueComponent[1];
			ocComp[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(ALIAS_CLASS_NAME);
			NDSObjectAttribute objClass = new NDSObjectAttribute(
									(NDSAttributeDefinition)ndsns.getAttributeDefinition(oldOe,OBJECT_CLASS_ATTR_NAME),
									ocComp);
				
			// aliased object name component
			ValueComponent []onComp = new ValueComponent[1];
			onComp[0] = NDSSyntax.SYN_DIST_NAME.createValueComponent(ndsns.getUnrootedName(newOe));
			NDSObjectAttribute objName = new NDSObjectAttribute(
									(NDSAttributeDefinition)ndsns.getAttributeDefinition(oldOe,ALIAS_ATTR_NAME),
									onComp);
				
			Vector attributes = new Vector();
			// Both attributes go into one Vector handed to createNSObject for the new alias entry.
			attributes.addElement(objName);
			attributes.addElement(objClass);
			
			// aliasOE gets created in the old container
			aliasObjectEntry = ndsns.createObjectEntry(oldOe.getParent(), origName, ALIAS_CLASS_NAME);
			NSObject nsobj = ndsns.createNSObject(aliasObjectEntry, attributes, 0L);
			ndsns.create(nsobj);

		}
		catch (SPIException spie)
		{
			NSPIExceptionMsgBox mb = new NSPIExceptionMsgBox(sh, spie);
			mb.setVisible(true);
			return;
		}
		catch (SnapinVetoException sve)
		{
			String text;
			if (sve.getLocalizedMessage () == null)
			{
				text = snapins.getString( "CREATE_NSOBJ_VETOED" );
			}
			else
			{
				text = sve.getLocalizedMessage ();
			}

			NMsgBox msgBox = new NMsgBox( parentFrame, snapins.getString( "MOVE_SNAPIN_TITLE" ), text, 1 );
			msgBox.setVisible(true);

			return;
		}
		catch (ComponentCreationException cce)
		{
			throw new AdminError(COMPONENT_CREATION_EXCEPTION, this.getClass());
		}
		catch (NamespaceException nse)
		{
			throw new AdminError(NAMESPACE_EXCEPTION, this.getClass());
		}
	}
}
