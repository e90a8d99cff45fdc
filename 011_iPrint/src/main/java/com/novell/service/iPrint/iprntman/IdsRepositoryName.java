/*
 * Pairs each of its 13 constants with a short lowercase key, returned by getName; the enum has no
 * other behavior and no lookup from key back to constant.
 */
package com.novell.service.iPrint.iprntman;

public enum IdsRepositoryName {
    WINDOWS_95("win9x"),
    WINDOWS_NT4("winnt"),
    WINDOWS_XP("winxp"),
    WINDOWS_2000("win2k"),
    WINDOWS_VISTA_32("vista32"),
    WINDOWS_VISTA_64("vista64"),
    WINDOWS_7_32("win732"),
    WINDOWS_7_64("win764"),
    WINDOWS_8_32("win832"),
    WINDOWS_8_64("win864"),
    LINUX("linux"),
    MAC("mac"),
    ALL("all");

    private final String name;

    private IdsRepositoryName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
