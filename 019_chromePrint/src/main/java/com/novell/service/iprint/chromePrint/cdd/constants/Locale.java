/*
 * Enumerates locale codes from the Cloud Data Definition, each written as a language code
 * optionally followed by an underscore and a region or script, for example PT_BR or SR_LATN. Every
 * constant's string value equals its own name, so toString and name() give the same text. Inside
 * this package the simple name Locale means this enum unless java.util.Locale is imported by name.
 */
package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * Locale as defined in Cloud Data Definition.<br>
 */
public enum Locale {
    AF("AF"),
    AM("AM"),
    AR("AR"),
    AR_XB("AR_XB"),
    BG("BG"),
    BN("BN"),
    CA("CA"),
    CS("CS"),
    CY("CY"),
    DA("DA"),
    DE("DE"),
    DE_AT("DE_AT"),
    DE_CH("DE_CH"),
    EL("EL"),
    EN("EN"),
    EN_GB("EN_GB"),
    EN_IE("EN_IE"),
    EN_IN("EN_IN"),
    EN_SG("EN_SG"),
    EN_XA("EN_XA"),
    EN_XC("EN_XC"),
    EN_ZA("EN_ZA"),
    ES("ES"),
    ES_419("ES_419"),
    ES_AR("ES_AR"),
    ES_BO("ES_BO"),
    ES_CL("ES_CL"),
    ES_CO("ES_CO"),
    ES_CR("ES_CR"),
    ES_DO("ES_DO"),
    ES_EC("ES_EC"),
    ES_GT("ES_GT"),
    ES_HN("ES_HN"),
    ES_MX("ES_MX"),
    ES_NI("ES_NI"),
    ES_PA("ES_PA"),
    ES_PE("ES_PE"),
    ES_PR("ES_PR"),
    ES_PY("ES_PY"),
    ES_SV("ES_SV"),
    ES_US("ES_US"),
    ES_UY("ES_UY"),
    ES_VE("ES_VE"),
    ET("ET"),
    EU("EU"),
    FA("FA"),
    FI("FI"),
    FR("FR"),
    FR_CA("FR_CA"),
    FR_CH("FR_CH"),
    GL("GL"),
    GU("GU"),
    HE("HE"),
    HI("HI"),
    HR("HR"),
    HU("HU"),
    HY("HY"),
    ID("ID"),
    IN("IN"),
    IT("IT"),
    JA("JA"),
    KA("KA"),
    KM("KM"),
    KN("KN"),
    KO("KO"),
    LN("LN"),
    LO("LO"),
    LT("LT"),
    LV("LV"),
    ML("ML"),
    MO("MO"),
    MR("MR"),
    MS("MS"),
    NB("NB"),
    NE("NE"),
    NL("NL"),
    NO("NO"),
    PL("PL"),
    PT("PT"),
    PT_BR("PT_BR"),
    PT_PT("PT_PT"),
    RM("RM"),
    RO("RO"),
    RU("RU"),
    SK("SK"),
    SL("SL"),
    SR("SR"),
    SR_LATN("SR_LATN"),
    SV("SV"),
    SW("SW"),
    TA("TA"),
    TE("TE"),
    TH("TH"),
    TL("TL"),
    TR("TR"),
    UK("UK"),
    UR("UR"),
    VI("VI"),
    ZH("ZH"),
    ZH_CN("ZH_CN"),
    ZH_HK("ZH_HK"),
    ZH_TW("ZH_TW"),
    ZU("ZU");

    /**
     * No parser is provided, so turning text back into a constant means valueOf, which is
     * case-sensitive and throws IllegalArgumentException for an unknown code such as "pt-br".
     */
    private String value;

    /**
     * All args constructor for Locale enum
     *
     * @param value the value for the Locale enum
     */
    Locale(String value) {
        this.value = value;
    }

    /**
     * Returns the value of the enum
     *
     * @return the value of the enum
     */
    public String toString() {
        // Gives the underscore form, e.g. "EN_GB", never a hyphenated tag.
        return value;
    }
}
