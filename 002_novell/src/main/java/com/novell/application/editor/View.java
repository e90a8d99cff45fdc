package com.novell.application.editor;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.io.InputStream;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The document view of a MainPanel: the Editor with its scroll bars, the Document shown in it,
 * and the file operations on that document.
 *
 * The view position is kept in lines and columns: vPos is the first visible line (lines count
 * from 1) and hPos the first visible column (columns count from 0).
 */
final class View extends JPanel implements AdjustmentListener
{
   private Frame frame;
   private MainPanel panel;
   private Editor editor;
   private Document doc;

   // The file of the document; null for a new document or a stream.
   private File file;
   // The document came from a stream; its host reads the edited bytes, so it is never saved here.
   private boolean streamDoc;

   private boolean okToEdit = true;

   private int vPos = 1;
   private int hPos;
   private JScrollBar vScroll = new JScrollBar(JScrollBar.VERTICAL);
   private JScrollBar hScroll = new JScrollBar(JScrollBar.HORIZONTAL);

   View(Frame frame, MainPanel panel, boolean readOnly)
   {
      this.frame = frame;
      this.panel = panel;

      // The Editor creates the first, empty document through newDoc.
      editor = new Editor(this, panel.getEngine(), panel.isFullVersion(), readOnly);

      setLayout(new BorderLayout());
      add("Center", editor);
      add("East", vScroll);
      add("South", hScroll);
      vScroll.addAdjustmentListener(this);
      hScroll.addAdjustmentListener(this);
   }

   MainPanel getPanel()
   {
      return panel;
   }

   Frame getFrame()
   {
      return frame;
   }

   void setFrame(Frame frame)
   {
      this.frame = frame;
   }

   Editor getEditor()
   {
      return editor;
   }

   Document getDocument()
   {
      return doc;
   }

   Array getData()
   {
      return doc.getData();
   }

   byte[] getBytes()
   {
      return doc.getBytes();
   }

   boolean isOKToEdit()
   {
      return okToEdit;
   }

   /**
    * While false, the Editor refuses every key (dialogs are up, or a save is writing the file).
    */
   void setOkToEdit(boolean ok)
   {
      okToEdit = ok;
   }

   void setFrameCaption(String caption)
   {
      if (frame != null)
         frame.setTitle(caption);
   }

   void clearUndoRedo()
   {
      panel.getEngine().clearUndoRedo();
   }

   //----------------------------------------------------------------------
   // Documents
   //----------------------------------------------------------------------

   /**
    * Replaces the document with a new, empty one.
    */
   void newDoc()
   {
      doc = new Document(this);
      file = null;
      streamDoc = false;
      showDoc();
   }

   /**
    * Opens a file in this view, after asking to save a modified document. A missing file, or a
    * read-only file the user does not want to edit, is refused; a window launched on files then
    * goes away (EditorFrame.openFailed). A read-only file is opened read-only: it can only be saved
    * under a new name.
    */
   boolean openFile(String fileName)
   {
      // EditorApplet passes a null name when it has no InitialFile; the empty document stays.
      if (fileName == null)
         return false;

      File newFile = new File(fileName);
      boolean readOnly = false;

      if (!newFile.isFile())
      {
         String message = MessageFormat.format(Res.getString("FILE_DOESNT_EXIST_PATTERN"), new Object[] {fileName});
         new NMsgBox(frame, Res.getString("FILE_OPEN_ERR"), message, 3).launch();
         openFailed();
         return false;
      }

      if (!askToSave("OPEN_DOC", "SAVE_DOCBEFOREOPEN_QUERY"))
         return false;

      if (!newFile.canWrite())
      {
         String message = MessageFormat.format(Res.getString("READONLY_PATTERN"), new Object[] {fileName});
         if (new NMsgBox(frame, Res.getString("READONLY_TITLE"), message, 0).launch() != NMsgBox.YES)
         {
            openFailed();
            return false;
         }
         readOnly = true;
      }

      doc = new Document(this, newFile, fileName, Res.getInt("CHARS_PER_TAB"), readOnly);
      file = newFile;
      streamDoc = false;
      showDoc();

      // Once a file is open, a later failed open leaves the window up.
      if (frame instanceof EditorFrame)
         ((EditorFrame)frame).setNonClickOpen();
      return true;
   }

   /**
    * Shows the text read from a stream (the embedded editor of a stream attribute); the host
    * gets the edited text back through getBytes.
    */
   void viewStream(InputStream stream, AttributeDefinition attrDef, String title, boolean readOnly)
   {
      doc = new Document(this, stream, title, Res.getInt("CHARS_PER_TAB"), readOnly);
      doc.setAttrDef(attrDef);
      doc.setName(title);
      file = null;
      streamDoc = true;
      showDoc();
   }

   /**
    * Saves the document to its file on a thread of its own (Document.save); a new document goes
    * to Save As. Editing stays off until the file is written.
    */
   void save(boolean exit)
   {
      if (file == null && !streamDoc)
      {
         Util.saveAsDlgImpl(this, exit);
         return;
      }

      // A read-only file is not written by Document.save but goes to Save As, which saves at once.
      if (file != null && (!file.exists() || file.canWrite()))
         setOkToEdit(false);
      doc.save(exit);
   }

