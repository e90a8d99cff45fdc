package com.novell.admin.jfssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.editor.EditorFrame;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Cursor;
import java.text.MessageFormat;

import javax.swing.JMenuItem;

/**
 * Performs the edit operations (cut, copy, paste, delete, rename, new folder).
 * It keeps track of which objects were copied or cut and calls the appropriate method
 * to perform the operation.
 */
public class Engine {

	private JMenuItem cut, copy, paste;
	/**
	 * Clipboard state is static and shared by every caller. After cut or copy, at most one of
	 * viewObjects and treeObject is non-null; when both are null there is nothing to paste.
	 */
	private static ObjectEntryCollection viewObjects;
	private static ObjectEntry treeObject;
	/**
	 * Decides whether paste moves (true) or copies (false). Only cut and copy set it.
	 */
	private static boolean cutInitiated;
	// constant graphic canvii
	private static JFSGraphicCanvas deleteCanvas = new JFSGraphicCanvas(Res.getString("DELETE_IMAGE"),
    														  Res.getSize("DELETE_IMAGE_SIZE"),
    														  true);
	/**
	 * The canvases are built once, when the class loads, and are reused by every progress dialog
	 * of their kind.
	 */
	private static JFSGraphicCanvas copyCanvas = new JFSGraphicCanvas(Res.getString("COPY_IMAGE"),
																	  Res.getSize("COPY_IMAGE_SIZE"),
																	  true);
	private static JFSGraphicCanvas moveCanvas = new JFSGraphicCanvas(Res.getString("MOVE_IMAGE"),
																	  Res.getSize("MOVE_IMAGE_SIZE"),
																	  true);
	
	// cut(...) caches the current selection so that a later paste knows
	// what to move.
	public static void cut(Shell shell){

		// The selections are cached as returned by the shell at cut time; paste later works from
		// these references.
		viewObjects = shell.getCurrentSelections();
		treeObject = shell.getTreeSelection();
		
		// The comparison is by identity, not equals. Only when the single view entry is the very
		// object selected in the tree is it kept as treeObject; paste then wraps it in a
		// one-element collection.
		if ( viewObjects.hasSingleElement() && treeObject == viewObjects.getFirstElement() ){
			// The single selection is the same object as the tree selection,
			// so it is kept as the tree object.
			viewObjects = null;
		}
		else{
			// Otherwise the view selection is used.
			treeObject = null;
		}

		cutInitiated = true;
	}
	
	// The copy(..) method caches the selection the same way cut(..) does,
	// but resets the cutInitiated flag so that a later paste copies.
	public static void copy(Shell shell){
		// The flag is cleared first, so a copy after a cut turns the next paste into a copy.
		cutInitiated = false;
		viewObjects = shell.getCurrentSelections();
		treeObject = shell.getTreeSelection();
		
		if ( viewObjects.hasSingleElement() && treeObject == viewObjects.getFirstElement() ){
			// See above comment in the cut(..) method.
			viewObjects = null;
		}
		else{
			treeObject = null;
		}
	}
	
	/**
	 * Indicates whether a paste to the specified ObjectEntry is possible. An ObjectEntry
	 * can be pasted to if viewObjects or treeObject is not pasted to an entry
	 * inside the ObjectEntry that is being pasted to.<br><br>
	 * Pasting to the same destination from the same source isn't valid either.
	 */
	public static boolean canPaste(ObjectEntry oe){
		String pasteToFullName = oe.getFullName();

		if (viewObjects != null && !viewObjects.hasNoElements()){
			ObjectEntryEnumeration e = viewObjects.elements();
			ObjectEntry currentOE;
			while(e.hasMoreElements()){
				currentOE = e.next();
				
				// pasting to a container inside the source is not valid, nor is pasting into the
				// same destination from the same source
				if (isWithin(pasteToFullName, currentOE.getFullName()) || pasteToFullName.equals(currentOE.getParent().getFullName())){
					return false;
				}
			}
		}
		else if (treeObject != null){		
			// Paste not allowed to an entry if it is contained inside of the entry selected in the tree.
			if (isWithin(pasteToFullName, treeObject.getFullName())){
				return false;
			}
		}
		else{
			// Nothing has been cut or copied yet.
			return false;
		}
		
		return true;
	}

