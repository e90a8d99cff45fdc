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
import static com.novell.application.editor.EditorTestSupport.settle;
import static com.novell.application.editor.EditorTestSupport.showing;
import static com.novell.application.editor.EditorTestSupport.text;
import static com.novell.application.editor.EditorTestSupport.type;
import static com.novell.application.editor.EditorTestSupport.waitFor;
import static com.novell.application.editor.EditorTestSupport.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test per job of the editor program, each through an editor window as the user drives it.
 */
class EditorFrameTest
{
   @TempDir
   Path dir;

   @BeforeEach
   void display()
   {
      EditorTestSupport.assumeDisplay();
      // The file dialogs start in the folder last used, as after a user's earlier choice.
      Util.currentDir = dir + File.separator;
   }

   private File file(String name, String content) throws Exception
   {
      return Files.writeString(dir.resolve(name), content).toFile();
   }

   private static String read(File f) throws Exception
   {
      return Files.readString(f.toPath());
   }

   @Test
   void mainOpensAWindowPerFileCreatesAMissingOneAndEndsWithTheLastWindow() throws Exception
   {
      File notes = file("notes.txt", "hello\nworld\n");
      File fresh = new File(dir.toFile(), "fresh.txt");
      Process editor = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"),
            EditorStartProbe.class.getName(), notes.getPath(), fresh.getPath())
         .redirectErrorStream(true).start();

