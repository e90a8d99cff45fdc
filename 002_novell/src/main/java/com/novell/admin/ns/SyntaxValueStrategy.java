package com.novell.admin.ns;

/**
 * Interface to provide validation checks for attributes values.
 *
 *
 **/
public interface SyntaxValueStrategy extends SyntaxStrategy
{

    /**
     * Tells whether createValueComponent(Object) should accept obj.
     */
    public boolean canCreateValue( Object obj );

    public Syntax getSyntax();

}
