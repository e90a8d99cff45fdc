/*
 * Maps marker supply keywords to constants. getMarkerTypesByName returns the constant whose
 * keyword equals the input exactly and falls back to UNKNOWN. getValue returns the keyword that
 * KeywordMarshaler exposes.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum MarkerTypes implements KeywordMarshaler {

	BANDING_SUPPLY("banding-supply"),
	BINDING_SUPPLY("binding-supply"),
	CLEANER_UNIT("cleaner-unit"),
	CORONA_WIRE("corona-wire"),
	COVERS("covers"),
	FUSER("fuser"),
	FUSER_CLEANING_PAD("fuser-cleaning-pad"),
	FUSER_OIL("fuser-oil"),
	FUSER_OILER("fuser-oiler"),
	FUSER_OIL_WICK("fuser-oil-wick"),
	DEVELOPER("developer"),
	GLUE_WATER_ADDITIVE("glue-water-additive"),
	INK("ink"),
	INK_CARTRIDGE("ink-cartridge"),
	/**
	 * Holds the camel-case keyword "inkCartridge", separate from INK_CARTRIDGE's hyphenated
	 * "ink-cartridge", so either spelling resolves, each to its own constant.
	 */
	INK_CARTRIDGE_1("inkCartridge"),
	INK_RIBBON("ink-ribbon"),
	INSERTS("inserts"),
	MATTE_INK("matte-ink"),
	MATTE_TONER("matte-toner"),
	OPC("opc"),
	PAPER_WRAP("paper-wrap"),
	RIBBON_WAX("ribbon-wax"),
	SHRINK_WRAP("shrink-wrap"),	
	SOLID_WAX("solid-wax"),
	STAPLES("staples"),
	STITCHING_WIRE("stitching-wire"),
	TONER("toner"),
	TONER_CARTRIDGE("toner-cartridge"),
	TRANSFER_UNIT("transfer-unit"),
	WASTE_INK("waste-ink"),
	WASTE_TONER("waste-toner"),
	WASTE_WATER("waste-water"),
	WASTE_WAX("waste-wax"),	
	WATER("water"),
	WASTE_PAPER("waste-paper"),
	UNKNOWN("unknown");

	private String value;

	MarkerTypes(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static MarkerTypes getMarkerTypesByName(String svalue) {
        MarkerTypes[] values = MarkerTypes.values();
        for (MarkerTypes markertypes : values) {
            // Exact, case-sensitive match in declaration order: "waste-toner" gives WASTE_TONER,
            // while "Toner" or null gives UNKNOWN.
            if (markertypes.getValue().equals(svalue)) {
                return markertypes;
            }
        }
        return MarkerTypes.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	/**
	 * Replaces this constant's keyword, so the lookup and getValue use the new text from then on.
	 */
	public void setMarkerTypes(String value) {
		this.value = value;
	}


}
