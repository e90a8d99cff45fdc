/*
 * Read-only record of one partition entry: name, first unit, unit count and boot flag, with no
 * setters; getPartitionName returns a copy of the stored name.
 */
package com.novell.service.mediamanager;

public class PartitionElement {
			private String	partitionname;
			private int 	beginningunit;
			private int 	numberofunits;
			private boolean bootflag;

PartitionElement() {
}

public String getPartitionName() {
	return new String(partitionname);
}

public int getBeginningUnit() {
	return beginningunit;
}

public int getNumberOfUnits() {
	return numberofunits;
}

public boolean getBootFlag() {
	return bootflag;
}

}
