/*
 * Maps the two media feed direction keywords to constants. getMediaSourceFeedDirectionByName
 * resolves a keyword, and getValue returns it for KeywordMarshaler.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum MediaSourceFeedDirection implements KeywordMarshaler {

	LONG_EDGE_FIRST("long-edge-first"),
	SHORT_EDGE_FIRST("short-edge-first"),
	UNKNOWN("unknown");

	private String value;

	MediaSourceFeedDirection(String value) {
		this.value = value;
	}

    ////////////////////////////////////////////
   	// Static Methods
   	//////////////////////////////////////////// 

    public static MediaSourceFeedDirection getMediaSourceFeedDirectionByName(String svalue) {
        MediaSourceFeedDirection[] values = MediaSourceFeedDirection.values();
        for (MediaSourceFeedDirection msfd : values) {
            // Exact match: "short-edge-first" gives SHORT_EDGE_FIRST, while "short-edge",
            // "SHORT-EDGE-FIRST" or null gives UNKNOWN.
            if (msfd.getValue().equals(svalue)) {
                return msfd;
            }
        }
        return MediaSourceFeedDirection.UNKNOWN;
    }

   	////////////////////////////////////////////
   	// Getters / setters
   	//////////////////////////////////////////// 

	public String getValue() {
		return value;
	}

	/**
	 * Replaces this constant's keyword, which the lookup and getValue read afterwards.
	 */
	public void setMediaSourceFeedDirection(String value) {
		this.value = value;
	}


}
