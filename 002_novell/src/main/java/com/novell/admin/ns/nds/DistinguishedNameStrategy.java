/*
 * Handles distinguished-name values as length-limited strings. canCreateValue and
 * createValueComponent both accept only Strings that pass isLegalString, which rejects any string
 * of MAX_DN_CHARS characters or more.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.StringStrategy;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;

final class DistinguishedNameStrategy extends StringStrategy {

	public boolean canCreateValue ( Object aValue ) {
		if (aValue instanceof String) {
			return this.isLegalString( (String) aValue );
		} else {
			return false;
		}
	}


    public ValueComponent createValueComponent(Object aValue) throws ComponentCreationException {
        String     temptree = null;


	if (aValue instanceof String) {
            temptree = (String) aValue;
            if (!isLegalString(temptree))
                    throw new ComponentCreationException();
            else
                    return new StringValue(getSyntax(),temptree);
	}
	else {
		throw new ComponentCreationException();
	}
    }

    public boolean isLegalString ( String  stringToCheck ) {

        boolean result = false;

        // The test is strictly less than, so a 255-character name is legal and a 256-character one
        // is not.
        if ( stringToCheck.length() < MAX_DN_CHARS )
            result = true;

        return result;
    }

	public Syntax getSyntax() {
		return NDSSyntax.SYN_DIST_NAME;
	}

    /**
     * Exclusive upper limit on name length in characters, read only by isLegalString.
     */
    private static final int MAX_DN_CHARS = 256;
}
