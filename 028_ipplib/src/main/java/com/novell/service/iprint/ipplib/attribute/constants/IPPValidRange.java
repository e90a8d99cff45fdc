/*
 * Holds a private static int range bounded by 0 and 1024.
 */
package com.novell.service.iprint.ipplib.attribute.constants;

public class IPPValidRange 
{
	private static int	PDF_K_OCTETS_MIN=0;
	private static int	PDF_K_OCTETS_MAX=1024;
}
