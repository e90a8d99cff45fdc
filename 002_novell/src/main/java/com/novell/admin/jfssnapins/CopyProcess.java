package com.novell.admin.jfssnapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.utility.nmsgbox.NMsgBox;

import java.text.MessageFormat;
import java.util.Enumeration;

/**
 * Copies or moves a set of entries under one destination parent, recursing into directories.
 * Successes and failures are tallied by kind in counter[0] and reported once at the end.
 */
final class CopyProcess extends JFSProcess {
	private Shell shell = null;
	private ObjectEntryCollection objects = null;  // collection of source objects to be copied
	/**
	 * One-element array holding the last answer from a prompt for the whole run; -1 means no
	 * answer yet. A stored 64 or 128 keeps applying to later entries without asking again, and 2
	 * (cancel) ends the loop.
	 */
	private int[] responseID = null;
	private AdminNamespace srcns = null;
	private AdminNamespace destns = null;
	private JFSCounter[] counter = null;
	/**
	 * origParentOE is where entries are created. oldParentOE keeps the destination as passed in,
	 * so refreshTree can go back to it when the target was mapped from NDS.
	 */
	private ObjectEntry origParentOE = null;
	private ObjectEntry oldParentOE = null;
	private boolean move = false;
	private ExtraProcess extra = null;
	private boolean copyTrustees = false;
	private static int BAD_OE = 1;
	private static int BAD_CONTAINER = 2;
	private static int NO_CHILDREN = 3;
	private static int NOT_A_CONTAINER = 4;

	CopyProcess(Shell shell, ObjectEntryCollection objects, ObjectEntry destParentOE, JFSProcessDlg dlg, boolean move, ExtraProcess extra) {
		super(dlg);
		this.shell = shell;
		this.objects = objects;
		origParentOE = destParentOE;
		oldParentOE = destParentOE;
		this.move = move;
		this.extra = extra;

		// The counter type must follow move, because runProcess casts counter[0] to MoveCounter or
		// CopyCounter on that same flag.
		if (move == true) {
			counter = new MoveCounter[1];
			counter[0] = new MoveCounter(shell.getShellFrame());
		} else {
			counter = new CopyCounter[1];
			counter[0] = new CopyCounter(shell.getShellFrame());
		}
		responseID = new int[1];
		responseID[0] = -1;
		// The source namespace comes from the first entry only. The collection must be non-empty,
		// and all entries are taken to share that namespace.
		ObjectEntry objectE = objects.getFirstElement();
		srcns = (AdminNamespace) objectE.getObjectType().getNamespace();
		destns = (AdminNamespace) destParentOE.getObjectType().getNamespace();
		
		// If the destination is in the NDS namespace, map it to the FileSystem
		if (destns instanceof NDSNamespace) {
			// Setting destns to srcns makes both sides the same namespace class in copyImpl. If
			// the mapping throws, the stack trace is printed and an AdminError ends construction.
			destns = srcns;
			try {
				origParentOE = shell.mapObjectEntryToNamespace(destParentOE, FileSystemNamespace.name);
			} catch (SnapinException e) {
				e.printStackTrace();
				throw new AdminError(BAD_OE, getName());
			}
		}
	}
	
	public void runProcess() {
		if (extra != null) {
			extra.executeBefore();
			FileSystemNamespace fsns = (FileSystemNamespace) shell.getNamespaceSnapin(FileSystemNamespace.name);
			// Trustees are considered only when source and destination share a root tree.
			// Otherwise copyTrustees stays false.
			if (fsns.getRootTree(objects.getFirstElement()).equals(fsns.getRootTree(origParentOE))) {  // are we copying or moving objects to the same volume?
				if (move == true) {  // we are moving objects to the same volume, so our permissions should persist
					copyTrustees = true;
				} else {
					copyTrustees = extra.copyTrustees();
				}
			}
			
		}
		
		// go through each viewObject
		ObjectEntryEnumeration objectsE = objects.elements();
		while (objectsE.hasMoreElements()) {
			ObjectEntry objectE = objectsE.next();
			// copy returns false only after a cancel. A stop ends the run here with executeAfter
			// but with no refresh, report or stop().
			if (copy(objectE, origParentOE)) {
				if (!isThreadRunning()) {
					if (extra != null) {
						extra.executeAfter();
					}
					return;
				}
			} else {
				break;
			}
		}
		// The refresh also runs after a cancel, so entries handled before it are shown.
		refreshTree();
		dlg.dispose();

		// report any failures
		if (counter[0].getErrCount() > 0) {
			// Both branches check for a stop before the report. A stopped run still calls
			// executeAfter but skips the message and stop().
			if (move == true) {
				if (!isThreadRunning()) {
					if (extra != null) {
						extra.executeAfter();
					}
					return;
				}
				((MoveCounter) counter[0]).showMsg();
			} else {
				if (!isThreadRunning()) {
					if (extra != null) {
						extra.executeAfter();
					}
					return;
				}
				((CopyCounter) counter[0]).showMsg();
			}
		}
		if (extra != null) {
			extra.executeAfter();
		}
		stop();
	}

