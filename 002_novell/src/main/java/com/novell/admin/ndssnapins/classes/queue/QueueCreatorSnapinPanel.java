/*
 * Lets the user name a volume for a new queue object and hands it back as the "Queue Directory"
 * attribute. initSnapin keeps the shell frame, the first selected entry as parent, and that
 * entry's NDS namespace and schema definition. layoutControls builds the text field and a browse
 * button, so it must run before canCreate, getAttributes or a key or button event, all of which
 * read the field. The browse button opens a selector limited to Volume objects and writes the
 * chosen volume's unrooted name into the field. canCreate checks that a typed name resolves, and
 * getAttributes wraps the text as a single string value.
 */
package com.novell.admin.ndssnapins.classes.queue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.snapins.creator.CreatorSnapinPanel;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class QueueCreatorSnapinPanel extends CreatorSnapinPanel  implements ActionListener, KeyListener
{
	private final String snapinName = queue.getString( "SNAPIN_NAME" );
	private final String snapinDescription = queue.getString( "SNAPIN_DESC" );
	private JFrame parentFrame;
	private NTextField textField;
	private JButton button;
	/**
	 * Built once by getAttributes and reused on later calls.
	 */
	private NDSObjectAttribute  attribute;
	private NDSNamespace ndsns;
	private ObjectEntry parentOE;
	private SchemaDefinition schemaDef;
	private String nsName;
	
	
	/**
	 * Stores the parent frame, the selected parent object entry,
	 * its namespace and its schema definition.
	 */
	public boolean initSnapin( InitSnapinInfo snapinInfo )
	{
		parentFrame = snapinInfo.getShell().getShellFrame();
		
		// get the object selected
		ObjectEntry targetEntry = snapinInfo.getShell().getCurrentSelections().getFirstElement();
		parentOE = targetEntry;

		AdminNamespace anamespace = (AdminNamespace)parentOE.getNamespace();
		nsName = ( (NamespaceSnapin)anamespace ).getUniqueID();
		try {
			// If this throws, schemaDef stays null and actionPerformed returns at once, so the
			// browse button does nothing.
			schemaDef = anamespace.getSchemaDefinition(parentOE);
		}
	    catch(SPIException e)
	    {
			// schema definition stays unset
	    }

		// Used for the attribute definition lookup, for resolving a typed volume name and for
		// turning a selected entry into an unrooted name.
		ndsns = (NDSNamespace)parentOE.getObjectType().getNamespace();
		return true;

	}

	
	/**
	 * Nothing to clean up.
	 */
	public void shutdownSnapin()
	{
	}
	
	/** Returns the name of the snapin.
	 */
	public String getSnapinName()
	{
		return snapinName;
	}

	/** Returns the description of the snapin.
	 */
	public String getSnapinDescription()
	{
		return snapinDescription;
	}
	
	/** Returns an array of strings naming the attributes that this snapin
	 * knows how to create.
	 */
	public String[] getHandledAttributeNames()
	{
	   String[] att={"Queue Directory"};
	   return att;
	}

	/** Returns an array of the attributes that this snapin will use.
	 */
	public ObjectAttribute[] getAttributes()
	{

		// The first call looks up the definition and builds the attribute; later calls clear the
		// old components so the attribute holds only the current text and values don't pile up
		// across calls.
		if (attribute ==null){
		NDSAttributeDefinition definition = null;
        try
        {
            // Any lookup failure returns null instead of a partial array.
            definition = (NDSAttributeDefinition)ndsns.getAttributeDefinition(parentOE, "Queue Directory" );
        }
        catch( NamespaceException e) { return null;
	    }
	    catch(SPIException e) {return null;}
		attribute = new NDSObjectAttribute(definition);
	    }

	    else attribute.removeAllComponents();

		try {
		    // The field text is added as a case-insensitive string value, even when it is empty.
		    attribute.addComponent(((Syntax) NDSSyntax.SYN_CI_STRING).createValueComponent(textField.getText() ));
	    }
	    catch(ComponentCreationException e){return null;}
	    catch(NamespaceException e) {return null;}
	    ObjectAttribute [] objAtt = {attribute};
		return objAtt;

	}
	
	

	/** Invoked with the new object's name.
	 */
	public void onNameSet(String name)
	{
	}

	/** Checks that the entered volume name, if any, names an existing object.
	 */
	public boolean canCreate()
	{
		boolean ret=true;
		// An empty field skips the check and allows creation, so the volume is optional.
		if (textField.getText().length() !=0 ) {
			try {
			    // The returned entry is not kept; the name is valid only if this lookup, resolved
			    // from the root of the parent's tree, doesn't throw.
			    ndsns.getObjectEntry(parentOE.getRoot(), textField.getText());
	        }
	    catch(SPIException e) {ret=false;}
   	    if (ret==false) {
			// After the error box, focus goes back to the field so the user can correct the name.
			NMsgBox msg = new NMsgBox( parentFrame, queue.getString( "ERROR" ),queue.getString( "INVALID_OBJECT"), 3 );
		    msg.setVisible( true );
		    textField.requestFocus();
	        return false;
	    }
	    else return true;
	    }
	    else
	    return true;
	}

	/** Invoked after the object has been created.
	 */
	public void onPostCreate( ObjectEntry entry)
	{
	}
	
	
	/**
	 * Builds the volume field and its browse button in this panel.
	 */
	public void layoutControls()
	{
		textField = new NTextField();
	    textField.addKeyListener(this);
        // The browse button is held at 20 by 20 through its preferred and minimum sizes.
        button = new JButton( uicommon.getImageIcon( "Browser.gif" ) )
		{
			public Dimension getPreferredSize() {return new Dimension(20,20);}
			public Dimension getMinimumSize() {return new Dimension(20,20);}
		};
		JPanel panelPage = new JPanel(new BorderLayout(5,0));
		JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		fieldPanel.setBorder(new EmptyBorder(0,0,0,0));
   		JLabel label = new JLabel();
		fieldPanel.add(label);
		fieldPanel.add(textField);
		Loc.setText(label, textField,queue.getString("QUEUE_VOL"));
		JPanel buttonPanel = new JPanel(new GridLayout(1,1));
		buttonPanel.add(button);
		buttonPanel.setBorder(new EmptyBorder(0,5,0,0));
	    fieldPanel.add(buttonPanel);
	    Dimension field = textField.getPreferredSize();
		// Fixes the field width at 200 while keeping its natural height.
		textField.setPreferredSize(new Dimension(200,field.height));
		this.setLayout(new BorderLayout());
		this.add(BorderLayout.CENTER,fieldPanel);
		button.addActionListener( this );
	}

///////////////////Invoked when button selected ////////////////////

    public void actionPerformed(ActionEvent e)
    {
		Object source = e.getSource();
		String[] resClasses = null;
		ObjectEntrySelector oses = null;
		if (schemaDef == null)
		    return;
		try {
		    // The class definition itself is not used; a failed lookup just cancels the browse.
		    schemaDef.getClassDefinition(parentOE.getObjectType().getName());
		}
	    catch(NamespaceException ex) {return;}
        
		if (source == button){
		   // The panel listens only to this button, so this branch sets the class list the
		   // selector is filtered on.
		   String temp[]={"Volume"};
		   resClasses=temp;
		}
	    oses = new ObjectEntrySelector(parentFrame);
	    oses.setSelectionMode(0);
		ObjectType[] filters = new ObjectType[resClasses.length];
		NamespaceSnapin ns = parentOE.getObjectType().getNamespace();
		for (int i = 0; i < filters.length; i++)
			filters[i] = new ObjectType(resClasses[i], ns, false);
		oses.setFilter("", filters);
		oses.setContext(parentOE);
	    oses.show();
		ObjectEntry[] entries = oses.getSelectedObjectEntries();
		// Without a selection the field is left unchanged.
		if (entries == null)
			return;

		int n = entries.length;

        if (source == button){
	  	    if(n > 0){
			     // Only the first selected entry is used; its unrooted name is what canCreate
			     // later resolves from the tree root, and setModified marks the field as changed.
			     String data = ndsns.getUnrootedName(entries[0]);
				 textField.setText(data);
				 textField.setModified(true);
			}

  	    }

	}

    public void keyTyped(KeyEvent evt){}
    public void keyReleased(KeyEvent evt){}
    public void keyPressed(KeyEvent evt)
	{
		// Enter runs the inherited create and Escape the inherited cancel, so the field works as a
		// shortcut for the dialog's buttons.
		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
		    this.create();
	    }

		// escape
		else if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
		    this.cancel();

	}
}
