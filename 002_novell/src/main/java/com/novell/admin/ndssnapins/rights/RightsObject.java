package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.events.PageEvent;
import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.MODObject;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;
import com.objectspace.jgl.predicates.LessString;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

/**
 *	Represents the RightsObject object for the namespace. This object is
 *	useful when working with the NSObject so we do not have to re-request
 *	the information over and over again. This is a wrapper object and
 *	does not represent an individual object in the namespace.
 *	<p>
 * 	Additionally this class exposes several NDS Rights filter operation
 * 	capablities. Including the ability to add/remove trustees as well as
 * 	setting/changing access control components. These functions may be called
 * 	before the data is actually written via <code>updateData()</code> so care
 * 	should be taken to call them in the order the user expects them to be evaluated.
 */

public final class RightsObject {
	
	private static final int OBJECT_EXCEPTION = 1;
	public static final int NO_ASSIGNMENT = 0xff000000;
	protected static final int ALL_OBJ_RIGHTS = 31;
	protected static final int ALL_PROP_RIGHTS = 47;
	protected NSObject nsObject;
	protected NDSNamespace ndsNS;
	protected boolean isDirty = false;
	protected String name;
	protected boolean normalObj = true;
	protected ObjectEntry entry;
	protected Shell shell;
	protected PropertyBook propertyBook;

	/**
	 *	Constructs the RightsObject object.
	 *	<p>
	 *	Before returning a valid RightsObject the details of the NDS object
	 *	are retrieved. Therefore the constructor should be called inside a thread
	 *	which shows a beachball or progress dialog rather than the event thread.
	 *
	 *	@throws SPIException	if an NDS exception was encountered and has
	 *				not been recovered from.
	 */
	public RightsObject(ObjectEntry entry, PropertyBook propertyBook, Shell shell)
			throws SPIException {
		this.shell = shell;
		this.propertyBook = propertyBook;
		this.entry = entry;
		NamespaceSnapin ns = this.entry.getObjectType().getNamespace();
		// For any other namespace, ndsNS and name stay null.
		if (ns instanceof NDSNamespace) {
			ndsNS = (NDSNamespace) ns;
			// [Public] returns early: no details are fetched and nsObject stays null.
			if (this.entry.getName().equals("[Public]")) {
				name = this.entry.getName();
				return;
			}
			if (this.propertyBook != null) {
				nsObject = ((AdminNamespace) ndsNS).getDetails(this.entry,
						this.propertyBook);
			} else {
				nsObject = ((AdminNamespace) ndsNS).getDetails(this.entry);
			}
			name = ndsNS.getUnrootedName(this.entry);
			// The tree root has an empty unrooted name. It is shown as "[Root]".
			if (name.equals("")) {
				name = "[Root]";
			}
		}
	}

	/**
	 * Builds a placeholder for a name only. With normalObj false, queries return zero or default
	 * rights and setters do nothing.
	 */
	public RightsObject(String objNmae) {
		normalObj = false;
		name = objNmae;
	}

	/**
	 * Uses an NSObject already read, so no directory request is made here. propertyBook and shell
	 * stay null.
	 */
	public RightsObject(NSObject nsObject) {
		this.nsObject = nsObject;
		entry = nsObject.getObjectEntry();
		NamespaceSnapin ns = entry.getObjectType().getNamespace();
		if (ns instanceof NDSNamespace) {
			ndsNS = (NDSNamespace) ns;
			if (entry.getName().equals("[Public]")) {
				name = entry.getName();
				return;
			}
			name = ndsNS.getUnrootedName(entry);
			if (name.equals("")) {
				name = "[Root]";
			}
		}
	}

	/**
	 *	@return 	A reference to the shell.
	 */
	public Shell getShell() {
		return shell;
	}

	/**
	 *	@return 	dn of this object.
	 */
	public String getDN() {
		return name;
	}

	/**
	 *	Get the name of the root of this object's entry.
	 *	@return 	name of the root, or an empty string.
	 */
	public String getRootName() {
		// Objects built from a bare name have no entry and report an empty root name.
		if (normalObj)
			return entry.getRoot().getName();
		else
			return "";

	}

