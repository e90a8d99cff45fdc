package com.novell.application.console.snapin;

import java.awt.Component;

/**
 * Supplies the criteria panel of the find and filter dialogs and builds their result modifier.
 */
public interface ResultModifierSnapin extends Snapin
{
	public Component getUIComponent(ObjectEntry context, ResultModifier resultModifier);

	public ResultModifier buildResultModifier();

	public ObjectEntry getCurrentContext();

	public boolean hasHelp();

	public void showHelp();
}
