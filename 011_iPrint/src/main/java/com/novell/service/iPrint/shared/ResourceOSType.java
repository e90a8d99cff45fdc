/*
 * Describes the operating system and processor a printer resource is meant for, as an int type
 * code paired with an OS name string, a cpu string and display text. An instance is built either
 * from a type code, which setDisplayNameAndArch turns into name, cpu and display strings, or from
 * an OS name and cpu string, which are mapped back to a type code. Both public constructors reject
 * anything outside the listed platforms with iPrintException. Preset static instances cover each
 * supported platform, and identity rests only on the type code, so equals and hashCode ignore
 * names and display text.
 */
package com.novell.service.iPrint.shared;

/** 
 * The ResourceOSType class is a helper class describing the OS and cpu
 * a resource is meant for.
 * 
*/

public class  ResourceOSType {

	/**
	  * Name of OS.
	  * Type :String
	 */
	private String name;
	
	/**
	  * CPU Type.
	  * Type :String
	 */
	private String cpu;
	
	/**
	 * OS Type, one of the iPRINT_OS_TYPE_* constants.
	 */
	private int type;
	
	/**
	 * OS display name (e.g. "Windows Vista").
	 */
	private String displayName;
	
	/**
	 * Arch display (e.g. (x86) or (x64)).
	 */
	private String displayArch;

	/**
	  * Supported OS type.
	*/
	public static final int    iPRINT_OS_TYPE_WIN95 = 2;  /* Windows 95/98/ME  */
	/**
	 * Each platform has a type code, a private OS name string used by the switch and the string
	 * constructor, and public display text; the 64-bit Windows codes reuse the 32-bit name string
	 * and differ only by cpu.
	 */
	private static final String WIN95 = "windows-95";
	public static final String WIN_95_DISPLAY = "Windows 95";

	public static final int    iPRINT_OS_TYPE_LINUX = 3; /* Linux */
	private static final String LINUX24 = "linux-2.4";
	public static final String LINUX_DISPLAY = "Linux";

	public static final int    iPRINT_OS_TYPE_MAC_OS_X = 5; /* Mac OS X */
	private static final String MACX = "mac-os-x";
	public static final String MAC_DISPLAY = "Mac OSX";

	public static final int    iPRINT_OS_TYPE_WINNT4 = 7;  /* NT4.0 */
	private static final String WINNT4 = "windows-nt-4";
	public static final String WIN_NT_DISPLAY = "Windows NT";

	public static final int    iPRINT_OS_TYPE_WINNT5 = 8; /* Windows 2000 */
	private static final String WIN2000 = "windows-nt-5";
	public static final String WIN_2000_DISPLAY = "Windows 2000";

	
	public static final int iPRINT_OS_TYPE_WINNT5_1 = 10; 		/* WinXP */
	private static final String WINXP = "windows-nt-5.1";
	public static final String WIN_XP_DISPLAY = "Windows XP";
	
	public static final int iPRINT_OS_TYPE_WINNT6_X86_32 = 11;	/* Vista 32 */
	private static final String WINVISTA = "windows-nt-6";
	public static final String WIN_VISTA_DISPLAY = "Windows Vista";
	
	public static final int iPRINT_OS_TYPE_WINNT6_X86_64 = 12;	/* Vista 64 */
	// uses same OS name as above (32-bit)
	
	public static final int iPRINT_OS_TYPE_WINNT6_1_X86_32 = 30;/* Windows 7 */
	private static final String WIN7 = "windows-nt-6.1";
	public static final String WIN_7_DISPLAY = "Windows 7";
	
	public static final int iPRINT_OS_TYPE_WINNT6_1_X86_64 = 31;
	// uses same OS name as above (32-bit)
	
	public static final int iPRINT_OS_TYPE_WINNT6_2_X86_32 = 33; /* Windows 8 */
	private static final String WIN8 = "windows-nt-6.2";
	// display names for Windows 8 and 8.1 are the same
    public static final String WIN_8_8_1_DISPLAY = "Windows 8/8.1/10";
	public static final String WIN_8_DISPLAY = "Windows 8";
	public static final String WIN_8_1_DISPLAY = "Windows 8.1";
	public static final String WIN_10_DISPLAY = "Windows 10";
	
	public static final int iPRINT_OS_TYPE_WINNT6_2_X86_64 = 34;
	// uses same OS name as above (32-bit)
	
	/**
	 * Supported cpu Platform
	 */

	public final static String NO_ARCH = "noarch";
	/**
	 * The string constructor compares only against x86-32, so any other cpu given with a Windows
	 * 6.x name selects the 64-bit type code.
	 */
	public final static String CPU_X86_32 = "x86-32";
	public final static String CPU_X86_64 = "x86-64";
	
