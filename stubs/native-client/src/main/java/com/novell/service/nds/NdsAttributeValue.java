/*
 * Stand-in for the directory client's attribute value type: a value of one of the directory's
 * syntaxes (ids 0..27).
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaValue;

public interface NdsAttributeValue extends SchemaValue
{
    /** Returns the syntax id (1 distinguished name, 3 case-ignore string, 8 integer, ...). */
    public int getNdsSyntaxId();
}
