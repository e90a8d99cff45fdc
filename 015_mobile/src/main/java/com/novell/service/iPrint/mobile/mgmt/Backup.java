/*
 * Copies from the local iprint database to iprintbackup by giving a Helper the source and
 * destination URLs, calling migrate, then close.
 */
package com.novell.service.iPrint.mobile.mgmt;

public class Backup {

	public static final String DB_SRC = "remote:localhost/iprint";
	public static final String DB_DEST = "remote:localhost/iprintbackup";

	public static void main(String[] args) {
		Helper helper = new Helper(DB_SRC, DB_DEST);
		helper.migrate();
		helper.close();
	}
}
