/*
 * A modal dialog that wraps a RightsAssignedPanel for one or more trustees of a rights object,
 * with OK, Cancel and Help buttons. OK starts enabled only when dirtyAtStart is set, and the first
 * change the panel reports through itemDirtied enables it. okPressed first deletes the ACLs of the
 * nodes the panel marked for deletion, then writes the rights of each dirty PropertyRightsNode,
 * and finally hides and disposes the dialog. Enter and Escape arrive either from the button key
 * listeners or from the panel as RightsEvents.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class RightsAssignedDlg extends NDialog
		implements ActionListener, KeyListener, DirtyListener, RightsListener {
	private RightsAssignedPanel rightsAssignedPanel;
	private boolean			dirtyFlag;
	private Shell			shell;
	private JButton			okButton;
	private JButton			cancelButton;
	private JButton			helpButton;
	private RightsObject	rObj;
	private String			trusteeName;
	/**
	 * Lets paint move focus into the list only on its first call, once the dialog is visible.
	 */
	private boolean			focusRequested;
	/**
	 * False unless setMultipleTrustees is called before OK. When true, every delete and save is
	 * repeated for each name in trusteeVector.
	 */
	private boolean			multipleTrustees; //only need a boolean since we can pass the list of trustees
	private Vector			trusteeVector;

	public RightsAssignedDlg(Component parent, Shell shell,
		Vector trusteeVectorIn, RightsObject rObjectIn, boolean dirtyAtStart, String title) {
		super(parent, title, true);
		this.shell=shell;
		rObj	= rObjectIn;
		// The first trustee is the one used for single-trustee deletions and saves. An empty
		// vector throws here.
		trusteeName		= (String) trusteeVectorIn.elementAt(0);
		
		focusRequested = false;
		multipleTrustees=false;
		trusteeVector=trusteeVectorIn;
		
		setLayout(new BorderLayout(0, 10));
		
		// Create right panels and add the required action listeners
		dirtyFlag=false;
		// The OK button's starting state mirrors this flag.
		if ( dirtyAtStart == true )
			dirtyFlag=true;
		rightsAssignedPanel = new RightsAssignedPanel(trusteeVectorIn,
			rObj, dirtyAtStart, shell);
		rightsAssignedPanel.addDirtyListener(this);
		rightsAssignedPanel.addRightsListener(this);
		
		// Create and arrange control buttons
		okButton = new JButton(rights.getString("okKey"));
		// Cancel and Help override isDefaultCapable to return false, so focusing them never moves
		// the default-button role away from OK.
		getRootPane().setDefaultButton(okButton); //make ok the default
		if (dirtyFlag == true)
			okButton.setEnabled(true);
		else
			okButton.setEnabled(false);
		cancelButton = new JButton(rights.getString("cancelKey")) {
			@Override
			public boolean isDefaultCapable() {
				return false;
			}
		};
		helpButton = new JButton() {
			@Override
			public boolean isDefaultCapable() {
				return false;
			}
		};
		Loc.setText(helpButton,rights.getString("helpKey"));

		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT), false);
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		btnPanel.add(helpButton);
		
		// Setup listeners to handle events
		okButton.addActionListener(this);
		okButton.addKeyListener(this);

		cancelButton.addActionListener(this);
		cancelButton.addKeyListener(this);

		helpButton.addActionListener(this);
		helpButton.addKeyListener(this);

		// F1 anywhere in the window sends the command "HELP" with the button panel as source,
		// which is why actionPerformed also checks the command string.
		btnPanel.registerKeyboardAction(this, 
			"HELP", 
			KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		// Setup Assistive names for controls
		okButton.setName("Ok");
		cancelButton.setName("Cancel");
		helpButton.setName("Help");

		// Heading: the localized prefix followed by the object's DN.
		this.add(new JLabel(new StringBuffer(
				String.valueOf(rights.getString(
				"onObjectKey"))).append(
				rObj.getDN()).toString()), BorderLayout.NORTH);
		this.add(rightsAssignedPanel, BorderLayout.CENTER);
		this.add(btnPanel, BorderLayout.SOUTH);

		// Setup the Size of the dialog box
		this.pack();
		// Overrides the packed size with the size from the resources; pack still lays out the
		// children first.
		this.setSize(rights.getSize("KEY_ASSIGN_RIGHTS_DLG_SIZE"));
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (focusRequested == false) {
			rightsAssignedPanel.setListFocus();
			focusRequested = true;
		}		
	}
	
    /**
     *  processRightsEvent is an event handler.
     *  It is called by the RightsAssignedPanel
     *  when an enter or escape key press occurs.
     */
    public void processRightsEvent(RightsEvent rights) {

        // Enter from the panel records OK as pressed but saves only if OK is enabled, so an
        // unchanged dialog stays open. Escape always cancels.
        if (rights.getID() == KeyEvent.VK_ENTER)
        {
            this.setPressedButton(OK_BUTTON);
            if ( okButton.isEnabled() )
                okPressed();
        }
        if (rights.getID() == KeyEvent.VK_ESCAPE)
        {
            this.setPressedButton(CANCEL_BUTTON);
            cancelPressed();
        }
    }
	
	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource() == okButton) {
			setPressedButton(OK_BUTTON);
			okPressed();
		} else {
			if (actionEvent.getSource() == cancelButton) {
				setPressedButton(CANCEL_BUTTON);
				cancelPressed();
			} else {
				if (actionEvent.getSource() == helpButton ||
						actionEvent.getActionCommand().equals(
						"HELP")) {
					setPressedButton(HELP_BUTTON);
				    helpPressed();
				}
			}
		}
    }

	public void keyPressed(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
	}

	/**
	 * Escape released on any button cancels. Enter is consumed and activates whichever button has
	 * focus.
	 */
	public void keyReleased(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
			cancelPressed();
		}
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			keyEvent.consume();
			if (keyEvent.getSource() == okButton)
				okPressed();
			if (keyEvent.getSource() == cancelButton)
				cancelPressed();
			if (keyEvent.getSource() == helpButton) {
				helpPressed();
			}
		}
	}

	/**
	 * Latches the dirty state; nothing in the dialog clears it.
	 */
	public void itemDirtied(EventObject e) {
		dirtyFlag=true;
		okButton.setEnabled(true);
	}

	public boolean isDirty() {
		return dirtyFlag;
	}
	
	public boolean isListEmpty() {
		if (rightsAssignedPanel.getList().getNumNodes() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setMultipleTrustees(boolean option) {
		multipleTrustees=option;
	}

	boolean isOkButtonEnabled () {
		if (okButton.isEnabled()) {
			return true;
		} else {
			return false;
		}
	}

	private void okPressed() {
		//gather up all of the nodes on the list to be deleted, and delete them from the rights object
		NListNode nodes[]=rightsAssignedPanel.getNodesToBeDeleted();
		// Deletions run whether or not the dialog is dirty.
		int numNodes=rightsAssignedPanel.getNumberOfNodesToBeDeleted();
		// Only the reported count is read, not the array length. Deletions use each node's
		// original rights, for every trustee when several share the dialog.
		for (int i=0;i<numNodes;i++) {
			int rights=((PropertyRightsNode) nodes[i]).getOriginalRights();
			String name=((PropertyRightsNode) nodes[i]).getText();
			if (multipleTrustees==true) {
				for (int trustee=0;trustee<trusteeVector.size();trustee++) {
					rObj.deleteACL((String) trusteeVector.elementAt(trustee),name,rights);
				}
			} else {
				rObj.deleteACL(trusteeName,name,rights);
			}
		}
		//now gather up all of the nodes that have changed
		NList list=rightsAssignedPanel.getList();
		// Each dirty node sends its current rights together with the rights it first loaded;
		// getData loads the data if the node has not yet been read.
		if (isDirty()==true) {
			NListNode rNode[]=list.getNodes();
			numNodes=list.getNumNodes();
			for (int i=0;i<numNodes;i++) {
				PropertyRightsNode node=(PropertyRightsNode) rNode[i];
				if (node.isDirty()==true) {
					if (multipleTrustees==true) {
						for (int trustee=0;trustee<trusteeVector.size();trustee++) {
							rObj.setPropertyRights(node.getText(),(String) trusteeVector.elementAt(trustee),node.getData().getRights(), node.getOriginalRights());
						}
					} else {
						rObj.setPropertyRights(node.getText(),trusteeName,node.getData().getRights(), node.getOriginalRights());
					}
				}
			}
		}
		this.setPressedButton(OK_BUTTON);

		//dispose of this dialog
		this.setVisible(false);
		this.dispose();
	}

	private void cancelPressed() {
		this.setPressedButton(CANCEL_BUTTON);
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Chooses between the container and the leaf help topic from the type of the object the rights
	 * are on.
	 */
	private void helpPressed() {
		String helpTopic;
		if (rObj.getNSObject().getObjectEntry().getObjectType().isContainer()) {
			helpTopic="rightsassignedtocontainer";
		} else {
			helpTopic="rightsassignedtoleaf";
		}
		this.shell.launchHelp("novellndsadmin",helpTopic);		
	}
}