	/**
	 *	Write ACL attribute over directory
	 *
	 *	@return 	true if successful.
	 */
	public boolean updateData() {
		boolean result = true;
		// Returns true when there is nothing to write. The dirty flag is cleared only after a
		// successful update, so a failed write stays dirty and can be retried by calling this
		// again.
		if (normalObj && isDirty()) {
			try {
				((AdminNamespace) ndsNS).update(nsObject);
				clearDirty();
			} catch (SPIException ssex) {

				// it was an NDS exception which should be posted to the shell
				result = false;
				PageEvent pEvent = new PageEvent(propertyBook, 2, ssex);
				shell.postSnapinEvent(pEvent);

			} catch (SnapinVetoException spve) {

				result = false;
				PageEvent pEvent = new PageEvent(propertyBook, 3, spve);
				shell.postSnapinEvent(pEvent);

			}
		}
		return result;
	}

	/**
	 * Returns whether the data has been modified
	 *
	 *	N.B. - these data may not be synced with that on the directory
	 *
	 *	@return true is dirty
	 */
	public boolean isDirty() {
		return this.isDirty;
	}

	/**
	 * Returns enumerated elements
	 *
	 *	N.B. - these data may not be synced with that on the directory
	 *
	 *	@return Enumeration of type java.lang.String
	 */
	public Enumeration getTrustees() {
		return new TrusteesEnumeration();
	}

	/**
	 * Returns enumerated elements
	 *
	 *	N.B. - these data may not be synced with that on the directory
	 *
	 *	@return Enumeration of type java.lang.String
	 */
	public Enumeration getAttributeNames() {
		return new AttributeEnumeration();
	}

	public NDSNamespace getNameSpace() {
		return ndsNS;
	}

	/**
	 * Returns true if the current ACL attribute is readable
	 *
	 * @return true attribute is readable
	 */
	public boolean aclReadRights() {
		boolean result = false;
		if (normalObj)
			result = getACLPropertyRights().hasReadRights();
		return result;
	}

	/**
	 *	Returns true if the current ACL attribute is writable
	 *
	 * @return true attribute is writable
	 */
	public boolean aclWriteRights() {
		boolean result = false;
		if (normalObj)
			result = getACLPropertyRights().hasWriteRights();
		return result;
	}

	/**
	 * Returns object effective rights for the identity.
	 *
	 *	@param identity  the identity which is requesting
	 *	data
	 *
	 *	@return	ObjectRightsData
	 */
	public ObjectRightsData getEffectiveObjectRights(ObjectEntry identity) {

		if (normalObj) {
			// On failure the error is posted to the shell and zero rights are returned, so callers
			// never receive null.
			try {
				NDSObjectRights obj = (NDSObjectRights) ((AdminNamespace) ndsNS)
						.getObjectEffectiveRights(this.entry, identity);
				return new ObjectRightsData(obj.getPrivileges());
			} catch (SPIException ex) {
				PageEvent pEvent = new PageEvent(propertyBook, 5, ex);
				shell.postSnapinEvent(pEvent);
			}
		}
		return new ObjectRightsData(0);
	}

	/**
	 * Returns all property effective rights for the identity.
	 *
	 * @param	identity  the identity which is requesting data
	 *
	 * @return	PropertyRightsData
	 */
	public PropertyRightsData getEffectiveAllPropertyRights(ObjectEntry identity) {

		if (normalObj)
			return getEffectivePropertyRights(identity,
					"[All Attributes Rights]");
		else
			return new PropertyRightsData(0, true);
	}

	/**
	 * Returns property effective rights for the identity.
	 *
	 * @param	identity  the identity which is requesting data
	 *
	 * @param	attrList  the attributes to be queried
	 *
	 * @return	array of NDSPropertyRights, or null on failure
	 */
	public NDSPropertyRights[] getArrayOfEffectivePropertyRights(
			ObjectEntry identity, String[] attrList) {

		// Unlike the other queries this one does not check normalObj and returns null on failure.
		NDSPropertyRights[] rights = null;
		try {
			rights = (NDSPropertyRights[]) ((AdminNamespace) ndsNS)
					.getPropertyEffectiveRights(this.entry, identity, attrList);
		} catch (SPIException ex) {
			PageEvent pEvent = new PageEvent(propertyBook, 5, ex);
			shell.postSnapinEvent(pEvent);
		}
		return rights;
	}

