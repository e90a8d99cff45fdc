/*
 * Converts a resource's operating system between a numeric code and a text name, in both
 * directions. The int constructor looks up the name for a code, and the String constructor looks
 * up the code for a name. Both use the same eight pairs of private constants, so adding an OS type
 * needs a constant pair plus a case in each constructor. The shared static instances cover each
 * known pair.
 */
package com.novell.service.ndps;

/**
 * Abstraction of the operating system type of a resource.
 */
public class ResourceOSType
{

    /**
     * Windows 95 OS type.
     */
    public static final int iPRINT_OS_TYPE_WIN95 = 0x00000002;
    /**
     * Each private name is paired with the public code just above it; the String constructor
     * accepts only these exact strings.
     */
    private static final String WIN95 = "windows-95";

    /**
     * Linux OS type.
     */
    public static final int iPRINT_OS_TYPE_LINUX = 0x00000003;
    private static final String LINUX24 = "linux-2.4";

    /**
     * MacOS OS type.
     */
    public static final int iPRINT_OS_TYPE_MAC_OS_X = 0x00000005;
    private static final String MACX = "mac-os-x";

    
    /**
     * Windows NT 4.0 OS type.
     */
     public static final int iPRINT_OS_TYPE_WINNT4 = 0x00000007;
     private static final String WINNT4 = "windows-nt-4";

    /**
     * Windows 2000 OS type.
     */
    public static final int iPRINT_OS_TYPE_WINNT5 = 0x00000008;
    private static final String WIN2000 = "windows-nt-5";

    /**
     * Windows XP OS type.
     */
    public static final int iPRINT_OS_TYPE_WINNT5_1 = 0x0000000A;
    private static final String WINXP = "windows-nt-5.1";

    /**
     * Windows Vista 32 bit OS type.
     */
    public static final int iPRINT_OS_TYPE_WINNT6_X86_32 = 0x0000000B;
    private static final String WINVISTA32 = "windows-nt-6-x32";

    /**
     * Windows Vista 64 bit OS type.
     */
    public static final int iPRINT_OS_TYPE_WINNT6_X86_64 = 0x0000000C;
    private static final String WINVISTA64 = "windows-nt-6-x64";


    /**
     * Windows 95 OS type.
     */
    public static final ResourceOSType WINDOWS_95 = new ResourceOSType(WIN95, iPRINT_OS_TYPE_WIN95);


    /**
     * Windows NT 4.0 OS type.
     */
     public static final ResourceOSType WINDOWS_NT4 = new ResourceOSType(WINNT4, iPRINT_OS_TYPE_WINNT4);

    /**
     * Windows 2000 OS type.
     */
    public static final ResourceOSType WINDOWS_2000 = new ResourceOSType(WIN2000, iPRINT_OS_TYPE_WINNT5);

    /**
     * Windows XP OS type.
     */
    public static final ResourceOSType WINDOWS_XP = new ResourceOSType(WINXP, iPRINT_OS_TYPE_WINNT5_1);

    /**
     * Windows Vista 32 bit OS type.
     */
    public static final ResourceOSType WINDOWS_VISTA_32 = new ResourceOSType(WINVISTA32, iPRINT_OS_TYPE_WINNT6_X86_32);

    /**
     * Windows Vista 64 bit OS type.
     */
    public static final ResourceOSType WINDOWS_VISTA_64 = new ResourceOSType(WINVISTA64, iPRINT_OS_TYPE_WINNT6_X86_64);

    /**
     * Linux OS type.
     */
    public static final ResourceOSType LINUX = new ResourceOSType(LINUX24, iPRINT_OS_TYPE_LINUX);

    /**
     * MacOS OS type.
     */
    public static final ResourceOSType MAC = new ResourceOSType(MACX, iPRINT_OS_TYPE_MAC_OS_X);

    private String name;
    private int type;


    /**
     * Builds an instance from a code; for example 0x0000000A gives the name "windows-nt-5.1".
     */
    public ResourceOSType(int type) throws NDPSException
    {
        this.type = type;

        switch(this.type)
        {
            case iPRINT_OS_TYPE_WIN95 :
                this.name = WIN95;
                break;
            case iPRINT_OS_TYPE_WINNT4 :
                this.name = WINNT4;
                break;
            case iPRINT_OS_TYPE_WINNT5 :
                this.name = WIN2000;
                break;
            case iPRINT_OS_TYPE_WINNT5_1 :
                this.name = WINXP;
                break;
            case iPRINT_OS_TYPE_LINUX :
                this.name = LINUX24;
                break;
            case iPRINT_OS_TYPE_WINNT6_X86_32 :
                this.name = WINVISTA32;
                break;
            case iPRINT_OS_TYPE_WINNT6_X86_64 :
                this.name = WINVISTA64;
                break;
            case iPRINT_OS_TYPE_MAC_OS_X :
                this.name = MACX;
                break;
            // An unmatched code such as 1 keeps its value as the type and gets an empty name
            // instead of an exception.
            default :
                this.name = "";
                break;
        }
    }


    /**
     * Each name is matched exactly and case-sensitively, since compareTo returns 0 only for equal
     * strings; "windows-nt-6-x64" gives type 0x0000000C, while "Windows-95" matches nothing. A
     * null name fails with NullPointerException at the first compareTo.
     */
    public ResourceOSType(String name) throws NDPSException
    {
        this.name = name;

        if(name.compareTo(WIN95) == 0)
        {
            this.type = iPRINT_OS_TYPE_WIN95;
        }
        else if (name.compareTo(LINUX24) == 0)
        {
            this.type = iPRINT_OS_TYPE_LINUX;
        }
        else if (name.compareTo(MACX) == 0)
        {
            this.type = iPRINT_OS_TYPE_MAC_OS_X;
        }
        else if(name.compareTo(WINNT4) == 0)
        {
            this.type = iPRINT_OS_TYPE_WINNT4;
        }
        else if(name.compareTo(WIN2000) == 0)
        {
            this.type = iPRINT_OS_TYPE_WINNT5;
        }
        else if(name.compareTo(WINXP) == 0)
        {
            this.type = iPRINT_OS_TYPE_WINNT5_1;
        }
        else if(name.compareTo(WINVISTA32) == 0)
        {
            this.type = iPRINT_OS_TYPE_WINNT6_X86_32;
        }
        else if(name.compareTo(WINVISTA64) == 0)
        {
            this.type = iPRINT_OS_TYPE_WINNT6_X86_64;
        }
        else
        {
            // Any name outside the eight known strings is rejected, so this constructor never
            // yields an unmatched pairing.
            throw new NDPSException(655361);
        }
    }


    /**
     * Only the static instances call this, with known pairs, so no lookup is done. Objects from
     * the public constructors are distinct from those instances, and equals is not overridden, so
     * compare by getType or getName rather than with ==.
     */
    private ResourceOSType(String name, int type)
    {
        this.name = name;
        this.type = type;
    }


    /**
     * Empty for an instance built from an unmatched code.
     */
    public String getName()
    {
        return this.name;
    }


    /**
     * For the int constructor this is the caller's value, even when unmatched.
     */
    public int getType()
    {
        return this.type;
    }

}
