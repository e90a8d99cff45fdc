/*
 * Stand-in for the requester's deleted file information that scanForDeletedFiles fills in.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.DeletedFileInformation;

public class DeletedFileInfoImpl extends DeletedFileInformation
{
}