	/**
	 * Returns property effective rights for the identity.
	 *
	 * @param	identity  the identity which is requesting data
	 *
	 * @param	property  the attribute to be queried
	 *
	 * @return	PropertyRightsData
	 */
	public PropertyRightsData getEffectivePropertyRights(
			ObjectEntry identity, String property) {

		if (normalObj) {
			try {
				String[] selectedAttrs = new String[1];
				selectedAttrs[0] = property;
				NDSPropertyRights obj = (NDSPropertyRights) ((AdminNamespace) ndsNS)
						.getPropertyEffectiveRights(this.entry, identity,
								selectedAttrs)[0];
				// The boolean marks the data as all-attribute rights; it is true only for "[All
				// Attributes Rights]".
				if (property.equals("[All Attributes Rights]"))
					return new PropertyRightsData(obj.getPrivileges(), true);
				else
					return new PropertyRightsData(obj.getPrivileges(), false);
			} catch (SPIException ex) {
				PageEvent pEvent = new PageEvent(propertyBook, 5, ex);
				shell.postSnapinEvent(pEvent);
			}
		}
		// Reached for placeholder objects or after a posted failure; zero privileges are returned.
		if (property.equals("[All Attributes Rights]"))
			return new PropertyRightsData(0, true);
		else
			return new PropertyRightsData(0, false);
	}

	/**
	 * Returns inherited filters object over the directory
	 *
	 *	@return data object which provide access to the filters
	 */
	public ObjectRightsData getObjectInheritedFilters() {

		// At most one inheritance mask may exist per attribute. A second one raises AdminError
		// instead of being silently ignored.
		Vector rights = getACLRights("[Entry Rights]", "[Inheritance Mask]");
		if (rights.size() > 1)
			throw new AdminError(OBJECT_EXCEPTION, this.getClass());
		return new ObjectRightsData(((Integer) rights.elementAt(0)).intValue());
	}

	/**
	 * Returns all property inherited filters from the directory
	 *
	 *	@return PropertyRightData object which provides access to the filters
	 */
	public PropertyRightsData getAllPropertyInheritedFilters() {

		return getPropertyInheritedFilters("[All Attributes Rights]");
	}

	/**
	 * Returns property inherited filters from the directory
	 *
	 *	@param attr 	the String value of the property for which rights
	 *	      		information is to be gotten
	 *
	 *	@return data object which provides access to the filters
	 */
	public PropertyRightsData getPropertyInheritedFilters(String attr) {

		Vector rights = getACLRights(attr, "[Inheritance Mask]");
		if (rights.size() > 1)
			throw new AdminError(OBJECT_EXCEPTION, this.getClass());
		if (attr.equals("[All Attributes Rights]"))
			return new PropertyRightsData(((Integer) rights.elementAt(0))
					.intValue(), true);
		else
			return new PropertyRightsData(((Integer) rights.elementAt(0))
					.intValue(), false);
	}

	/**
	 * Returns vector representing assigned object rights for trustee
	 *
	 *	@param 	trustee   	String value of the trustee dn for which
	 *      			rights are to be gotten.
	 *
	 *	@return 	Vector of ObjectRightsData, or null if there is no assignment.
	 */
	public Vector getAssignedObjectRights(String trustee) {

		Vector objects = new Vector();
		Vector result = new Vector();
		Vector temp = getACLRights("[Entry Rights]", trustee);
		// A trustee may hold at most two values for one attribute: one may be added beside an
		// unmatched one by setPropertyRights. More than two raises AdminError.
		if (temp.size() > 2)
			throw new AdminError(OBJECT_EXCEPTION, this.getClass());

		// The sentinel only appears as the sole element, so checking element 0 is enough to detect
		// "no assignment".
		if (((Integer) temp.elementAt(0)).intValue() == NO_ASSIGNMENT)
			return null;
		else
			result.addElement(new ObjectRightsData(((Integer) temp
					.elementAt(0)).intValue()));

		if (temp.size() > 1)
			result.addElement(new ObjectRightsData(((Integer) temp.elementAt(1))
					.intValue()));
		return result;
	}

	/**
	 * Returns vector representing assigned all property rights for trustee
	 *
	 *	@param 	trustee 	String value of the trustee dn for which
	 *       		rights are to be gotten.
	 *
	 *	@return Vector of PropertyRightsData, or null if there is no assignment.
	 */
	public Vector getAssignedAllPropertyRights(String trustee) {

		return getAssignedPropertyRights(trustee, "[All Attributes Rights]");
	}

