/*
 * A wizard page with three mutually exclusive radio buttons whose choice is kept in the installer
 * as install type 1 (create), 2 (edit) or 3 (update). onTop selects the button that matches the
 * installer's current type each time the page comes to the top. A click on a button writes its
 * number at once through actionPerformed. onNext writes the number again from the selected button
 * before the page is left. The layout is an XmFormLayout built from a constraint string in the
 * message catalog, and components are placed by the names "title" and "checkPanel".
 */
package com.novell.application.install.cluster;

import com.novell.application.install.PropertyPanel;
import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.XmFormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

// Page that lets the user choose to create, edit or update a cluster.
public class ActionDialog extends PropertyPanel implements ActionListener            
{
	Installer installer;    
	MultiLineLabel title;
	JRadioButton createButton;
	JRadioButton editButton;
	JRadioButton updateButton;
				
	ActionDialog (Installer installer)
	{
		super ("", "ActionDialog.html", "ActionDialog");

		this.installer = installer;

		setTitle (Installer.getMessage ("ActionDialog.pageTitle"));

		title = new MultiLineLabel (Installer.getMessage ("ActionDialog.Title")); 
		title.setFont(getFont());

		createButton = new JRadioButton(Installer.getMessage("ActionDialog.CreateCluster"));
		// Create starts selected, so the group never shows an empty choice before onTop runs.
		createButton.setSelected(true);
		createButton.addActionListener(this);
		createButton.setFont(getFont());

		editButton = new JRadioButton(Installer.getMessage("ActionDialog.EditCluster"));
		editButton.addActionListener(this);
		editButton.setFont(getFont());

		updateButton = new JRadioButton(Installer.getMessage("ActionDialog.UpdateCluster"));
		updateButton.addActionListener(this);
		updateButton.setFont(getFont());

		// The group makes the buttons exclusive, which onNext relies on when it treats "neither
		// create nor edit" as update.
		ButtonGroup bg = new ButtonGroup();
		bg.add(createButton);
		bg.add(editButton);
		bg.add(updateButton);

		JPanel actionPanel = new JPanel();
		actionPanel.setBorder(BorderFactory.createTitledBorder(   
			BorderFactory.createEtchedBorder(), 
			Installer.getMessage("ActionDialog.Options"), 
			TitledBorder.LEFT, 
			TitledBorder.TOP,
			getFont()));
	
		actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.Y_AXIS));
		actionPanel.add(createButton);
		actionPanel.add(editButton);
		actionPanel.add(updateButton);	

		// The strings passed to add name the components for XmFormLayout, whose constraints come
		// from the ActionDialog.Constraints message.
		setLayout (new XmFormLayout (Installer.getMessage ("ActionDialog.Constraints")));

		add ("title", title);
		add ("checkPanel", actionPanel);
	}


	/**
	* Gets called when this panel has top control.
	*/
	public void onTop (boolean doubleBuffer) 
	{
		super.onTop (doubleBuffer); 

		// 1 = create, 2 = edit, 3 = update
		switch (installer.getInstallType())
		{
			// Any install type other than 1, 2 or 3 leaves the current selection unchanged.
			case 1:
				createButton.setSelected(true);
				break;
			case 2:
				editButton.setSelected(true);
				break;
			case 3:
				updateButton.setSelected(true);
				break;
		}
	}


	/*
	* Gets called when next button is clicked.
	* @return always returns true.
	*/	    
	public boolean onNext() 
	{
		super.onNext();			

		// Writing the type again here keeps the installer in step even if no button was clicked,
		// for example when the default create was simply accepted.
		if (createButton.isSelected())
			installer.setInstallType(1);
		else if (editButton.isSelected())
			installer.setInstallType(2);
		else 
			installer.setInstallType(3);


		return true;
	}


	/*
	* Process the action events that took place.
	*/
	public void actionPerformed(ActionEvent e) 
	{
		// Any source that is not the create or edit button counts as update, since only the three
		// buttons register this listener.
		Object b = e.getSource();

		if (b == createButton)
		{
			installer.setInstallType(1);	
		} 
		else if (b == editButton)
		{
			installer.setInstallType(2);	
		}
		else
		{
			installer.setInstallType(3);	
		}

	}




}
