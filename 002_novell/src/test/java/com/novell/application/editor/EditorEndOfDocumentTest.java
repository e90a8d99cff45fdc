package com.novell.application.editor;

import static com.novell.application.editor.EditorTestSupport.key;
import static com.novell.application.editor.EditorTestSupport.open;
import static com.novell.application.editor.EditorTestSupport.panel;
import static com.novell.application.editor.EditorTestSupport.text;
import static com.novell.application.editor.EditorTestSupport.type;
import static com.novell.application.editor.EditorTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Ctrl+End (the macro command MoveEndDoc) in an editor window as Main opens it: the caret goes
 * after the document's last character, so typing appends.
 */
class EditorEndOfDocumentTest
{
   @TempDir
   Path dir;

   @Test
   void ctrlEndPutsTheCaretAfterTheLastCharacter() throws Exception
   {
      EditorTestSupport.assumeDisplay();
      // No trailing newline, so "hello world" is the document's last line.
      Path file = Files.writeString(dir.resolve("end.txt"), "first\nhello world");
      MainPanel panel = panel(open(file.toString()));
      waitFor(() -> "hello world".equals(text(panel, 2)));
      key(panel, KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK);
      type(panel, "!");
      // The caret was at the very end, so "!" is appended to "hello world" rather than inserted
      // elsewhere.
      assertEquals("hello world!", text(panel, 2));
   }
}
