/*
 * Deletes file-system entries, either those picked in a view or one tree entry, on a worker thread
 * run through JFSProcess, while updating the progress dialog and keeping tallies in a
 * DeleteCounter. runProcess walks the targets. deleteObject empties a folder depth-first through
 * deleteChildren and then removes it with deleteImpl, which first checks transactional state and
 * delete rights. The shared responseID slot carries a Cancel answer out of any depth of recursion,
 * so each loop checks it after every step, together with isThreadRunning for a stop.
 */
package com.novell.admin.jfssnapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.utility.nmsgbox.NMsgBox;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;

final
class DeleteProcess extends JFSProcess {
	private Shell shell = null;
	private ObjectEntryCollection viewObjects = null;
	private ObjectEntry treeObject = null;
	/**
	 * One-element array that starts at -1. Only deleteImpl writes it, storing NMsgBox.CANCEL, and
	 * the loops in runProcess, deleteObject and deleteChildren read it to end the whole run.
	 */
	private int[]         responseID = null;
	/**
	 * Every target is listed, checked and deleted through this one namespace, which comes from the
	 * first view object or from the tree object.
	 */
	private AdminNamespace ns        = null;
	private DeleteCounter[] counter  = new DeleteCounter[1];
	private ObjectEntry parentOE = null;
	private ExtraProcess extra = null;
	private static int BAD_CONTAINER = 1;

	DeleteProcess(Shell shell, ObjectEntryCollection viewObjects, JFSProcessDlg dlg, ExtraProcess extra) {
		super(dlg);
		this.shell = shell;
		this.viewObjects = viewObjects;
		this.extra = extra;

		responseID = new int[1];
		responseID[0] = -1;
		ns = (AdminNamespace) viewObjects.getFirstElement().getObjectType().getNamespace();
		counter[0] = new DeleteCounter(shell.getShellFrame());
	}
	
	DeleteProcess(Shell shell, ObjectEntry treeObject, JFSProcessDlg dlg, ExtraProcess extra) {
		super(dlg);
		this.shell = shell;
		this.treeObject = treeObject;
		this.extra = extra;

		responseID = new int[1];
		responseID[0] = -1;
		ns = (AdminNamespace) treeObject.getObjectType().getNamespace();
		counter[0] = new DeleteCounter(shell.getShellFrame());
	}

	public void runProcess() {
		if (viewObjects != null) {
			parentOE = viewObjects.getFirstElement().getParent();
			// go through each viewObject
			ObjectEntryEnumeration objectsE = viewObjects.elements();
			while (objectsE.hasMoreElements()) {
				ObjectEntry entryToDelete = objectsE.next();
				deleteObject(entryToDelete);

				// stopped?
				if (!isThreadRunning()) {
					// A stop returns at once and skips dispose, the error report, the refresh and
					// stop().
					return;
				}
				if (responseID[0] == NMsgBox.CANCEL) {
					break;
				}
			}

			dlg.dispose();

			// report any failures
			if (!isThreadRunning()) {
				return;
			}
			if (counter[0].getErrCount() > 0) {
				counter[0].showMsg();
			}
			
			ObjectEntryEnumeration objectsE2 = viewObjects.elements();
			while (objectsE2.hasMoreElements()) {
				if (!isThreadRunning()) {
					return;
				}
				ObjectEntry objectE = objectsE2.next();
				new File(objectE.getFullName()).exists();
			}
			
			shell.refreshCurrentTreeSelection();
		} else if (treeObject != null) {
			// The File is built before the delete so that its existence afterwards shows whether
			// the entry survived and should be selected again.
			File treeFile = new File(treeObject.getFullName());
			parentOE = treeObject.getParent();
			// we are at the FS namespace and need to map it to the NDS
			if (parentOE.getParent() == null && treeObject.getObjectType().getNamespace() instanceof FileSystemNamespace) {
				FileSystemNamespace fsns = (FileSystemNamespace) treeObject.getObjectType().getNamespace();
				parentOE = fsns.getNDSObjectEntry();
			}
			deleteObject(treeObject);
			dlg.dispose();
			
			shell.setTreeSelection(parentOE);
			shell.refreshCurrentTreeSelection();
			
			if (treeFile.exists()) {
				shell.setTreeSelection(treeObject);
			}
			
			if (!isThreadRunning()) {
				return;
			}
			if (counter[0].getErrCount() > 0) {
				shell.setTreeSelection(treeObject);
				counter[0].showMsg();
			}
		}
		stop();
	}

	public void refreshTree() {
		if (parentOE != null) {
			shell.refreshCurrentTreeSelection();
		}
	}