	// True if target names source itself or an entry below it. Path separators cannot
	// appear in names (see isValidName), so they mark a boundary.
	private static boolean isWithin(String target, String source){
		if (!target.startsWith(source)){ return false; }
		if (target.length() == source.length() || source.length() == 0){ return true; }
		return "/\\:".indexOf(target.charAt(source.length())) != -1
			|| "/\\:".indexOf(source.charAt(source.length() - 1)) != -1;
	}

	/**
	 * Paste means move or copy depending on how the objects were put into the
	 * clipboard. If they were cut, this method moves them to the new location;
	 * if they were copied, it copies them. Returns true if the objects were moved,
	 * false if copied.
	 */
	public static boolean paste(Shell shell){
		// Callers rely on the return value: true means the objects were moved and the cache is now
		// cleared.
		if (cutInitiated){
			return move(shell);
		}
		else{
			copyPaste(shell);
			return false;
		}
	}
	
	/**
	 * Same as paste(Shell), passing an extra process to the copy or move operation.
	 */
	public static boolean paste(Shell shell, ExtraProcess process){
		if (cutInitiated){
			return move(shell, process);
		}
		else{
			copyPaste(shell, process);
			return false;
		}
	}
	
	/**
	 * Paste the objects contained in viewObjects and treeObject to the targetOE.
	 */
	public static void copyPaste(Shell shell){
		copyPaste(shell, null);
	}
	
	// Copies the object(s) that were previously copied to the targetOE.
	public static void copyPaste(Shell shell, ExtraProcess process){

		// The dialog is created even when nothing is cached; it is then never run.
		JFSProcessDlg copyPasteDlg = new JFSProcessDlg(shell.getShellFrame(), 
													   Res.getString("COPYING"),
			   										   copyCanvas,
													   Res.getString("TO_PATTERN"),
													   Res.getSize("COPY_DLG_SIZE"));
	
		// setCurrentFocus to true to get objects that were
		// previously selected since we don't know what has focus anymore
		Util.currentFocus = true;
		ObjectEntry targetOE = Util.getTargetOE(shell, true);
		// currentFocus is reset immediately, so only this lookup sees it as true.
		Util.currentFocus = false;

		if (viewObjects != null && !viewObjects.hasNoElements()){
			// The fifth argument, false, selects a copy (move passes true). The cache is kept, so
			// the same objects can be pasted repeatedly.
			run(new CopyProcess(shell, viewObjects, targetOE, copyPasteDlg, false, process), copyPasteDlg);
		}
		else if (treeObject != null){		
			// The tree selection is wrapped so that CopyProcess always receives a collection.
			ObjectEntry[] oes = new ObjectEntry[1];
			oes[0] = treeObject;
			DefaultObjectEntryCollection oeCol = new DefaultObjectEntryCollection(oes);
			run(new CopyProcess(shell, oeCol, targetOE, copyPasteDlg, false, process), copyPasteDlg);
		}
	}
	
	// Moves the previously cut object(s) to the target. Always returns true.
	public static boolean move(Shell shell){
		return move(shell, null);
	}

	// Same as move(Shell), passing an extra process to the move operation.
	public static boolean move(Shell shell, ExtraProcess process){
		JFSProcessDlg moveDlg = new JFSProcessDlg(shell.getShellFrame(), 
										Res.getString("MOVING"),
			   							moveCanvas,
										Res.getString("TO_PATTERN"),
										Res.getSize("MOVE_DLG_SIZE"));
		
		// Force a focus reset so that the target is taken from the
		// previously selected objects.
		Util.currentFocus = true;
		// The target is resolved with currentFocus set, as in copyPaste.
		ObjectEntry targetOE = Util.getTargetOE(shell, true);
		Util.currentFocus = false;
		

		if (viewObjects != null && !viewObjects.hasNoElements()){
			run(new CopyProcess(shell, viewObjects, targetOE, moveDlg, true, process), moveDlg);
		}
		else if (treeObject != null){		
			ObjectEntry[] oes = new ObjectEntry[1];
			oes[0] = treeObject;
			DefaultObjectEntryCollection oeCol = new DefaultObjectEntryCollection(oes);
			run(new CopyProcess(shell, oeCol, targetOE, moveDlg, true, process), moveDlg);
		}

		// the cut objects can only be pasted once
		viewObjects = null;
		treeObject = null;
		
		// Returns true even when nothing was cached and nothing moved.
		return true;
	}
	
	public static void delete(Shell shell){
		delete(shell, null);
	}
	
