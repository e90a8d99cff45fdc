/*
 * A list row for one property, or for the entry-rights pseudo-property, shown for the owner list's
 * trustee. It loads its RightsData lazily from the owner list's rights object, keeps the rights
 * from the first load and picks its icon from the inherited-rights, container and in-class flags.
 * RightsData reports changes through itemDirtied, and the node passes each one on to its own
 * listeners as a new EventObject whose source is this node. createImages must run before any icon
 * is set, because the static icons stay null until then. getData loads once, refreshData reloads,
 * and setData replaces the data from outside and marks it dirty.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.ui.uicommon;
import com.novell.application.console.widgets.NListNode;

import java.awt.Component;
import java.awt.Image;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class PropertyRightsNode extends NListNode implements DirtyListener {
	private static Image    blank;
	private static ImageIcon blankIcon;
	private static Image    arrow;
	private static ImageIcon arrowIcon;
	private static Image	arrowInherit;
	private static ImageIcon arrowInheritIcon;
	private static Image	inherit;
	private static ImageIcon inheritIcon;
	private PropertyRightsList ownerList;
	private RightsData	   data;
	private boolean		   bRead;
	private boolean		   dirty;
	private boolean		   assignedListIn;
	private boolean		   inClass; //in class
	private Vector		   dirtyListeners;
	/**
	 * Set only on the first read, by getData or by setData before anything was read; refreshData
	 * leaves it alone. The dialog passes it as the old rights to deleteACL and setPropertyRights.
	 */
	private int			   originalRights; //rights returned from engine call
	private boolean		   state;
	private boolean		   isContainer;
	/**
	 * Written by setInheritableState and read by getRightsData to choose which ACL entry to show,
	 * so set it before getData or refreshData loads the data.
	 */
	private boolean		   nodeInheritableState; // the selected radio button state

	public PropertyRightsNode(String propName, PropertyRightsList ownerList, boolean assignedListIn, boolean inClass) {
		super(propName, new ImageIcon(), JLabel.LEFT);
		this.ownerList=ownerList;
		this.inClass=inClass;
		this.assignedListIn = assignedListIn;

		dirty=false;
		bRead=false;
		dirtyListeners=null;
		data = null;
		state = false; //not assigned rights list
		// Fixed at construction from the object the rights sit on; the icon rules show inherited
		// icons only for containers.
		isContainer = ownerList.getRightsObject().getNSObject().getObjectEntry().getObjectType().isContainer();
	}

	public static void createImages() {
		blank=uicommon.getCachedImage("blank.gif");
		blankIcon=new ImageIcon(blank);

		arrow=uicommon.getCachedImage("arrow.gif");
		arrowIcon=new ImageIcon(arrow);

		arrowInherit= uicommon.getCachedImage("arrowInherited.gif");
		arrowInheritIcon=new ImageIcon(arrowInherit);

		inherit = uicommon.getCachedImage("inherited.gif");
		inheritIcon = new ImageIcon(inherit);
	}
	/**
	 * Marks both the node and its data dirty, then notifies every listener. The listeners are
	 * notified only through this method and itemDirtied.
	 */
	public void setDirty() {
		dirty=true;
		if (data != null) {
			data.setDirty();
		}
		if (dirtyListeners != null) {
			Enumeration e=dirtyListeners.elements();
			while(e.hasMoreElements()) {
				EventObject eo= new EventObject(this);
				((DirtyListener) e.nextElement()).itemDirtied(eo);
			}
			return;
		}
	}
	public boolean isDirty() {
		return dirty;
	}
	public void clearDirty() {
		dirty=false;
	}
	public void addDirtyListener(DirtyListener dl){
		// The vector is created on first registration; a listener already present is not added
		// twice.
		if (dirtyListeners==null) dirtyListeners=new Vector();
		if (!dirtyListeners.contains(dl))
			dirtyListeners.addElement(dl);
	}
	public void removeDirtyListener(DirtyListener dl){
		if ((dirtyListeners!=null)&&(dirtyListeners.contains(dl))) dirtyListeners.removeElement(dl);
	}

	/**
	 * Relays change events from the RightsData to this node's listeners but does not set the dirty
	 * field, so isDirty stays false unless setDirty is called.
	 */
	public void itemDirtied(EventObject e) {
		if (dirtyListeners != null) {
			Enumeration en=dirtyListeners.elements();
			while(en.hasMoreElements()) {
				EventObject eo= new EventObject(this);
				((DirtyListener) en.nextElement()).itemDirtied(eo);
			}
		return;
		}
	}

	/**
	 * For example, rights 0x041 give true and 0x001 give false.
	 */
	void setInheritableState(int rights) {
		// 0x040 is the inheritable right bit
		if ( (rights & 0x040) != 0 ) {
			nodeInheritableState = true;
		} else {
			nodeInheritableState = false;
		}
	}

	int getOriginalRights() {
		return originalRights;
	}
	boolean getACLState() {
		return state;
	}
	void setACLState(boolean state) {
		this.state = state;
	}

	RightsData getData() {
		// Guarded by bRead so the engine is asked once. Entry-rights text asks for object rights,
		// and any other text asks for the property of that name. A null result still sets bRead,
		// so there is no retry.
		if (!bRead) {
			// Entry rights are to be displayed; not attribute rights
			if (getText().equals(RightsGlobalID.NDS_ENTRY_RIGHTS_STRING)) {
				data = getRightsData(ownerList.getRightsObject().getAssignedObjectRights(ownerList.getTrustee()));
			} else {
				data = getRightsData(ownerList.getRightsObject().getAssignedPropertyRights(ownerList.getTrustee(), getText()));
			}
			if (data != null) {
				data.addDirtyListener(this);
				originalRights=data.getRights();
			}
			bRead=true;
		}
		return data;
	}

	void refreshData() {
		// A first call goes through getData so originalRights is captured. Later calls detach from
		// the old data before reloading so that it stops notifying this node, and they keep the
		// original rights.
		if (!bRead) {
			getData();
		} else {
			if (data != null) {
				this.data.removeDirtyListener(this);
			}
			if (getText().equals(RightsGlobalID.NDS_ENTRY_RIGHTS_STRING)) {
				data = getRightsData(ownerList.getRightsObject().getAssignedObjectRights(ownerList.getTrustee()));
			} else {
				data = getRightsData(ownerList.getRightsObject().getAssignedPropertyRights(ownerList.getTrustee(), getText()));
			}
			if (data != null) {
				data.addDirtyListener(this);
			}
			bRead = true;
		}

		// sets the image for the node if the data is not null
		if (data != null) {
			// In the assigned list, inheritable rights on a container give the inherited icon,
			// with the arrow if the property is in the class. In every other case the icon is the
			// arrow if in the class, else blank. With null data the icon is left unchanged.
			if (assignedListIn) {
				if (data.hasInheritableRights() && isContainer) {
					if (inClass) {
						setIcon(arrowInheritIcon);
					} else {
						setIcon(inheritIcon);
					}
				} else {
					if (inClass) {
						setIcon(arrowIcon);
					} else {
						setIcon(blankIcon);
					}
				}
			} else {
				if (inClass) {
					setIcon(arrowIcon);
				} else {
					setIcon(blankIcon);
				}
			}
		}
	}

	/**
	 * The new data is marked dirty at once so the change counts as an edit. originalRights is
	 * taken only if nothing was read before, so replacing loaded data keeps the first-loaded
	 * rights.
	 */
	void setData(RightsData data) {
		this.data = data;
		if (data != null) {
			this.data.addDirtyListener(this);
			this.data.setDirty();
			// depending on the inheritable and container status set the node image.
			if (assignedListIn) {
				if (this.data.hasInheritableRights() && isContainer) {
					if (inClass) {
						setIcon(arrowInheritIcon);
					} else {
						setIcon(inheritIcon);
					}
				} else {
					if (inClass) {
						setIcon(arrowIcon);
					} else {
						setIcon(blankIcon);
					}
				}
			} else {
				if (inClass) {
					setIcon(arrowIcon);
				} else {
					setIcon(blankIcon);
				}
			}
		}

		if (!bRead && this.data != null) {
			originalRights=(this.data).getRights();
		}
		bRead=true;
	}

	/**
	 * Ignores assignedListIn and isContainer; the caller decides inheritability. Repaints the
	 * owner list so the new icon shows.
	 */
	void changeNodeImage(boolean inheritable) {
		if (inheritable) {
			if (inClass) {
				setIcon(arrowInheritIcon);
			} else {
				setIcon(inheritIcon);
			}
		} else {
			if (inClass) {
				setIcon(arrowIcon);
			} else {
				setIcon(blankIcon);
			}
		}
		ownerList.repaint();
	}

	PropertyRightsList getOwnerList() {
		return ownerList;
	}

	/* get data according to the selected radio button
	 * @nodeInheritableState: if true, the node should have inheritable rights
	 *						 otherwise it should find only non inheritable data
	 */
	private RightsData getRightsData(Vector v) {
		// Returns the first entry whose inheritable bit matches nodeInheritableState. If none
		// matches, it returns the last entry; a null or empty vector gives null. For example,
		// [0x041, 0x001] with the state false skips the first entry and returns 0x001.
		boolean isInheritable = false;
		RightsData data=null;
		if (v == null) {
			return data;
		}
		Enumeration vEnum = v.elements();
		while (vEnum.hasMoreElements()) {
			data = (RightsData) vEnum.nextElement();
			if ( (data.getRights() & 0x040) != 0 ) { // inheritable
				isInheritable = true;
			} else {
				isInheritable = false;
			}

			if (nodeInheritableState == isInheritable) { // no change in state
				break;
			} else {
				isInheritable = false;
			}
		}
		return data;
	}
}
