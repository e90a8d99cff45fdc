package com.novell.utility.localization;

import java.awt.Component;
import java.awt.Label;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Sets the text of localized labels, buttons and menu items, where "&amp;" marks the mnemonic
 * character ("&amp;File" shows "File" with mnemonic F; "&amp;&amp;" is a literal "&amp;").
 */
public class Loc
{
	/** The text without its mnemonic marker. */
	public static String removeHotChar(String text)
	{
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '&' && i + 1 < text.length())
				c = text.charAt(++i);
			sb.append(c);
		}
		return sb.toString();
	}

	/** The character after the first single "&amp;", or 0 when there is none. */
	public static char getHotChar(String text)
	{
		for (int i = 0; text != null && i + 1 < text.length(); i++)
		{
			if (text.charAt(i) == '&')
			{
				if (text.charAt(i + 1) != '&')
					return text.charAt(i + 1);
				i++;
			}
		}
		return 0;
	}

	/** Sets text and mnemonic of a button, menu item or label. */
	public static void setText(Component component, String text)
	{
		String plain = removeHotChar(text);
		char hot = getHotChar(text);
		if (component instanceof AbstractButton)
		{
			AbstractButton button = (AbstractButton) component;
			button.setText(plain);
			if (hot != 0)
			{
				button.setMnemonic(hot);
				button.setDisplayedMnemonicIndex(hotIndex(text));
			}
		}
		else if (component instanceof JLabel)
		{
			((JLabel) component).setText(plain);
			if (hot != 0)
			{
				((JLabel) component).setDisplayedMnemonic(hot);
				((JLabel) component).setDisplayedMnemonicIndex(hotIndex(text));
			}
		}
		else if (component instanceof Label)
			((Label) component).setText(plain);
	}

	/** As setText; the label's mnemonic moves the focus to target. */
	public static void setText(Component label, Component target, String text)
	{
		setText(label, text);
		if (label instanceof JLabel)
			((JLabel) label).setLabelFor(target);
	}

	private static int hotIndex(String text)
	{
		int index = 0;
		for (int i = 0; i < text.length(); i++)
		{
			if (text.charAt(i) == '&' && i + 1 < text.length())
			{
				if (text.charAt(i + 1) != '&')
					return index;
				i++;
			}
			index++;
		}
		return -1;
	}
}