	/**
	 * Returns vector representing assigned property rights for trustee
	 *
	 *	@param 	trustee 	String value of the trustee dn for which
	 *			rights are to be gotten.
	 *
	 *	@param 	attr 		String value of the target attribute for
	 *			which rights are to be gotten
	 *
	 *	@return Vector of PropertyRightsData, or null if there is no assignment.
	 */
	public Vector getAssignedPropertyRights(String trustee, String attr) {

		Vector objects = new Vector();
		Vector result = new Vector();
		Vector temp = getACLRights(attr, trustee);
		if (temp.size() > 2)
			throw new AdminError(OBJECT_EXCEPTION, this.getClass());
		if (((Integer) temp.elementAt(0)).intValue() == NO_ASSIGNMENT)
			return null;
		if (attr.equals("[All Attributes Rights]")) {
			result.addElement(new PropertyRightsData(((Integer) temp
					.elementAt(0)).intValue(), true));
			if (temp.size() > 1)
				result.addElement(new PropertyRightsData(((Integer) temp
						.elementAt(1)).intValue(), true));
		} else {
			result.addElement(new PropertyRightsData(((Integer) temp
					.elementAt(0)).intValue(), false));
			if (temp.size() > 1)
				result.addElement(new PropertyRightsData(((Integer) temp
						.elementAt(1)).intValue(), false));
		}

		return result;
	}

	/**
	 * Returns the A C L Attribute.
	 * @return the ObjectAttribute representing the "ACL" attribute
	 */
	public ObjectAttribute getACLAttribute() {
		if (nsObject == null)
			return null;
		return nsObject.getAttribute("ACL");
	}

	/**
	 * Removes a trustee from ACL attribute
	 *
	 *	@param 	trustee 	the String dn of trustee to be removed.
	 *
	 *	@return true if any modification was needed
	 */
	public boolean deleteTrustee(String trustee) {
		boolean result = false;
		ObjectAttribute attr = getACLAttribute();
		if (attr == null) {
			return result;
		}

		ValueComponent current = null;
		// getACLValueComponent returns only the first match, so the lookup is repeated after each
		// removal until no value for this trustee remains on any attribute.
		while ((current = getACLValueComponent(attr, null, trustee, null)) != null) {
			if (attr.removeComponent(current)) {
				result = true;
				setDirty();
			}
		}

		return result;
	}

	/**
	 * Removes trustee ACL from the ACL attribute
	 *
	 *	@param 	trustee  	the trustee name whose ACL is to be removed.
	 *
	 *	@param attr  	the Property for which the ACL is to be removed.
	 *
	 *	@param privs  	the int values of privileges ORed together to
	 *	represent the ACL to be removed.
	 *
	 *	@return true if any modification was needed
	 */
	public boolean deleteACL(String trustee, String attr, int privs) {
		boolean result = false;
		ObjectAttribute aclAttr = getACLAttribute();
		if (aclAttr == null) {
			return result;
		}

		ValueComponent current = null;
		// Same repeat-until-none loop as deleteTrustee, but a value must match attribute, trustee
		// and privileges exactly. Other values for the same trustee are left in place.
		while ((current = getACLValueComponent(aclAttr, attr, trustee,
				new Integer(privs))) != null) {
			if (aclAttr.removeComponent(current)) {
				result = true;
				setDirty();
			}
		}

		return result;
	}

