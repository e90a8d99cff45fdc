/*
 * Holds a volume's configuration elements and the native token for them. MMNative fills these
 * either for a new volume on a partition or for an existing volume found by name.
 */
package com.novell.service.mediamanager;

public class VolumeConfigInfo {

		private int 		  configinfotoken;
		private int 		  fsappid;
		private VolumeObject volume;
		private VolumeConfigElement[] configelements;

VolumeConfigInfo() {
	fsappid = -1;
}

VolumeConfigInfo(FileSystemAppObject fsapp, GenericIOObject partition, VolumeObject volume) {
	fsappid = -1;
	MMNative.GetConfigInfo(fsapp.getOBID(), partition.getOBID(), this);
	this.volume=volume;
}

VolumeConfigInfo(FileSystemAppObject fsapp, VolumeObject volume) {
	fsappid = -1;
	MMNative.GetVolumeInfo(fsapp.getOBID(), volume.getName(), fsapp.areVolumeNamesUnicode(), this);
	this.volume=volume;
}

public VolumeConfigElement[] getConfigElements() {

	return configelements;
}

/**
 * Frees the native handle and clears the volume's cached reference, so the volume's next
 * getConfigurationInfo call fetches new info.
 */
public void release() {
	MMNative.ReleaseConfigInfo(fsappid, configinfotoken);
	volume.setConfigInfoToNull();
}

int getToken() {
	return configinfotoken;
}

}
