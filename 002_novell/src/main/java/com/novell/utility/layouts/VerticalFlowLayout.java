package com.novell.utility.layouts;

import com.novell.application.editor.NVerticalFlowLayout;

/**
 * The vertical flow layout of the dialogs, under the name they import.
 */
public class VerticalFlowLayout extends NVerticalFlowLayout
{
    public VerticalFlowLayout()
    {
        super();
    }
}
