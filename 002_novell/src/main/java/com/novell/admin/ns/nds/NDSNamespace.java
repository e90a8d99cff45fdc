package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.MultiObjModificationNamespace;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.PartitionService;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

import java.util.Date;

/** This interface defines the Object model and operations for a NDS namespace.
 */
public interface NDSNamespace
        extends
                AdminNamespace,
                AuthenticationNamespace,
                MultiObjModificationNamespace {

    /** The name of this namespace. */
    public static final String name = new String("NDS");

    /** Get the type of object model(container, leaf, alias).

        @param objEntry The object we want to know the type of.
        @param values A collection of strings for the object.

        @return An array of type(s) for this object.  This is needed since some namespaces
            support multiple types for one given object.
        @see ObjectType
        @see ObjectEntry
        @exception    SPIException If something goes wrong with extracting the type.
     */
    public ObjectType[] getObjectType(ObjectEntry objEntry, String[] values)
            throws SPIException;

    /** Get the full name for this ObjectEntry.
        @param objEntry The object we want know the full name of.

        @return A String representing the full name of this object.
        @see ObjectEntry
    */
    public String getFullyTypedName(ObjectEntry objEntry);

    /** Get the date and time the ObjectEntry was last modified.
        @param objEntry The ObjectEntry we want to know the last modification time.

        @return A Date object representing the last time the namespace said the object
            was modified.
        @see ObjectEntry
        @exception    SPIException If the time cannot be obtained.
     */
    public Date getLastModificationTime(ObjectEntry objEntry)
            throws SPIException;

    /** Returns the unrooted name of the object.

    @return A String representing the unrooted name of the object.
    @param objEntry  - ObjectEntry
     */
    public String getUnrootedName(ObjectEntry objEntry);

    /** Get a PartitionService for the given ObjectEntry.
        @param objEntry The ObjectEntry to find the partition service for.

        @return A PartitionService for the given ObjectEntry.
        @see ObjectEntry
        @see PartitionService
        @exception    SPIException If the partition service cannot be obtained.
     */
    public PartitionService getPartitionService(ObjectEntry objEntry)
            throws SPIException;


    /** Returns true if the ObjectEntry supports SKADS semantics.

        @return true if the ObjectEntry supports SKADS semantics.
        @see ObjectEntry
        @exception    SPIException If the check fails.
    */
    public boolean isSkadsServer(ObjectEntry objEntry)
            throws SPIException;


    /** Returns true if the ObjectEntry is reachable/up; false if otherwise.

        @return true if the server is up, false otherwise.
        @param objEntry  - The object's status we want to know.
    */
    public boolean isServerUp(ObjectEntry objEntry);


    /** Gets an attribute by name.

            @param obj The object to get the attribute from.
            @param attrName The name of the attribute that is being retrieved.

            @return attribute object with the given name.
               @see ObjectAttribute
            @exception    SPIException If the attribute cannot be retrieved.
     */
    public ObjectAttribute getAttribute(ObjectEntry obj, String attrName)
            throws SPIException;

    /** Set the attribute on the object.

        @param obj The object to set the attribute on.
        @param attr The attribute to set on the object.

        @exception    SPIException If the attribute cannot be set.
     */
    public void setAttribute(ObjectEntry obj, ObjectAttribute attr)
            throws SPIException;

}
