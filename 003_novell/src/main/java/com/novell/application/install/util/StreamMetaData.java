package com.novell.application.install.util;

import java.util.BitSet;
import java.util.Date;

/**
 * Attributes, date and size of one file of a location.
 */
public interface StreamMetaData
{
	public BitSet getStreamAttributes();

	public Date getStreamDateAndTime();

	public long getStreamSize();
}
