/*
 * Reads the version stamped in the first 255 bytes of a module file and tells whether the copy
 * already at the destination is as new as the source. Each header is scanned for the marker text;
 * three little-endian 32-bit words after the "VeRsIoN#" tag give major, minor and revision.
 * versionCompare fills both versions, formats them as strings such as "5.02c" for getSrcVersion
 * and getDestVersion, and compares them, so those getters return null until it has run.
 */
package com.novell.application.install;

import com.novell.application.install.util.FileLocation;

import java.io.InputStream;

public class VersionNLMConflict {
  /**
   * Static, so every instance reads file headers into this same 256-byte array.
   */
  private static byte[] buffer = new byte[256];
  String[] names = { "NLM", "NAM", "HAM", "CDM", "LAN"};
  String[] lowerNames = { "nlm", "nam", "ham", "cdm", "lan"};
  FileLocation src, dest;
  String srcmajorver, srcminorver, srccycle, destmajorver, destminorver, destcycle;
  String file;
  boolean isNLM = false;
  private long[] destver, srcver;
  private char[] cycles = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
  private String destinationNLM, srcNLM;

  public VersionNLMConflict(FileLocation src, FileLocation dest, String file) {
    this.file =  file;
    this.src = src;
    this.dest = dest;
    // Only an all-uppercase or all-lowercase extension marks the file as a module, so a mixed-case
    // name does not match.
    for (int i = 0; i < names.length; i++) {
      if (this.file.endsWith(names[i])) {
        isNLM = true;
        break;
      }
    }

    if (!isNLM) {
      for (int i = 0; i< lowerNames.length; i++) {
        if (this.file.endsWith(lowerNames[i])) {
            isNLM = true;
            break;
        }
      }
    }
  }

  public boolean isItANLM() {
    return isNLM;
  }

  public boolean versionCompare() {
      return versionCompare(null);
  }

   /**
    * Returns true when the destination version is equal to or newer than the source, comparing
    * major, then minor, then revision. Dest 5.02c against source 5.02b gives true, and a missing
    * version on either side gives false. The source is read from zipData when given, otherwise
    * from the src location.
    */
   public boolean versionCompare(byte[] zipData) {
	destver = getDestinationFileVersion(dest);
	int destMinorVer = 0, destCycle = 0;
	if (destver != null) {
	    if (destver[2] > 0) {
		destCycle = (int)destver[2] - 1;
	    }
	    destinationNLM = Long.toString(destver[0]);
	    destinationNLM += ".";
	    // The minor number is padded to two digits, so 2 becomes "02" and 12 stays "12".
	    if (destver[1] < 10) {
		destinationNLM += "0";
		destinationNLM += Long.toString(destver[1]);
	    }
	    else destinationNLM += Long.toString(destver[1]);
	    // A revision of n maps to the nth letter, so revision 3 appends 'c' and revision 0 appends
	    // nothing.
	    if (destver[2] > 0) {
		destinationNLM += cycles[destCycle];
	    }
	}

    if (zipData != null) {
	srcver = getSrcVersionFromZip(zipData);
    }
    else {
	srcver = getDestinationFileVersion(src);
    }

	int srcminorver = 0, srcCycle = 0;
	if (srcver != null) {
	    if (srcver[2] > 0) {
		srcCycle = (int)srcver[2] - 1;
	    }
	    srcNLM = Long.toString(srcver[0]);
	    srcNLM += ".";
	    if (srcver[1] < 10) {
		srcNLM += "0";
		srcNLM += Long.toString(srcver[1]);
	    }
	    else srcNLM += Long.toString(srcver[1]);
	    if (srcver[2] > 0) {
		srcNLM += cycles[srcCycle];
	    }
	}

	if (destver != null && srcver != null) {
	    if (destver[0] > srcver[0]) return true;
	    else if (destver[0] == srcver[0] && destver[1] > srcver[1]) return true;
	    else if (destver[0] == srcver[0] && destver[1] == srcver[1] && destver[2] > srcver[2]) return true;
	    else if (destver[0] == srcver[0] && destver[1] == srcver[1] && destver[2] == srcver[2]) return true;
	    else return false;
	}
	else return false;
    }

	public String getSrcVersion() {
		return srcNLM;
	}

	public String getDestVersion() {
		return destinationNLM;
	}

	/**
	 * Treats the first 255 bytes of the given data as one character per byte and reads the version
	 * words that follow the tag; the data must hold at least 255 bytes.
	 */
	private long[] getSrcVersionFromZip(byte[] buffer) {
		long[] ver = new long[3];
		String temp;
		int len = 255;
		char[] cbuf = new char[len];
		for (int i = 0; i < len; i++) {
			cbuf[i] = (char)(buffer[i] & 0xff);
		}
		temp = new String(cbuf);
		if ((temp.indexOf("NetWare Loadable Module")) != -1) {
			int index = temp.indexOf("VeRsIoN#");
			if (index == -1) {
				return null;
			}
			index += 8;
			getVersion(buffer, index, ver);
			return ver;
		}
		else return null;
	}

   /**
    * Returns null if the file is empty, lacks the marker text or tag, or has fewer than 12 bytes
    * after the tag. If no stream is returned, the result is an all-zero version rather than null.
    */
   private long[] getDestinationFileVersion (FileLocation f) {
	char[] cbuf;
	InputStream inStream = null;
	String temp;
	int len = 255;
	long[] ver = new long[3];

	try {
	    inStream = f.getInputStream(file);
	    if (inStream != null) {
		if ((len = inStream.read(buffer, 0, len)) != -1) {
		    inStream.close();
		}
		else {
		    inStream.close();
		    return null;
		}
		cbuf = new char[len];
		for (int i = 0; i < len; i++) {
		    cbuf[i] = (char)(buffer[i] & 0xff);
		}
		temp = new String(cbuf);
		if ((temp.indexOf("NetWare Loadable Module")) != -1) {
		    int index = temp.indexOf("VeRsIoN#");
		    if (index == -1) {
			return null;
		    }
		    index += 8;
		    // Three 4-byte words need 12 bytes after the tag, all within the bytes actually read.
		    if (index + 12 > len) {
			return null;
		    }
		    getVersion(buffer, index, ver);
		    return ver;
		}
		else return null;
	    }
	}
	catch (Exception je) {
	    Driver.getInstance().abortError(je);
	}
	return ver;
    }

    /**
     * Each word is little-endian: bytes 05 00 00 00 give 5.
     */
    private void getVersion(byte buffer[], int index, long[] verarr) {
    	verarr[0] = (buffer[index++] & 0xFF)
    	|((buffer[index++] & 0xFF) << 8)
    	|((buffer[index++] & 0xFF) << 16)
    	|((buffer[index++] & 0xFF) << 24);

    	verarr[1] = (buffer[index++] & 0xFF)
    	|((buffer[index++] & 0xFF) << 8)
    	|((buffer[index++] & 0xFF) << 16)
    	|((buffer[index++] & 0xFF) << 24);

    	verarr[2] = (buffer[index++] & 0xFF)
    	|((buffer[index++] & 0xFF) << 8)
    	|((buffer[index++] & 0xFF) << 16)
    	|((buffer[index] & 0xFF) << 24);
    }
}
