package com.novell.application.editor;

import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Helpers shared by the editor classes.
 *
 * Command data is a string of data sets separated by '|', and the values of one data set are
 * separated by ','. For example "4,12|0,3" holds the data sets "4,12" and "0,3", and value 1 of
 * the first set is "12".
 */
final class Util
{
   /** Folder and file type last used in a file dialog; shared by every editor window. */
   static String currentDir;
   static String currentType;

   static Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

   private static final String DATA_SET_SEPARATOR = "|";
   private static final String DATA_SEPARATOR = ",";

   private Util()
   {
   }

   static String makeDataSet(int first, int second)
   {
      return first + DATA_SEPARATOR + second;
   }

   static String makeDataSet(int first, int second, int third, int fourth)
   {
      return makeDataSet(first, second) + DATA_SEPARATOR + makeDataSet(third, fourth);
   }

   /**
    * Returns data set number index, or null when data has fewer sets. With trim set, blanks
    * around the set are removed; text sets are asked for untrimmed.
    */
   static String getDataSet(String data, int index, boolean trim)
   {
      if (data == null)
         return null;

      int start = 0;
      for (int i = 0; i < index; i++)
      {
         start = data.indexOf(DATA_SET_SEPARATOR, start) + 1;
         if (start == 0)
            return null;
      }

      int end = data.indexOf(DATA_SET_SEPARATOR, start);
      String set = (end == -1) ? data.substring(start) : data.substring(start, end);
      return trim ? set.trim() : set;
   }

   static String getDataSet(String data, int index)
   {
      return getDataSet(data, index, true);
   }

   /**
    * Returns value number index of the first data set, or null when data is null or the set has
    * fewer values.
    */
   static String getData(String data, int index)
   {
      String set = getDataSet(data, 0, true);
      if (set == null)
         return null;

      StringTokenizer values = new StringTokenizer(set, DATA_SEPARATOR);
      for (int i = 0; values.hasMoreTokens(); i++)
      {
         String value = values.nextToken();
         if (i == index)
            return value.trim();
      }
      return null;
   }

   static int getIntData(String data, int index)
   {
      return intValue(getData(data, index));
   }

   /**
    * Throws NumberFormatException when s is not a decimal number.
    */
   static int intValue(String s)
   {
      return Integer.parseInt(s.trim());
   }

   /**
    * The smallest of the three string positions that is not -1, or -1 if all are.
    */
   static int getValidMin(int first, int second, int third)
   {
      int min = -1;
      int[] positions = {first, second, third};

      for (int i = 0; i < positions.length; i++)
         if (positions[i] != -1 && (min == -1 || positions[i] < min))
            min = positions[i];
      return min;
   }

   /**
    * Keys such as Shift alone or function keys give no character and control keys give control
    * characters; neither is text.
    */
   static boolean isValidCharacter(char c)
   {
      return c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c);
   }

   /**
    * Replaces the character at pos (a tab) with spaces up to the next tab stop. For example, with
    * tabs of 3 a tab at position 4 becomes two spaces.
    */
   static String replaceCharWithSpaces(String str, int pos, int tabSize)
   {
      int spaces = (tabSize > 0) ? tabSize - pos % tabSize : 1;
      StringBuffer buffer = new StringBuffer(str.substring(0, pos));

      for (int i = 0; i < spaces; i++)
         buffer.append(' ');
      return buffer.append(str.substring(pos + 1)).toString();
   }

   /**
    * Every character of the editor font is given the width of the reference character.
    */
   static int getFontMaxCharWidth(FontMetrics metrics)
   {
      return metrics.charWidth(Res.getString("REFERENCE_CHARACTER").charAt(0));
   }

   /**
    * The wildcard of a file name's type for the file dialogs, for example "*.txt" for
    * "notes.txt"; null when the name is null or has no type.
    */
   static String getFileWildcardType(String fileName)
   {
      if (fileName == null || fileName.lastIndexOf('.') == -1)
         return null;
      return "*" + fileName.substring(fileName.lastIndexOf('.'));
   }

   /**
    * Returns the names of the given files that exist. For a missing file the user is asked
    * whether to create it; if so it is created empty and kept.
    */
   static String[] getExistingFiles(Frame frame, String[] files)
   {
      Vector existing = new Vector();

      for (int i = 0; files != null && i < files.length; i++)
      {
         File file = new File(files[i]);

         if (!file.exists())
         {
            String message = MessageFormat.format(Res.getString("CREATE_FILE"), new Object[] {files[i]});
            if (new NMsgBox(frame, Res.getString("OPEN_DOC"), message, 2).launch() != NMsgBox.YES)
               continue;
            try
            {
               file.createNewFile();
            }
            catch (IOException e)
            {
               new NMsgBox(frame, Res.getString("FILE_OPEN_ERR"), e.getMessage(), 3).launch();
               continue;
            }
         }
         existing.addElement(files[i]);
      }

      String[] names = new String[existing.size()];
      existing.copyInto(names);
      return names;
   }

   /**
    * Asks for a file name and saves the view's document under it; exit makes the panel exit
    * once the file is written. Returns false when the dialog is cancelled or the chosen file is
    * read-only.
    */
   static boolean saveAsDlgImpl(View view, boolean exit)
   {
      FileDialog fd = new FileDialog(view.getFrame(), Res.getString("SAVEAS"), FileDialog.SAVE);

      if (currentDir != null)
         fd.setDirectory(currentDir);
      fd.setVisible(true);

      if (fd.getFile() == null)
         return false;

      currentDir = fd.getDirectory();
      File file = new File(fd.getDirectory(), fd.getFile());

      if (file.exists() && !file.canWrite())
      {
         String message = MessageFormat.format(Res.getString("CANT_WRITEOVER_READONLY_PATTERN"), new Object[] {file.getPath()});
         new NMsgBox(view.getFrame(), Res.getString("SAVEAS"), message, 3).launch();
         return false;
      }

      view.saveAsFile(file.getPath(), exit);
      return true;
   }

   /**
    * Shows page fileName of help set helpSet in a help window. The pages are resources at
    * help/en_US/helpSet/ beside this class; links between them can be followed.
    */
   static void showHelp(Frame frame, String helpSet, String fileName)
   {
      URL url = Util.class.getResource("help/en_US/" + helpSet + "/" + fileName);

      try
      {
         final JEditorPane page = new JEditorPane(url);
         page.setEditable(false);
         page.addHyperlinkListener(new HyperlinkListener()
         {
            public void hyperlinkUpdate(HyperlinkEvent e)
            {
               try
               {
                  if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                     page.setPage(e.getURL());
               }
               catch (IOException ex)
               {
                  page.getToolkit().beep();
               }
            }
         });

         JFrame helpFrame = new JFrame(Loc.removeHotChar(Res.getString("HELP")));
         helpFrame.getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
         helpFrame.setSize(Res.getSize("EDITOR_SIZE"));
         helpFrame.setLocationRelativeTo(frame);
         helpFrame.setVisible(true);
      }
      catch (Exception e)
      {
         String message = MessageFormat.format(Res.getString("FILE_DOESNT_EXIST_PATTERN"), new Object[] {fileName});
         new NMsgBox(frame, Res.getString("FILE_OPEN_ERR"), message, 3).launch();
      }
   }
}
