/*
 * Pairs a device's directory DN with its configuration text; the constructor sets both and the
 * getters return them unchanged.
 */
package com.novell.jcma;

class ConfigData
{
    String deviceDN;
    String deviceFile;

    public ConfigData(String DN, String ConfigFile)
    {
        this.deviceDN = DN;
	this.deviceFile = ConfigFile;
    }

    public String getDN()
    {
        return(this.deviceDN);
    }

    public String getConfig()
    {
        return(this.deviceFile);
    }
}