	/**
	 * Determines whether the object would be left without a trustee holding
	 * supervisor rights; if so, a message is shown to the user.
	 *
	 *	@param	currentEntry	the trustee currently being modified
	 *
	 *	@return	boolean		true if the object would be orphaned
	 */
	public boolean needToPreventOrphaning(String currentEntry) {
		// Returns false (not orphaned) as soon as any holder of supervisor rights is found. It
		// shows the message and returns true only when none is found.
		boolean noInheritanceMaskFlag = true;
		Enumeration trustees = getTrustees();

		Vector assignedRights = new Vector();
		// An empty currentEntry skips the inheritance mask check entirely and goes straight to
		// scanning the trustees.
		if (!currentEntry.equals("")) {
			for (; trustees.hasMoreElements(); ) {
				String trustee = (String) trustees.nextElement();
				// The inheritance mask entry is read through [Entry Rights]. If no trustee list
				// entry is "[Inheritance Mask]", the method returns false without examining other
				// trustees.
				if (trustee != null && trustee.equals("[Inheritance Mask]")) {
					noInheritanceMaskFlag = false;
					assignedRights = getAssignedObjectRights(trustee);
					if (assignedRights != null) {
						ObjectRightsData supRights = (ObjectRightsData) assignedRights
								.elementAt(0);
						if (!supRights.hasSupervisorRights()) {
							Vector trusteeRights = getAssignedObjectRights(trustee);
							if (trusteeRights != null) {
								if (trusteeRights.size() == 1) {
									supRights = (ObjectRightsData) trusteeRights
											.elementAt(0);
									if (!supRights.hasSupervisorRights())
										continue;
									else
										return false;
								}
								supRights = (ObjectRightsData) trusteeRights
										.elementAt(0);
								ObjectRightsData supRights1 = (ObjectRightsData) trusteeRights
										.elementAt(1);
								if (supRights.hasSupervisorRights()
										|| supRights1.hasSupervisorRights())
									return false;
							}
						} else {
							return false;
						}
					} else {
						return false;
					}

				}
			}
			if (noInheritanceMaskFlag)
				return false;
		}

		trustees = getTrustees();
		// Looks for another trustee, excluding the mask and currentEntry, that has supervisor
		// rights in either of its first two values.
		for (; trustees.hasMoreElements(); ) {
			String trustee = (String) trustees.nextElement();
			if (trustee != null && !trustee.equals("[Inheritance Mask]")
					&& !trustee.equals(currentEntry)) {
				assignedRights = getAssignedObjectRights(trustee);
				if (assignedRights != null) {
					if (assignedRights.size() == 1) {
						ObjectRightsData ndsRights = (ObjectRightsData) assignedRights
								.elementAt(0);
						if (!ndsRights.hasSupervisorRights()) {
							continue;
						} else {
							return false;
						}
					}

					ObjectRightsData ndsRights = (ObjectRightsData) assignedRights
							.elementAt(0);
					ObjectRightsData ndsRights1 = (ObjectRightsData) assignedRights
							.elementAt(1);
					if (ndsRights.hasSupervisorRights()
							|| ndsRights1.hasSupervisorRights()) {

						return false;
					} else {
						continue;
					}
				}

			}
		}
		NMsgBox msgbox = new NMsgBox(shell.getShellFrame(), rights
				.getString("preventOrphaningKey"), rights
				.getString("preventOrphaningFromMsgKey"), 1);
		msgbox.setVisible(true);
		return true;
	}

	/**
	 * Sets the object rights for a trustee
	 *
	 *	@param 	trustee 	String value of the trustee dn for to
	 *			have rights set.
	 *
	 *	@param 	privs     	int value of privileges to be
	 *			ORed together to represent the ACL give to the trustee.
	 */
	public void setAllObjectRights(String trustee, int privs) {
		// Null old privileges match any existing value for this trustee on [Entry Rights].
		setACLValue("[Entry Rights]", trustee, privs, null);
	}

	/**
	 * Sets the inherited filters over the object rights
	 *
	 *	@param 	mask 	int value of mask which represent the filters
	 *     	for each privilege
	 */
	public void setAllObjectInheritedFilters(int mask) {

		setPropertyInheritedFilters("[Entry Rights]", mask);
	}

	/**
	 * Sets the inherited filters over the all property rights
	 *
	 *	@param 	mask 	int value of mask which represent the filters
	 *	for each privilege
	 */
	public void setAllPropertyInheritedFilters(int mask) {

		setPropertyInheritedFilters("[All Attributes Rights]", mask);
	}

	/**
	 * Sets the inherited filters over the property rights
	 *
	 *	@param 	mask 	int value of mask which represent the filters
	 *	for each privilege
	 */
	public void setPropertyInheritedFilters(String attr, int mask) {

		// Filters are stored as an ACL value whose trustee is the literal "[Inheritance Mask]". A
		// later call replaces the earlier value for the same attribute.
		setACLValue(attr, "[Inheritance Mask]", mask, null);
	}

	/**
	 * Sets the all property rights for a trustee
	 *
	 *	@param 	trustee 		String value of the trustee dn for to
	 *			have rights set.
	 *
	 *	@param 	privs    		int value of privileges to be
	 *			ORed together to represent the ACL give to the trustee.
	 */
	public void setAllPropertyRights(String trustee, int privs) {
		setACLValue("[All Attributes Rights]", trustee, privs, null);
	}

