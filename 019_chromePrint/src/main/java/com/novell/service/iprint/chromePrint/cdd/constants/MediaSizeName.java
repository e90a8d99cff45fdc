/*
 * Maps named paper sizes to physical dimensions and back, for converting between media names and
 * sizes in microns. Each constant stores its width and height in its own unit (inches or
 * millimetres) plus the number of microns in that unit. One lookup searches by name, another by a
 * width and height given in microns, and two getters convert the stored dimensions to microns.
 * Every lookup scans `values()` in declaration order, so the order of the constants decides which
 * one wins when two share a size.
 */
package com.novell.service.iprint.chromePrint.cdd.constants;

public enum MediaSizeName {
    /**
     * Zero dimensions and a zero unit, so both micron getters return 0 and the size lookup has to
     * step over it.
     */
    CUSTOM("CUSTOM", 0, 0, 0),
    /**
     * Sizes from here through ROC_8K are in inches; 25400 is the number of microns per inch, so
     * NA_LETTER gives 8.5 × 25400 = 215900 microns wide.
     */
    NA_INDEX_3X5("NA_INDEX_3X5", 3, 5, 25400),
    NA_PERSONAL("NA_PERSONAL", 3.625f, 6.5f, 25400),
    NA_MONARCH("NA_MONARCH", 3.875f, 7.5f, 25400),
    NA_NUMBER_9("NA_NUMBER_9", 3.875f, 8.875f, 25400),
    NA_INDEX_4X6("NA_INDEX_4X6", 4, 6, 25400),
    NA_NUMBER_10("NA_NUMBER_10", 4.125f, 9.5f, 25400),
    NA_A2("NA_A2", 4.375f, 5.75f, 25400),
    NA_NUMBER_11("NA_NUMBER_11", 4.5f, 10.375f, 25400),
    NA_NUMBER_12("NA_NUMBER_12", 4.75f, 11, 25400),
    NA_5X7("NA_5X7", 5, 7, 25400),
    NA_INDEX_5X8("NA_INDEX_5X8", 5, 8, 25400),
    NA_NUMBER_14("NA_NUMBER_14", 5, 11.5f, 25400),
    NA_INVOICE("NA_INVOICE", 5.5f, 8.5f, 25400),
    NA_INDEX_4X6_EXT("NA_INDEX_4X6_EXT", 6, 8, 25400),
    NA_6X9("NA_6X9", 6, 9, 25400),
    NA_C5("NA_C5", 6.5f, 9.5f, 25400),
    NA_7X9("NA_7X9", 7, 9, 25400),
    NA_EXECUTIVE("NA_EXECUTIVE", 7.25f, 10.5f, 25400),
    NA_GOVT_LETTER("NA_GOVT_LETTER", 8, 10, 25400),
    NA_GOVT_LEGAL("NA_GOVT_LEGAL", 8, 13, 25400),
    NA_QUARTO("NA_QUARTO", 8.5f, 10.83f, 25400),
    NA_LETTER("NA_LETTER", 8.5f, 11, 25400),
    NA_FANFOLD_EUR("NA_FANFOLD_EUR", 8.5f, 12, 25400),
    NA_LETTER_PLUS("NA_LETTER_PLUS", 8.5f, 12.69f, 25400),
    NA_FOOLSCAP("NA_FOOLSCAP", 8.5f, 13, 25400),
    NA_LEGAL("NA_LEGAL", 8.5f, 14, 25400),
    NA_SUPER_A("NA_SUPER_A", 8.94f, 14, 25400),
    NA_9X11("NA_9X11", 9, 11, 25400),
    NA_ARCH_A("NA_ARCH_A", 9, 12, 25400),
    NA_LETTER_EXTRA("NA_LETTER_EXTRA", 9.5f, 12, 25400),
    NA_LEGAL_EXTRA("NA_LEGAL_EXTRA", 9.5f, 15, 25400),
    NA_10X11("NA_10X11", 10, 11, 25400),
    NA_10X13("NA_10X13", 10, 13, 25400),
    NA_10X14("NA_10X14", 10, 14, 25400),
    NA_10X15("NA_10X15", 10, 15, 25400),
    NA_11X12("NA_11X12", 11, 12, 25400),
    NA_EDP("NA_EDP", 11, 14, 25400),
    NA_FANFOLD_US("NA_FANFOLD_US", 11, 14.875f, 25400),
    NA_11X15("NA_11X15", 11, 15, 25400),
    NA_LEDGER("NA_LEDGER", 11, 17, 25400),
    NA_EUR_EDP("NA_EUR_EDP", 12, 14, 25400),
    NA_ARCH_B("NA_ARCH_B", 12, 18, 25400),
    NA_12X19("NA_12X19", 12, 19, 25400),
    NA_B_PLUS("NA_B_PLUS", 12, 19.17f, 25400),
    NA_SUPER_B("NA_SUPER_B", 13, 19, 25400),
    NA_C("NA_C", 17, 22, 25400),
    NA_ARCH_C("NA_ARCH_C", 18, 24, 25400),
    NA_D("NA_D", 22, 34, 25400),
    NA_ARCH_D("NA_ARCH_D", 24, 36, 25400),
    NA_ASME_F("NA_ASME_F", 28, 40, 25400),
    NA_WIDE_FORMAT("NA_WIDE_FORMAT", 30, 42, 25400),
    NA_E("NA_E", 34, 44, 25400),
    NA_ARCH_E("NA_ARCH_E", 36, 48, 25400),
    NA_F("NA_F", 44, 68, 25400),
    ROC_16K("ROC_16K", 7.75f, 10.75f, 25400),
    ROC_8K("ROC_8K", 10.75f, 15.5f, 25400),
    /**
     * Sizes from here on are in millimetres; 1000 converts millimetres to microns, so ISO_A4 gives
     * 210000 × 297000.
     */
    PRC_32K("PRC_32K", 97, 151, 1000),
    PRC_1("PRC_1", 102, 165, 1000),
    PRC_2("PRC_2", 102, 176, 1000),
    PRC_4("PRC_4", 110, 208, 1000),
    PRC_5("PRC_5", 110, 220, 1000),
    PRC_8("PRC_8", 120, 309, 1000),
    PRC_6("PRC_6", 120, 230, 1000),
    PRC_3("PRC_3", 125, 176, 1000),
    PRC_16K("PRC_16K", 146, 215, 1000),
    PRC_7("PRC_7", 160, 230, 1000),
    OM_JUURO_KU_KAI("OM_JUURO_KU_KAI", 198, 275, 1000),
    OM_PA_KAI("OM_PA_KAI", 267, 389, 1000),
    OM_DAI_PA_KAI("OM_DAI_PA_KAI", 275, 395, 1000),
    PRC_10("PRC_10", 324, 458, 1000),
    ISO_A10("ISO_A10", 26, 37, 1000),
    ISO_A9("ISO_A9", 37, 52, 1000),
    ISO_A8("ISO_A8", 52, 74, 1000),
    ISO_A7("ISO_A7", 74, 105, 1000),
    ISO_A6("ISO_A6", 105, 148, 1000),
    ISO_A5("ISO_A5", 148, 210, 1000),
    ISO_A5_EXTRA("ISO_A5_EXTRA", 174, 235, 1000),
    ISO_A4("ISO_A4", 210, 297, 1000),
    ISO_A4_TAB("ISO_A4_TAB", 225, 297, 1000),
    ISO_A4_EXTRA("ISO_A4_EXTRA", 235, 322, 1000),
    ISO_A3("ISO_A3", 297, 420, 1000),
    ISO_A4X3("ISO_A4X3", 297, 630, 1000),
    ISO_A4X4("ISO_A4X4", 297, 841, 1000),
    ISO_A4X5("ISO_A4X5", 297, 1051, 1000),
    ISO_A4X6("ISO_A4X6", 297, 1261, 1000),
    ISO_A4X7("ISO_A4X7", 297, 1471, 1000),
    ISO_A4X8("ISO_A4X8", 297, 1682, 1000),
    ISO_A4X9("ISO_A4X9", 297, 1892, 1000),
    ISO_A3_EXTRA("ISO_A3_EXTRA", 322, 445, 1000),
    ISO_A2("ISO_A2", 420, 594, 1000),
    ISO_A3X3("ISO_A3X3", 420, 891, 1000),
    ISO_A3X4("ISO_A3X4", 420, 1189, 1000),
    ISO_A3X5("ISO_A3X5", 420, 1486, 1000),
    ISO_A3X6("ISO_A3X6", 420, 1783, 1000),
    ISO_A3X7("ISO_A3X7", 420, 2080, 1000),
    ISO_A1("ISO_A1", 594, 841, 1000),
    ISO_A2X3("ISO_A2X3", 594, 1261, 1000),
    ISO_A2X4("ISO_A2X4", 594, 1682, 1000),
    ISO_A2X5("ISO_A2X5", 594, 2102, 1000),
    ISO_A0("ISO_A0", 841, 1189, 1000),
    ISO_A1X3("ISO_A1X3", 841, 1783, 1000),
    ISO_A1X4("ISO_A1X4", 841, 2378, 1000),
    ISO_2A0("ISO_2A0", 1189, 1682, 1000),
    ISO_A0X3("ISO_A0X3", 1189, 2523, 1000),
    ISO_B10("ISO_B10", 31, 44, 1000),
    ISO_B9("ISO_B9", 44, 62, 1000),
    ISO_B8("ISO_B8", 62, 88, 1000),
    ISO_B7("ISO_B7", 88, 125, 1000),
    ISO_B6("ISO_B6", 125, 176, 1000),
    ISO_B6C4("ISO_B6C4", 125, 324, 1000),
    ISO_B5("ISO_B5", 176, 250, 1000),
    ISO_B5_EXTRA("ISO_B5_EXTRA", 201, 276, 1000),
    ISO_B4("ISO_B4", 250, 353, 1000),
    ISO_B3("ISO_B3", 353, 500, 1000),
    ISO_B2("ISO_B2", 500, 707, 1000),
    ISO_B1("ISO_B1", 707, 1000, 1000),
    ISO_B0("ISO_B0", 1000, 1414, 1000),
    ISO_C10("ISO_C10", 28, 40, 1000),
    ISO_C9("ISO_C9", 40, 57, 1000),
    ISO_C8("ISO_C8", 57, 81, 1000),
    ISO_C7("ISO_C7", 81, 114, 1000),
    ISO_C7C6("ISO_C7C6", 81, 162, 1000),
    ISO_C6("ISO_C6", 114, 162, 1000),
    ISO_C6C5("ISO_C6C5", 114, 229, 1000),
    ISO_C5("ISO_C5", 162, 229, 1000),
    ISO_C4("ISO_C4", 229, 324, 1000),
    ISO_C3("ISO_C3", 324, 458, 1000),
    ISO_C2("ISO_C2", 458, 648, 1000),
    ISO_C1("ISO_C1", 648, 917, 1000),
    ISO_C0("ISO_C0", 917, 1297, 1000),
    ISO_DL("ISO_DL", 110, 220, 1000),
    ISO_RA2("ISO_RA2", 430, 610, 1000),
    ISO_SRA2("ISO_SRA2", 450, 640, 1000),
    ISO_RA1("ISO_RA1", 610, 860, 1000),
    ISO_SRA1("ISO_SRA1", 640, 900, 1000),
    ISO_RA0("ISO_RA0", 860, 1220, 1000),
    ISO_SRA0("ISO_SRA0", 900, 1280, 1000),
    JIS_B10("JIS_B10", 32, 45, 1000),
    JIS_B9("JIS_B9", 45, 64, 1000),
    JIS_B8("JIS_B8", 64, 91, 1000),
    JIS_B7("JIS_B7", 91, 128, 1000),
    JIS_B6("JIS_B6", 128, 182, 1000),
    JIS_B5("JIS_B5", 182, 257, 1000),
    JIS_B4("JIS_B4", 257, 364, 1000),
    JIS_B3("JIS_B3", 364, 515, 1000),
    JIS_B2("JIS_B2", 515, 728, 1000),
    JIS_B1("JIS_B1", 728, 1030, 1000),
    JIS_B0("JIS_B0", 1030, 1456, 1000),
    JIS_EXEC("JIS_EXEC", 216, 330, 1000),
    JPN_CHOU4("JPN_CHOU4", 90, 205, 1000),
    JPN_HAGAKI("JPN_HAGAKI", 100, 148, 1000),
    JPN_YOU4("JPN_YOU4", 105, 235, 1000),
    JPN_CHOU2("JPN_CHOU2", 111.1f, 146, 1000),
    JPN_CHOU3("JPN_CHOU3", 120, 235, 1000),
    JPN_OUFUKU("JPN_OUFUKU", 148, 200, 1000),
    JPN_KAHU("JPN_KAHU", 240, 322.1f, 1000),
    JPN_KAKU2("JPN_KAKU2", 240, 332, 1000),
    OM_SMALL_PHOTO("OM_SMALL_PHOTO", 100, 150, 1000),
    OM_ITALIAN("OM_ITALIAN", 110, 230, 1000),
    OM_POSTFIX("OM_POSTFIX", 114, 229, 1000),
    OM_LARGE_PHOTO("OM_LARGE_PHOTO", 200, 300, 1000),
    OM_FOLIO("OM_FOLIO", 210, 330, 1000),
    OM_FOLIO_SP("OM_FOLIO_SP", 215, 315, 1000),
    OM_INVITE("OM_INVITE", 220, 220, 1000);

