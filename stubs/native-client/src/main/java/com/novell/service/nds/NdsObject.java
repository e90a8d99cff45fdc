/*
 * Stand-in for the directory client's object type: what the directory provider's context of
 * an object tells about the object (its information, its name, the effective rights of a
 * subject on it, its subordinates).
 */
package com.novell.service.nds;

import java.util.Date;
import java.util.Enumeration;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public interface NdsObject
{
    public String getBaseClass() throws NamingException;

    public int getObjectFlags() throws NamingException;

    public int getSubordinateCount() throws NamingException;

    public Date getModificationTime() throws NamingException;

    /** The object's name relative to the tree root. */
    public String getDistinguishedName() throws NamingException;

    /** The rights of the subject (a name, or "[Public]") on the object. */
    public NdsObjectRights getObjectEffectiveRights(String subject) throws NamingException;

    public NdsObjectRights getObjectEffectiveRights(NdsObject subject) throws NamingException;

    /** The rights of the subject on all the object's attributes. */
    public NdsAttributeRights getAttributeEffectiveRights(String subject) throws NamingException;

    public NdsAttributeRights getAttributeEffectiveRights(String subject, String attribute) throws NamingException;

    public NdsAttributeRights getAttributeEffectiveRights(NdsObject subject) throws NamingException;

    public NdsAttributeRights getAttributeEffectiveRights(NdsObject subject, String attribute) throws NamingException;

    /** Enumerates the NdsAttributeRights of the subject on each of the attributes. */
    public Enumeration getAttributesEffectiveRights(String subject, String[] attributes) throws NamingException;

    public Enumeration getAttributesEffectiveRights(NdsObject subject, String[] attributes) throws NamingException;

    /**
     * Lists the subordinates of the named object of the class (null: any) whose name matches
     * the pattern (null: any).
     */
    public NamingEnumeration list(String name, String className, String subordinateName) throws NamingException;
}
