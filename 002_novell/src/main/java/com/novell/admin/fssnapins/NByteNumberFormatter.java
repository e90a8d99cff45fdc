package com.novell.admin.fssnapins;

import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * A class that takes an int or float and converts it into two forms.  First, it
 * divides the number by powers of 1024 and reduces it until the number is
 * less than HIGHWATERMARK.  It then formats that string, according the
 * java.text.NumberFormat.getNumberInstance() formatter.  It also contains a
 * string representation of the unit the number is in (KB, MB, etc).  The number
 * can then be queried as number only, units only, or both together.
 */
public class NByteNumberFormatter {
    private float number;
    private int powerOfK;
    private NumberFormat numForm;
    private String[] powerStrings = { "KB", "MB", "GB", "TB" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    private static long ONE_K = 1024L;
    private static long HIGHWATERMARK = 10240L;

    /**
     * Initialize the number, set number formatter, and get powers of K
     */
    public NByteNumberFormatter(int num) {
        // The int is converted to float, so very large values lose precision.
        number = num;
        init();
    }

    /**
     * Initialize the number, set number formatter, and get powers of K
     */
    public NByteNumberFormatter(float num) {
        number = num;
        init();
    }

    private void init() {
        // Uses the default locale's grouping and decimal separator.
        numForm = NumberFormat.getNumberInstance();
        // For example, 10500 / 1024 = 10.2539 prints as 10.25.
        numForm.setMaximumFractionDigits(2);

        // The input is taken as kilobytes. 20480 becomes 20 MB; 5000 stays 5,000 KB. Scaling stops
        // at TB, so the number may stay above the watermark.
        powerOfK = 1;
        while (powerOfK < 4 && number >= HIGHWATERMARK) {
            number /= ONE_K;
            powerOfK++;
        }
    }

    /**
     * Return the number part of number unit pair.
     */
    public String getNumberString() {
        return numForm.format(number);
    }

    /**
     * Return the unit part of number unit pair.
     */
    public String getUnits() {
        // powerOfK stays within 1 to 4, so the index is 0 to 3.
        return powerStrings[powerOfK - 1];
    }

    /**
     * Return the number unit pair as a number followed by the units specified.
     */
    public String getNumberWithUnits() {
        return MessageFormat.format("{0} {1}", new Object[] { getNumberString(), getUnits() });//$NON-NLS-1$
    }
}