	// Deletes each ObjectEntry from the selection after asking the user for confirmation.
	public static void delete(Shell shell, ExtraProcess process){
		
		ObjectEntryCollection oeCol = shell.getCurrentSelections();
		ObjectEntry oe = shell.getTreeSelection();
		String confirmMessage;

		confirmMessage = Res.getString("CONFIRM_DELETE");
		
		// Same identity rule as cut: a single view entry that is the tree selection is handled as
		// the tree object.
		if ( oeCol.hasSingleElement() && oe == oeCol.getFirstElement() ){
			// The single selection is the same object as the tree selection.
			oeCol = null;
		}
		else{
			// In this case, we know that there is not one single object that is the same in the tree
			// AND view.
			oe = null;

			// The plural confirmation is used only for a view selection of two or more entries.
			if (oeCol.hasMultipleElements()){
				confirmMessage = Res.getString("CONFIRM_MULTI_DELETE");
			}
		}
		
		NMsgBox confirmDlg = new NMsgBox(shell.getShellFrame(),
         								 Res.getString("DELETING"),
										 confirmMessage,
										 2);

		confirmDlg.setVisible(true);
		// only continue if the user confirmed (button 8)
		if (confirmDlg.getPressedButton() != NMsgBox.YES){
			return;
		}
		
		JFSProcessDlg deleteDlg = new JFSProcessDlg(shell.getShellFrame(), 
										Res.getString("DELETING"),
			   							deleteCanvas,
										Res.getString("DELETE_FROM_PATTERN"),
										Res.getSize("DELETE_DLG_SIZE"));

		// check first to see if the selection is empty
		if (oeCol != null && !oeCol.hasNoElements()){
			// DeleteProcess runs on its own thread, so this method returns before the deletion
			// completes.
			run(new DeleteProcess(shell, oeCol, deleteDlg, process), deleteDlg);
		}
		else if (oe != null){
			run(new DeleteProcess(shell, oe, deleteDlg, process), deleteDlg);
		}
	}
	
	/** 
	 * @return true if at least one object is selected and all selected
	 * objects are "File" objects.
	 */
	public static boolean canLaunchEditor(Shell shell){
		return canLaunchEditor(shell.getCurrentSelections());
	}
	
	/** 
	 * @return true if the collection is not empty and all of its
	 * objects are "File" objects.
	 */
	static boolean canLaunchEditor(ObjectEntryCollection oes){
		ObjectEntryEnumeration e = oes.elements();
		while(e.hasMoreElements()){
			// The type name must equal "File" exactly.
			if (e.next().getObjectType().getName().equals("File") == false){	
				return false;
			}
		}

		// An empty collection passes the loop without a check, so emptiness is tested separately.
		if (oes.hasNoElements()){ return false; }
		return true;
	}
	
	/**
	 * Opens an editor window for the selected files.
	 */
	public static void launchEditor(Shell shell){
		String[] filesToEdit = Util.getFullNames(Util.getSelectedFileObjects(shell));
		
		if (filesToEdit == null){ return; } // if nothing is selected
		
		Component shellFrame = shell.getShellFrame();
		
		Cursor lastCursor = shellFrame.getCursor();
		// The wait cursor covers only the EditorFrame construction and is restored before the
		// editor takes focus.
		shellFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		EditorFrame eFrame = new EditorFrame(filesToEdit, false);
		eFrame.setInitPosition();
		shellFrame.setCursor(lastCursor);
		eFrame.setEditorFocus();
	}
	
	/**
	 * Renames the single selected object. An NMsgBox is displayed if the
	 * rename can't be accomplished.
	 */
	public static void rename(Shell shell){
		rename(shell, null);
	}
	
