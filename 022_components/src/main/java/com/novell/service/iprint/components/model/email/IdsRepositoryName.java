package com.novell.service.iprint.components.model.email;

/**
 * This enum provides the various repository names used in Ids File Repository
 */
public enum IdsRepositoryName {

    /**
     * getName returns the short repository string, for example "win764" for WINDOWS_7_64, not the
     * constant name that Enum.name() gives. Lookups need the short string.
     */
    WINDOWS_95("win9x"), WINDOWS_NT4("winnt"), WINDOWS_XP("winxp"), WINDOWS_2000("win2k"), WINDOWS_VISTA_32("vista32"), WINDOWS_VISTA_64("vista64"), WINDOWS_7_32("win732"), WINDOWS_7_64(
            "win764"), WINDOWS_8_32("win832"), WINDOWS_8_64("win864"), LINUX("linux"), MAC("mac"), ALL("all");

    /** The repository name */
    private final String name;

    private IdsRepositoryName(String name) {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

}
