/*
 * Converts between a java.util.Date and a pair of 16-bit packed words, one for the date and one
 * for the time, which can also be joined as the high and low halves of one long. The constructors
 * and setDate fill the two packed fields from a Date or from raw values. getDateObject builds a
 * new Date from those fields, and the getters return them unpacked or joined. Seconds are stored
 * in two-second steps, so an odd second value loses one second on a round trip.
 */
package com.novell.admin.fssnapins;

import java.util.Date;

public class NPackedDateTime extends Date {
    private int packedTime;
    private int packedDate;
    
    /**
     * The date word comes first and the time word second, which is the reverse of how
     * getPackedLongDate lays them out.
     */
    public NPackedDateTime(int pDate, int pTime) {
        packedTime = pTime;
        packedDate = pDate;
    }

    /**
     *  Unpacks a long holding the packed date in the high word and the packed
     *  time in the low word.
     */
    public NPackedDateTime(final long longPDateTime) {
        // For example, 0x306F6DAF gives packedDate 0x306F and packedTime 0x6DAF.
        packedDate = (int)((longPDateTime & 0xFFFF0000) >>> 16);
        packedTime = (int)(longPDateTime & 0x0000FFFF);
    }
        
    /**
     * Convert a Date to a FileTime structure
     */
    public NPackedDateTime(Date obj) {
        // Worked example: 13:45:30 gives (13 << 11) | (45 << 5) | 15, which is 28079 (0x6DAF).
        packedTime = (obj.getHours() << (pFIELD_MINUTE_LEN + pFIELD_SECOND_LEN)) |
                (obj.getMinutes() << pFIELD_SECOND_LEN) | (obj.getSeconds() >>> 1);
            
        // Date.getYear counts from 1900, so 2004 is 104, and 104 - 80 = 24. The value (24 << 9) |
        // (3 << 5) | 15 = 12399 (0x306F) encodes March 15.
        packedDate = ((obj.getYear() - pDATE_YEAR_START) << (pFIELD_MONTH_LEN + pFIELD_DAY_LEN)) |
                ((obj.getMonth() + 1) << pFIELD_DAY_LEN) | (obj.getDate());
    }

    /**
     * Get a Date that represents this FileTime object
     */        
    public Date getDateObject() {
        // Adds back the 80 years and the one month removed when packing, and doubles the stored
        // seconds field.
        return new Date(((packedDate & pDATE_MASK) >>> (pFIELD_MONTH_LEN + pFIELD_DAY_LEN)) + 80,					
                ((packedDate & pMONTH_MASK) >>> pFIELD_DAY_LEN) - 1,
                packedDate & pDAY_MASK,
                (packedTime & pHOUR_MASK) >>> (pFIELD_MINUTE_LEN + pFIELD_SECOND_LEN),
                (packedTime & pMINUTE_MASK) >>> pFIELD_SECOND_LEN,
                (packedTime & pSECOND_MASK) << 1);
    }
    
    public int getPackedTime(){
        return packedTime;
    }
    
    public int getPackedDate(){
        return packedDate;
    }
    
    public long getPackedLongDate(){
        // Inverse of the long constructor: the date goes in the high 16 bits and the time in the
        // low 16 bits.
        return (packedTime & 0x0000FFFF) | ((packedDate << 16) & 0xFFFF0000L);
    }
    
    /**
     * Same packing as the Date constructor, applied to this existing object.
     */
    public void setDate(Date date){
        packedTime = (date.getHours() << (pFIELD_MINUTE_LEN + pFIELD_SECOND_LEN)) |
                (date.getMinutes() << pFIELD_SECOND_LEN) | (date.getSeconds() >>> 1);

        packedDate = ((date.getYear() - pDATE_YEAR_START) << (pFIELD_MONTH_LEN + pFIELD_DAY_LEN)) |
                ((date.getMonth() + 1) << pFIELD_DAY_LEN) | (date.getDate());
    }
    
    /**
     * The year field is 7 bits wide and holds years since 1980, so it covers 1980 to 2107.
     */
    private final static int pDATE_YEAR_START = 80;
    private final static int pFIELD_DAY_LEN = 5;
    private final static int pFIELD_MONTH_LEN = 4;
    private final static int pFIELD_MINUTE_LEN = 6;
    private final static int pFIELD_SECOND_LEN = 5;
    
    private final static int pDATE_MASK = 0xFE00; // ff 1111110 0000 0000
    private final static int pMONTH_MASK = 0x01E0; // ff 0000001 111 00000
    private final static int pDAY_MASK = 0x001F; // ff 0000000 00 11111
    
    private final static int pHOUR_MASK = 0xF800; // ff 11111 000000 00000
    private final static int pMINUTE_MASK = 0x07E0; // ff 00000 111111 00000
    private final static int pSECOND_MASK = 0x001F; // ff 00000 000000 11111    
}
