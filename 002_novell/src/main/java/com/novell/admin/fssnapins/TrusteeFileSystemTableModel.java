package com.novell.admin.fssnapins;

/**
 * Rows of the table of the files and folders an object is trustee of:
 * type (image name), volume, path. Each row is an Object[3].
 */
class TrusteeFileSystemTableModel extends RowsTableModel
{
	TrusteeFileSystemTableModel()
	{
		super(new String[] {
			FileSystem.getString("KEY_TRUSTEE_FS_TABLE_TYPE"),
			FileSystem.getString("KEY_TRUSTEE_FS_TABLE_VOLUME"),
			FileSystem.getString("KEY_TRUSTEE_FS_TABLE_PATH") });
	}

	public boolean pathExists(String volume, String path)
	{
		for (int i = 0; i < getRowCount(); i++)
			if (volume.equalsIgnoreCase((String)getValueAt(i, 1)) && path.equalsIgnoreCase((String)getValueAt(i, 2)))
				return true;
		return false;
	}
}