	/**
	 * Sets the property rights for a trustee
	 *
	 *	@param 	attr         String value of the attribute to have the ACL
	 *	set.
	 *
	 *	@param 	trustee 		String value of the trustee dn for to
	 *	have rights set.
	 *
	 *	@param 	privs    		int value of the privileges to be given
	 *	to the trustee.
	 *
	 *	@param 	oldPrivs    		int value of the existing privileges of the
	 *	ACL to be replaced.
	 */
	public void setPropertyRights(String attr, String trustee, int privs,
			int oldPrivs) {

		// Only a value with exactly oldPrivs is replaced; otherwise a new value is added beside
		// the existing ones.
		setACLValue(attr, trustee, privs, new Integer(oldPrivs));
	}

	public NSObject getNSObject() {
		return nsObject;
	}

	/**
	 * Sets the ACL value on the object based on user modifications
	 *
	 *	@param 	attr     String value of the attribute value to have the new ACL
	 *	value set.
	 *
	 *	@param 	trustee   String value of the trustee dn to have the privileges
	 *	changed.
	 *
	 * 	@param 	privs     int value of the privileges to be set.
	 *
	 * 	@param 	oldPrivs  existing privileges of the ACL to be replaced, or null
	 *	to match any.
	 */
	private void setACLValue(String attr, String trustee, int privs,
			Integer oldPrivs) {

		ValueComponent acl = null;
		ValueComponent compToRemove = null;
		ObjectAttribute oa = null;
		NDSAttributeDefinition ndsOad = null;
		Vector aclValues = new Vector();
		String aclID = null;

		oa = getACLAttribute();
		// The value list order must be attribute, trustee, privileges. getACLRights and
		// enumerateACLs read the components back by that position.
		aclValues.addElement(attr);
		aclValues.addElement(trustee);
		aclValues.addElement(new Long(privs));

		// Objects built from a bare name never change; every setter returns without effect.
		if (normalObj) {
			// The object has no ACL attribute yet. It is created from the schema definition with
			// this one value and attached to the NSObject, which marks the object dirty.
			if (oa == null) {
				try {
					ndsOad = (NDSAttributeDefinition) ((AdminNamespace) ndsNS)
							.getAttributeDefinition(entry, "ACL");

					oa = new NDSObjectAttribute(ndsOad);
					acl = ((Syntax) NDSSyntax.SYN_OBJECT_ACL).createValueComponent(aclValues);
					oa.addComponent(acl);
					getNSObject().addAttribute(oa);
					setDirty();
				} catch (SPIException ssex) {
					PageEvent pEvent = new PageEvent(propertyBook, 2, ssex);
					shell.postSnapinEvent(pEvent);
				} catch (NamespaceException nsex) {
					NMsgBox msgbox = new NMsgBox(new Frame(), rights
							.getString("setACLKey"), rights
							.getString("setACLFailedKey"), 2);
					msgbox.setVisible(true);
					acl = null;
				} catch (ComponentCreationException ccex) {
					NMsgBox msgbox = new NMsgBox(new Frame(), rights
							.getString("setACLKey"), rights
							.getString("setACLFailedKey"), 2);
					msgbox.setVisible(true);
					acl = null;
				}
			} else {
				try {
					acl = ((Syntax) NDSSyntax.SYN_OBJECT_ACL).createValueComponent(aclValues);
					// For a MODObject no existing value is looked up, so compToRemove stays null
					// and the new value is always added rather than replacing one.
					if(!(nsObject instanceof MODObject))
						compToRemove = getACLValueComponent(oa, attr, trustee, oldPrivs);
					// A matching value is replaced in place, so a trustee keeps a single value per
					// attribute. Without a match a second value is added, which is how
					// getACLRights can return more than one Integer.
					if (compToRemove != null) {
						oa.replaceComponent(compToRemove, acl);
						setDirty();

					} else {
						oa.addComponent(acl);
						setDirty();
					}
				} catch (ComponentCreationException | NamespaceException ex) {
					// a value that cannot be built and a failed update are both reported
					NMsgBox msgbox = new NMsgBox(new Frame(), rights
							.getString("setACLKey"), rights
							.getString("setACLFailedKey"), 2);
					msgbox.setVisible(true);
				}
			}
		}

	}

