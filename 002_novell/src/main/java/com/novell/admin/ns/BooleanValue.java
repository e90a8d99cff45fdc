package com.novell.admin.ns;

/**
 * Class representing a boolean Value.
 */
public final class BooleanValue extends Value implements Cloneable {

	/**
	 * @param syntax The syntax associated with this boolean Value.
	 * @param value The boolean value that this BooleanValue represents.
	 */
	public BooleanValue(Syntax syntax, Boolean value) {
		// A null Boolean is accepted, but getValue then throws NullPointerException.
		super(syntax);
		this.value = value;
	}

	/**
	 * @param syntax The syntax associated with this boolean Value.
	 * @param value The boolean value that this BooleanValue represents.
	 */
	public BooleanValue(Syntax syntax, boolean value) {
		super(syntax);
		this.value = new Boolean(value);
	}

	/**
	 * @return The boolean value held by this BooleanValue
	 */
	public boolean getValue() {
		return value.booleanValue();
	}

	/**
	 * @return The Boolean value held by this BooleanValue.
	 */
	public Boolean getBooleanValue() {
		return value;
	}

	/**
	 * Get a key for this object.
	 */
	public Object getKey() {
		// The key is the Boolean itself, so equal values yield equal keys.
		return value;
	}

	/** The Boolean data value */
	private Boolean value;

}
