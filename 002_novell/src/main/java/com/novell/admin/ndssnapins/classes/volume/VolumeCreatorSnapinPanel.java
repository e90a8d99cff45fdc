/*
 * Builds the panel that collects a new volume's host server and volume name, then turns them into
 * the two NDS attributes for the new object. initSnapin must run first, because it records the
 * selected parent entry, its NDS namespace and its schema, which every later method uses.
 * layoutControls creates the text field, browse button and editable volume combo box that
 * canCreate, getAttributes and actionPerformed read. Picking a server through the browse button
 * fills the text field and lists that server's volumes. Typing a server name leaves the list as it
 * is. On create, canCreate checks both inputs and getAttributes copies them into attribute values.
 */
package com.novell.admin.ndssnapins.classes.volume;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.snapins.creator.CreatorSnapinPanel;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NLabelLayout;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class VolumeCreatorSnapinPanel extends CreatorSnapinPanel implements ActionListener, KeyListener
{
	private final String snapinName = volume.getString("SNAPIN_NAME");
	private final String snapinDescription = volume.getString("SNAPIN_DESC");

	/**
	 * Error code given to AdminError when the file system namespace cannot make an entry for the
	 * chosen server.
	 */
	private static final int NAMESPACE_EXCEPTION = 1;
	private Shell shell;
	private JFrame parentFrame;
	private NTextField textField;
	private JComboBox volComboBox;
	private JButton button;
	private NDSObjectAttribute serverAttr;
	private NDSObjectAttribute volAttr;
	private NDSNamespace ndsns;
	private ObjectEntry parentOE;
	private SchemaDefinition schemaDef;
	private String nsName;	

	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		parentFrame = shell.getShellFrame();
		// The first selected entry is the parent of the new volume, and it is the context for
		// every later lookup and browse.
		parentOE = info.getShell().getCurrentSelections().getFirstElement();
		AdminNamespace adminns = (AdminNamespace)parentOE.getNamespace();
		nsName = ((NamespaceSnapin)adminns).getUniqueID();
		
		try
		{
			// If this fails, schemaDef stays null and actionPerformed returns at once, so the
			// browse button does nothing.
			schemaDef = adminns.getSchemaDefinition(parentOE);		
		}
		catch (SPIException e)
		{
		}
		
		ndsns = (NDSNamespace)parentOE.getObjectType().getNamespace();
		
		return true;
	}
	
	public void shutdownSnapin()
	{
	}

	public String getSnapinName()
	{
		return snapinName;
	}

	public String getSnapinDescription()
	{
		return snapinDescription;
	}

	public String[] getHandledAttributeNames()
	{
		// These are the same two attributes that getAttributes fills.
		return new String[] {"Host Server", "Host Resource Name"};
	}

	public void onNameSet(String name)
	{
	}

	public void onPostCreate(ObjectEntry newEntry)
	{
	}

	/**
	 * Returns null if any definition lookup or value creation fails. The two attribute objects are
	 * kept between calls and emptied before reuse, so calling this again replaces the values
	 * instead of adding to them.
	 */
	public ObjectAttribute[] getAttributes()
	{
		ObjectAttribute[] attr;
		NDSAttributeDefinition adef;

		if (serverAttr == null)
		{
			adef = null;
			try
			{
				adef = (NDSAttributeDefinition)((AdminNamespace)(ndsns)).getAttributeDefinition(parentOE, "Host Server");
			}
			catch (NamespaceException e)
			{
				return null;
			}
			catch (SPIException e)
			{
				return null;
			}

			serverAttr = new NDSObjectAttribute(adef);
		}
		else
			serverAttr.removeAllComponents();

		try
		{
			// The server name is stored exactly as typed or browsed, with distinguished name
			// syntax.
			serverAttr.addComponent(NDSSyntax.SYN_DIST_NAME.createValueComponent(textField.getText()));
		}
		catch (ComponentCreationException e)
		{
			return null;
		}
		catch (NamespaceException e)
		{
			return null;
		}

		if (volAttr == null)
		{
			adef = null;
			try
			{
				adef = (NDSAttributeDefinition)((AdminNamespace)(ndsns)).getAttributeDefinition(parentOE, "Host Resource Name");
			}
			catch (NamespaceException e)
			{
				return null;
			}
			catch (SPIException e)
			{
				return null;
			}

			volAttr = new NDSObjectAttribute(adef);
		}
		else
			volAttr.removeAllComponents();

		try
		{
			// The volume value is the combo box selection, which may be a typed string, stored as
			// a case-insensitive string.
			volAttr.addComponent(NDSSyntax.SYN_CI_STRING.createValueComponent(volComboBox.getSelectedItem()));
		}
		catch (ComponentCreationException e)
		{
			return null;
		}
		catch (NamespaceException e)
		{
			return null;
		}

		// Server comes first and volume second, matching getHandledAttributeNames.
		attr = new ObjectAttribute[2];
		attr[0] = (ObjectAttribute)serverAttr;
		attr[1] = (ObjectAttribute)volAttr;
		return attr;
	}

	/**
	 * Checks run in order and stop at the first failure. An empty server shows NO_SERVER. A name
	 * that fails to resolve shows INVALID_OBJECT and returns focus to the field. A null or empty
	 * volume shows NO_VOLUME.
	 */
	public boolean canCreate()
	{
		boolean gotException = false;
		
		if (textField.getText().length() != 0)
		{		
			try
			{
				// Only checks that the server name resolves
				ndsns.getObjectEntry(parentOE.getRoot(),textField.getText());
			}
			catch (SPIException e)
			{
				// Any SPIException from the lookup counts as an invalid server.
				gotException = true;
			}
			
			if (gotException == true)
			{
				NMsgBox nmb = new NMsgBox(parentFrame, volume.getString("ERROR"), 
						volume.getString("INVALID_OBJECT"), 3);
				nmb.setVisible(true);
				textField.requestFocus();
				return false;
			}
			
			Object selectedItem = volComboBox.getSelectedItem();
					
			// A null selection or an empty String is rejected here.
			if (selectedItem == null || (selectedItem instanceof String && ((String)selectedItem).length() < 1))
			{
				NMsgBox nmb = new NMsgBox(parentFrame, volume.getString("ERROR"), 
						volume.getString("NO_VOLUME"), 3);
				nmb.setVisible(true);
				return false;
			}
		}
		else
		{
			NMsgBox nmb = new NMsgBox(parentFrame, volume.getString("ERROR"), 
					volume.getString("NO_SERVER"), 3);
			nmb.setVisible(true);
			return false;
		}
			
		return true;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object target = e.getSource();

		String[] s = null;
		ObjectEntry[] oes;
		Enumeration en;
		
		if (schemaDef == null)
			return;
		try 
		{
			// The returned definition is not used. The call only confirms that the parent's class
			// resolves, and a failure ends the browse.
			schemaDef.getClassDefinition( parentOE.
			                              getObjectType().
			                              getName() ) ;
		}
		catch (NamespaceException e2)
		{
			return;
		}

    	// Browsing from the button limits the selector to NCP Server objects.
    	if (target == button)
    	{
			s = new String[1];
			s[0] = "NCP Server";
    	}
		

		ObjectEntrySelector oeSel = new ObjectEntrySelector( parentFrame ) ;
		oeSel.setSelectionMode(0);
		ObjectType[] filter = new ObjectType[s.length];
		NamespaceSnapin thisNamespace = parentOE.getObjectType().getNamespace();

		for(int i = 0; i < s.length; i++)
		{
			filter[i] = new ObjectType(s[i], thisNamespace, false);
		}
		
		oeSel.setFilter("", filter );
		oeSel.setContext( parentOE );

		oeSel.show();
		oes = oeSel.getSelectedObjectEntries();

		// If the selector was cancelled or nothing was chosen, the field and the volume list stay
		// unchanged.
		if (oes == null || oes.length == 0)
			return;
		
		if ((target == button) && (oes.length > 0))
		{
			// The unrooted name is stored and the field is marked modified, just as if the user
			// had typed it.
			textField.setText(ndsns.getUnrootedName(oes[0]));
			textField.setModified(true);
		}

		FileSystemNamespace fileNamespace = new FileSystemNamespace();
		ObjectEntry directoryOE = null;
		
		try
		{
			// The server's name becomes a file system entry whose children are listed as volumes.
			directoryOE = fileNamespace.createObjectEntry(oes[0].getName());
		}
		catch (NamespaceException ex1)
		{
			// A namespace failure becomes an AdminError with NAMESPACE_EXCEPTION, while an SPI
			// failure is shown to the user.
			throw new AdminError(NAMESPACE_EXCEPTION, getClass());
	 	}
		catch (SPIException ee)
		{
			NSPIExceptionMsgBox m = new NSPIExceptionMsgBox(shell, ee);
			m.setVisible(true);
			return;
		}
		
		try
		{
			en = fileNamespace.getChildren(directoryOE);
		}
		catch (SPIException ee)
		{
		// Leave the volume list unchanged when the server's volumes can't be read.
	 		return;
		}
		
		// Clearing happens only after the children were read, so a failed read keeps the earlier
		// list.
		if (volComboBox.getItemCount() > 0)
			volComboBox.removeAllItems();
		
		while (en.hasMoreElements())
		{
			ObjectEntry tmpOE = (ObjectEntry)en.nextElement();
			String volName = tmpOE.getName();
			
			// Names containing a plus sign are skipped. For example, "A+B" is not added but "VOL1"
			// is.
			if (volName.indexOf("+") != -1)
				continue;
			
			volComboBox.addItem(volName);
		}

		// Selecting the first entry gives canCreate a selection. If no entries were added, the
		// selection may stay empty, and canCreate then reports NO_VOLUME.
		if (volComboBox.getItemCount() > 0)
			volComboBox.setSelectedIndex(0);
	}

	// These methods handle 'Enter' and 'Escape' key presses.
	public void keyTyped(KeyEvent e)
	{
	}
	
	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * Only the server text field registers this listener, so Enter there calls create and Escape
	 * calls cancel.
	 */
	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			create();
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			cancel();
	}
	
	/**
	 * Must run before canCreate, getAttributes or a browse, since those read the widgets created
	 * here.
	 */
	public void layoutControls()
	{
		textField = new NTextField();
		textField.addKeyListener(this);

		// Fixes the browse button at 20 by 20 for both its preferred and minimum size.
		button = new JButton(uicommon.getImageIcon("Browser.gif"))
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
		
		NLabelLayout p1 = new NLabelLayout(NLabelLayout.LEFT, 5, 20);
		this.setLayout(p1);
		p1.setHorizGap(5);

		JLabel label = new JLabel();
		Loc.setText(label, textField, volume.getString("HOST_SERVER"));

		JPanel p0 = new JPanel(new BorderLayout(5,0));

		p0.add(textField, BorderLayout.CENTER);

		JPanel p2 = new JPanel(new GridLayout(1,1));
		p2.add(button);

		p0.add(p2, BorderLayout.EAST);
		this.add(label);
		this.add(p0);

		textField.getPreferredSize();

		label = new JLabel();
		volComboBox = new JComboBox();
		// Editable so that a volume name can be typed when no server was browsed.
		volComboBox.setEditable(true);
		Loc.setText(label, volComboBox, volume.getString("PHS_VOLUME"));
		volComboBox.setPreferredSize(new Dimension(200, 5));
		this.add(label);
		this.add(volComboBox);
		button.addActionListener(this);

		// Names let these widgets be found through getName.
		textField.setName("Volume");
		button.setName("Browse");
		volComboBox.setName("Volumes");
	}

}