	public void refreshTree() {
		// When the destination was given as an NDS entry, the refresh goes back to that entry
		// rather than the mapped file-system one.
		AdminNamespace parentns = (AdminNamespace) oldParentOE.getObjectType().getNamespace();
		if (parentns instanceof NDSNamespace) {
			origParentOE = oldParentOE;
		}
		
		if (move == true) {
			// A move changes the source parent too. The first entry's parent stands in for all of
			// the selection.
			ObjectEntry parentE = objects.getFirstElement().getParent();
			// if the parent is the volume root, refresh its NDS object instead
			if (parentE == objects.getFirstElement().getRoot() && srcns instanceof FileSystemNamespace) {
				parentE = ((FileSystemNamespace) srcns).getNDSObjectEntry();
			}
			shell.refreshTreeEntry(parentE);
		}
		shell.refreshTreeEntry(origParentOE);
		shell.refreshCurrentView();
	}
	
	/**
	 * Copies the given srcOE to the destinationOE.  This could include
	 * copying the children if the srcOE is a directory.
	 * 
	 * @param srcOE  ObjectEntry of the object to copy.
	 * @param destinationOE  ObjectEntry of the destination object.
	 */
	private boolean copy(ObjectEntry srcOE, ObjectEntry destinationOE) {
		ObjectEntry entry = srcOE;
		String strName = entry.getName();
		ObjectEntry childEntry = null;
		try {
			// This only creates the entry that names the destination; copyImpl does the work. A
			// failure here becomes an AdminError and ends the whole run.
			childEntry = destns.createObjectEntry(destinationOE, strName, entry.getObjectType().getName());
		} catch (NamespaceException e) {
			throw new AdminError(BAD_OE, getName());
		} catch (SPIException e) {
			throw new AdminError(BAD_OE, getName());
		}
		copyImpl(entry, childEntry);
		
		// user canceled
		if (responseID[0] == NMsgBox.CANCEL) {
			return false;
		}

		// user stopped
		if (!isThreadRunning()) {
			return true;
		}

		return true;
	}
	
