/*
 * Data store kinds: XML, MYSQL or ORIENTDB.
 */
package com.novell.service.iprint.commons.enums;

public enum DataStoreType {
	XML, MYSQL, ORIENTDB
}
