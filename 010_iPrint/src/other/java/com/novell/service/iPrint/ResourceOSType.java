/*
 * Maps each client operating-system type used for printer driver resources among three forms: an
 * OS name string, a CPU architecture string and an int type code. The int constructor derives the
 * name and CPU from a code. The string constructor derives the code from a name and CPU. Both
 * throw iPrintException for anything outside the fixed set. The public constants are prebuilt
 * instances whose fields agree with what the int constructor yields for the same code.
 */
package com.novell.service.iPrint;

public class ResourceOSType {

    /**
     * The name used to match the Operating system name of the printer.
     */
    private String name;
    /**
     * The name used to match the CPU of the intended Operationg System
     */
    private String cpu;
    /**
     * The value assigned to a OS type.
     */
    private int type;

    /** ******************************************************************** */
    /** Operating system identifiers */
    /** ******************************************************************** */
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
    /**
     * Shared by two type codes, 11 and 12. Only the CPU string tells the 32-bit and 64-bit
     * variants apart, so a name alone cannot identify the type.
     */
    private static final String WINVISTA = "windows-nt-6";

    /**
     * Has no name string of its own; it reuses WINVISTA and pairs it with CPU_X86_64.
     */
    public static final int iPRINT_OS_TYPE_WINNT6_X86_64 = 12;

    public static final int iPRINT_OS_TYPE_WINNT6_1_X86_32 = 30;
    /**
     * Like WINVISTA, shared by codes 30 and 31, with the CPU deciding which applies.
     */
    private static final String WIN7 = "windows-nt-6.1";

    public static final int iPRINT_OS_TYPE_WINNT6_1_X86_64 = 31;

    /**
     * Constants for architecture (CPU)
     */
    public static final String NO_ARCH = "noarch";
    /**
     * Only CPU_X86_32 is tested by the string constructor; every other CPU value is treated the
     * same way there.
     */
    public static final String CPU_X86_32 = "x86-32";
    public static final String CPU_X86_64 = "x86-64";

    /**
     * Constants for ResourceOSType
     */
    public final static ResourceOSType WINDOWS_95 = new ResourceOSType(
            ResourceOSType.WIN95, ResourceOSType.iPRINT_OS_TYPE_WIN95,
            ResourceOSType.CPU_X86_32);
    /**
     * Built through the private constructor, which does no lookup. For example, WINDOWS_VISTA_64
     * holds windows-nt-6, 12 and x86-64, exactly what new ResourceOSType(12) produces.
     */
    public final static ResourceOSType WINDOWS_NT4 = new ResourceOSType(
            ResourceOSType.WINNT4, ResourceOSType.iPRINT_OS_TYPE_WINNT4,
            ResourceOSType.CPU_X86_32);
    public final static ResourceOSType WINDOWS_2000 = new ResourceOSType(
            ResourceOSType.WIN2000, ResourceOSType.iPRINT_OS_TYPE_WINNT5,
            ResourceOSType.CPU_X86_32);
    public final static ResourceOSType WINDOWS_XP = new ResourceOSType(
            ResourceOSType.WINXP, ResourceOSType.iPRINT_OS_TYPE_WINNT5_1,
            ResourceOSType.CPU_X86_32);
    public final static ResourceOSType WINDOWS_VISTA_32 = new ResourceOSType(
            ResourceOSType.WINVISTA,
            ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_32,
            ResourceOSType.CPU_X86_32);
    public final static ResourceOSType WINDOWS_VISTA_64 = new ResourceOSType(
            ResourceOSType.WINVISTA,
            ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_64,
            ResourceOSType.CPU_X86_64);
    public final static ResourceOSType LINUX = new ResourceOSType(
            ResourceOSType.LINUX24, ResourceOSType.iPRINT_OS_TYPE_LINUX,
            ResourceOSType.CPU_X86_32);
    public final static ResourceOSType MAC = new ResourceOSType(
            ResourceOSType.MACX, ResourceOSType.iPRINT_OS_TYPE_MAC_OS_X,
            ResourceOSType.NO_ARCH);
    public final static ResourceOSType WINDOWS_7_32 = new ResourceOSType(
            ResourceOSType.WIN7,
            ResourceOSType.iPRINT_OS_TYPE_WINNT6_1_X86_32,
            ResourceOSType.CPU_X86_32);
    public final static ResourceOSType WINDOWS_7_64 = new ResourceOSType(
            ResourceOSType.WIN7,
            ResourceOSType.iPRINT_OS_TYPE_WINNT6_1_X86_64,
            ResourceOSType.CPU_X86_64);