	/**
	 * Same as rename(Shell), passing an extra process that handles transactional
	 * and read-only objects.
	 */
	public static void rename(Shell shell, ExtraProcess process){
		String confirmTransactionalRenameMessage;
		ObjectEntry renameFromObject;
		ObjectEntry renameToObject = null;
		AdminNamespace adminNS = null;
		ObjectEntryCollection oes = shell.getCurrentSelections();
		NameDlg renameDlg;
		
		// A null, empty or multiple selection returns silently without any message.
		if (oes == null || oes.hasSingleElement() == false){
			// only a single selected object can be renamed
			return;
		}

		renameFromObject = oes.getFirstElement();
		// The transactional check happens only when an extra process is supplied.
		if (process != null && process.isTransactional(renameFromObject)){
			// transactional objects can't be renamed
			Object[] msgArgs = new Object[1];
			msgArgs[0] = renameFromObject.getFullName();
			confirmTransactionalRenameMessage = MessageFormat.format(Res.getString("TRANSACTIONAL_RENAME_MSG_PATTERN"), msgArgs);	
			NMsgBox transactionalRenameMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("RENAME_FAILURE"),
		   										 				 confirmTransactionalRenameMessage,
		   										 				 3);

			transactionalRenameMsgBox.setVisible(true);
			return;
		}
		
		renameDlg = new NameDlg(shell.getShellFrame(), 
								Res.getString("RENAME_TITLE"),
								Res.getString("RENAME_LABEL"),
								renameFromObject.getName(),
								shell);

		// modal dialog - we must wait for the user to click OK or cancel.		
		renameDlg.setVisible(true);
		if (renameDlg.isOKPressed()){
			// user exited by pressing the "OK" button
			String newName = renameDlg.getName();
	
			if (isValidName(newName, shell) == false){
				return;
			}

			try{
				adminNS = (AdminNamespace)renameFromObject.getObjectType().getNamespace();
				// The new entry has the same parent and type as the old one, so the rename is
				// carried out as a move within the same folder.
				renameToObject = adminNS.createObjectEntry(renameFromObject.getParent(),
														   newName,
														   renameFromObject.getObjectType().getName());

				// Existence is checked before any read-only handling, so no flags are touched when
				// the name is already taken.
				if (Util.doesFileObjectExist(shell.getShellFrame(), adminNS, renameToObject, true)){
					// Can't move because an item with that name already exists.
					// tell the user that they need to select a different name.
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("RENAME_FAILURE"),
			   											 		 Res.getString("RENAME_FAILURE_ALREADY_EXISTS"),
			   							 						 3);

					alreadyExistsMsgBox.setVisible(true);
					return;
				}
				
				if (process != null){
					// let the extra process handle a read-only object
					int roCleanupResult = process.processRenameReadOnly(renameFromObject);
					boolean readOnlyFlagRemoved = false;
				
					// Results 2 and 16 stop the rename, and 8 removes the flag around the move.
					// Any other value moves without touching the flag.
					if (roCleanupResult == NMsgBox.CANCEL || roCleanupResult == NMsgBox.NO){
						return; // the rename process should not continue
					}
					else if (roCleanupResult == NMsgBox.YES){
						// the read-only flag is removed before the move and put back afterwards
						process.removeRenameReadOnly(renameFromObject);
						readOnlyFlagRemoved = true;
					}

					boolean moved = false;
					try{
						adminNS.move(renameFromObject, renameToObject);
						moved = true;
					}
					finally{
						if (readOnlyFlagRemoved && !moved){
							// the move failed, so the flag goes back on the original entry
							process.replaceRenameReadOnly(renameFromObject);
						}
					}

					// The flag is restored on the new entry, because the old entry no longer names
					// anything after the move.
					if (readOnlyFlagRemoved){
						// complete the read-only cleanup maintenance
						process.replaceRenameReadOnly(renameToObject);
					}
				}
				else{
					adminNS.move(renameFromObject, renameToObject);
				}
				
			}
			catch (SPIException spie){
				// Every failure shows a message chosen by folder or file and returns before any
				// tree or view refresh.
				if (Util.isFolder(renameFromObject) == true){
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("RENAME_FAILURE"),
			   											 		 Res.getString("RENAME_FAILURE_UNKNOWN_FOLDER_MSG"),
												   							 3);

					alreadyExistsMsgBox.setVisible(true);
				}
				else{
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("RENAME_FAILURE"),
			   											 		 Res.getString("RENAME_FAILURE_UNKNOWN_FILE_MSG"),
												   							 3);

