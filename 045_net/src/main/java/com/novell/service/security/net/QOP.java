/*
 * Represents four quality-of-protection levels as a closed set of shared instances, each holding
 * an int code from 0 to 3. The constructor is private and the static block builds the only four
 * instances, so from_int maps a code back to one of them and callers can compare levels with ==.
 * value() returns the code, and toString gives a readable label.
 */
package com.novell.service.security.net;

public final class QOP
{

	public static final int _NoProtection = 0;
	public static final int _Integrity = 1;
	public static final int _Confidentiality = 2;
	public static final int _IntegrityAndConfidentiality = 3;

	public static final QOP NoProtection;
	public static final QOP Integrity;
	public static final QOP Confidentiality;
	public static final QOP IntegrityAndConfidentiality;

    static 
    {
        NoProtection = new QOP(_NoProtection);
        Integrity = new QOP(_Integrity);
        Confidentiality = new QOP(_Confidentiality);
        IntegrityAndConfidentiality = new QOP(_IntegrityAndConfidentiality);
    }

	private int value;

	private QOP(int value) 
	{
		this.value = value;
	}

	/**
	 * A code outside 0 to 3, such as from_int(4), throws IllegalArgumentException rather than
	 * returning null.
	 */
	public static final QOP from_int(int value) throws IllegalArgumentException 
	{ 
		switch (value) 
		{ 
		case _NoProtection: 
			return NoProtection; 

		case _Integrity: 
			return Integrity; 

		case _Confidentiality: 
			return Confidentiality; 

		case _IntegrityAndConfidentiality: 
			return IntegrityAndConfidentiality; 

		default: 
			throw new IllegalArgumentException(); 
		} 
	}

	public String toString()
	{
		String str;
		switch (value) {
		case _NoProtection:
			str = "QOP: NoProtection";
			break;
		case _Integrity:
			// The labels for codes 1 and 2 add "Only", so the text differs from the constant
			// names.
			str = "QOP: IntegrityOnly";
			break;
		case _Confidentiality:
			str = "QOP: ConfidentialityOnly";
			break;
		case _IntegrityAndConfidentiality:
			str = "QOP: IntegrityAndConfidentiality";
			break;
		default:
			str = "QOP: Unspecified";
			break;
		}
		return str;
	}

	public int value()
	{
		return value;
	}

}