	public final static String NO_ARCH_DISPLAY = "";
	public final static String CPU_X86_32_DISPLAY = "(x86)";
	public final static String CPU_X86_64_DISPLAY = "(x64)";
	
	/**
	 * Every preset uses a type code that the switch handles, so each one gets its name, cpu and
	 * display text from setDisplayNameAndArch; the two Vista presets share the windows-nt-6 name
	 * and differ only in type code and cpu.
	 */
	public final static ResourceOSType WINDOWS_95 = new ResourceOSType(WIN95, iPRINT_OS_TYPE_WIN95, CPU_X86_32);
	public final static ResourceOSType WINDOWS_NT4 = new ResourceOSType(WINNT4, iPRINT_OS_TYPE_WINNT4, CPU_X86_32);
	public final static ResourceOSType WINDOWS_2000 = new ResourceOSType(WIN2000, iPRINT_OS_TYPE_WINNT5, CPU_X86_32);
	public final static ResourceOSType WINDOWS_XP = new ResourceOSType(WINXP, iPRINT_OS_TYPE_WINNT5_1, CPU_X86_32);
	public final static ResourceOSType WINDOWS_VISTA_32 = new ResourceOSType(WINVISTA, iPRINT_OS_TYPE_WINNT6_X86_32, CPU_X86_32);
	public final static ResourceOSType WINDOWS_VISTA_64 = new ResourceOSType(WINVISTA, iPRINT_OS_TYPE_WINNT6_X86_64, CPU_X86_64);
	public final static ResourceOSType LINUX = new ResourceOSType(LINUX24, iPRINT_OS_TYPE_LINUX, CPU_X86_32);
	public final static ResourceOSType MAC = new ResourceOSType(MACX, iPRINT_OS_TYPE_MAC_OS_X, NO_ARCH);
	public final static ResourceOSType WINDOWS_7_32 = new ResourceOSType(WIN7, iPRINT_OS_TYPE_WINNT6_1_X86_32, CPU_X86_32);
	public final static ResourceOSType WINDOWS_7_64 = new ResourceOSType(WIN7, iPRINT_OS_TYPE_WINNT6_1_X86_64, CPU_X86_64);
    public final static ResourceOSType WINDOWS_8_32 = new ResourceOSType(WIN8, iPRINT_OS_TYPE_WINNT6_2_X86_32, CPU_X86_32);
    public final static ResourceOSType WINDOWS_8_64 = new ResourceOSType(WIN8, iPRINT_OS_TYPE_WINNT6_2_X86_64, CPU_X86_64);


	/**
	 * Throws iPrintException for any code the switch does not list, for example 13.
	 */
	public ResourceOSType(int osType) throws iPrintException {
		type = osType;
		setDisplayNameAndArch( osType );
	}
	
	/**
	 * Sets the 32-bit x86 cpu and the (x86) label first, so that most cases only set the name and
	 * display name. The Mac case clears both arch values, and the 64-bit cases overwrite them. For
	 * code 31 the result is name windows-nt-6.1, cpu x86-64 and text Windows 7 (x64).
	 */
	private void setDisplayNameAndArch( int osType ) throws iPrintException {
		cpu = CPU_X86_32;
		displayArch = CPU_X86_32_DISPLAY;
		switch ( osType ) {
			case iPRINT_OS_TYPE_WIN95:
				name = WIN95;
				displayName = WIN_95_DISPLAY;
				break;
			case iPRINT_OS_TYPE_LINUX:
				name = LINUX24;
				displayName = LINUX_DISPLAY;
				break;
			case iPRINT_OS_TYPE_MAC_OS_X:
				name = MACX;
				cpu = NO_ARCH;					// Mac OSX is noarch
				displayName = MAC_DISPLAY;
				displayArch = NO_ARCH_DISPLAY;
				break;
			case iPRINT_OS_TYPE_WINNT4:
				name = WINNT4;
				displayName = WIN_NT_DISPLAY;
				break;
			case iPRINT_OS_TYPE_WINNT5:
				name = WIN2000;
				displayName = WIN_2000_DISPLAY;
				break;
			case iPRINT_OS_TYPE_WINNT5_1:
				name = WINXP;
				displayName = WIN_XP_DISPLAY;
				break;
			case iPRINT_OS_TYPE_WINNT6_X86_32:
				name = WINVISTA;
				displayName = WIN_VISTA_DISPLAY;
				break;
			case iPRINT_OS_TYPE_WINNT6_X86_64:
				name = WINVISTA;
				cpu = CPU_X86_64;
                displayArch = CPU_X86_64_DISPLAY;
                displayName = WIN_VISTA_DISPLAY;
				break;
			case iPRINT_OS_TYPE_WINNT6_1_X86_32:
				name = WIN7;
				displayName = WIN_7_DISPLAY;
				break;
			case iPRINT_OS_TYPE_WINNT6_1_X86_64:
				name = WIN7;
				cpu = CPU_X86_64;
				displayName = WIN_7_DISPLAY;
				displayArch = CPU_X86_64_DISPLAY;
				break;
			case iPRINT_OS_TYPE_WINNT6_2_X86_32: /* Windows 8 */
				name = WIN8;
                displayName = WIN_8_8_1_DISPLAY;    // 8 and 8.1 are same
                break;
			case iPRINT_OS_TYPE_WINNT6_2_X86_64:
				name = WIN8;
				cpu = CPU_X86_64;
                displayName = WIN_8_8_1_DISPLAY;    // 8 and 8.1 are same
                displayArch = CPU_X86_64_DISPLAY;
				break;
			default:
				// The message carries the rejected code as decimal text, such as "OS type: 13".
				throw new iPrintException(iPrintErrors.iPRINT_DSTORE_PLATFORM_NOT_SUPPORTED, "OS type: " + Integer.valueOf(osType).toString());
		}
	}
	
