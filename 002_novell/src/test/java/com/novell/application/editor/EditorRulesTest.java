package com.novell.application.editor;

import static com.novell.application.editor.EditorTestSupport.choose;
import static com.novell.application.editor.EditorTestSupport.component;
import static com.novell.application.editor.EditorTestSupport.content;
import static com.novell.application.editor.EditorTestSupport.key;
import static com.novell.application.editor.EditorTestSupport.menu;
import static com.novell.application.editor.EditorTestSupport.onEdt;
import static com.novell.application.editor.EditorTestSupport.open;
import static com.novell.application.editor.EditorTestSupport.panel;
import static com.novell.application.editor.EditorTestSupport.press;
import static com.novell.application.editor.EditorTestSupport.run;
import static com.novell.application.editor.EditorTestSupport.text;
import static com.novell.application.editor.EditorTestSupport.type;
import static com.novell.application.editor.EditorTestSupport.waitFor;
import static com.novell.application.editor.EditorTestSupport.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the editor's jobs rest on: the undo/redo history, macro recording and replay, and
 * the search that does not wrap around.
 */
class EditorRulesTest
{
   @TempDir
   Path dir;

   private EditorFrame frame;
   private MainPanel panel;
   private Editor editor;

   @BeforeEach
   void openEditor() throws Exception
   {
      EditorTestSupport.assumeDisplay();
      Util.currentDir = dir + File.separator;
      frame = open(Files.writeString(dir.resolve("doc.txt"), "x\ntwo\n").toString());
      panel = panel(frame);
      editor = panel.getEditor();
   }

   @AfterEach
   void closeEditor() throws Exception
   {
      if (frame != null)
         run(frame::dispose);
   }

   private File macro(String name, String lines) throws Exception
   {
      return Files.writeString(dir.resolve(name), lines).toFile();
   }

   private void runMacro(File macro) throws Exception
   {
      menu(panel, "MacroDlg");
      choose(macro);
   }

   @Test
   void undoStepsBackOneCommandAndANewCommandDropsTheRedoHistory() throws Exception
   {
      type(panel, "ab");
      menu(panel, "Undo");
      waitFor(() -> "ax".equals(text(panel, 1)));
      type(panel, "c");
      menu(panel, "Redo");
      EditorTestSupport.settle();
      assertEquals("acx", text(panel, 1));
      assertFalse(onEdt(() -> EditorTestSupport.menuItem(panel, "Redo").isEnabled()));
   }

