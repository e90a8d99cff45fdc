package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.NetwareVolume;
import com.novell.service.file.nw.TrusteePathEnumerator;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeRestrictionEnumerator;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.TrusteePathEnumeratorImpl;
import com.novell.service.file.nw.calls.VolumeInfoImpl;
import com.novell.service.file.nw.calls.VolumeRestrictionEnumeratorImpl;
import com.novell.service.file.nw.calls.VolumeUtilizationImpl;
import com.novell.service.jncp.NSIException;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.sun.jndi.toolkit.Continuation;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;

/**
* VolumeDirContext
* This class provides access to the volume service elements through an
* attribute interface. It extends DirectoryDirContext and implements
* NetwareVolume.
*/

public class VolumeDirContext extends DirectoryDirContext implements NetwareVolume {
    // Indexes to the attributes within the array attributeValues
    private static final int VI_SAV = 0;
    /**
     * Positions in attributeValues, whose length of 4 must cover every index.
     */
    private static final int VU_SAV = 1;
    private static final int VR_SAV = 2;
    private static final int TP_SAV = 3;

    private StaticAttributeValue[] attributeValues = new StaticAttributeValue[4];

    /**
    * VolumeDirContext(FSEnvironment env)
    * Constructs a VolumeDirContext for the volume named in
    * the given environment.
    *
    * @param env
    *
    * @throws NamingException
    */
    public VolumeDirContext(FSEnvironment env)
    throws NamingException
    {
        // The volume name serves as the directory name of this context.
        super(null, env.getVolumeName(), env);
        try {
            // Directory entry and directory values are set up before the volume-specific ones are
            // created.
            setupDirEntryStaticAttributeValues();
            setupDirectoryStaticAttributeValues();

            attributeValues[VI_SAV] = new VolumeInfoImpl(env); // VolumeInformation
            attributeValues[VU_SAV] = new VolumeUtilizationImpl(env); // VolumeUtilization
            attributeValues[VR_SAV] = new VolumeRestrictionEnumeratorImpl(env); // VolumeRestriction
            attributeValues[TP_SAV] = new TrusteePathEnumeratorImpl(env); // Trustee Path
        } catch (NSIException e) {
            NamingException n = new NamingException();
            n.setRootCause(e);
            throw n;
        }
    }

    /**
    * getVolumeInformation()
    * Interface for Volume Information
    *
    * @return com.novell.service.file.nw.VolumeInformation
    *
    * @see com.novell.service.file.nw.VolumeInformation
    */
    public VolumeInformation getVolumeInformation()
    {
        return (VolumeInformation)(
                   attributeValues[VI_SAV]
                   .getStaticInterface());
    }

    /**
    * getVolumeUtilization()
    *
    * Interface for Volume Utilization
    *
    * @return com.novell.service.file.nw.VolumeUtilization
    *
    * @see com.novell.service.file.nw.VolumeUtilization
    */
    public VolumeUtilization getVolumeUtilization()
    {
        return (VolumeUtilization)(
                   attributeValues[VU_SAV]
                   .getStaticInterface());
    }

    /**
    * getVolumeRestrictionEnumerator()
    * Interface for Volume Restrictions
    *
    * @return com.novell.service.file.nw.VolumeRestrictionEnumerator
    *
    * @see com.novell.service.file.nw.VolumeRestrictionEnumerator
    */
    public VolumeRestrictionEnumerator getVolumeRestrictionEnumerator()
    {
        return (VolumeRestrictionEnumerator)(
                   attributeValues[VR_SAV]
                   .getStaticInterface());
    }

    /**
    * setVolumeRestriction(VolumeRestriction value, int index)
    * Allows to set volume restriction value for this object
    *
    * @param value
    * @param index
    *
    * @see com.novell.service.file.nw.VolumeRestriction
    */
    public void setVolumeRestriction(VolumeRestriction value, int index)
    {
        // Stores value at index in the restriction attribute, under that attribute's own id.
        setStaticInterface(attributeValues[VR_SAV],
                           index,
                           attributeValues[VR_SAV].getID(),
                           value);
    }

