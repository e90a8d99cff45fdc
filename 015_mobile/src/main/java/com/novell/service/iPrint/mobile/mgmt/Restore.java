/*
 * Mirrors Backup with the URLs swapped: Helper migrates from iprintbackup into iprint and is then
 * closed.
 */
package com.novell.service.iPrint.mobile.mgmt;

public class Restore {

	public static final String DB_SRC = "remote:localhost/iprintbackup";
	public static final String DB_DEST = "remote:localhost/iprint";

	public static void main(String[] args) {
		Helper helper = new Helper(DB_SRC, DB_DEST);
		helper.migrate();
		helper.close();
	}
}
