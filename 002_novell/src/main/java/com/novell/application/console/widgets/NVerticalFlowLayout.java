package com.novell.application.console.widgets;

/**
 * The widget kit's vertical flow layout: the editor's layout under the name the snapins import.
 */
public class NVerticalFlowLayout extends com.novell.application.editor.NVerticalFlowLayout
{
    public NVerticalFlowLayout()
    {
        super();
    }

    public NVerticalFlowLayout(boolean uniformWidths, int vGap)
    {
        super(uniformWidths, vGap);
    }
}
