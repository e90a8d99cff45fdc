/*
 * Checked exception with no members of its own; only its type matters.
 */
package com.novell.admin.ndssnapins.Orion;

public class TooManyVolumesException
    extends Exception {

}
