package com.novell.admin.common.editors;

import java.util.EventListener;

/**
 * Receives the EditorEvents an editor sends.
 */
public interface EditorListener extends EventListener
{
   public void processEditorEvent( EditorEvent event );
}