    /**
     * Constructs the ResourceOSType object.
     * 
     * @param int type
     */
    public ResourceOSType(int type) throws iPrintException {
        this.type = type;
        // Preset so that most cases need not set it. Only the Mac case and the two 64-bit cases
        // override it, to noarch and x86-64.
        this.cpu = ResourceOSType.CPU_X86_32;
        switch (type) {
        case iPRINT_OS_TYPE_WIN95:
            name = WIN95;
            break;
        case iPRINT_OS_TYPE_WINNT4:
            name = WINNT4;
            break;
        case iPRINT_OS_TYPE_WINNT5:
            name = WIN2000;
            break;
        case iPRINT_OS_TYPE_WINNT5_1:
            name = WINXP;
            break;
        case iPRINT_OS_TYPE_LINUX:
            name = LINUX24;
            break;
        case iPRINT_OS_TYPE_MAC_OS_X:
            name = MACX;
            this.cpu = ResourceOSType.NO_ARCH;
            break;
        case iPRINT_OS_TYPE_WINNT6_X86_32:
            name = WINVISTA;
            break;
        case iPRINT_OS_TYPE_WINNT6_X86_64:
            name = WINVISTA;
            this.cpu = ResourceOSType.CPU_X86_64;
            break;
        case iPRINT_OS_TYPE_WINNT6_1_X86_32:
            name = WIN7;
            break;
        case iPRINT_OS_TYPE_WINNT6_1_X86_64:
            name = WIN7;
            this.cpu = ResourceOSType.CPU_X86_64;
            break;
        default:
            // Any code not listed, such as 1, 4, 6 or 9, ends up here. The message carries the
            // rejected code, e.g. "OS type: 6".
            throw new iPrintException(
                    13631490,
                    "OS type: " + new Integer(type).toString());
        }
    }

    /**
     * Constructs the ResourceOSType object.
     * 
     * @param String name
     * @param String cpu
     */
    public ResourceOSType(String name, String cpu) throws iPrintException {
        // Both fields are stored as given before matching, so the CPU is kept even when the name
        // does not need it. The name must be non-null, since compareTo is called on it.
        this.name = name;
        this.cpu = cpu;
        // Matching is exact and case-sensitive. "windows-nt-5" therefore selects code 8 and never
        // 10, while "Windows-95" matches nothing and throws.
        if (name.compareTo(ResourceOSType.WIN95) == 0) {
            type = ResourceOSType.iPRINT_OS_TYPE_WIN95;
        } else if (name.compareTo(ResourceOSType.LINUX24) == 0) {
            type = ResourceOSType.iPRINT_OS_TYPE_LINUX;
        } else if (name.compareTo(ResourceOSType.MACX) == 0) {
            type = ResourceOSType.iPRINT_OS_TYPE_MAC_OS_X;
        } else if (name.compareTo(ResourceOSType.WINNT4) == 0) {
            type = ResourceOSType.iPRINT_OS_TYPE_WINNT4;
        } else if (name.compareTo(ResourceOSType.WIN2000) == 0) {
            type = ResourceOSType.iPRINT_OS_TYPE_WINNT5;
        } else if (name.compareTo(ResourceOSType.WINXP) == 0) {
            type = ResourceOSType.iPRINT_OS_TYPE_WINNT5_1;
        } else if (name.compareTo(ResourceOSType.WINVISTA) == 0) {
            // Any CPU other than exactly "x86-32" selects the 64-bit code, noarch included. For
            // example, ("windows-nt-6", "noarch") gives 12. The CPU must be non-null on this
            // branch.
            if (cpu.compareTo(ResourceOSType.CPU_X86_32) == 0) {
                type = ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_32;
            } else {
                type = ResourceOSType.iPRINT_OS_TYPE_WINNT6_X86_64;
            }
        } else if (name.compareTo(ResourceOSType.WIN7) == 0) {
            // Follows the same rule as the Vista branch: ("windows-nt-6.1", "x86-32") gives 30,
            // and any other non-null CPU gives 31.
            if (cpu.compareTo(ResourceOSType.CPU_X86_32) == 0) {
                type = ResourceOSType.iPRINT_OS_TYPE_WINNT6_1_X86_32;
            } else {
                type = ResourceOSType.iPRINT_OS_TYPE_WINNT6_1_X86_64;
            }
        } else {
            // The unrecognised name itself becomes the exception message.
            throw new iPrintException(13631490, name);
        }
    }

    /**
     * Constructs the ResourceOSType object.
     * 
     * @param String
     *            name
     * @param int type
     * @param String
     *            cpu
     */
    private ResourceOSType(String name, int type, String cpu) {
        // Does no validation, so callers must pass a name, code and CPU that already agree; the
        // constants above are the callers in this class.
        this.name = name;
        this.type = type;
        this.cpu = cpu;
    }

    public String getName() {
        return name;
    }

    public String getCpu() {
        return cpu;
    }

    public int getType() {
        return type;
    }
}