	/**
	 * Copies or moves one entry and recurses for directories. Every early return leaves the
	 * counter untouched, so skipped, conflicting, transactional or same-path entries count as
	 * neither success nor failure.
	 */
	private void copyImpl(ObjectEntry srcOE, ObjectEntry destinationOE) {
		boolean deleteAdded = false;
		boolean exists = true;
		// Directory status is read from the destination entry, which copy and copyChildren create
		// with the source's type name.
		boolean isDirectory = destinationOE.getObjectType().getName().equals("Directory");

		try {
			ObjectEntry newParent = destinationOE.getParent();
			// stopped?
			if (!isThreadRunning()) {
				return;
			}
			// The same full name means copying onto itself, so nothing is done and nothing is
			// counted.
			if (srcOE.getFullName().equals(destinationOE.getFullName())) {
				// source and destination are the same object
				return;
			}
			
			// when moving, check transactional state and Delete (read-only) protection of the source
			if (move == true && extra != null) {
				if (extra.isTransactional(srcOE)) {
					MessageFormat formatter = new MessageFormat(Res.getString("TRANSACTIONAL_MOVE_MSG_PATTERN"));
					Object[] args = { srcOE.getFullName() };
					String pattern = formatter.format(args);
					new NMsgBox(shell.getShellFrame(), Res.getString("MOVE_FAILURE"), pattern, 3).setVisible(true);
					return;
				}
				// 2 stores a cancel for the run. 16 and 128 skip this entry. 8 and 64 set
				// deleteAdded, so the Delete (read-only) trustee is removed from the source after
				// the move. Any other code goes on unchanged.
				switch (extra.processDeleteReadOnly(srcOE)) {
				case NMsgBox.CANCEL:
					responseID[0] = NMsgBox.CANCEL;
					return;
				case NMsgBox.YES:
					deleteAdded = true;
					break;
				case NMsgBox.NO:
					return;
				case NMsgBox.YES_ALL:
					deleteAdded = true;
					break;
				case NMsgBox.NO_ALL:
					return;
				default:
					break;
				}
			}
			
			// does destination object exist?
			exists = destns.doesExist(newParent, destinationOE.getName());
			if (exists) {
				// conflict
				if (doesObjectConflict(newParent, destinationOE)) {
					return;
				}

				// ask how to overwrite
				if (!isOkToOverwrite(srcOE, destinationOE)) {
					return;
				}

				// An existing directory is kept and merged into. Only an existing file is deleted
				// before the move, and that delete ignores failures.
				if (!isDirectory) {
					if (!isThreadRunning()) {
						return;
					}
					deleteOE(destinationOE);
				}
			}

			// update the counter panel
			dlg.setObjectLabel(destinationOE.getName());
			dlg.setLocationLabel(Util.getPath(destinationOE.getFullName()));

			// are the source and destination namespaces of different types?
			if (srcns.getClass() != destns.getClass()) {
				// moving/copying across namespaces
				ObjectEntry newOE = destns.move(srcOE, destinationOE);
				// Across namespace types one move call copies the entry. There is no recursion
				// into children; a file moved is deleted from its source below.
				if (extra != null && copyTrustees) {
					extra.copyTrustees(srcOE, newOE);
				}
				if (extra != null && deleteAdded) {
					// remove Delete (read-only) trustee
					extra.removeReadOnly(srcOE);
				}
				if (move && !isDirectory)
					deleteOE(srcOE);
				
		    } else {
		    	// if the source object is a directory and the destination Directory doesn't exist (meaning we will rename it)
		    	//   or source object is a file
		    	if (isDirectory == false || (isDirectory == true && exists == false)) {
		    		// not copying/moving to NDS
			    	if (!isThreadRunning()) {
			    		return;
			    	}
			    	// Runs for files and for directories not yet at the destination. An existing
			    	// directory skips this step and only has its children merged.
			    	ObjectEntry entry = destns.move(srcOE, destinationOE);
					if (extra != null && copyTrustees) {
						extra.copyTrustees(srcOE, entry);
					}
					if (extra != null && deleteAdded) {
						// remove Delete (read-only) trustee
						extra.removeDeleteReadOnly(srcOE);
					}
		    	}
				// copy children
				if (isDirectory) {
					if (!isThreadRunning()) {
						return;
					}
					// Each child goes through copyImpl and is counted on its own. The directory
					// itself is counted afterwards.
					copyChildren(srcOE, destinationOE);
				}
				//if the file/dir has been moved
				if (move) {
					// if the thread was stopped
					if (!isThreadRunning())
						return;
					//if it is a folder
					if (isDirectory)
						//call cleanup method
						cleanup(srcOE);
					//else it mean's the file has been moved
					//so call deleteOE()
					else
						deleteOE(srcOE);
				}
			}
		} catch (SPIException e) {
			// Failures are counted by the source's kind. An SPIException shows a message and
			// counts as a display failure; a veto counts silently. Either way the success count is
			// skipped.
			new NSPIExceptionMsgBox(shell, e).setVisible(true);
			counter[0].incrementDisplayCount(srcOE.getObjectType().getName().equals("Directory"));
			return;
		} catch (SnapinVetoException e) {
			counter[0].incrementVetoCount(Util.isFolder(srcOE));
			return;
		}

		// Also reached when an existing directory was only merged, so that directory counts as one
		// folder success.
		counter[0].incrementSuccessCount(isDirectory);
	}
	
