package com.novell.admin.ns;

import java.io.Serializable;

/**
 * <p>Definition of an attribute: its name, syntax and optional bounds.</p>
 */
public abstract class AttributeDefinition implements Serializable {

	/**
	 * <p>Create a sized attribute definition with the required parameters.</p>
	 * @param id The name of the attribute definition.
	 * @param syn The syntax identifier of the attribute definition.
	 * @param lowerBound The lower bound
	 * @param upperBound The upper bound
	 */
	public AttributeDefinition(String id, Syntax syn, long lowerBound, long upperBound) {
		// The sized flag tells whether the bounds are meaningful.
		syntax = syn;
		name = id;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		sized = true;
	}

	/**
	 * <p>Create an unsized attribute definition with the required parameters.</p>
	 * @param id The name of the attribute definition.
	 * @param syn The syntax identifier of the attribute definition.
	 */
	public AttributeDefinition(String id, Syntax syn) {
		// Delegating sets sized to true, so it must be reset afterwards. Unsized definitions
		// report bounds of 0.
		this(id, syn, 0, 0);
		sized = false;
	}

	/**
	 * <p>Get the attribute definition name.</p>
	 */
	public final String getName() {
		return name;
	}

	/**
	 * <p>Get a string representation of the attribute definition.</p>
	 */
	public String toString() {
		return name;
	}

	/**
	 * <p>Get the attribute definition's syntax.</p>
	 */
	public final Syntax getSyntax() {
		return syntax;
	}

	/**
	 * <p>Is size defined for this attribute definition.</p>
	 */
	public final boolean isSized() {
		return sized;
	}

	/**
	 * <p>Get the lower bound for this attribute definition.
	 * The return value is only defined when isSized returns true</p>
	 */
	public final long getLowerBound() {
		// An unsized definition returns 0 here.
		return lowerBound;
	}

	/**
	 * <p>Get the upper bound for this attribute definition.
	 * The return value is only defined when isSized returns true</p>
	 */
	public final long getUpperBound() {
		return upperBound;
	}

	/**
	 * <p>Create an instance of the definition as an empty attribute.
	 */
	public abstract ObjectAttribute createAttribute();

	/**
	 * <p>Does the attribute definition allow only a single value.</p>
	 */
	public abstract boolean isSingleValued();

	/**
	 * <p>Is this a read only attribute definition.</p>
	 */
	public abstract boolean isReadOnly();

	/**
	 * <p>Should this attribute be hidden from the user.</p>
	 */
	public abstract boolean isHidden();

	/**
	 * <p>Is this an aberrant attribute definition.</p>
	 */
	public boolean isAberrant() { return false; }

	/**
	 * <p>Are two attribute definitions equivalent.</p>
	 * @param obj The Object with which we are comparing
	 */
	public boolean equals(Object obj) {
		// Syntax is compared by reference. A null name throws NullPointerException. Subclass type
		// and the abstract flags take no part in the comparison.
		if (obj == this) {
			return true;
		}
		if (obj instanceof AttributeDefinition) {
			AttributeDefinition otherDef = (AttributeDefinition) obj;
			return
				syntax == otherDef.syntax
				&& lowerBound == otherDef.lowerBound
				&& upperBound == otherDef.upperBound
				&& sized == otherDef.sized
				&& name.equals(otherDef.name);
		}
		return false;
	}

	/** The Syntax for this attribute definition */
	protected Syntax syntax;

	/** The name for this attribute definition */
	protected String name;

	/** The lower bound for this attribute definition */
	protected long lowerBound;

	/** The upper bound for this attribute definition */
	protected long upperBound;

	/** The IsSized flag for this attribute definition */
	protected boolean sized;
}
