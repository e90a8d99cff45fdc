/*
 * Replaces the outside class com.sun.java.util.collections.ArrayList (the JDK 1.1 collections
 * back-port, not served by any registry), written from its one caller (aboutdlg.AboutSnapinsDlg:
 * add, get, size): the java.util list under the old name.
 */
package com.sun.java.util.collections;

public class ArrayList extends java.util.ArrayList
{
}
