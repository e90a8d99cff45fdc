/*
 * Models a mirror group over hot-fix objects, built either as a local draft or from native state
 * through MMNative. A draft starts with one member for its parent object. addMirrorToGroup can
 * move that member into another mirror. makeItSo makes the draft real natively, then builds a real
 * mirror for each other member and joins it to this group. Once real, membership, sync and
 * deletion go through native calls keyed by object id; getters call validateObject first, and
 * getMembers refreshes from native state.
 */
package com.novell.service.mediamanager;

import java.util.Enumeration;
import java.util.Vector;

public class MirrorObject extends GenericIOObject implements CompletionCodes {

		//*------------------*/
		//* Mirror Status	   */
		//*------------------*/
		public static final int MM_MIRROR_GROUP_IN_SYNC = 0x0001;
		public static final int MM_MIRROR_ALL_PRESENT = 0x0002;
		public static final int MM_MIRROR_OPERATIONAL = 0x0004;
		public static final int MM_MIRROR_PARTIAL_SYNC = 0x0010;
		public static final int MM_MIRROR_REMIRRORING = 0x0040;
		public static final int MM_MIRROR_OBJECT_ORPHANED = 0x0080;

		/**
		 * Bit set built from the MM_MIRROR_ flags above; a draft starts with the in-sync,
		 * all-present and operational bits set.
		 */
		private	int 	mirrorstatus;
		/**
		 * For a draft, the current time in milliseconds cast to int, which keeps only its low 32
		 * bits, so the value can be negative.
		 */
		private int	    mirroridentifier;
		/**
		 * Holds MirrorGroupMember entries; a draft starts with just draftmember, and
		 * addMirrorToGroup refuses a target that already has eight.
		 */
		private Vector	groupmembers;
		/**
		 * Member created for a draft's parent object; addMirrorToGroup hands this same entry to
		 * the target mirror.
		 */
		private MirrorGroupMember draftmember;

MirrorObject() {
}

public MirrorObject(GenericIOObject object, ApplicationObject application) {
	super("Mirror Object", MM_MIRROR_OBJECT, object.getCapacity(), 0, object, application);
	try {
		// the parent has to be a media object (type 7)
		if (object.getType() != MM_HOTFIX_OBJECT)	{
			// Releases the half-built object before rejecting any parent that is not a hot-fix
			// object.
			this.release();
			throw new InvalidObjectException("Invalid parent " + object.toString());
		}
	}
	catch (NotDraftException ex) {
	}
	draftmember = new MirrorGroupMember();
	// The single draft member counts as fully remirrored.
	draftmember.remirrorpercentage = 100;
	draftmember.object = object;
	groupmembers = new Vector(1);
	groupmembers.addElement(draftmember);
	mirroridentifier = (int)System.currentTimeMillis();
	mirrorstatus = (mirrorstatus | MM_MIRROR_GROUP_IN_SYNC | MM_MIRROR_ALL_PRESENT | MM_MIRROR_OPERATIONAL);
	// 0x10000000 marks a logical partition
	setStatus(getStatus() | 0x10000000);
	}

/**
 * Builds a real mirror for an existing object id; the native call fills this instance.
 */
MirrorObject(int newOBID) {
	MMNative.CreateMirror(newOBID, this);
}

public int getMirrorStatus() {
	validateObject();
	return mirrorstatus;
}

public int getIdentifier() {
	validateObject();
	return mirroridentifier;
}

public int getMirrorCount() {
	validateObject();
	return groupmembers.size();
}

public Enumeration getMembers() throws MediaManagerException {
	ApplicationObject app = ApplicationObject.getApplication();
	validateObject();
	refreshObject();
	Enumeration e = groupmembers.elements();
	MirrorGroupMember m;
	while (e.hasMoreElements()) {
		m = (MirrorGroupMember)e.nextElement();
		// Swaps each member's object for the application's real counterpart, then returns a fresh
		// enumeration over the updated list.
		m.setObject((GenericIOObject)app.getRealObject(m.getObject()));
	}
	return groupmembers.elements();
}

public byte getPercentRemirrored() throws MediaManagerException {
	byte returnvalue = 100;
	boolean alreadyfoundone = false;
	int average = 0;

	Enumeration e = groupmembers.elements();

	validateObject();

	// Drafts and single-member groups report 100.
	if (!isDraft()) {
		MMNative.RefreshObject(this);
		if (getMirrorCount() > 1) {
			MirrorGroupMember member;
			while (e.hasMoreElements()) {
				member = (MirrorGroupMember)e.nextElement();
				if ((member.getRemirrorPercentage()) == 100)
					alreadyfoundone = true;
				average = average + (member.getRemirrorPercentage());
			}
			// Averages the other members by taking one 100 entry out of the sum. For members at
			// 100, 40 and 60 the sum is 200, so (200-100)/2 gives 50. With no member at 100 the
			// result is 0.
			if (alreadyfoundone)
				returnvalue = (byte)((average-100)/(getMirrorCount()-1));
			else
				returnvalue = 0;
		}
	}
	return returnvalue;
}

public void addMirrorToGroup(MirrorObject mirror, ApplicationObject application)
													throws	InvalidParameterException,
															MediaManagerException {
	validateObject();
	// The target must be a mirror with fewer than eight members, and this mirror must not hold
	// more than one member itself.
	if (mirror.getType() != MM_MIRROR_OBJECT)
		throw new InvalidObjectException(mirror.toString() + " is not a MirrorObject");
	// a mirror group holds at most 8 members
	if (mirror.groupmembers.size() >= 8)
		throw new InvalidParameterException("Cannot add another member to " + mirror.toString());
	if (groupmembers.size() > 1)
		throw new InvalidParameterException(toString() + " is a mirror group.");
	if (isDraft()) {
		try {
			// For a draft, unlinks this mirror from its parent and from the application's draft
			// list. It then reparents the member's object under the target and moves draftmember
			// into the target's list; this object is invalid afterwards.
			removeDraftObjectFromParent();
			application.removeDraftObject(this);
			mirror.attachDraftObjectToParent(draftmember.getObject());
			mirror.groupmembers.addElement(draftmember);
		}
		catch (NotDraftException ex) {}
		this.invalidateObject();
	}
	else {
		// A real mirror joins natively under the application handle; the target is refreshed so it
		// picks up the new member.
		MMNative.AddMirrorToMirrorGroup(this, mirror.getOBID(), application.getHandle());
		this.invalidateObject();
		mirror.refreshObject();
	}
}

public void removeMemberFromGroup(GenericIOObject child, ApplicationObject application)
													throws	MediaManagerException {
	Enumeration e = groupmembers.elements();
	MirrorGroupMember m;

	validateObject();

	if (isDraft()) {
	   // A draft keeps its last member. Otherwise the first entry whose object is the same
	   // reference as child is dropped, and both parent-child links are cut; no match changes
	   // nothing.
	   if (groupmembers.size() > 1) {
	   	  while (e.hasMoreElements())
   	  	 {
   	  	    m = (MirrorGroupMember)e.nextElement();
   	  	    if (child == m.getObject()) {
   	  	   	   groupmembers.removeElement(m);
   	  	   	   child.objectsdraftchildren.removeElement(this);
   	  	   	   draftobjectsparents.removeElement(child);
   	  	   	   return;
	   	   }
      	 }
      	}
    }
    else {
		// Real groups remove the member by the child's object id and then refresh the child.
		MMNative.RemoveMemberFromMirrorGroup(child.getOBID());
		child.refreshObject();
	}
}

public void forceSynchronization()	{
	validateObject();
	MMNative.ForceMirrorGroupInSync(getOBID());
}

public void remirrorGroup() {
	validateObject();
	MMNative.RemirrorGroup(getOBID());
}

public void makeItSo() throws NotDraftException, MediaManagerException	{
	MirrorObject mirror = this;
	ApplicationObject	application = ApplicationObject.getApplication();
	validateObject();
	if (!(isDraft()))
		throw new NotDraftException(toString() + " is not a draft object.");
	Enumeration	parents = getParents();
	// Exactly one parent is required; it becomes the native base of the mirror.
	GenericIOObject parentdraftobject = (GenericIOObject)parents.nextElement();
	if (parentdraftobject == null || parents.hasMoreElements())
		throw new InvalidObjectException(toString() + " has invalid parent(s).");
	else {
		int status = MMNative.CreateMirror(parentdraftobject.getOBID(), this);
		if	(status == MM_OK) {
			// Only on MM_OK is this registered as real and dropped from the draft lists; any other
			// status is thrown.
			application.getRealObject(this);
			application.removeDraftObject(mirror);
			removeDraftObjectFromParent();
		}
		else
			throw new MediaManagerException(status);
		Enumeration e = getMembers();
		while (e.hasMoreElements()) {
			GenericObject object = ((MirrorGroupMember)e.nextElement()).getObject();
			// Each other member gets its own real mirror, built from its id, which then joins this
			// group. Going over the member limit surfaces as InvalidObjectException.
			if (object.getOBID() != parentdraftobject.getOBID()) {
				MirrorObject newmirror = new MirrorObject(object.getOBID());
				try {
					newmirror.addMirrorToGroup(this, application);
				}
				catch (InvalidParameterException ex) {
					throw new InvalidObjectException(this + " has too many members!");
				}
			}
		}
	}
}

public void delete() throws MediaManagerException, InvalidObjectException {
	ApplicationObject application = ApplicationObject.getApplication();
	validateObject();
	// status bit 2 marks a deletable object
	if ((isDraft()) || ((getStatus() & MM_OBJECT_REGISTERED)==0))
			throw new InvalidObjectException(this + " is an invalid object.");
	else {
		// Only registered, non-draft mirrors reach the native delete, after which this object is
		// invalidated.
		MMNative.DeleteMirror(this, application);
		invalidateObject();
	}
}

}
