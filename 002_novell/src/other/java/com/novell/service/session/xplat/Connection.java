/*
 * Represents one connection by its numeric reference and handle along with server, tree and owner,
 * but nearly every method passes itself to the XplatUtil given at construction, which does the
 * work and reads or writes these protected fields. Identity is fixed at creation: hashCode returns
 * the supplied code, and reference gets that same value, which is the key Connections stores it
 * under. The finalizer and the public close both call the same XplatUtil close.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.server.UID;

public class Connection implements Serializable {
    private static final boolean DEBUG = false;
    private static final boolean FINALIZER_DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;
    private static final boolean JVMUID_DEBUG = false;
    private static final boolean OTHER_DEBUG = false;
    private static final boolean CACHE_DEBUG = false;

    private static final boolean ERROR_ON_DEPRECATED = false;

    // message
    private static final String INVALID = "Connection no longer valid";

    /**
     * Equal to hashCode once constructed; Connections boxes this value as the table key.
     */
    protected int reference;
    protected int handle;
    protected boolean isValid = false;
    protected UID uid;
    protected String server;
    protected String tree;
    protected int owner = 0;
    /**
     * Stays -1 only when the private no-argument constructor runs, which also leaves xplatUtil
     * unset.
     */
    protected int hashCode = -1;
    protected Throwable reason;
    protected Throwable ownerTrace;

    /**
     * Must be assigned before any delegating method runs, including the constructor's own setOwner
     * call.
     */
    private XplatUtil xplatUtil;

    protected void finalize() throws Throwable {
	super.finalize();

	// A connection that was never closed explicitly is still passed to XplatUtil.close when it is
	// collected.
	xplatUtil.close(this);
    }

    @SuppressWarnings ("unused") private Connection()
	throws SessionException {
    }

    protected Connection(int hashCode,
                         int handle,
                         int owner,
                         XplatUtil xplatUtil)
	throws SessionException {
	// Server and tree start as null here and can be attached later through setServer and setTree.
	this(hashCode, handle, null, null, owner, xplatUtil);
    }

    protected Connection(int hashCode,
                         int handle,
                         String server,
                         String tree,
                         int owner,
                         XplatUtil xplatUtil)
	throws SessionException {

        // Assigned first because setOwner below delegates to it; moving it after that call would
        // dereference a null field.
        this.xplatUtil = xplatUtil;

	this.hashCode = hashCode;
	reference = hashCode;
	this.handle = handle;
	setOwner(owner);
	this.server = server;
	// Stored trimmed: cut to at most 31 characters and stripped of trailing underscores, so a
	// 32-character padded "MY_TREE____..." becomes "MY_TREE"; null stays null.
	this.tree = DomainName.strip(tree);
	// Marked valid only after every field is set; later invalidation and closing go through
	// XplatUtil.
	isValid = true;
	reason = null;
    }

    /** Compare connection refs */
    public boolean equals(Object c2) {
	// The argument is cast to Connection before XplatUtil compares the two.
	return xplatUtil.equals(this, (Connection)c2);
    }

    public int hashCode() {
	// Returns the value fixed at construction rather than one derived from fields, so it stays
	// stable while server, tree or owner change.
	return hashCode;
    }

    /**
     * Associate the server name to this connection.
     */

    public void setServer(String serverName) {
        xplatUtil.setServer(this, serverName);
    }

    /**
     * Associate the tree name to this connection.
     */

    public void setTree(String treeName) {
        xplatUtil.setTree(this, treeName);
    }

    public void checkOwner(int owner)
	throws SessionException {
        xplatUtil.checkOwner(this, owner);
    }

    public void setOwner(int newOwner) {
        xplatUtil.setOwner(this, newOwner);
    }

    public int getOwner() {
        return xplatUtil.getOwner(this);
    }

    public String getServer()
	throws SessionException {
        return xplatUtil.getServer(this);
    }

    public String getTree()
	throws SessionException {
        return xplatUtil.getTree(this);
    }

    public String toString() {
        return xplatUtil.toString(this);
    }

    public int getReference() throws SessionException {
        return xplatUtil.getReference(this);
    }

    public int getHandle() throws SessionException {
        return xplatUtil.getHandle(this);
    }

    public void setReason(Throwable inReason) {
        xplatUtil.setReason(this, inReason);
    }

    public Throwable getReason() {
        return xplatUtil.getReason(this);
    }

    public void invalidate() throws SessionException {
        xplatUtil.invalidate(this);
    }

    public void keep() throws SessionException {
        xplatUtil.keep(this);
    }

    public boolean isValid() {
        return xplatUtil.isValid(this);
    }

    public Object getInfo(int setting) throws SessionException {
        return xplatUtil.getInfo(this, setting);
    }

    public int getInfoValue(int setting) throws SessionException {
        return xplatUtil.getInfoValue(this, setting);
    }

    public String getInfoString(int setting) throws SessionException {
        return xplatUtil.getInfoString(this, setting);
    }

    /**
     * Get remote address
     */
    public Address getInfoAddress() throws SessionException {
        return xplatUtil.getInfoAddress(this);
    }

   /**
    * Passes the caller's flags through; the no-argument form leaves the choice to XplatUtil.
    */
   public Address getInfoAddress(int flags) throws SessionException {
        return xplatUtil.getInfoAddress(this, flags);
    }

    public Version getInfoVersion(int flags) throws SessionException {
        return xplatUtil.getInfoVersion(this, flags);
    }

    // ** Transport control */

    public void close() throws SessionException {
        xplatUtil.close(this);
    }

    public void closeRef() throws SessionException {
        xplatUtil.closeRef(this);
    }

    // ** Authentication control */

    public void login(String userId, String password)
	throws SessionException {
        xplatUtil.login(this, userId, password);
    }

    public void logout() throws SessionException {
        xplatUtil.logout(this);
    }

    public String getUserName() throws SessionException {
        return xplatUtil.getUserName(this);
    }

    public SessionAttrs getAttributes() throws SessionException {
        return xplatUtil.getAttributes(this);
    }

    public SessionAttrs getAttributes(String[] attrKeys)
	throws SessionException {
        return xplatUtil.getAttributes(this, attrKeys);
    }

    // ** Password control */

    public void changePassword(String userId,
			       String oldPassword,
			       String newPassword)
	throws SessionException {
        xplatUtil.changePassword(this, userId, oldPassword, newPassword);
    }

    public void setPassword(String userId,
			    int passwordType,
			    String password)
	throws SessionException {
        xplatUtil.setPassword(this, userId, passwordType, password);
    }

    public void verifyPassword(String userId,
			       int passwordType,
			       String password)
	throws SessionException {
        xplatUtil.verifyPassword(this, userId, passwordType, password);
    }

    public XplatUtil getUtil() {
        return xplatUtil;
    }
}