	/**
	 * Delete an ObjectEntry, deleting the children of a folder first.
	 * 
	 * @param entryToDelete
	 *            the ObjectEntry to delete
	 */
   private void deleteObject(ObjectEntry entryToDelete) {
		// Folders are emptied first. If Cancel was chosen anywhere inside, the folder itself is
		// kept.
		if (Util.isFolder(entryToDelete)) {
			deleteChildren(entryToDelete);
			if (responseID[0] == NMsgBox.CANCEL) {
				return;
			}
		}
		deleteImpl(entryToDelete);
	}

	/**
	 * Delete all elements from the objectEntry.
	 * 
	 * @param entry
	 *            the ObjectEntry
	 */
	private void deleteChildren(ObjectEntry entry) {
		ObjectEntry objectE;
		try {
			Enumeration enumeration = ns.getChildren(entry);
			// Post-order: a subfolder's contents go before the subfolder, so a folder is empty by
			// the time deleteImpl reaches it. A No answer skips only that entry, and its siblings
			// are still processed.
			while (enumeration.hasMoreElements()) {
				objectE = (ObjectEntry) enumeration.nextElement();
				if (Util.isFolder(objectE)) {
					deleteChildren(objectE);
					if (responseID[0] == NMsgBox.CANCEL) {
						return;
					}
				}

				// stopped?
				if (!isThreadRunning()) {
					return;
				}
				deleteImpl(objectE);

				// stopped?
				if (!isThreadRunning()) {
					return;
				}
				if (responseID[0] == NMsgBox.CANCEL) {
					return;
				}
			}
		} catch (SnapinException e) {
			// A failure to list children ends the run with an AdminError instead of being counted.
			throw new AdminError(BAD_CONTAINER, getName());
		}
	}

   private void deleteImpl(ObjectEntry entryToDelete) {
		boolean becomeActive = false;
		
		// stopped?
		if (!isThreadRunning()) {
			return;
		}
		try {
			// check if we want to prevent deleting of write-protected files
			if (extra != null) {
				// Transactional entries are refused with a message and are not added to any tally.
				if (extra.isTransactional(entryToDelete)) {
					MessageFormat formatter = new MessageFormat(Res.getString("TRANSACTIONAL_MSG_PATTERN"));
					Object[] args = { entryToDelete.getFullName() };
					String pattern = formatter.format(args);
					new NMsgBox(shell.getShellFrame(), Res.getString("DELETION_FAILURE"), pattern, 3).setVisible(true);
					return;
				}
				// -1, Yes and Yes All all proceed; the two Yes answers first remove the Delete
				// read-only protection. No and No All skip only this entry. Any other value leaves
				// becomeActive false, so the entry is skipped.
				switch (extra.processDeleteReadOnly(entryToDelete)) {
				case -1:
					becomeActive = true;
					break;
				case NMsgBox.CANCEL:
					responseID[0] = NMsgBox.CANCEL;
					return;
				case NMsgBox.YES:
					extra.removeDeleteReadOnly(entryToDelete);
					becomeActive = true;
					break;
				case NMsgBox.NO:
					return;
				case NMsgBox.YES_ALL:
					extra.removeDeleteReadOnly(entryToDelete);
					becomeActive = true;
					break;
				case NMsgBox.NO_ALL:
					return;
				default:
					break;
				}
			} else {
				// Without extra, delete rights alone decide. Lacking them shows a message, and
				// nothing is counted.
				if (Util.hasDeleteRights(ns, entryToDelete)) {
					becomeActive = true;
				} else {
					MessageFormat formatter = new MessageFormat(Res.getString("READONLY_MSG_PATTERN"));
					Object[] args = { entryToDelete.getFullName() };
					String pattern = formatter.format(args);

					// stopped?
					if (!isThreadRunning()) {
						return;
					}
					new NMsgBox(shell.getShellFrame(), Res.getString("DELETION_FAILURE"), pattern, 3).setVisible(true);
				}
			}
			
			if (becomeActive == false) { // not allowed to delete, or does not want to
				return;
			}

			// stopped?
			if (!isThreadRunning()) {
				return;
			}
			dlg.setObjectLabel(entryToDelete.getName());
			dlg.setLocationLabel(Util.getPath(entryToDelete.getFullName()));
			// Only a delete that returns normally counts as a success. An SPIException is counted
			// as an unknown failure and a veto is counted separately.
			ns.delete(entryToDelete);
			counter[0].incrementSuccessCount(Util.isFolder(entryToDelete));
			
		} catch (SPIException e) {
			counter[0].incrementUnknownCount(Util.isFolder(entryToDelete));
		} catch (SnapinVetoException e) {
			counter[0].incrementVetoCount(Util.isFolder(entryToDelete));
		}
	}
}
