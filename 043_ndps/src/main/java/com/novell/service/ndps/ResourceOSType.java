/*
 * Converts between an OS name plus CPU string and an integer OS type code, in both directions. The
 * string constructor matches the name exactly and uses the CPU only to split "windows-nt-6" into
 * its 32-bit and 64-bit codes; any other name throws NDPSException. The int constructor does the
 * reverse, filling in a default CPU, and leaves the name empty for codes it does not know. The
 * static constants are built through the private constructor, so they skip both lookups.
 */
package com.novell.service.ndps;

public class ResourceOSType
{
  private String name;
  private int type;
  private String cpu;
  public static final int iPRINT_OS_TYPE_WIN95 = 2;
  private static final String WIN95 = "windows-95";
  public static final int iPRINT_OS_TYPE_LINUX = 3;
  private static final String LINUX24 = "linux-2.4";
  public static final int iPRINT_OS_TYPE_MAC_OS_X = 5;
  private static final String MACX = "mac-os-x";
  public static final int iPRINT_OS_TYPE_WINNT4 = 7;
  private static final String WINNT4 = "windows-nt-4";
  public static final int iPRINT_OS_TYPE_WINNT5 = 8;
  private static final String WIN2000 = "windows-nt-5";
  public static final int iPRINT_OS_TYPE_WINNT5_1 = 10;
  private static final String WINXP = "windows-nt-5.1";
  public static final int iPRINT_OS_TYPE_WINNT6_X86_32 = 11;
  private static final String WINVISTA = "windows-nt-6";
  public static final int iPRINT_OS_TYPE_WINNT6_X86_64 = 12;
  /**
   * Public CPU strings, identical to the literals the constructors compare against and assign.
   */
  public static final String NO_ARCH = "noarch";
  public static final String CPU_X86_32 = "x86-32";
  public static final String CPU_X86_64 = "x86-64";

  /**
   * compareTo(...) == 0 is an exact, case-sensitive match, so "Windows-95" is rejected. A null
   * name fails with NullPointerException on the first comparison.
   */
  public ResourceOSType(String name, String cpu) throws NDPSException {
    this.name = name;
    this.cpu = cpu;
    if (name.compareTo("windows-95") == 0) {
      this.type = iPRINT_OS_TYPE_WIN95;
    }
    else if (name.compareTo("linux-2.4") == 0) {
      this.type = iPRINT_OS_TYPE_LINUX;
    }
    else if (name.compareTo("mac-os-x") == 0) {
      this.type = iPRINT_OS_TYPE_MAC_OS_X;
    }
    else if (name.compareTo("windows-nt-4") == 0) {
      this.type = iPRINT_OS_TYPE_WINNT4;
    }
    else if (name.compareTo("windows-nt-5") == 0) {
      this.type = iPRINT_OS_TYPE_WINNT5;
    }
    else if (name.compareTo("windows-nt-5.1") == 0) {
      this.type = iPRINT_OS_TYPE_WINNT5_1;
    }
    else if (name.compareTo("windows-nt-6") == 0) {
      // Any CPU other than exactly "x86-32", including "noarch", selects the 64-bit code. For
      // example ("windows-nt-6", "x86-64") gives type 12.
      if (cpu.compareTo("x86-32") == 0) {
        this.type = iPRINT_OS_TYPE_WINNT6_X86_32;
      }
      else {
        this.type = iPRINT_OS_TYPE_WINNT6_X86_64;
      }
    }
    else
      throw new NDPSException(655361);
  }

  public ResourceOSType(int type)
    throws NDPSException
  {
    this.type = type;
    // The default CPU is set before the switch, so only the 64-bit and Mac cases need to override
    // it.
    this.cpu = "x86-32";
    switch (type) {
    case iPRINT_OS_TYPE_WIN95:
      this.name = "windows-95";
      break;
    case iPRINT_OS_TYPE_WINNT4:
      this.name = "windows-nt-4";
      break;
    case iPRINT_OS_TYPE_WINNT5:
      this.name = "windows-nt-5";
      break;
    case iPRINT_OS_TYPE_WINNT5_1:
      this.name = "windows-nt-5.1";
      break;
    case iPRINT_OS_TYPE_WINNT6_X86_32:
      this.name = "windows-nt-6";
      break;
    case iPRINT_OS_TYPE_WINNT6_X86_64:
      this.name = "windows-nt-6";
      this.cpu = "x86-64";
      break;
    case iPRINT_OS_TYPE_LINUX:
      this.name = "linux-2.4";
      break;
    case iPRINT_OS_TYPE_MAC_OS_X:
      this.name = "mac-os-x";
      this.cpu = "noarch";
      break;
    // The type keeps the unknown value. For example, new ResourceOSType(6) gives type 6, name ""
    // and CPU "x86-32".
    case 4: case 6: case 9: default:
      this.name = "";
    }
  }

  /**
   * Stores the values as given, without lookup or validation. Only the constants below use it.
   */
  private ResourceOSType(String name, int type, String cpu)
  {
    this.name = name;
    this.type = type;
    this.cpu = cpu;
  }

  public String getName() {
    return this.name;
  }

  public String getCpu() {
    return this.cpu;
  }

  public int getType() {
    return this.type;
  }

  /**
   * Each constant holds the same name, type and CPU that the int constructor builds for its code.
   * Constructed instances are still separate objects, so an == test against a constant fails for
   * them; compare getType() instead.
   */
  public static final ResourceOSType WINDOWS_95 = new ResourceOSType("windows-95", iPRINT_OS_TYPE_WIN95, "x86-32");

  public static final ResourceOSType WINDOWS_NT4 = new ResourceOSType("windows-nt-4", iPRINT_OS_TYPE_WINNT4, "x86-32");

  public static final ResourceOSType WINDOWS_2000 = new ResourceOSType("windows-nt-5", iPRINT_OS_TYPE_WINNT5, "x86-32");

  public static final ResourceOSType WINDOWS_XP = new ResourceOSType("windows-nt-5.1", iPRINT_OS_TYPE_WINNT5_1, "x86-32");

  public static final ResourceOSType WINDOWS_VISTA_32 = new ResourceOSType("windows-nt-6", iPRINT_OS_TYPE_WINNT6_X86_32, "x86-32");

  public static final ResourceOSType WINDOWS_VISTA_64 = new ResourceOSType("windows-nt-6", iPRINT_OS_TYPE_WINNT6_X86_64, "x86-64");

  public static final ResourceOSType LINUX = new ResourceOSType("linux-2.4", iPRINT_OS_TYPE_LINUX, "x86-32");

  public static final ResourceOSType MAC = new ResourceOSType("mac-os-x", iPRINT_OS_TYPE_MAC_OS_X, "noarch");
}