	private boolean doesObjectConflict(ObjectEntry destparentOE, ObjectEntry destinationOE) {
		//  init
		boolean srcIsDirectory = false;
		// Returns true when a same-named entry of the other kind, file against directory, blocks
		// the operation, after telling the user. A same-kind clash returns false and goes on to
		// the overwrite prompt.
		boolean destIsDirectory = false;
		
		// The first step is to check for a name conflict between files and dirs
		// The source and destination objects must be of the same type: file->file OR dir->dir
		String strDestName = destinationOE.getName();
		ObjectEntry sourceOE = Util.findOE(srcns, destparentOE, destinationOE);
		if (sourceOE == null) {
			return false;  // no conflict
		}
		
		srcIsDirectory = sourceOE.getObjectType().getName().equals("Directory");
		destIsDirectory = destinationOE.getObjectType().getName().equals("Directory");
		if (srcIsDirectory == true && destIsDirectory == false) {
			String strMsgPattern = null;  // for conversion
			String strTitleStr = null;
			
			// cannot move a dir and overwrite an existing file
			if (move == true) {
				strMsgPattern = Res.getString("CANT_MOVE_FILE");
				strTitleStr = Res.getString("MOVE_FAILURE");
			} else {
				strMsgPattern = Res.getString("CANT_COPY_FILE");
				strTitleStr = Res.getString("COPY_FAILURE");
			}
			MessageFormat formatter = new MessageFormat(strMsgPattern);
			Object[] args = { strDestName, destparentOE.getFullName() };
			strMsgPattern = formatter.format(args);
			// The box is built before the stop check. A stop suppresses the box but still reports
			// a conflict.
			NMsgBox selected = new NMsgBox(shell.getShellFrame(), strTitleStr, strMsgPattern, 1);
			// stopped?
			if (!isThreadRunning()) {
				return true;
			}
			selected.setVisible(true);
			
			return true;
		} else if (srcIsDirectory == false && destIsDirectory == true) {
			String strMsgPattern = null;  // for conversion
			String strTitleStr = null;
			
			// cannot copy/move a file object to a destination dir of the same name.
			if (move == true) {
				strMsgPattern = Res.getString("CANT_MOVE_FOLDER");
				strTitleStr = Res.getString("MOVE_FAILURE");
			} else {
				strMsgPattern = Res.getString("CANT_COPY_FOLDER");
				strTitleStr = Res.getString("COPY_FAILURE");
			}
			MessageFormat formatter = new MessageFormat(strMsgPattern);
			Object[] args = { strDestName, destparentOE.getFullName() };
			strMsgPattern = formatter.format(args);
			NMsgBox selected = new NMsgBox(shell.getShellFrame(), strTitleStr, strMsgPattern, 1);
			// stopped?
			if (!isThreadRunning()) {
				return true;
			}
			selected.setVisible(true);
			
			return true;
		}

		return false;  // does not conflict
	}
	
	/**
	 * Returns true if the destination entry should be overwritten.
	 */
	private boolean isOkToOverwrite(ObjectEntry src_OE, ObjectEntry destOE) {
		// A stored answer applies when present: 64 overwrites everything, while 128 merges
		// directories and skips files. Otherwise the user is prompted and the answer is stored. A
		// stop before the prompt returns false and stores nothing.
		boolean overwrite = false;
		boolean isDirectory = destOE.getObjectType().getName().equals("Directory");
		String strMsgPattern = null;  // for conversion
		NMsgBox selected = null;
		String strTitleStr = null;
		
		if (responseID[0] == NMsgBox.YES_ALL) {
			overwrite = true;
		} else if (responseID[0] == NMsgBox.NO_ALL) {
			if (isDirectory) {
				overwrite = true;  // move/copy the rest of the children to the destination
			} else { 
				overwrite = false;
			}
		} else {
			// prompt for the overwrite action
			if (isDirectory == true) {  // source is a directory
				strMsgPattern = Res.getString("MOVEOVER_FOLDER_MSG_PATTERN");
				strTitleStr = Res.getString("DUPLICATE_FOLDER");
				MessageFormat formatter = new MessageFormat(strMsgPattern);
				Object[] args = { destOE.getFullName() };
				strMsgPattern = formatter.format(args);

				// For a directory every listed button goes ahead. 256 stores 8, so the next clash
				// prompts again. 16 stores 128, so later directories merge and later files are
				// skipped.
				selected = new NMsgBox(shell.getShellFrame(), strTitleStr, strMsgPattern, 7);
				// stopped?
				if (!isThreadRunning()) {
					return false;
				}
				selected.setVisible(true);

				switch (selected.getPressedButton()) {
				case NMsgBox.YES:
					overwrite = true;
					responseID[0] = NMsgBox.YES_ALL;
					break;
				case NMsgBox.NO:
					overwrite = true;
					responseID[0] = NMsgBox.NO_ALL;
					break;
				case NMsgBox.PROMPT:
					overwrite = true;
					responseID[0] = NMsgBox.YES;
					break;
				default:
					// <Cancel> pressed
					overwrite = false;
					responseID[0] = NMsgBox.CANCEL;
					break;
				}
			} else { //prompt to see if the file needs to be overwritten
				strMsgPattern = Res.getString("COPYOVER_FILE_MSG_PATTERN");
				strTitleStr = Res.getString("DUPLICATE_FILE");

				MessageFormat formatter = new MessageFormat(strMsgPattern);
				Object[] args = { destOE.getFullName() };
				strMsgPattern = formatter.format(args);

				selected = new NMsgBox(shell.getShellFrame(), strTitleStr, strMsgPattern, 6);
				// stopped?
				if (!isThreadRunning()) {
					return false;
				}
				selected.setVisible(true);

				// For files, 16 and 128 skip this file. Storing 128 also skips later files
				// silently while still merging directories.
				switch (selected.getPressedButton()) {
				case NMsgBox.YES:
					overwrite = true;
					responseID[0] = NMsgBox.YES;
					break;
				case NMsgBox.NO:
					overwrite = false;
					responseID[0] = NMsgBox.NO;
					break;
				case NMsgBox.YES_ALL:
					overwrite = true;
					responseID[0] = NMsgBox.YES_ALL;
					break;
				case NMsgBox.NO_ALL:
					overwrite = false;
					responseID[0] = NMsgBox.NO_ALL;
					break;
				default:
					overwrite = false;
					responseID[0] = NMsgBox.CANCEL;
					break;
				}
			}
		}
		return overwrite;
	}

