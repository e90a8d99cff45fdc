/*
 * Holds an editor document's text as a list of display lines. It loads the text from an
 * InputStream, a File, a ';'-separated String or a URL, splitting each source line into chunks of
 * at most charsPerLine characters and expanding tabs. setDoc picks the line width and document
 * type from the source and refreshes the View caption through setName. read calls setDoc before
 * clearing and refilling data, because the splitting uses that width. The line accessors skip a
 * placeholder at index 0, so text lines are numbered from 1. save passes the View's data to a
 * background Save thread, and getBytes serializes documents that were loaded from a stream.
 */
package com.novell.application.editor;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.text.MessageFormat;

final class Document
{
   // lines of the document; index 0 holds a placeholder entry
   private Array data = new Array();

   // View that this Document is associated with.
   private View view;

   // tabs width
   private int tabs;

   // default line length for displaying in TextView
   private int charsPerLine;

   // read-only document -- cannot be saved
   private boolean readOnly;

   // Engine executing the macro
   private MacroEngine engine;


   /** Type of the document: UNKNOWN_TYPE until setDoc() identifies it,
    * NETWARE_TYPE for .ncf files.
    */
   private int docType = NETWARE_TYPE;
   final static int UNKNOWN_TYPE = 0;
   final static int NETWARE_TYPE = 1;

   // name of the Document
   private String name;


   // the object from which the document text is read
   private Object object;

   // Novell Attribute definition for this file
   private AttributeDefinition attrDef;

   /**
    * Loads the content through read, then marks the editor clean and empties undo/redo, so the
    * load itself cannot be undone or count as an edit.
    */
   Document(View view, Object object, String name, int tabSize, boolean readOnly)
   {
      this.view = view;
      this.tabs = tabSize;
      this.readOnly = readOnly;
      read(object);
      // a freshly loaded document starts out clean
      Editor editor = view.getEditor();
      if (editor != null) {
         editor.setDirty(false);
      }
      view.clearUndoRedo();

   }

   /**
    * Builds an empty document: the placeholder at index 0 plus one line holding a single space;
    * setDoc(null) gives it the default title and width.
    */
   Document(View view)
   {
      this.view = view;
      data.add("");
      data.add(" ");
      setDoc(null);

      // a new document starts out clean
      Editor editor = view.getEditor();
      if (editor != null) {
         editor.setDirty(false);
      }
      view.clearUndoRedo();

   }

   int getCharsPerLine()
   {
      return(this.charsPerLine);
   }

   Array getData()
   {
      return data;
   }

   /**
    * Subtracts one to leave out the placeholder at index 0.
    */
   int getNumLines()
   {
      return(data.size()-1);
   }

   int getTabs()
   {
       return tabs;
   }

   int getDocType()
   {
      return this.docType;
   }

   String getName()
   {
      return(this.name);
   }

