/*
 * Resolves license file paths from Spring Environment properties, using the injected platform type
 * and a slot index. Two slots exist, each with a license file key and a data file key, and
 * appliance and OES platforms each have their own set of keys. getLicenseFile and
 * getLicenseDataFile return a single configured path. getLicenseFilePaths lists the license files
 * that exist on disk, ordered by slot. isLicenseDataFileExists reports whether a slot's data file
 * exists on disk.
 */
package com.novell.service.iprintlicense.server.utils;

import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.enums.LicenseFileIndex;
import com.novell.service.iprintlicense.server.manager.enums.PlatformType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component(value = "LicenseUtils")
public class LicenseUtils
{
    /**
     * These constants are property names; the actual paths come from the Environment at call time.
     */
    private static final String OES_LICENSE_FILE = "license.filepath.oes";
    private static final String APPLIANCE_LICENSE_FILE = "license.filepath.appliance";
    private static final String OES_LICENSE_FILE2 = "license2.filepath.oes";
    private static final String APPLIANCE_LICENSE_FILE2 = "license2.filepath.appliance";

    /**
     * Property names of the data files that accompany each license slot, again split by platform.
     */
    private static final String OES_LICENSE_DATA = "license.data.filepath.oes";
    private static final String APPLIANCE_LICENSE_DATA = "license.data.filepath.appliance";
    private static final String OES_LICENSE_DATA2 = "license2.data.filepath.oes";
    private static final String APPLIANCE_LICENSE_DATA2 = "license2.data.filepath.appliance";

    private final Environment env;

    /**
     * Fixed at construction, this decides which set of property keys every method reads.
     */
    private final PlatformType currentPlatform;

    @Autowired
    public LicenseUtils(Environment env, PlatformType currentPlatform)
    {
        this.env = env;
        this.currentPlatform = currentPlatform;
    }

    /**
     * An index matching neither slot returns null on a known platform, and any other platform
     * throws LicenseException. A configured key with no value makes getRequiredProperty throw
     * IllegalStateException.
     */
    public String getLicenseFile(int licenseFileIndex) throws LicenseException
    {
        String licenseFile = null;
        if (currentPlatform == PlatformType.APPLIANCE)
        {
            if (licenseFileIndex == LicenseFileIndex.LICENSE1.getValue())
            {
                licenseFile = env.getRequiredProperty(APPLIANCE_LICENSE_FILE);
            }
            else if (licenseFileIndex == LicenseFileIndex.LICENSE2.getValue())
            {
                licenseFile = env.getRequiredProperty(APPLIANCE_LICENSE_FILE2);
            }
        }
        else if (currentPlatform == PlatformType.OES)
        {
            if (licenseFileIndex == LicenseFileIndex.LICENSE1.getValue())
            {
                licenseFile = env.getRequiredProperty(OES_LICENSE_FILE);
            }
            else if (licenseFileIndex == LicenseFileIndex.LICENSE2.getValue())
            {
                licenseFile = env.getRequiredProperty(OES_LICENSE_FILE2);
            }
        }
        else
            throw new LicenseException();

        return licenseFile;
    }

    /**
     * Follows the same rules as getLicenseFile but reads the data-file keys, so an unknown index
     * returns null here too.
     */
    public String getLicenseDataFile(int licenseFileIndex) throws LicenseException
    {
        String licenseDataFile = null;
        if (currentPlatform == PlatformType.APPLIANCE)
        {
            if (licenseFileIndex == LicenseFileIndex.LICENSE1.getValue())
            {
                licenseDataFile = env.getRequiredProperty(APPLIANCE_LICENSE_DATA);
            }
            else if (licenseFileIndex == LicenseFileIndex.LICENSE2.getValue())
            {
                licenseDataFile = env.getRequiredProperty(APPLIANCE_LICENSE_DATA2);
            }
        }
        else if (currentPlatform == PlatformType.OES)
        {
            if (licenseFileIndex == LicenseFileIndex.LICENSE1.getValue())
            {
                licenseDataFile = env.getRequiredProperty(OES_LICENSE_DATA);
            }
            else if (licenseFileIndex == LicenseFileIndex.LICENSE2.getValue())
            {
                licenseDataFile = env.getRequiredProperty(OES_LICENSE_DATA2);
            }
        }
        else
            throw new LicenseException();

        return licenseDataFile;
    }

    /**
     * The list index is meant to match the slot. Slot 1 always gets an entry, either its path or a
     * null placeholder, so slot 2 can be inserted at its own index. Slot 2 is added only if its
     * file exists, so the list holds one or two entries. add(index, ...) needs the slot values to
     * be at most the current size when called in this order. Any other platform returns an empty
     * list.
     */
    public ArrayList<String> getLicenseFilePaths() throws LicenseException
    {
        ArrayList<String> licenseFilePaths = new ArrayList<String>();
        if (currentPlatform == PlatformType.APPLIANCE)
        {
            if (Files.exists(Paths.get(env.getProperty(APPLIANCE_LICENSE_FILE))))
                licenseFilePaths.add(LicenseFileIndex.LICENSE1.getValue(),
                        env.getProperty(APPLIANCE_LICENSE_FILE));
            else
                licenseFilePaths.add(LicenseFileIndex.LICENSE1.getValue(), null);

            if (Files.exists(Paths.get(env.getProperty(APPLIANCE_LICENSE_FILE2))))
                licenseFilePaths.add(LicenseFileIndex.LICENSE2.getValue(),
                        env.getProperty(APPLIANCE_LICENSE_FILE2));
        }
        else if (currentPlatform == PlatformType.OES)
        {
            if (Files.exists(Paths.get(env.getProperty(OES_LICENSE_FILE))))
                licenseFilePaths.add(LicenseFileIndex.LICENSE1.getValue(),
                        env.getProperty(OES_LICENSE_FILE));
            else
                licenseFilePaths.add(LicenseFileIndex.LICENSE1.getValue(), null);

            if (Files.exists(Paths.get(env.getProperty(OES_LICENSE_FILE2))))
                licenseFilePaths.add(LicenseFileIndex.LICENSE2.getValue(), env.getProperty(OES_LICENSE_FILE2));
        }
        
        return licenseFilePaths;
    }

    /**
     * Returns false when the file is missing, and also when path lookup throws LicenseException;
     * in that case the stack trace is printed and nothing is rethrown.
     */
    public boolean isLicenseDataFileExists(int licenseIndex)
    {
        boolean isLicenseDataFileExists = false;
        try
        {
            File licenseDataFile = new File(getLicenseDataFile(licenseIndex));
            if (licenseDataFile.exists())
            {
                isLicenseDataFileExists = true;
            }
        }
        catch (LicenseException e)
        {
            e.printStackTrace();
        }
        return isLicenseDataFileExists;
    }
}