   @Test
   void aPasteIsUndoneInOneStep() throws Exception
   {
      run(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("hello world"), null));
      menu(panel, "Paste");
      waitFor(() -> "hello worldx".equals(text(panel, 1)));
      menu(panel, "Undo");
      waitFor(() -> "x".equals(text(panel, 1)));
   }

   @Test
   void aMoveRepeatedToTheSamePlaceIsUndoneOnce() throws Exception
   {
      type(panel, "ab");
      run(() -> panel.getEngine().setPos(0, 2));
      run(() -> panel.getEngine().setPos(0, 2));
      menu(panel, "Undo");
      waitFor(() -> onEdtQuietly(editor::getLine) == 1);
      assertEquals(2, (int)onEdt(editor::getCol));
   }

   @Test
   void recordingMergesRepeatedCommandsAndWritesColumnsFromOne() throws Exception
   {
      File macro = new File(dir.toFile(), "moves.txt");
      menu(panel, "RecordMacro");
      key(panel, KeyEvent.VK_RIGHT, 0);
      key(panel, KeyEvent.VK_LEFT, 0);
      key(panel, KeyEvent.VK_LEFT, 0);
      type(panel, "p");
      type(panel, "q");
      run(() -> panel.getEngine().setPos(1, 2));
      menu(panel, "RecordMacro");
      choose(macro);
      waitFor(macro::exists);
      assertEquals("MoveRight 1\nMoveLeft 2\nInsertText pq\nSetPos 2,2\n", content(macro));

      // Replayed, column 2 of the file is column 1 of the editor.
      run(() -> editor.setPos(0, 1));
      runMacro(macro);
      waitFor(() -> onEdtQuietly(editor::getLine) == 2);
      assertEquals(1, (int)onEdt(editor::getCol));
      assertEquals("pqpqx", text(panel, 1));
   }

   @Test
   void undoWhileRecordingAlsoDropsTheLastRecordedCommand() throws Exception
   {
      File macro = new File(dir.toFile(), "undo.txt");
      menu(panel, "RecordMacro");
      type(panel, "y\n");
      menu(panel, "Undo");
      type(panel, "z");
      menu(panel, "RecordMacro");
      choose(macro);
      waitFor(macro::exists);
      assertEquals("InsertText yz\n", content(macro));
      assertEquals("yzx", text(panel, 1));
   }

   @Test
   void aRecordingThatCannotBeWrittenIsReportedAndKept() throws Exception
   {
      File macro = new File(dir.toFile(), "kept.txt");
      menu(panel, "RecordMacro");
      key(panel, KeyEvent.VK_RIGHT, 0);
      run(() -> panel.getEngine().setPos(1, 2));
      type(panel, "p");
      menu(panel, "RecordMacro");
      // A folder of that name stands where the file should go, so it cannot be written.
      choose(Files.createDirectory(dir.resolve("lost.txt")).toFile());
      NMsgBox error = window(NMsgBox.class);
      assertEquals(Res.getString("WRITE_ERR"), error.getTitle());
      press(error, "OK");
      waitFor(() -> !error.isShowing());

      // Saved again, the recording is written whole, its columns counted from one once.
      menu(panel, "RecordMacro");
      EditorTestSupport.settle();
      menu(panel, "RecordMacro");
      choose(macro);
      waitFor(macro::exists);
      assertEquals("MoveRight 1\nSetPos 2,2\nInsertText p\n", content(macro));
   }

   @Test
   void aMacroSkipsCommentLinesAndStopsWithAMessageAtABadLine() throws Exception
   {
      runMacro(macro("bad.txt", "// a comment\nRem a remark\nInsertText ok\nMoveLeft many\nInsertText never\n"));
      NMsgBox error = window(NMsgBox.class);
      assertEquals(Res.getString("READ_ERR"), error.getTitle());
      assertEquals(Res.getString("READ_EXCEPTION"), component(error, JTextArea.class).getText());
      press(error, "OK");
      waitFor(() -> !error.isShowing());
      assertEquals("okx", text(panel, 1));
   }

   @Test
   void findSearchesFromTheCaretToTheEndWithoutWrappingAround() throws Exception
   {
      run(frame::dispose);
      frame = open(Files.writeString(dir.resolve("find.txt"), "find me\nand Find me\n").toString());
      panel = panel(frame);
      editor = panel.getEditor();
      MacroEngine engine = panel.getEngine();

      run(() -> engine.find("FIND"));
      assertEquals(1, (int)onEdt(editor::getLine));
      run(engine::findAgain);
      assertEquals(2, (int)onEdt(editor::getLine));
      assertEquals(4, (int)onEdt(editor::getStartSelectCol));

      // Nothing after the last match: the caret stays, it does not wrap to line 1.
      run(engine::findAgain);
      assertEquals(2, (int)onEdt(editor::getLine));

      // Matching case, "find" is only on line 1, before the caret: it is not found.
      run(() -> {
         editor.setSelectOff();
         editor.setPos(0, 2);
      });
      run(() -> engine.findByCase("find"));
      assertEquals(2, (int)onEdt(editor::getLine));
      assertEquals(0, (int)onEdt(editor::getCol));
      assertTrue(onEdt(() -> !editor.isSelectOn()));
   }

   private static int onEdtQuietly(java.util.concurrent.Callable<Integer> value)
   {
      try
      {
         return onEdt(value);
      }
      catch (Exception e)
      {
         throw new IllegalStateException(e);
      }
   }
}