    /**
     * Each constant passes its own identifier here, and the name lookup matches against this
     * value.
     */
    private final String name;
    /**
     * Width and height are in the constant's own unit, not microns; floats allow fractional inches
     * such as 8.5.
     */
    private final float width;
    private final float height;
    /**
     * Microns per stored unit: 25400 for inch sizes, 1000 for millimetre sizes, 0 only for CUSTOM.
     */
    private final int conversionUnit;

    MediaSizeName(String name, float width, float height, int conversionUnit)
    {
        this.name = name;
        this.width = width;
        this.height = height;
        this.conversionUnit = conversionUnit;
    }

    /**
     * Both strings are trimmed and compared ignoring case, so " iso_a4 " finds ISO_A4. Returns
     * null when nothing matches; a null argument throws NullPointerException at `trim()`.
     */
    public static MediaSizeName getMediaSizeName(String value) {
        for (final MediaSizeName t : MediaSizeName.values())
            if ( value.trim().equalsIgnoreCase(t.getName().trim()) )
                return t;

        return null;
    }

    /**
     * Expects the exact portrait width and height in microns; a swapped pair finds nothing unless
     * the size is square, as OM_INVITE is. When several constants share a size, the first declared
     * is returned: 110000 × 220000 gives PRC_5 rather than ISO_DL, and 114000 × 229000 gives
     * ISO_C6C5 rather than OM_POSTFIX.
     */
    public static MediaSizeName getMediaSizeName(int width, int height) {
        for (final MediaSizeName t : MediaSizeName.values())
        {
            // CUSTOM has no conversion unit to divide by
            if (t == CUSTOM)
                continue;

            // Converts the microns back to the constant's unit by float division and needs exact
            // equality. For example, 215900 / 25400 = 8.5 matches NA_LETTER, and 210000 / 1000 =
            // 210 with 297000 / 1000 = 297 matches ISO_A4.
            if ( (t.height == (float) height / t.conversionUnit) &&
                    (t.width == (float) width / t.conversionUnit) )
                return t;
        }

        // Reached when no constant matches exactly, so callers must handle null.
        return null;
    }

    /**
     * Multiplies in float and then casts to int, which drops any fractional part of the product
     * instead of rounding it.
     */
    public int getHeightInMicrons() {
        return (int) (height * conversionUnit);
    }

    /**
     * Same conversion as the height getter: ISO_A5 gives 148 × 1000 = 148000 and NA_LEGAL gives
     * 8.5 × 25400 = 215900.
     */
    public int getWidthInMicrons() {
        return (int) (width * conversionUnit);
    }

    public String getName() {
        return name;
    }
}