   void setAttrDef(AttributeDefinition attrDef)
   {
      this.attrDef = attrDef;
   }
   //////////////////////////////////////////////////////////
   void read(Object docontent)
   {
      BufferedReader in = null;
      String line = null;
      String inStr = "";
      int status = 0;
      Component frame = view.getPanel();
      // synchronize with the document read
      Cursor orgCursor  = frame.getCursor();
      frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      // Must run before any line is split, because it sets charsPerLine, which processTextStream
      // uses.
      setDoc(docontent);
      data.clear();

      if ( docontent instanceof InputStream )
      {
          try
          {

              in = new BufferedReader(
                      new InputStreamReader(((InputStream)docontent)));
              // Restores the placeholder at index 0 that the clear above removed; each branch adds
              // it again before its first line.
              data.add("");
              while ( (line = in.readLine()) != null )
              {
                  processTextStream(line,tabs);
              }

          }
          catch (IOException ex)
          {
              new NMsgBox(view.getFrame(), Res.getString("READ_ERR"),
                          Res.getString("READ_EXCEPTION"),
                          3).setVisible(true);
          }
          catch (Exception ex)
          {
              new NMsgBox(view.getFrame(), Res.getString("READ_ERR"),
                          Res.getString("READ_EXCEPTION"),
                          3).setVisible(true);
          }
          finally
          {
              try
              {
                  in.close();
              }
              catch (IOException ex1)
              {
              }
          }
      }
      else if (docontent instanceof File)
      {
          try
          {
              String fiName = ((File)docontent).getPath();

              in = new BufferedReader(
                   new InputStreamReader(
                   new DataInputStream(
                   new FileInputStream(fiName))));
              data.add("");
              while ( (line = in.readLine()) != null )
                  processTextStream(line,tabs);

              // move back to the start of the line so the view is not
              // left scrolled to the last line
              Editor editor = view.getEditor();
              // Only the File branch moves the caret back to the start of the line after loading.
              view.updateScrollbars();
              editor.moveBeginLine();

          }
          catch (IOException ex)
          {
              new NMsgBox(view.getFrame(), Res.getString("READ_ERR"),
                          Res.getString("READ_EXCEPTION"), 3).setVisible(true);
          }
          catch (Exception ex)
          {
              new NMsgBox(view.getFrame(), Res.getString("READ_ERR"),
                          Res.getString("READ_EXCEPTION"), 3).setVisible(true);
          }
          finally
          {
              try
              {
                  if ( in != null )
                      in.close();
              }
              catch (IOException ex1)
              {
              }
          }
      }
      else if (docontent instanceof String )
      {
              data.add("");
              String theString = (String)docontent;
              int pos;
              // lines are separated by ';'
              while ( (pos = theString.indexOf(";")) != -1 )
              {
                  processTextStream(theString.substring(0,pos),tabs);
                  theString = theString.substring(pos+1);

                  // move back to the start of the line so the view is not
                  // left scrolled to the last line
                  Editor editor = view.getEditor();
                  view.updateScrollbars();
                  editor.moveBeginLine();


              }
              processTextStream(theString,tabs);
      }
      else if (docontent instanceof URL)
      {
          InputStream is = null;
          try
          {
              is = ((URL)docontent).openStream();
              // On a null stream or a read failure the method restores the cursor and returns
              // early, so data keeps only what was added before that point.
              if ( is == null )
              {
                  // reset cursor
                  frame.setCursor(orgCursor);
                  return;
              }

              data.add("");
              BufferedReader urlIn = new BufferedReader(new InputStreamReader(is));
              // The content is decoded as text and each line goes to processTextStream, split
              // further by charsPerLine.
              while ( ( line = urlIn.readLine() ) != null )
              {
                  processTextStream(line,tabs);
              }

          }
          catch (IOException ex)
          {
              // reset cursor
              frame.setCursor(orgCursor);
              return;
          }
          finally
          {
              try
              {
                  if ( is != null)
                      is.close();
              }
              catch (IOException e )
              {
                  // reset cursor
                  frame.setCursor(orgCursor);
                  return;
              }

          }

      }
      // reset cursor
      frame.setCursor(orgCursor);

   }



/**
 * If the source is an existing File that cannot be written, the Save As dialog is shown instead;
 * when that dialog reports success, the document stops being read-only. Otherwise the write runs
 * on a separate thread.
 */
void save(boolean isSaveAs)
{
    /*
    * a read-only file goes through the Save As dialog instead
    */
    if (this.object instanceof File )
    {
       File fo = (File)this.object;
       if (fo.exists())
       {
          if (fo.canWrite() == false)
          {
              if (Util.saveAsDlgImpl(view,isSaveAs))
                  setReadOnly(false);
              return;
          }

       }

    }
    Thread writer = new Thread(new Save(this, view, this.object, view.getData(), isSaveAs));
    // The writer runs just below normal priority. It is not a daemon, so the JVM waits for the
    // save to finish before it exits.
    writer.setPriority(Thread.NORM_PRIORITY - 1);
    writer.setDaemon(false);
    writer.start();

    // Clears the dirty flag as soon as the writer starts, not when the write finishes.
    view.getEditor().setDirty(false);


 }

   /**
    * Returns the rest of the line from offset, or null for a line outside 1..size-1, a null entry
    * or an offset outside the line. For "hello", offset 2 gives "llo" and offset 5 gives null.
    */
   String getTextAt(int line, int offset)
   {
       String lineStr = "";
       int size = 0;

       if (line <= 0 || line > data.size() - 1 )
           return null;
       lineStr  = (String)data.at(line);
       if ( lineStr == null)
           return null;
       size = lineStr.length();
       if (offset < 0 || offset >= size)
           return null;
       else
           return lineStr.substring(offset);
   }

   /**
    * Returns characters offset up to but not including end; end must be above offset and at most
    * the line length. For "hello", (1,3) gives "el" and (1,6) gives null.
    */
   String getTextAt(int line, int offset,int end)
   {
      String textAtStr;
      String lineStr = "";
      int size = 0;
      if (line <= 0 || line > data.size() - 1 )
         return null;
      lineStr  = (String)data.at(line);
      if ( lineStr == null)
         return null;
      size = lineStr.length();
      if ( offset < 0 || offset >= size)
         return null;
      else if (end < 0 || end > size || end <= offset)
         return null;
      else
         textAtStr = lineStr.substring(offset,end);
      return textAtStr ;
   }

   /**
    * Returns null for index 0 and for indexes past the end. It also returns null for empty lines,
    * which are stored as null entries.
    */
   String getText(int index)
   {
      if ( index > 0 && index <= data.size() - 1 )
         return (String)data.at(index);
      return null;
   }


   void removeText(int index)
   {
      // Does nothing when only the placeholder is left or when the index is past the last entry.
      if ( data.size() > 1 )
      {
         if ( index <= data.size() - 1 )
            data.remove(index);
      }

   }
   void addText(String item)
   {
      data.add(item);
   }

   /**
    * Accepts indexes 1..size, where size appends at the end; index 0 is refused so that the
    * placeholder stays first.
    */
   void insertText(int theIndex, String theText)
   {
      if ( ( theIndex > 0 ) && ( theIndex <= data.size() ) )
         this.data.insert(theIndex,theText);
   }


