/*
 * Modal dialog that lists object types by name, each with an icon, and records the one the user
 * confirms. initList adds and sorts the names, then selects the first. OK maps the selected name
 * back to an ObjectType, while Cancel and an empty selection leave null. Either way the dialog
 * disposes itself, and getSelectedObjectType then returns the choice.
 */
package com.novell.admin.common.ui;

import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelectObjectTypeDlg
	extends NDialog
	implements ActionListener, KeyListener
{
	private Shell shell;
	private ObjectType selectedType;
	private ObjectType[] types;
	private NList list;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	
	public SelectObjectTypeDlg(Shell shell, ObjectType[] types)
	{
		super(shell.getShellFrame(), uicommon.getString("selectObjectDlgCaptionKey"), true);
		this.shell = shell;
		this.types = types;
		layoutControls();
		initList();
		pack();
		// This fixed size replaces the size that pack() computed.
		setSize(300,350);	
		list.getList().requestFocus();		
	}
	
	public ObjectType getSelectedObjectType()
	{
		// Null until OK is pressed with a matching selection, and after Cancel.
		return selectedType;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == okButton)
		{
			if (list.getSelectedIndex() != -1)
			{
				// The list was sorted, so its indices no longer match the array; the type is found
				// by comparing the node's text with each name, and the first match wins when names
				// repeat.
				String name = ((JLabel)list.getSelectedNode()).getText();
				selectedType = null;
				for (int i = 0; i < types.length; i++)
				{
					if (name.equals(types[i].getName()))
					{
						selectedType = types[i];
						break;
					}
				}
			}
			else
				selectedType = null;
				
			dispose();			
		}
		else if (source == cancelButton)
		{
			selectedType = null;
			dispose();
		}
		else if (source == helpButton)
			help();
			
		// Every event, including OK and Cancel, is also passed on to NDialog's own handler.
		super.actionPerformed(e);
	}
	
	public void keyReleased(KeyEvent e)
	{
		if ((e.getSource() == list.getList()) &&
			(e.getKeyCode() == KeyEvent.VK_ENTER))
		{
			// Enter in the list behaves exactly like clicking OK.
			okButton.doClick();
		}
	}
	
	public void keyTyped(KeyEvent e){}
	public void keyPressed(KeyEvent e){}
	
	private void layoutControls()
	{
		setLayout(new BorderLayout(0,10));
		add(new JLabel(uicommon.getString("selectObjectDlgInfoKey")), BorderLayout.NORTH);
		
		list = new NList();
		list.getList().addKeyListener(this);
		//setup list header
		Container headerPanel = new JPanel(new BorderLayout(0,3));
		JLabel listHeader = new JLabel();
		// Ties the header's text to the list component, not just its displayed string.
		Loc.setText(listHeader, list.getList(), uicommon.getString("listHeaderKey"));
		headerPanel.add(listHeader, BorderLayout.NORTH);
		headerPanel.add(list, BorderLayout.CENTER);
		add(headerPanel, BorderLayout.CENTER);
		
		Container buttonPanel = new JPanel(new GridLayout(1, 3, 5,0));
		//OK button
		okButton	= new JButton(uicommon.getString("okKey"))
		{
			// Of the three buttons, only OK reports itself as able to become the dialog's default
			// button.
			public boolean isDefaultCapable()
			{
				return true;
			}
		};
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
	
		//Cancel button
		cancelButton = new JButton(uicommon.getString("cancelKey"))
		{
			public boolean isDefaultCapable()
			{
				return false;
			}
		};
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		
		//Help button
		helpButton = new JButton()
		{
			public boolean isDefaultCapable()
			{
				return false;
			}
		};
		Loc.setText(helpButton, uicommon.getString("helpKey"));
		helpButton.addActionListener(this);
		buttonPanel.add(helpButton);
		
		Container p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p.add(buttonPanel);
		add(p, BorderLayout.SOUTH);
		
		//Set component names
		list.setName("List");
		okButton.setName("Ok");
		cancelButton.setName("Cancel");
		helpButton.setName("Help");
	}
	
	private void initList()
	{
		for (int i = 0; i < types.length; i++)
		{
			String name = types[i].getName();
			// Each icon is looked up under the type's name plus ".gif".
			list.addNode(new NListNode(name, uicommon.getImageIcon(name+".gif")));
		}
		list.sort();
		
		//select the first one
		if (types.length > 0)
			list.setSelectedIndex(0);	
	}
	
	protected void help()
	{
		// Always opens the same help set and topic, whatever is selected.
		shell.launchHelp("novellndsadmin", "multipleobjectproperties");
 	}	
}