	/**
	 * This is called if the srcOE is a Directory type.  We need to copy
	 * all children objects to the destinationOE.
	 * 
	 * @param srcOE
	 * @param destinationOE
	 */
	private void copyChildren(ObjectEntry srcOE, ObjectEntry destinationOE) {
		// Creates a destination entry for each child and hands it to copyImpl, stopping after a
		// cancel. A failure to list or create becomes an AdminError and ends the run.
		ObjectEntry entry;
		ObjectEntry childEntry = null;
		Enumeration e = null;
		try {
			e = srcns.getChildren(srcOE);
		} catch (SnapinException se) {
			throw new AdminError(BAD_CONTAINER, getName());
		}
		while (e.hasMoreElements()) {
			entry = (ObjectEntry) e.nextElement();
			String strType = entry.getObjectType().getName();
			try {
				childEntry = destns.createObjectEntry(destinationOE, entry.getName(), strType);
			} catch (SPIException ee) {
				throw new AdminError(BAD_OE, getName());
			} catch (NamespaceException ee) {
				throw new AdminError(BAD_OE, getName());
			}
			copyImpl(entry, childEntry);
			if (responseID[0] == NMsgBox.CANCEL) {
				break;
			}
		}
	}
	
	/**
	 * Call the delete on a ObjectEntry, ignoring any failure.
	 * 
	 * @param entryToDelete
	 *            the ObjectEntry to delete
	 */
	private void deleteOE(ObjectEntry entryToDelete) {
		// Errors are dropped and never counted, so a failed delete does not appear in the summary.
		try {
			srcns.delete(entryToDelete);
			return;
			//catch a SPIException if one is thrown
		} catch (SPIException spie) {
			return;
			//catch a SnapinVetoException if one is thrown
		} catch (SnapinVetoException sve) {
			return;
		}
	}


	/**
	 * Cleanup all object entries and only delete if a directory contains no
	 * children.
	 * 
	 * @param srcOE
	 */
	private void cleanup(ObjectEntry srcOE) {
		// clean up all children first
		cleanupChildren(srcOE);
		//after the children have been deleted from the folder, check the children count
		try {
			// Children are cleaned first. The directory is deleted only when its listing comes
			// back empty, so anything left behind keeps it in place.
			Enumeration enumer = srcns.getChildren(srcOE);
			//if after trying to delete all the children,
			//no more children remain, we have an empty folder
			if (!enumer.hasMoreElements()) {
				// there are no more children
				deleteOE(srcOE);
			}
		} catch (SnapinException ee) {
			return;
		}
	}

	/**
	 * Recurses depth-first through cleanup. A listing error silently abandons the remaining
	 * entries.
	 */
	private void cleanupChildren(ObjectEntry srcOE) {
		ObjectEntry entry;
		// start on the children
		try {
			Enumeration e = srcns.getChildren(srcOE);
			while (e.hasMoreElements()) {
				entry = (ObjectEntry) e.nextElement();
				//cleanup the entry
				cleanup(entry);
			}
			return;
		} catch (SnapinException ee) {
			return;
		}
	}

}
