/*
 * Decodes one page header from a byte array: eight single-byte fields at offsets 0-7, then four
 * big-endian 32-bit integers at offsets 8, 12, 16 and 20. The reserved pair is set to zeros rather
 * than read. isValidPageHeader accepts only the bits-per-pixel and color-space pairs listed in its
 * switch.
 */
package com.novell.service.iprint.commons.utils.rendering;

import java.nio.ByteBuffer;

public class UrfPageHeader {

    /**
     * The constructor sets every field, so the null checks in isValidPageHeader matter only after
     * a setter stores null.
     */
    private Integer bitsPerPixel;
    private Integer colorSpace;
    private Integer duplexMode;
    private Integer printQuality;
    private Integer mediaType;
    private Integer inputslot;
    private Integer outputBin;
    private Integer copies;
    private Integer finishings;
    private Integer width;
    private Integer height;
    private Integer resolution;
    private Integer[] reserved;

    public UrfPageHeader(byte[] pageHeaderBytes) {
        // Java bytes are signed, so a stored 0xFF reads as -1 rather than 255. Any value of 128 or
        // more in these eight fields comes out negative.
        this.bitsPerPixel = (int) Byte.valueOf(pageHeaderBytes[0]);
        this.colorSpace = (int) Byte.valueOf(pageHeaderBytes[1]);
        this.duplexMode = (int) Byte.valueOf(pageHeaderBytes[2]);
        this.printQuality = (int) Byte.valueOf(pageHeaderBytes[3]);
        this.mediaType = (int) Byte.valueOf(pageHeaderBytes[4]);
        this.inputslot = (int) Byte.valueOf(pageHeaderBytes[5]);
        this.outputBin = (int) Byte.valueOf(pageHeaderBytes[6]);
        this.copies = (int) Byte.valueOf(pageHeaderBytes[7]);
        // wrap with an offset puts the buffer position there, and getInt reads big-endian from it,
        // so bytes 00 00 02 58 at offset 20 give a resolution of 600. The array must hold at least
        // 24 bytes, or wrap throws IndexOutOfBoundsException.
        this.finishings = ByteBuffer.wrap(pageHeaderBytes, 8, 4).getInt();
        this.width = ByteBuffer.wrap(pageHeaderBytes, 12, 4).getInt();
        this.height = ByteBuffer.wrap(pageHeaderBytes, 16, 4).getInt();
        this.resolution = ByteBuffer.wrap(pageHeaderBytes, 20, 4).getInt();
        this.reserved = new Integer[]{0, 0};
    }

    public Integer getBitsPerPixel() {
        return bitsPerPixel;
    }

    /**
     * Setters are package-private, so only code in this package can change parsed values.
     */
    void setBitsPerPixel(Integer bitsPerPixel) {
        this.bitsPerPixel = bitsPerPixel;
    }

    public Integer getColorSpace() {
        return colorSpace;
    }

    void setColorSpace(Integer colorSpace) {
        this.colorSpace = colorSpace;
    }

    Integer getDuplexMode() {
        return duplexMode;
    }

    void setDuplexMode(Integer duplexMode) {
        this.duplexMode = duplexMode;
    }

    Integer getPrintQuality() {
        return printQuality;
    }

    void setPrintQuality(Integer printQuality) {
        this.printQuality = printQuality;
    }

    Integer getMediaType() {
        return mediaType;
    }

    void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    Integer getInputslot() {
        return inputslot;
    }

    void setInputslot(Integer inputslot) {
        this.inputslot = inputslot;
    }

    Integer getOutputBin() {
        return outputBin;
    }

    void setOutputBin(Integer outputBin) {
        this.outputBin = outputBin;
    }

    public Integer getCopies() {
        return copies;
    }

    void setCopies(Integer copies) {
        this.copies = copies;
    }

    Integer getFinishings() {
        return finishings;
    }

    void setFinishings(Integer finishings) {
        this.finishings = finishings;
    }

    public Integer getWidth() {
        return width;
    }

    void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    void setHeight(Integer height) {
        this.height = height;
    }

    Integer getResolution() {
        return resolution;
    }

    void setResolution(Integer resolution) {
        this.resolution = resolution;
    }

    Integer[] getReserved() {
        return reserved;
    }

    void setReserved(Integer[] reserved) {
        this.reserved = reserved;
    }

    public boolean isValidPageHeader() {
        boolean isValid = false;
        // Missing fields, bit depths that are not a multiple of 8, and negative color-space codes
        // fail before the table lookup. For example, a signed 0xFF color space read as -1 is
        // rejected here.
        if (bitsPerPixel == null || colorSpace == null || bitsPerPixel % 8 != 0 || colorSpace <= -1) {
            isValid = false;
        } else {
            // Valid pairs are 8 or 16 bits with code 0 or 4, 24 bits with 1, 3 or 5, 32 or 64 bits
            // with 6, and 48 bits with 3 or 5. Any other depth, including 0 (which passes the
            // multiple-of-8 test), matches no case and stays invalid. So 24 bits with code 1 is
            // valid, but 24 with 6 is not.
            switch (bitsPerPixel) {
                case 8:
                    if (colorSpace == 0 || colorSpace == 4) {
                        isValid = true;
                    }
                    break;
                case 16:
                    if (colorSpace == 0 || colorSpace == 4) {
                        isValid = true;
                    }
                    break;
                case 24:
                    if (colorSpace == 1 || colorSpace == 3 || colorSpace == 5) {
                        isValid = true;
                    }
                    break;
                case 32:
                    if (colorSpace == 6) {
                        isValid = true;
                    }
                    break;
                case 48:
                    if (colorSpace == 3 || colorSpace == 5) {
                        isValid = true;
                    }
                    break;
                case 64:
                    if (colorSpace == 6) {
                        isValid = true;
                    }
                    break;
            }
        }
        return isValid;
    }

}