   /**
    * Appends one source line to data, split into chunks of charsPerLine characters. An empty line
    * is stored as a single null entry.
    */
   private void processTextStream(String theText, int theTabSize)
   {
       float lines = 0;
       int i = 0;
       int startChar = 0;
       int endChar = 0;
       int tab = 0;
       String line = "";
       String textLine = theText;

       int textLen = textLine.length();
       if (textLen == 0)
       {
           this.addText(null);
           return;
       }

       // split the text into chunks of at most charsPerLine characters
       lines = (float)textLen/(float)this.charsPerLine;
       for (i = 0; i < lines; i++)
       {
           startChar = i*this.charsPerLine;
           if ((startChar + this.charsPerLine) > textLen)
           {
               // For the last chunk, endChar may pass textLen, and the Math.min below clips it.
               // For a 50-character line at width 80, endChar is set straight to 50.
               if (startChar > 0)
                   endChar = startChar + this.charsPerLine;
               else
                   endChar = textLen;
           }
           else
               endChar = startChar + this.charsPerLine;

           line = textLine.substring(startChar,Math.min(textLen,endChar));
           // Tabs are expanded after the chunk is cut, so an expanded chunk can be longer than
           // charsPerLine. The loop runs until no tab is left.
           while((tab=line.indexOf('\t'))!= -1)
           {
               line = Util.replaceCharWithSpaces(line, tab, theTabSize);
           }
           // Carriage returns left in the text become '\n' characters inside the stored line.
           line = line.replace('\r','\n');
           this.addText(line);
       }
   }

   void setReadOnly(boolean readOnly)
   {
      this.readOnly = readOnly;
      // Sets the name again so that the caption shows or drops the read-only pattern.
      setName(this.name);  //update the basic document property
   }

   void setName(String docName)
   {
       String readOnlyPath = "";

       // If the document has no name, then set the name to "Untitled"
       if (docName == null)
       {
           this.name = Res.getString("DEFAULT_TITLE");
           return;
       }
       this.name = docName;

       if (this.readOnly)
       {
           // The read-only caption is built from a resource pattern, with the document name as
           // argument {0}.
           readOnlyPath = MessageFormat.format
               (Res.getString("TITLEBAR_READONLY_PATH_PATTERN"), docName);
           view.setFrameCaption(readOnlyPath);
       }
       else
          view.setFrameCaption(docName);

   }

   void setDoc(Object object)
   {
       String docName = null;
       // Resets the width and type on every call, so a document reloaded from a non-.ncf source
       // does not keep the NETWARE width.
       this.charsPerLine = Res.getInt("MAX_CHARS_PER_LINE");
       this.docType = UNKNOWN_TYPE;
       this.object = object;
       if (object instanceof File)
       {
           String fileName = null;
        fileName = ((File)object).getName();
           docName = ((File)object).getPath();
           int pos;
           pos = fileName.lastIndexOf(".");
           // Compares the text after the last '.' without regard to case, so "AUTOEXEC.NCF" also
           // counts as a NETWARE file.
           if ( pos != -1 && ( fileName.substring(pos + 1).toLowerCase().equals("ncf")))
           {
               this.docType = NETWARE_TYPE;
               this.charsPerLine = Res.getInt("NETWARE_CHARS_PER_LINE");
           }
       }

       // Only File sources get a name (their path); every other source gets the default title.
       if ( docName == null )
           setName(Res.getString("DEFAULT_TITLE"));
       else
           setName(docName);

       if (view != null)
       {
           Editor editor = view.getEditor();
           // Passes the chosen width on to the editor, when there is one, so that its display
           // matches how the lines were split.
           if (editor != null)
               editor.setCharsPerLine(this.charsPerLine);
       }
   }

///////////////////////////////////////////////////////
 public byte[] getBytes()
{
    // Only documents read from an InputStream are serialized; for every other source, null is
    // returned.
    if (object instanceof InputStream )
    {
        String line = "";
        int status = 0;
        ByteArrayOutputStream byteOS = null;
        DataOutputStream out = null;
        PrintWriter pw = null;

        try
        {
            int size = data.size() ;

            byteOS = new ByteArrayOutputStream();
            out = new DataOutputStream(byteOS);
            // Autoflush makes each println write through, and the bytes use the platform's default
            // charset.
            pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(out)),true);

            String lineStr = null;
            // Starts at 1 to skip the placeholder. Null entries become empty lines, so ["", "a",
            // null] gives "a" and an empty line, each ending with the platform line separator.
            for (int i = 1; i < size; i++)
            {
                lineStr  = (String)data.at(i);
                if (lineStr == null)
                    lineStr = "";
                pw.println(lineStr);
            }

            out.close();
        }
      catch (IOException e)
      {
          System.err.println(e);
      }
      catch (Exception e )
      {
          System.err.println(e);
      }
      return byteOS.toByteArray();
   }

   return null;
}

}