					alreadyExistsMsgBox.setVisible(true);
				}
				return;
			}
			catch (NamespaceException pe){
				if (Util.isFolder(renameFromObject) == true){
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("RENAME_FAILURE"),
			   											 		 Res.getString("RENAME_FAILURE_UNKNOWN_FOLDER_MSG"),
			   							 						 3);

					alreadyExistsMsgBox.setVisible(true);
				}
				else{
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("RENAME_FAILURE"),
			   											 		 Res.getString("RENAME_FAILURE_UNKNOWN_FILE_MSG"),
			   							 						 3);

					alreadyExistsMsgBox.setVisible(true);
				}
				return;
			}
			catch (SnapinVetoException sve){
				if (Util.isFolder(renameFromObject) == true){
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("RENAME_FAILURE"),
			   											 		 Res.getString("RENAME_FAILURE_VETO_FOLDER_MSG"),
			   							 						 3);

					alreadyExistsMsgBox.setVisible(true);
				}
				else{
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("RENAME_FAILURE"),
			   											 		 Res.getString("RENAME_FAILURE_VETO_FILE_MSG"),
			   							 						 3);

					alreadyExistsMsgBox.setVisible(true);
				}
				return;
			}
			
			// Now we should successfully have the new ObjectEntry object.
			
			if (Util.isFolder(renameFromObject) == true){
				// The tree holds the old folder entry, so it is replaced and refreshed. For a
				// file, refreshing the view is enough.
				shell.replaceTreeEntry(renameFromObject, renameToObject);
				shell.refreshTreeEntry(renameToObject);
			}

			shell.refreshCurrentView();
		}
	}
	
	/**
	 * Creates a new folder in the currently selected location.
	 */
	public static void newFolder(Shell shell){
		
		boolean failure = false;
		AdminNamespace adminNS = null;
		ObjectEntry newFolderEntry;
		ObjectEntryCollection oes = shell.getCurrentSelections();
		ObjectEntry treeObject = shell.getTreeSelection();
		NameDlg newFolderDlg;
		
		// When the container selected in the view is the tree selection, the tree entry becomes
		// the parent. Otherwise the first view entry is used.
		if ( oes.hasSingleElement() && treeObject == oes.getFirstElement() ){
			// The container is selected in the viewer and in the tree.
			ObjectEntry[] selection = new ObjectEntry[1];
			selection[0] = shell.getTreeSelection();
			oes = new DefaultObjectEntryCollection(selection);
		}

		// the first selected element is the parent of the new folder
		ObjectEntry parent = oes.getFirstElement();
		
		newFolderDlg = new NameDlg(shell.getShellFrame(), 
				   				   Res.getString("NEW_TITLE"),
				   				   Res.getString("NEW_LABEL"),
				   				   "",					// dialog is blank - no name to display
				   				   shell);

		// modal dialog - we must wait for the user to click OK or cancel.		
		newFolderDlg.setVisible(true);
		if (newFolderDlg.isOKPressed()){
			// user exited by pressing the "OK" button
			String newName = newFolderDlg.getName();
	
			if (isValidName(newName, shell) == false){
				return;
			}

			try{
				adminNS = (AdminNamespace)parent.getObjectType().getNamespace();
				newFolderEntry = adminNS.createObjectEntry(parent, newName, "Directory"); 

				if (Util.doesFileObjectExist(shell.getShellFrame(), adminNS, newFolderEntry, true)){
					// an item with that name already exists.
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("NAME_FAILURE"),
			   											 		 Res.getString("NEW_FAILURE_ALREADY_EXISTS"),
			   							 						 3);

					alreadyExistsMsgBox.setVisible(true);
					return;
				}
				
				// Folder doesn't exist... create!
				adminNS.getClassDefinition(parent, "Directory");
				adminNS.create(adminNS.createNSObject(newFolderEntry, null, 0L));
				
				Util.refreshRoot(shell, newFolderEntry);
			}
			catch (SPIException spie){
				// SPI and namespace errors fall through to the generic message after the try
				// block. A veto shows its own message and returns.
				failure = true;
			}
			catch (NamespaceException pe){
				failure = true;
			}
			catch (SnapinVetoException sve){
				NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
			 						 						 Res.getString("NAME_FAILURE"),
		   											 		 Res.getString("NEW_FAILURE_VETO_MSG"),
		   							 						 3);

				alreadyExistsMsgBox.setVisible(true);
				return;
			}

			if (failure){
				NMsgBox unknownErrorMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("NAME_FAILURE"),
			   											 		 Res.getString("NEW_FAILURE_UNKNOWN_MSG"),
			   							 						 3);

				unknownErrorMsgBox.setVisible(true);
			}
		}		
	}
	
	// Creates a new folder inside the given parent entry.
	public static void newFolder(Shell shell, ObjectEntry parentOE){
		
		boolean failure = false;
		AdminNamespace adminNS = null;
		ObjectEntry newFolderEntry;
		ObjectEntry parent = parentOE;
		NameDlg newFolderDlg;

		newFolderDlg = new NameDlg(shell.getShellFrame(), 
				   				   Res.getString("NEW_TITLE"),
				   				   Res.getString("NEW_LABEL"),
				   				   "",					// dialog is blank - no name to display
				   				   shell);

		// modal dialog - we must wait for the user to click OK or cancel.		
		newFolderDlg.setVisible(true);
		if (newFolderDlg.isOKPressed()){
			// user exited by pressing the "OK" button
			String newName = newFolderDlg.getName();
	
			if (isValidName(newName, shell) == false){
				return;
			}

			try{
				adminNS = (AdminNamespace)parent.getObjectType().getNamespace();
				newFolderEntry = adminNS.createObjectEntry(parent, newName, "Directory"); 

				if (Util.doesFileObjectExist(shell.getShellFrame(), adminNS, newFolderEntry, true)){
					// an item with that name already exists.
					NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("NAME_FAILURE"),
			   											 		 Res.getString("NEW_FAILURE_ALREADY_EXISTS"),
			   							 						 3);

					alreadyExistsMsgBox.setVisible(true);
					return;
				}
				
				// Folder doesn't exist... create!
				adminNS.getClassDefinition(parent, "Directory");
				adminNS.create(adminNS.createNSObject(newFolderEntry, null, 0L));

				// Unlike the selection-based variant, this refreshes the current tree selection
				// rather than calling Util.refreshRoot.
				shell.refreshCurrentTreeSelection();
				
			}
			catch (SPIException spie){
				System.out.println("Caught an SPIException!");
				failure = true;
			}
			catch (NamespaceException pe){
				System.out.println("Caught a NamespaceException!");
				failure = true;
			}
			catch (SnapinVetoException sve){
				NMsgBox alreadyExistsMsgBox = new NMsgBox(shell.getShellFrame(),
			 						 						 Res.getString("NAME_FAILURE"),
		   											 		 Res.getString("NEW_FAILURE_VETO_MSG"),
		   							 						 3);

				alreadyExistsMsgBox.setVisible(true);
				return;
			}

			if (failure){
				NMsgBox unknownErrorMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("NAME_FAILURE"),
			   											 		 Res.getString("NEW_FAILURE_UNKNOWN_MSG"),
			   							 						 3);

				unknownErrorMsgBox.setVisible(true);
			}
		}
	}

	/**
	 * Checks for invalid characters in the name and tells the user if one is found.
	 */
	public static boolean isValidName(String newName, Shell shell){
		boolean pass = true;
		// Only the first match in this list order is reported, so "a*b?" reports "*". A name with
		// none of these characters passes, including an empty one.
		String[] invalidChars = {"/", "\\", "*", "\"", "?", "<", ">", "|", ":"};
		String invalidChar = null;
		
		for (int i=0; i<invalidChars.length; i++){
			if (newName.indexOf(invalidChars[i]) != -1){
				pass = false;
				invalidChar = invalidChars[i];
				break;
			}
		}
		
		if (pass == false){
			Object[] msgArgs = new Object[1];
			msgArgs[0] = invalidChar;
			String invalidMessage = MessageFormat.format(Res.getString("INVALID_PATTERN"), msgArgs);	
			NMsgBox failedMsgBox = new NMsgBox(shell.getShellFrame(),
				 						 						 Res.getString("NAMING_FAILURE"),
		   											 		 invalidMessage,
		   							 						 3);

			failedMsgBox.setVisible(true);
		}
		
		return pass;
	}
	
	/**
	 * Starts the process in its own thread with the given progress dialog.
	 */
	private static void run(JFSProcess process, JFSProcessDlg dlg){
		if ( process != null){
			// run in a separate thread so that the GUI stays usable during the operation
			dlg.setProcess(process);
			
			process.setPriority(Thread.MIN_PRIORITY);
			// A non-daemon thread keeps the JVM alive until the operation ends. Both setters must
			// run before start(), because setDaemon throws IllegalThreadStateException on a
			// started thread.
			process.setDaemon(false);
			process.start();		
		}
	}
	
	/**
	 * Refreshes the entire tree.
	 */
	static void refresh(Shell shell){
		shell.refreshEntireTree();
	}
}
