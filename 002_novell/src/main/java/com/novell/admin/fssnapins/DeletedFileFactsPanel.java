/*
 * Shows read-only facts about a deleted file on a property page: its name, size, creation time and
 * deletion time. layoutControls builds four label-and-control rows through createPanel, with
 * non-editable fields and disabled date controls, and sizes the right-hand cells from resource
 * values kept in static fields. readData clears the controls, then fills them from the first value
 * of the "Deleted File Information" attribute when one exists. saveData stores nothing, and
 * getHandledAttributeNames reports no attributes.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.DeletedFileInfoFacade;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.widgets.NDateTimeControl;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class DeletedFileFactsPanel extends AdminPage
{
	private NSizedTextField nameTF;
	private NSizedTextField fileSizeTF;
	private NDateTimeControl createdDateControl;
	private NDateTimeControl deletedDateControl;

	/**
	 * These static sizes are shared by every instance and are overwritten on each layoutControls
	 * call. The anonymous panels in createPanel read them at layout time, so they must be set
	 * before the rows are built.
	 */
	public static int RIGHT_PANEL_WIDTH;
	public static int RIGHT_PANEL_HEIGHT;
	private FSObjectAttribute deletedFileInfoAttrib;
	private Rights rights;
	private DeletedFileInfoFacade deletedFileInfoFacade;

	public DeletedFileFactsPanel(InitSnapinInfo info, PageSnapin theSnapin, NSObject nsObject)
	{
		super(info, (AdminPageSnapin)theSnapin, nsObject);
		setLayout( new BorderLayout() );
	}

	public void shutdownSnapin(){}

	protected void checkRights() throws SPIException
	{
		ObjectEntry oEntry = nsObj.getObjectEntry();
		FileSystemNamespace fsNS = 
			(FileSystemNamespace)oEntry.getObjectType().getNamespace();
		// Rights are taken for the parent entry rather than for the deleted file's own entry.
		rights = fsNS.getObjectEffectiveRights(oEntry.getParent());
	}

	protected void layoutControls()
	{
		nameTF = new NSizedTextField( 32 );
		fileSizeTF = new NSizedTextField( 32 );
		createdDateControl = new NDateTimeControl( propertyBook.getComponent() );
		deletedDateControl = new NDateTimeControl( propertyBook.getComponent() );

		nameTF.setEditable( false );
		fileSizeTF.setEditable( false );
		createdDateControl.setEnabled(false);
		deletedDateControl.setEnabled(false);
		
		JPanel panel = new JPanel(new NVerticalFlowLayout(true, 5));

		// The resource values must be Integer objects; any other type makes this cast throw
		// ClassCastException.
		RIGHT_PANEL_WIDTH = ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_WIDTH")).intValue();
		RIGHT_PANEL_HEIGHT = ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_HEIGHT")).intValue();

		// {{ name
		JPanel namePanel = new JPanel(new BorderLayout(5,0));
		// }}

		// {{ owned byte size
		JPanel fileSizePanel = new JPanel(new BorderLayout(5,0));
		// }}

		//{{ created on date
		JPanel createdOnDatePanel =   new JPanel(new BorderLayout(5,0));
		//}}

		panel.add( createPanel(new JLabel(FileSystem.getString("KEY_FILE_NAME")),nameTF), "Left");
		// Every row goes through createPanel, so each control takes the fixed-size right-hand
		// cell.
		panel.add( createPanel(new JLabel(FileSystem.getString("KEY_FILE_SIZE")),fileSizeTF), "Left");
		panel.add( createPanel(new JLabel(FileSystem.getString("KEY_CREATED_ON_DATE")),createdDateControl), "Left");
		panel.add( createPanel(new JLabel(FileSystem.getString("KEY_DELETED_ON_DATE")),deletedDateControl), "Left");

		nameTF.setName( "Name" );
		fileSizeTF.setName( "File" );

		add( panel, "Center" );
	}

	/**
	 * Text fields, panels, NMved and date controls are placed in a right-hand cell of fixed size
	 * RIGHT_PANEL_WIDTH by RIGHT_PANEL_HEIGHT plus 5. For example, resources of 200 and 20 give a
	 * 200 by 25 cell. Any other control sits east at its natural size, with its label pinned to
	 * the top of the west cell.
	 */
	private JPanel createPanel(JLabel label, Component control)
	{
		JPanel modifyPanel = new JPanel( new BorderLayout(5, 0));
		if( (control instanceof NTextField) ||
			(control instanceof JPanel)||
			(control instanceof NMved)||
			(control instanceof NDateTimeControl)
		  )
		{
			JPanel lpanel = new JPanel(new BorderLayout(0, 0)){
				public Dimension getPreferredSize() {
					return new Dimension(DeletedFileFactsPanel.RIGHT_PANEL_WIDTH,
					 DeletedFileFactsPanel.RIGHT_PANEL_HEIGHT + 5);
				}
				// Setting the minimum equal to the preferred size stops the layout from shrinking
				// the cell below the resource dimensions.
				public Dimension getMinimumSize(){
					return getPreferredSize();
				}
			};

			lpanel.add( control, BorderLayout.CENTER );
			modifyPanel.add(label, BorderLayout.WEST);
			modifyPanel.add(lpanel,BorderLayout.EAST);
		}
		else
		{
			JPanel lpanel = new JPanel(new BorderLayout(0, 0));
			lpanel.add(label, BorderLayout.NORTH);
			modifyPanel.add(lpanel, BorderLayout.WEST);
			modifyPanel.add(control, BorderLayout.EAST);
		}
		return modifyPanel;
	}

	protected void readData()
	{
		// Clearing first means a missing attribute or an empty value list leaves blank controls
		// instead of values from an earlier read.
		nameTF.setText( "" );
		fileSizeTF.setText( "" );
		createdDateControl.clear();
		deletedDateControl.clear();
				
		deletedFileInfoAttrib = (FSObjectAttribute)nsObj.getAttribute("Deleted File Information");
		// Reset on every read so that a facade from a previous object is never displayed again.
		deletedFileInfoFacade = null;
		if ( deletedFileInfoAttrib != null )
		{
			Enumeration components = deletedFileInfoAttrib.getValueComponents();
			// Only the first value is used, and it must be a ValueList whose facade is a
			// DeletedFileInfoFacade.
			if(components.hasMoreElements())
				deletedFileInfoFacade = (DeletedFileInfoFacade)((ValueList)components.nextElement()).createFacade();
		}

		if ( deletedFileInfoFacade != null ) 
		{
			nameTF.setText( deletedFileInfoFacade.getName() );
			// The size is shown as a plain decimal number, so 4096 appears as "4096".
			fileSizeTF.setText( (new Long(deletedFileInfoFacade.getFileSize())).toString() );
			createdDateControl.setDate( deletedFileInfoFacade.getCreationDateAndTime() );
			createdDateControl.reset();
			deletedDateControl.setDate( deletedFileInfoFacade.getDeletedDateAndTime() );
			deletedDateControl.reset();
		}
	}

	public boolean saveData ()
	{
		// Every control is read-only, so there is nothing to write and the save always reports
		// success.
		return true;
	}

	public void setupMOD(){}

	public String[] getHandledAttributeNames()
	{
		// An empty array: this page reads "Deleted File Information" but claims no attribute as
		// one it edits.
		String[] handledAttributes = new String [0];
		return handledAttributes;
	}

}