	/**
	 * Gets rights information from directory for subsequent user manipulation.
	 *
	 *	@param 	attr  	String value of the target attribute for which rights are
	 *				to be gotten
	 *
	 *	@param 	trustee   String value of the trustee dn to have the privileges
	 *				returned.
	 *
	 * 	@return 	Vector of Integer privileges.
	 */
	private Vector getACLRights(String attr, String trustee) {
		// Scans every ACL value. Each value whose attribute matches exactly and whose trustee
		// matches ignoring case adds one Integer. For example, values ([Entry Rights], CN=A, 3)
		// and ([Entry Rights], cn=a, 5) give [3, 5] for trustee "CN=A".
		Vector rights = new Vector();
		ValueComponent acl = null;
		ObjectAttribute oa;
		boolean found = false;
		Enumeration eAcls;

		oa = getACLAttribute();
		if (oa != null) {
			eAcls = oa.getValueComponents();
			if (eAcls != null) {
				while (eAcls.hasMoreElements()) {
					acl = (ValueComponent) eAcls.nextElement();
					if (acl != null && acl instanceof ValueList) {
						Enumeration components = ((ValueList) acl).getComponents();
						{
							int count = 0;
							// each ACL is attribute, trustee, privileges; stop at the first mismatch
							scan: while (components.hasMoreElements()) {
								ValueComponent component = (ValueComponent) components.nextElement();
								if (component instanceof ValueComponent) {
									switch (count) {
										case 0:
											if (component.toString().equals(attr))
												count++;
											else
												break scan;
											break;
										case 1:
											if (component.toString().equalsIgnoreCase(trustee))
												count++;
											else
												break scan;
											break;
										case 2:
											found = true;
											// The stored Long is narrowed to int, keeping its low
											// 32 bits. NO_ASSIGNMENT is negative as an int.
											rights.addElement(new Integer((int) ((LongValue) component).getValue()));
											break scan;
										default:
											break scan;
									}
								}
							}
						}
					}
				}
			}
		}

		// The result is never empty, so callers may always read element 0. A missing inheritance
		// mask defaults to ALL_OBJ_RIGHTS for [Entry Rights] and to ALL_PROP_RIGHTS for any other
		// attribute. A missing trustee assignment yields the single sentinel NO_ASSIGNMENT.
		if ("[Inheritance Mask]".equals(trustee) && (found == false)) {
			if ("[Entry Rights]".equals(attr)) {
				rights.addElement(new Integer(ALL_OBJ_RIGHTS));
			} else {
				rights.addElement(new Integer(ALL_PROP_RIGHTS));
			}
		} else if (found == false) {
			rights.addElement(new Integer(NO_ASSIGNMENT));
		}
		return rights;
	}