   /**
    * Saves the document under a new name, at once, and keeps that name; exit makes the panel exit
    * afterwards.
    */
   void saveAsFile(String fileName, boolean exit)
   {
      file = new File(fileName);
      streamDoc = false;
      doc.setDoc(file);
      doc.setReadOnly(false);
      write(exit);
   }

   /**
    * Closes the document, after asking to save it, and leaves a new, empty one.
    */
   void close()
   {
      if (askToSave("CLOSE_DOC", "SAVE_DOC_QUERY"))
         newDoc();
   }

   /**
    * Exits the panel, after asking to save a modified document.
    */
   void exit()
   {
      if (askToSave("EXIT_EDITOR", "SAVE_DOC_QUERY"))
         panel.exit();
   }

   /**
    * Asks whether to save a modified document before it is replaced or closed, and saves it at
    * once if so. Returns false when the user cancels (or cancels Save As).
    */
   private boolean askToSave(String titleKey, String queryKey)
   {
      if (!editor.isDirty() || streamDoc)
         return true;

      int button = new NMsgBox(frame, Res.getString(titleKey), Res.getString(queryKey), 5).launch();
      if (button == NMsgBox.NO)
         return true;
      if (button != NMsgBox.YES)
         return false;

      if (file == null || (file.exists() && !file.canWrite()))
         return Util.saveAsDlgImpl(this, false);
      write(false);
      return true;
   }

   // Writes the document to its file on this thread, as Document.save does on a thread of its own.
   private void write(boolean exit)
   {
      editor.setDirty(false);
      new Save(doc, this, file, getData(), exit).run();
   }

   private void openFailed()
   {
      if (frame instanceof EditorFrame)
         ((EditorFrame)frame).openFailed();
   }

   // Puts the caret and the view at the top of a document that was just set.
   private void showDoc()
   {
      // Called for the first document while the Editor is still being built; it then runs init
      // itself.
      if (editor == null)
         return;

      vPos = 1;
      hPos = 0;
      editor.init();
      editor.updateUI();
      editor.smoothRepaint();
   }

   //----------------------------------------------------------------------
   // Scrolling
   //----------------------------------------------------------------------

   int getVPos()
   {
      return vPos;
   }

   int getHPos()
   {
      return hPos;
   }

   void setHScrollPos(int pos)
   {
      hPos = Math.max(0, pos);
      updateScrollbars();
   }

   /**
    * Sets the scroll bars from the document size, the editor size and the view position; the
    * position is first kept within the document.
    */
   void updateScrollbars()
   {
      if (editor == null || doc == null)
         return;

      int lines = Math.max(1, editor.getNumVisibleLines());
      int cols = Math.max(1, editor.getNumVisibleCols() - editor.getNumMarginChars());
      int numLines = Math.max(1, doc.getNumLines());

      vPos = Math.max(1, Math.min(vPos, numLines));
      hPos = Math.max(0, Math.min(hPos, doc.getCharsPerLine()));

      vScroll.setValues(vPos, lines, 1, numLines + lines);
      vScroll.setBlockIncrement(lines);
      hScroll.setValues(hPos, cols, 0, doc.getCharsPerLine() + cols);
      hScroll.setBlockIncrement(cols);
   }

   /**
    * Scrolls just enough to show the caret at col and line.
    */
   void ensureCaretVisible(int col, int line)
   {
      if (editor == null)
         return;

      int lines = Math.max(1, editor.getNumVisibleLines());
      int cols = Math.max(1, editor.getNumVisibleCols() - editor.getNumMarginChars());
      int oldVPos = vPos;
      int oldHPos = hPos;

      if (line < vPos)
         vPos = line;
      else if (line >= vPos + lines)
         vPos = line - lines + 1;

      if (col < hPos)
         hPos = col;
      else if (col >= hPos + cols)
         hPos = col - cols + 1;

      if (vPos != oldVPos || hPos != oldHPos)
      {
         updateScrollbars();
         editor.smoothRepaint();
      }
   }

   void scrollPageUp()
   {
      vPos -= Math.max(1, editor.getNumVisibleLines());
      updateScrollbars();
      editor.smoothRepaint();
   }

   void scrollPageDown()
   {
      vPos += Math.max(1, editor.getNumVisibleLines());
      updateScrollbars();
      editor.smoothRepaint();
   }

   /**
    * Called by the Editor after a zoom change. The view keeps no zoom of its own: its scroll
    * units are lines and columns, which the Editor has already recounted for the new font.
    */
   void syncZoom(int zoom)
   {
   }

   /**
    * A scroll bar moved: the view follows it. Only the bar that sent the event is read, because
    * updateScrollbars sets one bar while the other still holds its old value.
    */
   public void adjustmentValueChanged(AdjustmentEvent e)
   {
      int oldVPos = vPos;
      int oldHPos = hPos;

      if (e.getSource() == vScroll)
         vPos = vScroll.getValue();
      else
         hPos = hScroll.getValue();

      if (vPos != oldVPos || hPos != oldHPos)
         editor.smoothRepaint();
   }
}
