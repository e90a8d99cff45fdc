/*
 * Parses the 12-byte file header of a raster stream. Bytes 0-7 are taken as marker text and bytes
 * 8-11 as a big-endian page count. isValidUrfFile accepts the header only when that text equals
 * the 8-character constant, trailing NUL included.
 */
package com.novell.service.iprint.commons.utils.rendering;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class UrfFileHeader {

    private static final String URF_HEADER_STRING = "UNIRAST\0";
    private String headerString;
    private int pages;

    public UrfFileHeader(byte[] urfFileHeaderBytes) {
        // The marker is decoded with the platform default charset. For an array shorter than 12
        // bytes, copyOfRange pads with zeros instead of throwing.
        this.headerString = new String(Arrays.copyOfRange(urfFileHeaderBytes, 0, 8));
        this.pages = ByteBuffer.wrap(Arrays.copyOfRange(urfFileHeaderBytes, 8, 12)).getInt();
    }

    String getHeaderString() {
        return headerString;
    }

    void setHeaderString(String headerString) {
        this.headerString = headerString;
    }

    public int getPages() {
        return pages;
    }

    void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isValidUrfFile() {
        if (headerString.equals(URF_HEADER_STRING)) {
            return true;
        }
        return false;
    }
}