	/**
	 * Gets the value component based on the ACL components
	 *
	 *	@param 	oa  	ObjectAttribute passed in to be parsed for the component.
	 *
	 *	@param 	attr   Attribute value of the component to be returned.
	 *
	 * 	@param 	trustee   String value of the trustee dn to have the privileges
	 *			returned.
	 *
	 * 	@return ValueComponent representing the ACL value
	 */
	private ValueComponent getACLValueComponent(ObjectAttribute oa,
			String attr, String trustee, Integer oldPrivs) {
		// A null attr, trustee or oldPrivs acts as a wildcard for that part. The attribute name is
		// compared case-sensitively and the trustee case-insensitively. The first matching value
		// in attribute order is returned. Objects built from a bare name always get null.
		ValueComponent currentComponent = null;
		Enumeration eAcls;
		if (normalObj) {
			eAcls = oa.getValueComponents();
			if (eAcls != null) {
				while (eAcls.hasMoreElements()) {
					currentComponent = (ValueComponent) eAcls.nextElement();
					if (currentComponent != null) {
						if (currentComponent instanceof ValueList) {
							ObjectACLFacade acl = (ObjectACLFacade) ((ValueList) currentComponent)
									.createFacade();
							if (attr == null || attr.equals(acl.getProtectedAttrName())) {
								if (trustee == null)
									return currentComponent;
								if (trustee.equalsIgnoreCase(acl.getSubjectName())) {
									if (oldPrivs == null)
										return currentComponent;
									else if (oldPrivs.intValue() == acl.getPrivileges())
										return currentComponent;
								}
							}
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Gets the authenticated property rights on the A C L for this object
	 *	N.B. - SC must be read or modify rights to attribute "A C L"
	 *	in order to do anything meaningful with RightsObject.
	 *
	 * @return PropertyRightsData defining the privileges on the ACL attribute
	 */
	private PropertyRightsData getACLPropertyRights() {

		if (normalObj) {
			try {
				// Rights are those the authenticated identity holds on the "ACL" attribute. On
				// failure zero rights are returned, so aclReadRights and aclWriteRights report
				// false.
				ObjectEntry authenticatedIdentity = ((AuthenticationNamespace) ndsNS)
						.getAuthenticatedIdentity(entry);
				return getEffectivePropertyRights(authenticatedIdentity, "ACL");
			} catch (SPIException ex) {
				PageEvent pEvent = new PageEvent(propertyBook, 4, ex);
				shell.postSnapinEvent(pEvent);
			}
		}
		return new PropertyRightsData(0, false);
	}

	/**
	 * The snap-in sets a flag when the data changes, this routine can be used
	 * to clear the flag (generally only by the snap-in).
	 */
	public void clearDirty() {
		isDirty = false;
	}

	private void setDirty() {
		isDirty = true;
	}

	class AttributeEnumeration implements Enumeration {

		/**
		 * Field initializers run before this body, so set already exists here even though it is
		 * declared below.
		 */
		public AttributeEnumeration() {
			NSObject obj = getNSObject();
			if (normalObj && (obj != null)) {
				// Only the first class definition is used. Hidden attributes are left out, and
				// mandatory and optional names end up merged in one LessString order.
				ClassDefinition classDef = obj.getClassDefinitions()[0];
				AttributeDefinition[] mandatories = classDef
						.getMandatoryAttributes();

				for (int i = 0; i < mandatories.length; i++) {
					if (!mandatories[i].isHidden())
						set.add(mandatories[i].getName());
				}

				AttributeDefinition[] optionals = classDef
						.getOptionalAttributes();
				for (int i = 0; i < optionals.length; i++) {
					if (!optionals[i].isHidden())
						set.add(optionals[i].getName());
				}
				osi = set.begin();
			}
		}
		private OrderedSet set = new OrderedSet(new LessString());
		private OrderedSetIterator osi;

		public boolean hasMoreElements() {
			// osi stays null for objects built from a bare name or without an NSObject, which
			// makes the enumeration empty.
			if (osi != null) {
				if (osi.atEnd())
					return false;
				else
					return true;
			} else {
				return false;
			}
		}

		public Object nextElement() {
			Object obj = null;
			if (osi != null) {
				obj = osi.get();
				osi.advance();
			}
			return obj;
		}
	}

	class TrusteesEnumeration implements Enumeration {

		public TrusteesEnumeration() {
			if (normalObj && (getNSObject() != null)) {
				enumerateACLs();
				osi = set.begin();
			}
		}
		private OrderedSet set = new OrderedSet(new LessString());
		private OrderedSetIterator osi;

		public boolean hasMoreElements() {
			if (osi != null) {
				if (osi.atEnd())
					return false;
				else
					return true;
			} else {
				return false;
			}
		}

		public Object nextElement() {
			Object obj = null;
			if (osi != null) {
				obj = osi.get();
				osi.advance();
			}
			return obj;
		}

		/**
		 * Only the first two components of each ACL value are read. The first is skipped and the
		 * second, the trustee name, is added to the sorted set. The break after count reaches 1
		 * leaves the component loop, so privileges are never examined.
		 */
		private void enumerateACLs() {
			ObjectAttribute oa = getACLAttribute();

			if (oa != null) {
				Enumeration aclEnum = oa.getValueComponents();
				if (aclEnum != null) {

					while (aclEnum.hasMoreElements()) {

						ValueComponent acl = (ValueComponent) aclEnum.nextElement();
						if (acl != null) {
							if (acl instanceof ValueList) {
								Enumeration components = ((ValueList) acl).getComponents();
								{
									int count = 0;
									while (components.hasMoreElements()) {
										ValueComponent component = (ValueComponent) components.nextElement();
										// each component must repesented a part of the ACL, currently
										// a String representation of
										//     - Attribute
										//     - Trustee Name as a label
										//     - Object Rights
										//
										//  e.g. - [Entry Rights]"|"dn|3

										switch (count) {
											case 0:
												break;
											case 1:
												if (component instanceof ValueComponent) {
													String acIDstr = component.toString();
													// The set also receives "[Inheritance Mask]", so
													// callers that want real trustees must skip that
													// name, as needToPreventOrphaning does.
													set.add(acIDstr);
												}
												break;
											default:
												count = 0;
												break;
										}

										if (count == 1)
											break;
										count++;
									}
								}
							}
						}
					}
				}
			}

		}

	}

}
