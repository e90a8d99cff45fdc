/*
 * Stand-in for the file client's volume context (the root folder of a volume).
 */
package com.novell.service.file.nw;

public interface NetwareVolume extends NetwareDirectory
{
    public VolumeInformation getVolumeInformation();

    public VolumeUtilization getVolumeUtilization();

    public VolumeRestrictionEnumerator getVolumeRestrictionEnumerator();

    public void setVolumeRestriction(VolumeRestriction restriction, int modifyType);

    public TrusteePathEnumerator getTrusteePathEnumerator();
}