	/**
	 * Stores the name and cpu as given and derives only the type code. Matching is exact and
	 * case-sensitive, so osName must be non-null, and cpu must be non-null when the name is one of
	 * the Windows 6.x strings.
	 */
	public ResourceOSType(String osName, String cpu) throws iPrintException {
		this.name = osName;
		this.cpu = cpu;
		if(osName.compareTo(WIN95) == 0){
			type = iPRINT_OS_TYPE_WIN95;
		} else if(osName.compareTo(LINUX24) == 0){
			type = iPRINT_OS_TYPE_LINUX;
		} else if(osName.compareTo(MACX) == 0){
			type = iPRINT_OS_TYPE_MAC_OS_X;
		} else if(osName.compareTo(WINNT4) == 0){
			type = iPRINT_OS_TYPE_WINNT4;
		} else if(osName.compareTo(WIN2000) == 0){
			type = iPRINT_OS_TYPE_WINNT5;
		} else if(osName.compareTo(WINXP) == 0){
			type = iPRINT_OS_TYPE_WINNT5_1;
		} else if(osName.compareTo(WINVISTA) == 0){
			// Any cpu other than exactly x86-32, including noarch, yields the 64-bit code; for
			// example, windows-nt-6 with x86-64 gives 12.
			if (cpu.compareTo(CPU_X86_32) == 0){
				type = iPRINT_OS_TYPE_WINNT6_X86_32;
			} else {
				type = iPRINT_OS_TYPE_WINNT6_X86_64;
			}
		} else if(osName.compareTo(WIN7) == 0){
			if (cpu.compareTo(CPU_X86_32) == 0){
				type = iPRINT_OS_TYPE_WINNT6_1_X86_32;
			} else {
				type = iPRINT_OS_TYPE_WINNT6_1_X86_64;
			}
		} else if(osName.compareTo(WIN8) == 0){
			if (cpu.compareTo(CPU_X86_32) == 0){
				type = iPRINT_OS_TYPE_WINNT6_2_X86_32;
			} else {
				type = iPRINT_OS_TYPE_WINNT6_2_X86_64;
			}
		} else {
			throw new iPrintException(iPrintErrors.iPRINT_DSTORE_PLATFORM_NOT_SUPPORTED, osName);
		}
	}
	
	private ResourceOSType(String osTypeString, int osType, String cpu){
		this.type = osType;
		try {
			setDisplayNameAndArch( osType );
		}
		catch(iPrintException ex) {}
	}


	/**
	 * Gets the name of OS.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Gets the name of the cpu Type
	 */
	public String getCpu() {
		return cpu;
	}
	
	/**
	 * Gets the type of OS designated by this object instance
	 * @return The type of the OS
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * Equality compares only the type code, so an instance built from windows-nt-6.1 and x86-64
	 * equals WINDOWS_7_64; hashCode returns the same code so the two methods stay consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ResourceOSType ) {
			return (type == ((ResourceOSType)obj).type);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return type;
	}
	
	@Override
	public String toString() {
		// Joins the display name and arch with a space, giving for example Windows 8/8.1/10 (x64)
		// for code 34, or Mac OSX followed by a trailing space because its arch text is empty.
		return displayName + " " + displayArch;
	}

}
