package com.novell.service.rfc1960;

/**
 * One item of an RFC 1960 search filter, "(attribute op value)": the
 * attribute id, the operation and the operand. An operand "{n}" stands for
 * the n-th filter argument, which the caller puts in with
 * setReplacementObject.
 */
public class SearchStringComponent
{
	public static final int EQUALS = 1;
	public static final int APPROXIMATE = 2;
	public static final int GREATER_OR_EQUAL = 3;
	public static final int LESS_OR_EQUAL = 4;
	public static final int PRESENT = 5;
	public static final int SUBSTRING = 6;

	private String attributeId;
	private int operationType;
	private String operand;
	private int replacementIndex = -1;
	private Object replacementObject;
	boolean result;

	SearchStringComponent(String attributeId, int operationType, String operand)
	{
		this.attributeId = attributeId;
		this.operationType = operationType;
		this.operand = operand;
		if (operand.length() > 2 && operand.startsWith("{") && operand.endsWith("}"))
			replacementIndex = Integer.parseInt(operand.substring(1, operand.length() - 1));
	}

	public String getAttributeId()
	{
		return attributeId;
	}

	public int getOperationType()
	{
		return operationType;
	}

	public String getOperand()
	{
		return operand;
	}

	public boolean operandReplacement()
	{
		return replacementIndex >= 0;
	}

	public int getReplacementIndex()
	{
		return replacementIndex;
	}

	public void setReplacementObject(Object obj)
	{
		replacementObject = obj;
	}

	public Object getReplacementObject()
	{
		return replacementObject;
	}

	/**
	 * Compares a value of the attribute by this item's operation: the
	 * replacement object when there is one, else the operand text; "*" in a
	 * substring operand matches any run of characters.
	 */
	public boolean compareString(String value)
	{
		if (operationType == PRESENT)
			return value != null;
		if (value == null)
			return false;
		String op = replacementObject != null ? replacementObject.toString() : operand;
		int c = value.compareToIgnoreCase(op);
		switch (operationType)
		{
			case GREATER_OR_EQUAL:
				return c >= 0;
			case LESS_OR_EQUAL:
				return c <= 0;
			case SUBSTRING:
				return value.toUpperCase().matches(java.util.regex.Pattern.quote(op.toUpperCase()).replace("*", "\\E.*\\Q"));
			default:
				return c == 0;
		}
	}
}