    /**
    * getTrusteePathEnumerator()
    * Interface for the Trustee Assignments
    *
    * @return com.novell.service.file.nw.TrusteePathEnumerator
    *
    * @see com.novell.service.file.nw.TrusteePathEnumerator
    */
    public TrusteePathEnumerator getTrusteePathEnumerator()
    {
        return (TrusteePathEnumerator)attributeValues[TP_SAV]
               .getStaticInterface();
    }

    /**
    * c_getAttributes(Name attrName,
    * String[] attrIds, Continuation cont)
    *
    * @param attrName
    * @param attrIds
    * @param cont
    *
    * @return Attributes
    *
    * @throws NamingException
    */
    protected Attributes c_getAttributes(Name attrName,
                                         String[] attrIds,
                                         Continuation cont)
    throws NamingException
    {
        Attributes attrs;
        // A non-empty name continues resolution in the next context. The result arrives through
        // cont, so null is returned here.
        if (!attrName.isEmpty()) {
            resolveNext(attrName, cont);
            return null;
        }

        try {
            attrs = new NAttributes(true);
            // Volume, directory (super.attributeValues) and directory entry values are merged into
            // one set, each filtered by attrIds.
            addAttributes(attrs, attrIds, attributeValues);
            addAttributes(attrs, attrIds, super.attributeValues);
            addAttributes(attrs, attrIds, getDirEntryAttributeValues());
            cont.setSuccess();
            return attrs;
        } catch (NSIException e) {
            NamingException n = new NamingException();
            // cont records where resolution stopped before it fills the exception. The root cause
            // is added afterward.
            cont.setError(this, attrName);
            cont.fillInException(n);
            n.setRootCause(e);
            throw n;
        }
    }

    /**
    * Modifies the volume attributes with the given operation.
    *
    * @param attrName
    * @param modOp
    * @param attrs
    * @param cont
    *
    * @throws NamingException
    */
    protected void c_modifyAttributes(Name attrName,
                                      int modOp, Attributes attrs,
                                      Continuation cont)
    throws NamingException
    {
        Attribute attr;
        NamingEnumeration ae;

        if (!attrName.isEmpty()) {
            resolveNext(attrName, cont);
            return;
        }

        // Nothing to modify.
        if ((ae = attrs.getAll()) == null) {
            return;
        }

        while (ae.hasMoreElements()) {
            attr = (Attribute) ae.next();
            // Only volume-level values are checked. The first failure stops the loop, and changes
            // already applied to earlier attributes remain.
            if (!modifyAttributes(attr, modOp, attributeValues, attrName, cont)) {
                cont.setError(this, attrName);
                throw cont.fillInException(new AttributeModificationException(attr.getID()));
            }

        }
        cont.setSuccess();
    }

    /**
    * c_modifyAttributes(Name attrName,
    * ModificationItem[] mods, Continuation cont)
    *
    * @param attrName
    * @param mods
    * @param cont
    *
    * @throws NamingException
    */
    protected void c_modifyAttributes(Name attrName,
                                      ModificationItem[] mods,
                                      Continuation cont)
    throws NamingException
    {
        Attribute attr;

        if (!attrName.isEmpty()) {
            resolveNext(attrName, cont);
            return;
        }

        // Items are applied in array order. The first failure aborts the rest, and earlier items
        // stay applied.
        for (ModificationItem mod : mods) {
            attr = mod.getAttribute();
            if (!modifyAttributes (attr, mod.getModificationOp(), attributeValues, attrName, cont)) {
                cont.setError(this, attrName);
                throw cont.fillInException (new AttributeModificationException(attr.getID()));
            }

        }
        cont.setSuccess();
    }

    /**
    * getSubsAttributeValue(String id)
    *
    * @param id
    *
    * @return StaticAttributeValue
    */
    protected StaticAttributeValue getSubsAttributeValue(String id)
    {
        // Lookup covers only the volume-level attribute values.
        return getAttributeValue(id, attributeValues);
    }
}
