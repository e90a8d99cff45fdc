package com.novell.admin.jfssnapins;

import com.novell.admin.ns.jfs.JFSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Provides the cut, copy, and paste operations for the Edit menu.
 * The snapin listens for ShellEvents so that the menu items can be enabled
 * or disabled according to the current selection.
 */
public final class EditMenuSnapin implements MenuSnapin, ShellListener, ActionListener{

	private Shell shell;
	/**
	 * getMenuItems builds new items on each call. actionPerformed compares event sources by
	 * identity against the most recently built items.
	 */
	private JMenuItem cutMenuItem, copyMenuItem, pasteMenuItem;
	/**
	 * Selection from the latest selectionChanged event. validateSelection reads it, including
	 * after cut and copy.
	 */
	private ObjectEntryCollection oes;
	
	// MenuSnapin method.
	public JMenuItem[] getMenuItems(){
		cutMenuItem = new JMenuItem(Res.getString("CUT"));
		copyMenuItem = new JMenuItem(Res.getString("COPY"));
		pasteMenuItem = new JMenuItem(Res.getString("PASTE"));

		cutMenuItem.addActionListener(this);
		copyMenuItem.addActionListener(this);
		pasteMenuItem.addActionListener(this);
			
		return new JMenuItem[] {cutMenuItem, copyMenuItem, pasteMenuItem};
	}
	
	// MenuSnapin method.
	public String getMenuLocation(){
		return "Edit";
	}

	// Snapin method.
	public String getSnapinName(){
		return Res.getString("EDIT_MENU_SNAPIN_NAME");
	}

	// Snapin method.
	public String getSnapinDescription(){
		return Res.getString("EDIT_MENU_SNAPIN_DESC");
	}

	// Snapin method.
	public boolean initSnapin(InitSnapinInfo initSnapinInfo){
		shell = initSnapinInfo.getShell();
		// Registering as a listener is what keeps oes and the enabled state of the items current.
		// shutdownSnapin must remove this same instance.
		shell.addShellListener((ShellListener)this);
		return true;
	}

	// Snapin method.
	public void shutdownSnapin(){
		shell.removeShellListener((ShellListener)this);
	}
  
	// ActionListener method.
	public void actionPerformed(ActionEvent ae){
		Object source = ae.getSource();
		
		if (source == cutMenuItem){
			Engine.cut(shell);
			// Cutting changes what is cached for pasting, so the enabled state of all three items
			// is recomputed.
			validateSelection();
		}
		else if (source == copyMenuItem){
			Engine.copy(shell);
			validateSelection();
		}
		else if (source == pasteMenuItem){
			if (Engine.paste(shell)){
				// Engine.paste returns true only for a move. Cut objects can be pasted once, so
				// paste is disabled here. After a copy it stays enabled, so the same objects can
				// be pasted again.
				pasteMenuItem.setEnabled(false);
			}
		}
	}
	
	// ShellListener method.
	public void selectionChanged(ShellEvent event){
		// focus state 1: the tree has focus
		if (event.getFocusState() == ShellEvent.FOCUS_STATE_TREE){
			// Util.treeFocus records which pane produced oes and is set before validateSelection
			// runs. Events with any other focus state leave oes and the menu state unchanged.
			Util.treeFocus = true;
			oes = event.getObjectCollection();
			validateSelection();
		}
		// focus state 2: the view has focus
		else if (event.getFocusState() == ShellEvent.FOCUS_STATE_VIEW){
			Util.treeFocus = false;
			oes = event.getObjectCollection();
			validateSelection();
		}
	}
	
	// Validates an object selection.
	// Determines the validity of the selection by setting the Enabled value of the menu item.
	private void validateSelection(){

		// check first to see if the selection is empty
		if (oes.hasNoElements()){
			// An empty selection leaves the items in their previous enabled state rather than
			// disabling them.
			return;
		}
		
		// This MenuSnapin is not namespace specific, so selections from other
		// namespaces are ignored.
		if (!(oes.getFirstElement().getObjectType().getNamespace() instanceof JFSNamespace)){
			// Only the first entry's namespace is checked, so a mixed selection is judged by its
			// first element.
			return;
		}
		
		cutMenuItem.setEnabled(Util.isCutValid(shell, oes));
		copyMenuItem.setEnabled(Util.isCopyValid(shell, oes));
		pasteMenuItem.setEnabled(Util.isPasteValid(shell, oes));
	}

}