      assertTrue(editor.waitFor(60, TimeUnit.SECONDS));
      String output = new String(editor.getInputStream().readAllBytes());
      assertTrue(output.contains("window: " + notes.getPath() + " | hello"), output);
      assertTrue(output.contains("window: " + fresh.getPath() + " | null"), output);
      assertTrue(fresh.isFile());
      assertEquals(0, editor.exitValue(), output);
   }

   @Test
   void fileMenuSavesClosesOpensAndAsksBeforeDroppingChanges() throws Exception
   {
      File notes = file("notes.txt", "one\ntwo\n");
      File copy = new File(dir.toFile(), "copy.txt");
      EditorFrame frame = open(notes.getPath());
      MainPanel panel = panel(frame);

      // Save writes on its own thread and leaves the document clean.
      type(panel, "X");
      menu(panel, "Save");
      waitFor(() -> "Xone\ntwo\n".equals(content(notes)));
      assertFalse(onEdt(() -> panel.getEditor().isDirty()));

      // Save As keeps the new name.
      menu(panel, "SaveAsDlg");
      choose(copy);
      waitFor(() -> copy.exists());
      assertEquals("Xone\ntwo\n", read(copy));
      assertEquals(copy.getPath(), frame.getTitle());

      // Close asks about the change; "No" drops it and leaves an empty document.
      type(panel, "Y");
      menu(panel, "Close");
      press(window(NMsgBox.class), "No");
      waitFor(() -> Res.getString("DEFAULT_TITLE").equals(frame.getTitle()));
      assertEquals(1, (int)onEdt(() -> panel.getView().getDocument().getNumLines()));
      assertEquals("Xone\ntwo\n", read(copy));

      // Open reads the chosen file.
      menu(panel, "OpenDlg");
      choose(notes);
      waitFor(() -> notes.getPath().equals(frame.getTitle()));
      assertEquals("two", text(panel, 2));

      // New Editor opens a second window.
      menu(panel, "NewEditor");
      run(window(EditorFrame.class, Res.getString("DEFAULT_TITLE"))::dispose);

      // Exit asks about the change: Cancel keeps the window, Yes saves and closes it.
      type(panel, "Z");
      menu(panel, "Exit");
      press(window(NMsgBox.class), "Cancel");
      waitFor(() -> !showing(NMsgBox.class));
      assertTrue(frame.isDisplayable());
      menu(panel, "Exit");
      press(window(NMsgBox.class), "Yes");
      waitFor(() -> !frame.isDisplayable());
      assertEquals("ZXone\ntwo\n", read(notes));
   }

   @Test
   void aReadOnlyFileIsRefusedOrOpenedForSaveAsOnly() throws Exception
   {
      File locked = file("locked.txt", "keep\n");
      locked.setWritable(false);
      assumeFalse(locked.canWrite(), "this user can write any file (root)");
      EditorFrame frame = open();
      MainPanel panel = panel(frame);

      EventQueue.invokeLater(() -> panel.getEngine().openFile(locked.getPath()));
      press(window(NMsgBox.class), "No");
      waitFor(() -> !showing(NMsgBox.class));
      assertEquals(Res.getString("DEFAULT_TITLE"), frame.getTitle());

      EventQueue.invokeLater(() -> panel.getEngine().openFile(locked.getPath()));
      press(window(NMsgBox.class), "Yes");
      waitFor(() -> frame.getTitle().endsWith("[Read-Only]"));
      run(frame::dispose);
   }

   @Test
   void editMenuUndoesRedoesAndUsesTheClipboard() throws Exception
   {
      EditorFrame frame = open(file("edit.txt", "abc def\n").getPath());
      MainPanel panel = panel(frame);

      type(panel, "12");
      assertEquals("12abc def", text(panel, 1));
      menu(panel, "Undo");
      menu(panel, "Undo");
      waitFor(() -> "abc def".equals(text(panel, 1)));
      menu(panel, "Redo");
      waitFor(() -> "1abc def".equals(text(panel, 1)));

      menu(panel, "SelectAll");
      menu(panel, "Copy");
      key(panel, KeyEvent.VK_END, 0);
      menu(panel, "Paste");
      waitFor(() -> "1abc def1abc def".equals(text(panel, 1)));

      menu(panel, "SelectAll");
      menu(panel, "Cut");
      waitFor(() -> text(panel, 1) == null || text(panel, 1).isEmpty());
      menu(panel, "Paste");
      waitFor(() -> "1abc def1abc def".equals(text(panel, 1)));

      key(panel, KeyEvent.VK_HOME, 0);
      menu(panel, "DeleteChar");
      waitFor(() -> "abc def1abc def".equals(text(panel, 1)));
      run(frame::dispose);
   }

   @Test
   void aPasteOfWindowsLineBreaksGivesOneLinePerLine() throws Exception
   {
      EditorFrame frame = open(file("paste.txt", "x\n").getPath());
      MainPanel panel = panel(frame);

      run(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("one\r\ntwo\r\n"), null));
      menu(panel, "Paste");
      waitFor(() -> "one".equals(text(panel, 1)));
      assertEquals("two", text(panel, 2));
      assertEquals("x", text(panel, 3));
      run(frame::dispose);
   }

   @Test
   void deletingASelectionOverTwoLinesTakesItsLastCharacterToo() throws Exception
   {
      EditorFrame frame = open(file("select.txt", "abc\ndef\n").getPath());
      MainPanel panel = panel(frame);

      // Shift+Down then Shift+Right selects line 1 and the "d" of line 2.
      key(panel, KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK);
      key(panel, KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK);
      assertEquals("abc\nd", onEdt(() -> panel.getEditor().getSelectedText()));
      menu(panel, "DeleteChar");
      waitFor(() -> !"abc".equals(text(panel, 1)));
      assertEquals("ef", text(panel, 1));
      run(frame::dispose);
   }

   @Test
   void saveThatCannotWriteTellsTheUserAndKeepsTheDocumentModified() throws Exception
   {
      File folder = new File(dir.toFile(), "gone");
      folder.mkdir();
      File notes = new File(folder, "notes.txt");
      Files.writeString(notes.toPath(), "one\n");
      EditorFrame frame = open(notes.getPath());
      MainPanel panel = panel(frame);
      // The file's folder goes away while it is open.
      notes.delete();
      folder.delete();

      type(panel, "X");
      menu(panel, "Save");
      NMsgBox error = window(NMsgBox.class);
      assertEquals(Res.getString("WRITE_ERR"), error.getTitle());
      press(error, "OK");
      waitFor(() -> !error.isShowing());
      assertTrue(onEdt(() -> panel.getEditor().isDirty()));
      run(frame::dispose);
   }

   @Test
   void searchMenuFindsByCaseAndGoesToALine() throws Exception
   {
      EditorFrame frame = open(file("find.txt", "alpha\nBeta beta\ngamma\n").getPath());
      MainPanel panel = panel(frame);

      menu(panel, "FindDlg");
      FindDlg find = window(FindDlg.class);
      run(() -> {
         component(find, JTextField.class).setText("beta");
         component(find, JCheckBox.class).setSelected(true);
      });
      press(find, "Next");
      Editor editor = panel.getEditor();
      assertEquals(2, (int)onEdt(editor::getLine));
      assertEquals(5, (int)onEdt(editor::getStartSelectCol));
      press(find, "Cancel");

      // Find Again goes on from the caret; nothing is left after it.
      menu(panel, "FindAgain");
      settle();
      assertEquals(2, (int)onEdt(editor::getLine));

      // Go to Line: text that is no number keeps the dialog up; a line past the end goes to the
      // last line.
      menu(panel, "GotoDlg");
      GotoDlg gotoDlg = window(GotoDlg.class);
      run(() -> component(gotoDlg, JTextField.class).setText("x"));
      press(gotoDlg, "OK");
      assertTrue(gotoDlg.isShowing());
      run(() -> component(gotoDlg, JTextField.class).setText("99"));
      press(gotoDlg, "OK");
      waitFor(() -> !gotoDlg.isShowing());
      assertEquals(3, (int)onEdt(editor::getLine));
      run(frame::dispose);
   }

   @Test
   void settingsChangeZoomNumbersAndHighlightingAndInsertKeyOverwrites() throws Exception
   {
      EditorFrame frame = open(file("set.txt", "abc\n").getPath());
      MainPanel panel = panel(frame);
      Editor editor = panel.getEditor();

      menu(panel, "SettingsDlg");
      SettingsDlg settings = window(SettingsDlg.class);
      run(() -> {
         SettingsDlg.zoomFactorCombo.setSelectedIndex(4);
         settings.numCheck.setSelected(false);
         settings.commentCheck.setSelected(true);
      });
      press(settings, "OK");
      waitFor(() -> !settings.isShowing());
      assertEquals(150, (int)onEdt(editor::getZoom));
      assertFalse(onEdt(editor::isNumbersShowing));
      assertTrue(onEdt(editor::isCommentsHighlighted));

      key(panel, KeyEvent.VK_INSERT, 0);
      assertEquals(Res.getString("OVERWRITE"), panel.insertLabel.getText());
      type(panel, "Q");
      assertEquals("Qbc", text(panel, 1));
      run(frame::dispose);
   }

   @Test
   void recordedMacroIsSavedAndRunsAgain() throws Exception
   {
      File macro = new File(dir.toFile(), "macro.txt");
      EditorFrame frame = open(file("macro-doc.txt", "\n").getPath());
      MainPanel panel = panel(frame);

      menu(panel, "RecordMacro");
      waitFor(panel::isRecording);
      type(panel, "ab\nc");
      menu(panel, "RecordMacro");
      choose(macro);
      waitFor(macro::exists);
      assertEquals("InsertText ab\nEnter\nInsertText c\n", read(macro));

      EditorFrame other = open(file("replay.txt", "\n").getPath());
      MainPanel otherPanel = panel(other);
      menu(otherPanel, "MacroDlg");
      choose(macro);
      waitFor(() -> "c".equals(text(otherPanel, 2)));
      assertEquals("ab", text(otherPanel, 1));
      run(frame::dispose);
      run(other::dispose);
   }

   @Test
   void helpShowsTheContentsPageAndAbout() throws Exception
   {
      EditorFrame frame = open();
      MainPanel panel = panel(frame);

      menu(panel, "ContentsDlg");
      JFrame help = window(JFrame.class, "Help");
      JEditorPane page = component(help, JEditorPane.class);
      waitFor(() -> page.getText().contains("Go to Line"));
      run(help::dispose);

      menu(panel, "AboutDlg");
      AboutDlg about = window(AboutDlg.class);
      press(about, "OK");
      waitFor(() -> !about.isShowing());
      run(frame::dispose);
   }

   @Test
   void embeddedPanelEditsAStreamAndGivesBackItsBytes() throws Exception
   {
      JButton hostOk = new JButton("OK");
      JFrame host = onEdt(() -> {
         JFrame f = new JFrame();
         MainPanel p = new MainPanel(f, new ByteArrayInputStream("first\nsecond\n".getBytes()),
                                     null, "Login Script", true, false, false, hostOk);
         f.getContentPane().add(p);
         f.setSize(500, 400);
         f.setVisible(true);
         return f;
      });
      MainPanel panel = (MainPanel)host.getContentPane().getComponent(0);

      assertEquals("Login Script", host.getTitle());
      assertFalse(hostOk.isEnabled());
      type(panel, "X");
      assertTrue(hostOk.isEnabled());
      assertEquals("Xfirst\nsecond\n", new String(panel.getBytes(), StandardCharsets.UTF_8));
      run(host::dispose);
   }

   @Test
   void appletExampleHostsTheEditorOnItsInitialFile() throws Exception
   {
      File notes = file("applet.txt", "from the applet\n");
      run(() -> EditorAppletExample.main(new String[] {notes.getPath()}));

      Frame host = window(Frame.class, "EditorApplet");
      EditorApplet applet = (EditorApplet)host.getComponent(0);
      assertEquals("from the applet", text(applet.panel, 1));
      run(host::dispose);
   }
}
