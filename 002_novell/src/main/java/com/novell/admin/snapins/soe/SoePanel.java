/*
 * Builds the editor panel for one SoeObject: a scrolling SoeTree in the centre, a bottom strip
 * with the read-only checkbox (plus a details checkbox and InfoPanel in the full version), and a
 * vertical column of action buttons on the east side. The constructor only stores flags; init must
 * run next, because it creates the tree, the Engine and every component the other methods use.
 * Tree selection events reach valueChanged, which calls updateButtons to enable and relabel the
 * buttons from the object's rights and the selected node. Button clicks and Enter presses both go
 * through handleSource, which hands the work to the tree, the Engine or the auxiliary-class
 * routines here. The static showReadOnly and showDetails flags are shared by every SoePanel
 * instance.
 */
package com.novell.admin.snapins.soe;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The panel registers itself as the listener on its own tree, buttons and checkboxes, so every
 * event comes back to valueChanged, actionPerformed or keyPressed here.
 */
final class SoePanel extends JPanel
	implements TreeSelectionListener,
			   ActionListener,
			   KeyListener
{
	//-------------------------------------------------------------------------
	//Data members
	private SoeTree		 tree;

	// buttons
	private JButton		 addButton;
	/**
	 * The label switches between the VIEW and MODIFY resource strings; updateButtons resets both
	 * the text and the mnemonic each time the selection changes.
	 */
	private JButton		 modifyButton;
	private JButton		 deleteButton;
	/**
	 * This button and the four below are created only when fullVersion is true and stay null
	 * otherwise, so disableButtons and updateButtons check fullVersion before touching them.
	 */
	private JButton		 addAuxButton;
	private JButton		 delAuxButton;
	private JButton		 findButton;
	private JButton		 resetButton;
	private JButton		 resetAllButton;

	// for stand alone version
	private boolean 	 standAlone;

	// panels
	private InfoPanel	 infoPanel;

	/**
	 * Created in init from the tree and this panel; it opens the add-attribute and find dialogs.
	 */
	private Engine       engine;
	/**
	 * True while the selected node has no item, such as the title node; addAction uses it to
	 * choose between the add-attribute dialog and adding a value. It starts true because init
	 * selects the title node.
	 */
	private boolean 	 rootSelected = true;
	/**
	 * Only setClosing and toggleShowReadOnly write this flag, and only isClosing reads it.
	 */
	private boolean 	 closing = false;

	// button labels
	private String		 addString = Res.getString( "ADD_STR" );
	/**
	 * updateButtons shows this text (key ADD) when an item-less node is selected and addString
	 * otherwise, while the mnemonic always comes from the ADD string.
	 */
	private String		 addEllipseString = Res.getString( "ADD" );

	private boolean 	 fullVersion;
	private JCheckBox	 readonlyCheckBox;
	private JCheckBox	 detailsCheckBox;
	private SoeObject	 soeObject;

	//preference
	static boolean		 showReadOnly = true;
	/**
	 * These are static, so the last checkbox choice carries over to panels opened later in the
	 * same JVM, and getTreePanel resets both to false in the non-full version.
	 */
	static boolean		 showDetails = true;

	// components
	private JScrollPane  scrollPane;

	// owning frame
	private Frame 		 hostFrame;

	/**
	 * Holds the checkbox row at NORTH and, while details are shown, the InfoPanel at CENTER;
	 * handleSource adds and removes the InfoPanel at run time.
	 */
	private JPanel 		 botPanel;

	//-------------------------------------------------------------------------
	SoePanel( boolean fullVersion, boolean standAlone, Frame hostFrame )
	{
		this.fullVersion = fullVersion;
		this.standAlone = standAlone;
		// No components exist yet; init must be called before anything that touches the tree or
		// the buttons.
		this.hostFrame = hostFrame;
	}//end constructor

	void setClosing( boolean val )
	{
		closing = val;
	}

	boolean isClosing( )
	{
		return closing;
	}

	/**
	 * Hides and then disposes the host frame; nothing happens when the panel was built without a
	 * frame.
	 */
	void closePanel(  )
	{
		// now kill last frame
		if( this.hostFrame != null )
		{
			this.hostFrame.setVisible( false );
			this.hostFrame.dispose( );
		}
	}

	//-------------------------------------------------------------------------
	// Initializes the panel
	boolean init( SoeObject soeObject )
	{
		//load resources
		Util.loadResources( this );

		// Stored before getTreePanel runs, because the InfoPanel there is built from this field.
		this.soeObject = soeObject;

		//setup tree
		tree = new SoeTree( this );

	    // Needs the tree created just above, and tree.init below needs the engine, so the order
	    // tree, engine, tree.init must be kept.
	    engine = new Engine(tree, this);
		
		//init tree
		tree.init( soeObject, engine );


		// A 5-pixel horizontal gap separates the tree panel from the button column.
		setLayout( new BorderLayout( 5, 0 ) );

		// format the panel title (result is not used)
		String objectName = ( soeObject.getOE( ).getFullName( ) );
		Object[] arguments = { objectName };
		String txt = ( MessageFormat.format(  Res.getString( "OBJECT" ),
												arguments ) );

		// build panel
		add( BorderLayout.CENTER, getTreePanel( ) );
		// Both panels must exist before the title node is selected below: that selection reaches
		// updateButtons through the listener added in getTreePanel, and updateButtons uses the
		// buttons that getButtonPanel creates.
		add( BorderLayout.EAST, getButtonPanel( ) );

		// On Stand Alone Version there needs to be a title
		if( !fullVersion )
		{
			// FlowLayout(0) is FlowLayout.LEFT, so the title label sits on the left.
			Container titlePanel = new JPanel( new FlowLayout( 0 ) );
			JLabel titleLabel = new JLabel( );
				titlePanel.add( titleLabel );

				Loc.setText( titleLabel, tree, Res.getString( "TITLE_LABEL" ) );

			add( BorderLayout.NORTH, titlePanel );
		}

		//select title node
		tree.selectNode( tree.getSoeModel( ).getTitleNode( ) );

		tree.setName( "Tree" );

		// init has no failure path and always returns true.
		return true;
	}//end init

	void setHScroll( int val )
	{
		// Only valid after init, since scrollPane is created in getTreePanel; SoeSelectionModel
		// calls it with 0 after each accepted selection to scroll back to the left edge.
		scrollPane.getHorizontalScrollBar( ).setValue( val );
	}

	private JPanel getTreePanel( )
	{
		JPanel panel = new JPanel( );

		int vgap = Res.getInt( "SOE_VGAP" );

		panel.setLayout( new BorderLayout( 0, 0 ) );

		// add scroll bar
		scrollPane = new JScrollPane( );
		// The tree becomes the viewport's view, so it scrolls within the scroll pane.
		scrollPane.getViewport( ).add( tree );
		scrollPane.setDoubleBuffered( true );
		panel.add( BorderLayout.CENTER, scrollPane );

		//add label and read only checkbox
		botPanel = new JPanel( new BorderLayout( ) );
		Container mainControlPanel = null;

		// The full version uses a two-column grid for the read-only and details checkboxes;
		// otherwise a single column holds only the read-only checkbox.
		if( fullVersion )
		{
			mainControlPanel = new JPanel( new GridLayout( 1, 2, 0, 0 ) );
		}
		else
		{
			mainControlPanel = new JPanel( new GridLayout( 1, 1 ) );
			// Forcing the static preferences to false here also affects any panel opened later,
			// because the fields are shared.
			showDetails = false;
			showReadOnly = false;
			this.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		}

		// add read only checkbox
		readonlyCheckBox = new JCheckBox( );
		Loc.setText( readonlyCheckBox, Res.getString( "SHOW_READONLY" ) );
		readonlyCheckBox.addActionListener( this );
		// The initial state comes from the static preference, so a new panel shows the previous
		// choice.
		readonlyCheckBox.setSelected( showReadOnly );
		readonlyCheckBox.setName( "ReadOnly" );
		mainControlPanel.add( readonlyCheckBox );

		botPanel.add( BorderLayout.NORTH, mainControlPanel );

		// add details stuff if full version
		if( fullVersion )
		{
			// add details checkbox
			detailsCheckBox = new JCheckBox( );
			Loc.setText( detailsCheckBox, Res.getString( "SHOW_DETAILS" ) );
			detailsCheckBox.addActionListener( this );
			detailsCheckBox.setSelected( showDetails );
			mainControlPanel.add( detailsCheckBox );
			detailsCheckBox.setName( "Details" );

			// The InfoPanel exists only in the full version, which is why valueChanged checks it
			// for null. It is built even when details are hidden, so the checkbox can add it
			// later.
			infoPanel = new InfoPanel( soeObject );
			infoPanel.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );

			if( showDetails )
				botPanel.add( BorderLayout.CENTER, infoPanel );
		}

		panel.add(BorderLayout.SOUTH, botPanel);

		// The panel listens to tree selections from here on, which keeps the buttons in step with
		// the selected node.
		tree.addSelectionListener( this );

		return panel;
	}//end getTreePanel

	private JPanel getButtonPanel( )
	{
		JPanel panel = new JPanel( );
		panel.setLayout( new NVerticalFlowLayout( ) );

		//string for hotkeys
		addButton = new JButton(Res.removeHotChar(addEllipseString));
		// The first label depends only on the object's write rights, because no node is selected
		// yet; updateButtons refines it per node.
		if (!tree.getObject().hasWriteRights()) {
		    modifyButton = new JButton(Res.removeHotChar(Res.getString("VIEW")));
		} else {
    		modifyButton = new JButton(Res.removeHotChar( Res.getString( "MODIFY" ) ));
		}
		deleteButton = new JButton(Res.removeHotChar(Res.getString("DELETE")));

		// add listeners
		addButton.addActionListener( this );
		modifyButton.addActionListener( this );
		deleteButton.addActionListener( this );

		addButton.addKeyListener( this );
		modifyButton.addKeyListener( this );
		deleteButton.addKeyListener( this );

		//add mnemonics
		addButton.setMnemonic( Res.getHotChar( Res.getString( "ADD" ) ) );
		modifyButton.setMnemonic( Res.getHotChar( Res.getString( "MODIFY" ) ) );
		deleteButton.setMnemonic( Res.getHotChar( Res.getString( "DELETE" ) ) );

		// component names
		addButton.setName( "Add" );
		modifyButton.setName( "Modify" );
		deleteButton.setName( "Delete" );

		panel.add( addButton, BorderLayout.CENTER );
		panel.add( modifyButton, BorderLayout.CENTER );
		panel.add( deleteButton, BorderLayout.CENTER );

		// The auxiliary-class, find and reset buttons exist only in the full version.
		if( fullVersion )
		{
			addAuxButton = new JButton(Res.removeHotChar(Res.getString("ADD_AUX")));
			addAuxButton.addActionListener( this );
			addAuxButton.addKeyListener( this );
			addAuxButton.setMnemonic( Res.getHotChar( Res.getString( "ADD_AUX" ) ) );
			panel.add( addAuxButton, BorderLayout.CENTER );

			delAuxButton = new JButton(Res.removeHotChar(Res.getString("DELETE_AUX")));
			delAuxButton.addActionListener( this );
			delAuxButton.addKeyListener( this );
			delAuxButton.setMnemonic( Res.getHotChar( Res.getString( "DELETE_AUX" ) ) );
			panel.add( delAuxButton, BorderLayout.CENTER );
	
			findButton = new JButton(Res.removeHotChar(Res.getString("FIND")));
			findButton.addActionListener( this );
			findButton.addKeyListener( this );
			findButton.setMnemonic( Res.getHotChar( Res.getString( "FIND" ) ) );
			panel.add( findButton, BorderLayout.CENTER );

			resetButton = new JButton(Res.removeHotChar(Res.getString("RESET")));
			resetButton.addActionListener( this );
			resetButton.addKeyListener( this );
			resetButton.setMnemonic( Res.getHotChar( Res.getString( "RESET" ) ) );
			panel.add( resetButton, BorderLayout.CENTER );

			resetAllButton = new JButton(Res.removeHotChar(Res.getString("RESET_ALL")));
			resetAllButton.addActionListener( this );
			resetAllButton.addKeyListener( this );
			resetAllButton.setMnemonic( Res.getHotChar( Res.getString( "RESET_ALL" ) ) );
			panel.add( resetAllButton, BorderLayout.CENTER );

			// component names
			addAuxButton.setName( "AddAux" );
			delAuxButton.setName( "DelAux" );
			findButton.setName( "Find" );
			resetButton.setName( "Reset" );
			resetAllButton.setName( "ResetAll" );
		}

		return panel;
	}//end getButtonPanel

	boolean isDirty( )
	{
		// Dirty state belongs to the tree's SoeObject and is not tracked by the panel.
		return tree.getObject( ).isDirty( );
	}

	public boolean isEditing( )
	{
		return tree.isEditing( );
	}

	/**
	* add a node
	*/
	void addAction( )
	{
		//display add dialog
		if (rootSelected) {
			// With an item-less node selected, the engine's dialog adds a new attribute, and
			// fullVersion is passed through to it.
			engine.showAddAttributeDlg(fullVersion);
		} else {
    		// The editor's pending value component is cleared first, so the new value for the
    		// selected attribute starts empty.
    		tree.setEditorNewVC( null );
    		tree.addNewValue( );
		}
	}//end addAction

	/**
	* modify selected node
	*/
	void modifyAction( )
	{
		//display data dialog
		tree.editSelectedNode( );
	}//end modifyAction

	/**
	* delete a node
	*/
	void deleteAction( )
	{
		//delete node
		tree.deleteSelectedNode( true );
	}//end deleteAction

	/**
	* Perform the action belonging to the given source component
	*/
	private void handleSource( Object source )
	{
	    // Clicks through actionPerformed and Enter presses through keyPressed both arrive here. In
	    // the non-full version the absent button fields are null, so no event source matches them.
	    if (source == addButton)
	    {
			addAction();
	    }
		else if (source == modifyButton)
		{
			modifyAction();
		}
		else if (source == deleteButton)
		{
			deleteAction();
		}
		else if (source == findButton)
		{
			//display find dialog
			engine.showFindDlg();
		}
		else if ( source == resetButton )
		{
			//reset selected node
			tree.resetSelectedNode( );
		}
		else if ( source == resetAllButton )
		{
			//reset all
			tree.resetAll( );
		}
		else if ( source == addAuxButton )
		{
			addAuxClass(  );
		}
		else if ( source == delAuxButton )
		{
			deleteAuxClass(  );
		}
		else if ( source == readonlyCheckBox )
		{
			// The checkbox state becomes the shared preference, and the tree shows or hides
			// read-only attributes to match.
			showReadOnly = readonlyCheckBox.isSelected();
			tree.showReadOnlyAttrs( showReadOnly );
		}
		else if ( source == detailsCheckBox )
		{
			// The InfoPanel is added or removed. The frame is repacked and resized only when the
			// host is a SoeFrame; any other host keeps its size.
			showDetails = detailsCheckBox.isSelected();
			if(showDetails)
			{
				botPanel.add(BorderLayout.CENTER, infoPanel);
				if (hostFrame instanceof SoeFrame)
				{	
					hostFrame.pack();
					((SoeFrame)hostFrame).resize();
				}
			}
			else
			{
				botPanel.remove(infoPanel);
				if (hostFrame instanceof SoeFrame)
				{
					hostFrame.pack();
					((SoeFrame)hostFrame).resize();
				}
			}
		}
	}//end handleSource

    /**
     * setSelected on a checkbox does not fire an ActionEvent, so this repeats the work
     * handleSource would do and also marks the panel as closing.
     */
    void toggleShowReadOnly() {
        readonlyCheckBox.setSelected( !readonlyCheckBox.isSelected() );
        showReadOnly = readonlyCheckBox.isSelected();
		setClosing( true );
		tree.showReadOnlyAttrs( showReadOnly );
    }

	/**
	 * The reset and reset-all buttons stay enabled here; only add, modify, delete and, in the full
	 * version, find and the two auxiliary buttons are switched off.
	 */
	void disableButtons()
	{
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		deleteButton.setEnabled(false);

        if (fullVersion)
        {
            findButton.setEnabled(false);
		    addAuxButton.setEnabled(false);
		    delAuxButton.setEnabled(false);
        }
	}

	//-------------------------------------------------------------------------
	/**
	* React to value changed in TreeSelectionListener
	*/
	public void valueChanged( TreeSelectionEvent event )
	{
		//make sure there is a selected node
		Object pathComponent = event.getPath( ).getLastPathComponent( );
		// The buttons change only when the path ends in a SoeNode; any other selection leaves them
		// as they were.
		if( pathComponent instanceof SoeNode )
			updateButtons( (SoeNode)pathComponent );

		// The details panel gets the same event, so it shows the newly selected node.
		if( fullVersion && infoPanel != null )
		{
			infoPanel.valueChanged(event);
		}
	}//end valueChanged

	void updateButtons( SoeNode node )
	{
		if( node == null )
			return;

		SoeObject soeObject = tree.getObject( );

		// An item-less node, such as the title node, enables add when the object has add rights
		// and disables modify and delete. The early return leaves the full-version buttons in
		// their previous state.
		if( node.getItem( ) == null )
		{
            addButton.setText(Res.removeHotChar(addEllipseString));
			addButton.setEnabled( soeObject.hasAddRights( ) );
			modifyButton.setEnabled( false );
			deleteButton.setEnabled( false );

			rootSelected = true;
			return;
		}

        addButton.setText(Res.removeHotChar(addString));
		rootSelected = false;

		//handle modifyButton
		if (node.getEditor( ) != null)
		{
	    	modifyButton.setEnabled( true );
			if( !soeObject.hasWriteRights( ) )
			{
				modifyButton.setText( Res.removeHotChar( Res.getString( "VIEW" ) ) );
				modifyButton.setMnemonic( Res.getHotChar( Res.getString( "VIEW" ) ) );
			}
			else if ( !node.isReadOnly( ) && soeObject.hasWriteRights( ) )
			{
				modifyButton.setText( Res.removeHotChar( Res.getString( "MODIFY" ) ) );
				modifyButton.setMnemonic( Res.getHotChar( Res.getString( "MODIFY" ) ) );
	    	}
	    	else 
	    	{
				// object can be modified, but node is read only
				modifyButton.setText( Res.removeHotChar( Res.getString( "VIEW" ) ) );
				modifyButton.setMnemonic( Res.getHotChar( Res.getString( "VIEW" ) ) );
	    	}	    	
    	}
		else
		{
			// Without an editor the button is disabled, but it is still labelled by the same rule,
			// so it shows what the action would be.
			modifyButton.setEnabled( false );
			if( soeObject.hasWriteRights( ) && !node.isReadOnly( ) )
			{
				modifyButton.setText( Res.removeHotChar( Res.getString( "MODIFY" ) ) );
				modifyButton.setMnemonic( Res.getHotChar( Res.getString( "MODIFY" ) ) );
			}
			else
			{
				modifyButton.setText( Res.removeHotChar( Res.getString( "VIEW" ) ) );
				modifyButton.setMnemonic( Res.getHotChar( Res.getString( "VIEW" ) ) );
			}
		}

		//handle addButton
	    if (soeObject.hasAddRights( )) {
			// Add needs both the object's add rights and a node that accepts new values.
			addButton.setEnabled(node.isAddable());    
	    } else {
			addButton.setEnabled( false );
	    }


		//handle deleteButton
	    if (soeObject.hasDeleteRights( )) {
			// Delete likewise needs the object's delete rights and a removable node.
			deleteButton.setEnabled(node.isRemovable());    
	    } else {
			deleteButton.setEnabled( false );
	    }

		//handle fullversion category
		if( fullVersion )
		{
			// For any node with an item, find and both auxiliary-class buttons are enabled
			// regardless of the object's rights.
			findButton.setEnabled( true );

			addAuxButton.setEnabled( true );
			delAuxButton.setEnabled( true );
		}
	}//end updateButtons( SoeNode )

	boolean isFullVersion( )
	{
		return fullVersion;
	}

	//-------------------------------------------------------------------------
	// implementation of Action Listener
	public void actionPerformed( ActionEvent event )
	{
		handleSource( event.getSource( ) );
	}//end actionPerformed

	//-------------------------------------------------------------------------
	public void keyTyped( KeyEvent key )
	{
	}

	public void keyReleased( KeyEvent key )
	{
	}

	/**
	 * Only the buttons carry this key listener. Enter runs the focused button's action, and Tab on
	 * the delete button moves focus to the tree and consumes the event, so normal focus traversal
	 * does not also move.
	 */
	public void keyPressed( KeyEvent key )
	{
		//get keyevent info
		Object source = key.getSource( );
		int keyCode = key.getKeyCode( );

		//make sure the proper key was hit
		switch( keyCode )
		{
			case KeyEvent.VK_ENTER:
		 		handleSource( source );
				break;

			case KeyEvent.VK_TAB:
				if( source == deleteButton )
				{
					//set focus to tree
					((JComponent)tree).requestFocus( );
	    			key.consume( );
				}
				break;
		}//end switch
	}//end keyPressed

	//------------------------------------------------------
	//action for add aux button
	private void addAuxClass (  )
	{
		// Offers every auxiliary class the object does not have yet, apart from Partition, lets
		// the user pick some, adds each pick, and rebuilds the tree if at least one add succeeded.
		SoeObject soeObject = tree.getObject( );
		ClassDefinition[] allDefs = soeObject.getAllClassDefinitions( );
		ClassDefinition[] existingDefs = soeObject.getClassDefs( );

        Array auxiliaryClasses = new Array();

	    boolean refresh = false;

		Array nodes = new Array( );

		for (int i = 0; i < allDefs.length; i++) {
		    ClassDefinition auxClass = allDefs[i];
		    String auxClassName = auxClass.getName( );
	        if ( auxClass.isAuxiliary( ) && !auxClassName.equals( "Partition" ) ) {
	            // now to figure out if it exists
	            boolean exists = false;
	            // Membership is tested by class name with a linear scan of the object's existing
	            // definitions.
	            for (int j = 0; j < existingDefs.length; j++) {
	                if ( auxClass.getName( ).equals( existingDefs[j].getName( ) ) ) {
	                    exists = true;
	                    break;
	                }
	            }
	            if ( !exists ) {
	                // The icon is looked up by class name plus ".gif", so each list entry shows
	                // the class's own image.
	                ImageIcon icon = uicommon.getImageIcon( auxClassName + ".gif" );
					nodes.add( new NListNode( auxClassName, icon ) );
				    // The nodes and auxiliaryClasses lists grow together, so entries at the same
				    // index describe the same class.
				    auxiliaryClasses.add(auxClass);
			    }
	        }
		}
		ListPickerDlg dialog = new ListPickerDlg( Util.centerComp, 
												  Res.getString( "AUX_DLG_TITLE" ),
										  		  Res.getString( "AUX_DLG_CAPTION" ), 
										  		  nodes, 
										  		  null, 
										  		  true );
			dialog.setVisible( true );
		    // The selection is read as soon as setVisible returns; a null result means nothing was
		    // chosen and nothing is added.
		    String[] classNames = dialog.getSelectedStrings();
	        if ( classNames != null ) {
		        for( int i = 0; i < auxiliaryClasses.size(); i++ ) {
			        // Picked names are matched back to their ClassDefinition by name; for example,
			        // picking "X" finds the candidate whose getName() equals "X" and adds that
			        // definition.
			        String className = ( ( ClassDefinition )auxiliaryClasses.at( i ) ).getName();
				    for( int j = 0; j < classNames.length; j++ ) {
					    if ( classNames[j].equals( className ) ) {
		                    // try to add the class definition
						    refresh |= addClassDef( soeObject, ( ClassDefinition )auxiliaryClasses.at( i ) );
						}
					}
				}
            }
        if ( refresh ) {
            // The tree is rebuilt with the same engine, so attributes of the changed class list
            // appear.
            tree.init( soeObject, engine );
        }
	}

	//------------------------------------------------------
	//action for delete aux button
	private void deleteAuxClass (  )
	{
		// Lists the auxiliary classes the object currently has, apart from Partition, and removes
		// the ones the user picks.
		SoeObject soeObject = tree.getObject( );
		ClassDefinition[] existingDefs = soeObject.getClassDefs( );

        Array auxiliaryClasses = new Array();

	    boolean refresh = false;

		Array nodes = new Array( );

		for (int i = 0; i < existingDefs.length; i++) {
		    ClassDefinition auxClass = existingDefs[i];
		    String auxClassName = auxClass.getName( );
	        if ( auxClass.isAuxiliary( ) && !auxClassName.equals( "Partition" ) ) {
                ImageIcon icon = uicommon.getImageIcon( auxClassName + ".gif" );
	            nodes.add( new NListNode( auxClassName, icon ) );
			    auxiliaryClasses.add(auxClass);
	        }
		}

		ListPickerDlg dialog = new ListPickerDlg( Util.centerComp, 
												  Res.getString( "DELETE_AUX_DLG_TITLE" ),
										  		  Res.getString( "DELETE_AUX_DLG_CAPTION" ),
												  nodes, 
												  null, 
												  true );
		    dialog.setVisible( true );
		    String[] classNames = dialog.getSelectedStrings();
	        if ( classNames != null ) {
		        for( int i = 0; i < auxiliaryClasses.size(); i++ ) {
			        String className = ( ( ClassDefinition )auxiliaryClasses.at( i ) ).getName();
				    for( int j = 0; j < classNames.length; j++ ) {
					    if ( classNames[j].equals( className ) ) {
					        // Each matched class is removed through the object; the tree is
					        // rebuilt below if any removal reports success.
					        refresh |= soeObject.deleteClassDef( ( ClassDefinition )auxiliaryClasses.at( i ) );
						}
					}
				}
            }
        if ( refresh ) {
            tree.init( soeObject, engine );
        }
	}

	//-------------------------------------------------------------------------
	/**
	* Adds the class definition to the object.
	* Returns true if succeeded.
	*/
	private boolean addClassDef( SoeObject parent, ClassDefinition classDef )
	{
	    
		AttributeDefinition[] mandatoryDefs = classDef.getMandatoryAttributes();
		AttributeDefinition[] optionalDefs = classDef.getOptionalAttributes();

		// warn if the class has mandatory attributes
		if ( mandatoryDefs != null && mandatoryDefs.length > 0 ) {
			// Classes with mandatory attributes only trigger this warning; the add still goes
			// ahead below.
			new NMsgBox(   Util.centerComp, 
						   "Work in Progress", 
						   "We don't handle aux classes with mandatory attributes yet.",
						   1 ).setVisible( true );
		}

		// build the optional attributes
		Vector optionalAttributes = null;
		if ( optionalDefs != null && optionalDefs.length > 0 ) {
			optionalAttributes = new Vector( optionalDefs.length );
			for ( int i = 0; i < optionalDefs.length; i++ ) {
				optionalAttributes.addElement( optionalDefs[i].createAttribute() );
			}
		}

		//---------------------------------------------------------------------------------------------
		// Add the class def to the entry
		boolean success = parent.addClassDef( classDef, null );

		// A failed add shows an error box, and the result returns to addAuxClass, where it feeds
		// the refresh flag.
		if ( !success ) {
			new NMsgBox(   Util.centerComp, 
						   "Failed to Add", 
						   "Auxiliary class did not add.",  
						   3 ).setVisible( true );
		}
		return success;
	}

	// try to save the current object.
	// Returns false if save fails, true if it succeeds
	boolean saveObject(  )
	{
	    // The current node is saved through the tree first; the object is updated only when that
	    // succeeds, and on failure the method returns false without calling update.
	    if ( tree.saveCurrentNode( ) )
		{
			soeObject.update( );
		    return true;
        } else {
            return false;
        }
	}

	/**
	* Test method used to determine if the SOE panel can save or not
	*/
	boolean canSave()
	{
		// the tree may not be built yet
		if (tree == null)
		{
			// Before init builds the tree, there is nothing pending, so saving is allowed.
			return true;
		}
		else
		{
			return tree.canSave();
		}
	}//end canSave

}//end class SoePanel
