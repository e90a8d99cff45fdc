package com.novell.application.console.util.vlist;

import javax.swing.plaf.UIResource;

/**
 * UIResource marks the renderer as installed by the look and feel, so a UI update may replace it.
 */
public class DefaultVListCellRenderer$UIResource extends DefaultVListCellRenderer
		implements UIResource
{
    // Marker subclass; no additional implementation is needed.
}
