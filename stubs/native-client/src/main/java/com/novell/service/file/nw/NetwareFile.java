/*
 * Stand-in for the file client's file context: a file or folder of a server volume.
 * Modify types of the set methods: 1 add, 2 replace, 3 delete. Failures are
 * unchecked NSIExceptions.
 */
package com.novell.service.file.nw;

import com.novell.java.io.DataAccessable;

import javax.naming.directory.DirContext;

public interface NetwareFile extends DirContext, DataAccessable
{
    public DirectoryEntryInformation getDirectoryEntryInformation();

    public void setDirectoryEntryInformation(DirectoryEntryInformation info, int modifyType);

    public TrusteeEnumerator getTrusteeEnumerator();

    public void setTrustee(Trustee trustee, int modifyType);

    public EAEnumerator getEAEnumerator();

    public void setExtendedAttribute(ExtendedAttribute ea, int modifyType);

    public EffectiveRights getEffectiveRights();
}
