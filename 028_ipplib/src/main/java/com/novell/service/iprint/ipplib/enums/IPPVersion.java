/*
 * Converts between IPP version numbers and their dotted strings such as "1.1", and finds the next
 * lower version to fall back to. Each number keeps the major version in its high byte and the
 * minor in its low byte. When the class loads, a static block groups the minor versions of each
 * supported major into versionMap, highest first. The lookup methods scan values() one by one, and
 * getClosestIPPVersion ranks the constants by their version strings.
 */
package com.novell.service.iprint.ipplib.enums;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * An enumeration of supported IPP versions
 */
public enum IPPVersion implements KeywordMarshaler
{
    /**
     * 0x101 splits into major 1 and minor 1, so each number matches its string.
     */
    VERSION_1_0 (0x100, "1.0"),
    VERSION_1_1 (0x101, "1.1"),
    VERSION_2_0 (0x200, "2.0"),
    /**
     * UNKNOWN has major 0, which gets no versionMap entry, and getVersionByNum returns it for a
     * number that matches nothing.
     */
    UNKNOWN (0x000, "UNKNOWN");

    private int verNum;
    private String versionString;

    /**
     * The reverse-order comparator makes firstKey() the highest major; with these constants the
     * map holds 2 -> [0] and 1 -> [1, 0].
     */
    private static SortedMap<Integer, List<Integer>> versionMap
        = new TreeMap<Integer, List<Integer>>(Collections.reverseOrder());

    /**
     * Enum constants are created before this block runs, so values() is complete and versionMap is
     * already set.
     */
    static
    {
        for (Integer majorVersion : getMajorIppVersionsSupported())
        {
            List<Integer> minorVersionList = new ArrayList<Integer>();
            for (IPPVersion ippVersion : IPPVersion.values())
            {
                if (ippVersion.getMajorVersion() == majorVersion)
                {
                    minorVersionList.add(ippVersion.getMinorVersion());
                }
            }
            // Sorting highest first lets getClosestIPPVersion take the first minor below a given
            // one.
            Collections.sort(minorVersionList, Collections.reverseOrder());
            versionMap.put(majorVersion, minorVersionList);
        }
    }

    private IPPVersion(int verNum, String versionString)
    {
        this.verNum = verNum;
        this.versionString = versionString;
    }

    /**
     * Compares the whole packed number, so 0x101 matches but 0x102 does not; UNKNOWN's 0 also
     * counts as a match.
     */
    public static boolean isSupportedVersion(int verNum)
    {
        boolean isSupported = false;

        for (IPPVersion version: IPPVersion.values())
        {
            if (version.getVerNum() == verNum)
            {
                isSupported = true;
            }
        }

        return isSupported;
    }

    /**
     * Returns UNKNOWN, not null, when no constant has the number.
     */
    public static IPPVersion getVersionByNum(int verNum)
    {
        IPPVersion ver = UNKNOWN;

        for (IPPVersion version: IPPVersion.values())
        {
            if (version.getVerNum() == verNum)
            {
                ver = version;
            }
        }

        return ver;
    }

    /**
     * Matching is exact and case-sensitive, and a string no constant has, such as "1.2", gives
     * null.
     */
    public static IPPVersion getVersionByName(String versionString)
    {
        IPPVersion ver = null;

        for (IPPVersion version: IPPVersion.values())
        {
            if (version.getVersionString().equals(versionString))
            {
                ver = version;
            }
        }

        return ver;
    }

    public static IPPVersion getClosestIPPVersion(IPPVersion ippVersion)
    {
        IPPVersion ippVersion2 = VERSION_1_0;

        if (ippVersion != UNKNOWN)
        {
            // values() returns a new array each call, so sorting this list leaves the enum's own
            // order unchanged.
            List<IPPVersion> ippversionList = Arrays.asList(IPPVersion.values());
            Collections.sort(ippversionList, new Comparator<IPPVersion>()
            {
                @Override
                public int compare(IPPVersion ippVersion1, IPPVersion ippVersion2)
                {
                    // Swapping the arguments sorts the strings descending: UNKNOWN, 2.0, 1.1, 1.0,
                    // since 'U' sorts after the digits.
                    return ippVersion2.getVersionString().compareToIgnoreCase(ippVersion1.getVersionString());
                }
            });
            Iterator<IPPVersion> ippVersionIterator = ippversionList.iterator();
            while (ippVersionIterator.hasNext())
            {
                if (ippVersionIterator.next() == ippVersion)
                {
                    // Takes the element after the match: 2.0 gives 1.1, 1.1 gives 1.0, and 1.0,
                    // being last, gives VERSION_1_0.
                    ippVersion2 = (ippVersionIterator.hasNext())?ippVersionIterator.next(): VERSION_1_0;
                }
            }
        }
        else
        {
            // Only UNKNOWN reaches here; its major 0 has no list and is not above firstKey() 2, so
            // the result stays VERSION_1_0.
            Integer majorVersion = ippVersion.getMajorVersion();
            List<Integer> minorVersionList = versionMap.get(majorVersion);
            if (minorVersionList != null && minorVersionList.size() != 0)
            {
                // minor versions are sorted descending, so the first lower one is the closest
                for (Integer minorVersion : minorVersionList)
                {
                    if (minorVersion < ippVersion.getMinorVersion())
                    {
                        // Major 1 and minor 0 give "1.0", which is then looked up by name.
                        String versionString = majorVersion + "." + minorVersion;
                        ippVersion2 = IPPVersion.getVersionByName(versionString);
                        break;
                    }
                }
            }
            else if (majorVersion > versionMap.firstKey())
            {
                // a major above every supported one: the highest supported version is the closest
                Integer highestMajor = versionMap.firstKey();
                ippVersion2 = IPPVersion.getVersionByName(highestMajor + "." + versionMap.get(highestMajor).get(0));
            }
        }
        return ippVersion2;
    }

    private static SortedSet<Integer> getMajorIppVersionsSupported()
    {
        // A TreeSet keeps each major once, in ascending order; leaving UNKNOWN out keeps major 0
        // out of versionMap.
        SortedSet<Integer> majorVersionSet = new TreeSet<Integer>();
        for (IPPVersion ippVersion : IPPVersion.values())
        {
            if (ippVersion != UNKNOWN)
            {
                majorVersionSet.add(ippVersion.getMajorVersion());
            }
        }

        return majorVersionSet;
    }

    public int getVerNum()
    {
        return verNum;
    }
    /**
     * This changes the constant for every user of it; versionMap, built at class load, keeps the
     * old major and minor.
     */
    public void setVerNum(int verNum)
    {
        this.verNum = verNum;
    }

    public String getVersionString()
    {
        return versionString;
    }
    public void setVersion(String versionString)
    {
        this.versionString = versionString;
    }

    private int getMajorVersion()
    {
        int bitMask = 0xFF;
        // Shifting drops the minor byte: 0x200 >> 8 is 2.
        return ((verNum >> 8) & bitMask);
    }

    private int getMinorVersion()
    {
        int bitMask = 0xFF;
        // 0x101 & 0xFF is 1.
        return (verNum & bitMask);
    }

    /**
     * Supplies the version string, such as "1.1", as this constant's KeywordMarshaler value.
     */
    @Override
    public String getValue()
    {
        return versionString;
    }
}
