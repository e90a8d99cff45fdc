/*
 * Holds a fixed set of paper sizes with display names and micron dimensions, and finds one either
 * by its constant name inside a vendor media string or by exact width and height. Both lookups
 * scan in declaration order, take the first hit and return null otherwise.
 */
package com.novell.service.iprint.chromePrint.cdd.constants;

/**
 * Standard list of paper sizes with their dimensions in microns.
 * 
 */
public enum CustomMediaSizeName {
	A3("A3", 297000, 420000), A4("A4", 210000, 297000), A5("A5", 148000, 210000), B4(
			"B4", 250000, 353000), B5("B5", 176000, 250000), LETTER("Letter",
			215900, 279400), LEGAL("Legal", 215900, 355600), TABLOID("Tabloid",
			279000, 432000);

	private final String name;
	private final int width;
	private final int height;

	CustomMediaSizeName(String vendorMediaSizeName, int widthInMicrons,
			int heightInMicrons) {
		this.name = vendorMediaSizeName;
		this.width = widthInMicrons;
		this.height = heightInMicrons;
	}

	public static CustomMediaSizeName getMediaSizeName(String vendorMediaName) {
		CustomMediaSizeName result = null;
		if (vendorMediaName != null)
			for (CustomMediaSizeName mediaSizeName : CustomMediaSizeName
					.values()) {
				// Compares name(), not the name field, both upper-cased, so "na_letter_8.5x11in"
				// gives LETTER.
				if (vendorMediaName.toUpperCase().indexOf(
						mediaSizeName.name().toUpperCase()) > -1) {
					result = mediaSizeName;
					break;
				}
			}
		return result;
	}

	public static CustomMediaSizeName getMediaSizeName(int windowWidth,
			int windowHeight) {
		CustomMediaSizeName result = null;
		for (CustomMediaSizeName mediaSizeName : CustomMediaSizeName.values()) {
			// No tolerance and no rotation: 210000 by 297000 gives A4, but 297000 by 210000 gives
			// null.
			if (mediaSizeName.height == windowHeight
					&& mediaSizeName.width == windowWidth) {
				result = mediaSizeName;
				break;
			}
		}
		return result;
	}

	public int getHeightInMicrons() {
		return height;
	}

	public int getWidthInMicrons() {
		return width;
	}

	public String getName() {
		return name;
	}
}
