/*
 * Keeps the undo, redo and macro-recording stacks of editor commands for one MainPanel. add looks
 * up each command name in a table of flag bits. Undoable commands go on the undo stack, which is
 * capped at 1000 entries with the oldest dropped first. While the panel is recording, recordable
 * commands are stored in a simplified form, and consecutive additive ones are merged into a single
 * entry. Unless add is called from redo, it clears the redo stack. undo moves the newest command
 * to the redo stack and takes it back out of the recording. serializeRecording writes the
 * recording to a file, one command per line, and clears it on success. panel.enableUndo and
 * panel.enableRedo are called as each stack becomes empty or non-empty.
 */
package com.novell.application.editor;

import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.adapters.VectorArray;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;

// Undo, redo and macro recording history
/*package*/final class History
{
   private MainPanel panel;
   /**
    * Undoable commands, with the newest at the back.
    */
   private VectorArray undoHistory;
   /**
    * Undone commands, with the newest undo at the back.
    */
   private VectorArray redoHistory;
   /**
    * Simplified commands recorded while the panel is recording; one entry can hold several merged
    * steps.
    */
   private VectorArray recordHistory;
   /**
    * Maps each command name to an Integer of the flag bits below; names not in the table are
    * neither undone nor recorded.
    */
   private Hashtable keywords;
   /**
    * When the undo stack holds this many commands, add drops the oldest before pushing.
    */
   private static final int MAX_HISTORY_SIZE = 1000;
   /**
    * Each flag is a separate bit, so a keyword combines flags with | and tests them with &.
    */
   private static final int CAN_UNDO = 1;
   private static final int CAN_RECORD = 2;
   private static final int HAS_PARAMS = 4;
   /**
    * Consecutive recorded commands with this flag and the same keyword have their numeric data
    * summed.
    */
   private static final int NUM_ADDITIVE = 8;
   /**
    * Consecutive recorded commands with this flag and the same keyword have their text data
    * joined.
    */
   private static final int ALPHA_ADDITIVE = 16;
   
   /*package*/History(MainPanel p)
   {
      super();

      panel = p;
      undoHistory = new VectorArray();
      redoHistory = new VectorArray();
      recordHistory = new VectorArray();
      keywords = new Hashtable();

      keywords.put("InsertText", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS | ALPHA_ADDITIVE));
      keywords.put("InsertTextOver", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS | ALPHA_ADDITIVE));
      keywords.put("DeletePrevChar", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("DeleteChar", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("DeleteSelection", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("DeleteEndLine", new Integer(CAN_UNDO | CAN_RECORD));
      // Undo and Redo can be recorded but never go on the undo stack themselves.
      keywords.put("Undo", new Integer(CAN_RECORD));
      keywords.put("Redo", new Integer(CAN_RECORD));
      keywords.put("MoveBeginDoc", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MoveEndDoc", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MoveBeginLine", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MoveEndLine", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MoveLeft", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS | NUM_ADDITIVE));
      keywords.put("MoveRight", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS | NUM_ADDITIVE));
      keywords.put("CarriageReturn", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MoveBeginNextLine", new Integer(CAN_UNDO | CAN_RECORD));  
      keywords.put("MoveEndPrevLine", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MovePrevWord", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MoveNextWord", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MoveUp", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS | NUM_ADDITIVE));
      keywords.put("MoveDown", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS | NUM_ADDITIVE));
      keywords.put("SetPos", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS));
      keywords.put("MovePageDown", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("MovePageUp", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("TabLeft", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("TabRight", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("TabRightOver", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("Enter", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("Find", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS));
      keywords.put("FindByCase", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS));
      keywords.put("FindAgain", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetSelectOn", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetSelectOff", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SelectAll", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SelectRange", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS));
      keywords.put("Select", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS));
      keywords.put("SetCommentHighlightOn", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetCommentHighlightOff", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetKeywordHighlightOn", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetKeywordHighlightOff", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetLineNumsOn", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetLineNumsOff", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetLinesOn", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetLinesOff", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("SetZoom", new Integer(CAN_UNDO | CAN_RECORD | HAS_PARAMS)); 
      // From here on, file and clipboard commands are recordable, but only Cut and Paste are
      // undoable.
      keywords.put("Open", new Integer(CAN_RECORD | HAS_PARAMS));
      keywords.put("NewEditor", new Integer(CAN_RECORD));
      keywords.put("Save", new Integer(CAN_RECORD));
      keywords.put("Saveas", new Integer(CAN_RECORD | HAS_PARAMS));
      keywords.put("Close", new Integer(CAN_RECORD));
      keywords.put("Copy", new Integer(CAN_RECORD));
      keywords.put("Cut", new Integer(CAN_UNDO | CAN_RECORD));
      keywords.put("Paste", new Integer(CAN_UNDO | CAN_RECORD));
   }
   
   /*package*/void add(String name, String data, boolean fromRedo)
   {    
      int size;
      Command cmd = null;
      Command temp = null;
      String data1 = null;
      String data2 = null;
      String data3 = null;
      String data4 = null;
      
      // canUndo is also false for names missing from the table.
      if (canUndo(name) == true)
      {
         size = undoHistory.size();
         cmd = new Command(name, data);

         //****************************************************************************
         // Needed because find calls findNext which pushes a selectRange on.
         // findAgain doesn't call findNext - so need to pop off selectRange
         //****************************************************************************
         if (cmd.getKeyword().equals("FindAgain") == true)
         {
            temp = null;
            
            // Only checked when at least two commands are stacked.
            if (size > 1)     // Tentative check
            {
               temp = (Command) undoHistory.at(size - 1);

               if (temp.getKeyword().equals("SelectRange") == true)
               {
                  // Removes the SelectRange left on the stack; while recording, the last recorded
                  // entry is dropped as well.
                  undoHistory.popBack();

                  if (panel.isRecording() == true)
                  {
                     if (recordHistory.size() > 0)
                     {
                        recordHistory.popBack();
                     }
                  }
               }
            }
         }
         
         // A 'SetPos' command that repeats the previous 'SetPos' command
         // (same index and line) is ignored. Only if the setPos commands are
         // for different index or line should the setPos command be stored
         // on the undo stack.  If no setPos command was the last command
         // then there is no problem.
         
         else if (cmd.getKeyword().equals("SetPos") == true)
         {
            temp = null;
            
            if (size > 0)     // Tentative check
            {
               temp = (Command) undoHistory.at(size - 1);
               
               if (temp.getKeyword().equals("SetPos") == true)
               {
                  // Fields 0 and 1 are compared as strings. When both match, the early return
                  // skips recording and leaves the redo stack alone too.
                  data1 = Util.getData(temp.getData(), 0);  // previous index
                  data2 = Util.getData(temp.getData(), 1);  // previous line
                  data3 = Util.getData(data, 0);// current index
                  data4 = Util.getData(data, 1);// current line

                  // If both the indexes and the lines are the same
                  if (data1.equals(data3) == true && data2.equals(data4) == true)
                  {
                     return;
                  }
               }
            }
         }
         
         // add never lets the stack grow past the cap, so dropping one entry keeps it at 1000
         // after the push.
         if (size == MAX_HISTORY_SIZE)
         {
            undoHistory.popFront();
         }

         undoHistory.pushBack(cmd);

         // size was read before the push, so 0 means the stack has just become non-empty.
         if (size == 0)
         {
            panel.enableUndo(true);
         }
      }
            
      if (panel.isRecording() == true)
      {
         if (canRecord(name) == true)
         {
            // A command that is recordable but not undoable has no Command yet.
            if (cmd == null)    // not undoable
            {
               cmd = new Command(name, data);   // make one!
            }
            
            size = recordHistory.size();
            if (size > 0)
            {
               // getSimpleForm may change this last recorded entry in place.
               temp = (Command) recordHistory.at(size - 1);
            }
            else
            {
               temp = null;
            }
            
            // Returns null when the command was merged into temp, so nothing new is pushed.
            cmd = getSimpleForm(cmd, temp);
            if (cmd != null)
            {
               recordHistory.pushBack(cmd);
            }
         }
      }
      
      // A new command ends the redo chain, while adds driven by redo keep what is left of it.
      if (fromRedo == false)
      {
         redoHistory.clear();
         panel.enableRedo(false);
      }
   }
   
   /**
    * Returns a clone for recording. For HAS_PARAMS commands the data is cut at the first "|" (e.g.
    * "abc|7" becomes "abc"); for other commands the data is dropped. If temp has the same keyword,
    * NUM_ADDITIVE data is summed into temp (MoveLeft 3 then MoveLeft 2 gives MoveLeft 5),
    * ALPHA_ADDITIVE text is appended ("ab" then "c" gives "abc"), and null is returned. The
    * keyword must be in the table, or props is null.
    */
   Command getSimpleForm(Command cmd, Command temp)
   {
      // Clone for temp storage and manipulation
      Command simpleCmd = (Command) cmd.clone(); 
      String data = null;
      String data1 = null;
      String data2 = null;
      int number;
      String keyword = cmd.getKeyword();
      Integer props = (Integer) keywords.get(keyword);
      int index;

      if ( (props.intValue() & HAS_PARAMS) == HAS_PARAMS)
      {
         data = simpleCmd.getData();
         if (data != null)
         {
            index = data.indexOf("|");
            if (index != -1)
            {
               simpleCmd.setData(data.substring(0, index));
            }
         }
      }
      else
      {
         simpleCmd.setData(null);
      }

      if ( (props.intValue() & NUM_ADDITIVE) == NUM_ADDITIVE)
      {
         // If the previous command is the same kind
         if (temp != null && temp.getKeyword().equals(simpleCmd.getKeyword()) == true)
         {
            number = Util.intValue(temp.getData()) + Util.intValue(simpleCmd.getData());
            temp.setData(Integer.toString(number));
            simpleCmd = null;
         }
      }
      else if ( (props.intValue() & ALPHA_ADDITIVE) == ALPHA_ADDITIVE)
      {
         // If the previous command is the same kind
         if (temp != null && temp.getKeyword().equals(simpleCmd.getKeyword()) == true)
         {
            data1 = temp.getData();
            data2 = simpleCmd.getData();
            
            temp.setData(data1 + data2);
            simpleCmd = null;
         }
      }

      return simpleCmd;
   }

   /*package*/boolean undoHasItems()
   {
      if (undoHistory.size() > 0)
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   

   /*package*/boolean redoHasItems()
   {
      if (redoHistory.size() > 0)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /*package*/Command undo()
   {
      int size = undoHistory.size();
      Command cmd = null;

      if (size == 0)
      {
         return null;
      }

      // The command is only moved to the redo stack; reversing its effect is left to the caller.
      cmd = (Command) undoHistory.popBack();
      

      // While recording, the undone command is also taken off the last recorded entry, which is
      // removed unless other merged steps remain in it.
      if (panel.isRecording() == true)
      {
         if (recordHistory.size() > 0)
         {
            if (unmergeRecorded(cmd) == false)
            {
               recordHistory.popBack();
            }
         }
      }
      
      if (undoHistory.size() == 0)
      {
         panel.enableUndo(false);
      }

      redoHistory.pushBack(cmd);

      // A size of 1 means the redo stack has just become non-empty.
      if (redoHistory.size() == 1)
      {
         panel.enableRedo(true);
      }

      return cmd;
   }

   /*package*/Command redo()
   {
      int size = redoHistory.size();
      Command cmd = null;
    
      if (size > 0)
      {
         // The command is only popped; it is not pushed back onto the undo stack here.
         cmd = (Command) redoHistory.popBack();

         if (redoHistory.size() == 0)
         {
            panel.enableRedo(false);
         }
      }
      
      return cmd;
   }
   
   private boolean canUndo(String name)
   {
      Integer props = (Integer) keywords.get(name);
      if (props == null)
      {
         return false;
      }

      if ( (props.intValue() & CAN_UNDO) != CAN_UNDO)
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   // Takes an undone additive command out of the last recorded entry it was merged into. Returns
   // false when the whole entry should be removed instead.
   private boolean unmergeRecorded(Command cmd)
   {
      // Passing null as temp means getSimpleForm merges nothing and leaves last unchanged.
      Command last = (Command) recordHistory.at(recordHistory.size() - 1);
      Command simple = getSimpleForm(cmd, null);
      int props = ((Integer) keywords.get(cmd.getKeyword())).intValue();
      String lastData = last.getData();
      String data = simple.getData();
      int number;

      if (last.getKeyword().equals(simple.getKeyword()) == false || lastData == null || data == null)
      {
         return false;
      }
      if ( (props & NUM_ADDITIVE) == NUM_ADDITIVE)
      {
         // For example, last MoveLeft 5 with an undone MoveLeft 2 leaves 3; a result of 0 means
         // the entry held only this step, so the whole entry is removed.
         number = Util.intValue(lastData) - Util.intValue(data);
         if (number == 0)
         {
            return false;
         }
         last.setData(Integer.toString(number));
         return true;
      }
      // For example, last "abc" with an undone "c" leaves "ab"; equal lengths mean the entry held
      // only this text, so it is removed.
      if ( (props & ALPHA_ADDITIVE) == ALPHA_ADDITIVE
           && lastData.length() > data.length() && lastData.endsWith(data) == true)
      {
         last.setData(lastData.substring(0, lastData.length() - data.length()));
         return true;
      }
      return false;
   }

   private boolean canRecord(String name)
   {
      Integer props = (Integer) keywords.get(name);
      if (props == null)
      {
         return false;
      }

      if ( (props.intValue() & CAN_RECORD) != CAN_RECORD)
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   /*package*/void serializeRecording(String fileName)
   {
      FileOutputStream fos = null;
      DataOutputStream dos = null;
      PrintWriter pw = null;
      Command cmd;
      String data, data1, data2;

      try
      {
         fos = new FileOutputStream(fileName);
         dos = new DataOutputStream(fos);
         pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(dos)), true);

         for (int i = 0; i < recordHistory.size(); i++)
         {
            cmd = (Command) recordHistory.at(i);

            // Commands whose data was dropped are written as a bare keyword.
            if (cmd.getData() == null)
            {
               pw.println(cmd.getKeyword());
            }
            else
            {
               data = cmd.getData();
               if (cmd.getKeyword().equals("SetPos") == true)
               {
                  data1 = Util.getData(data, 0);  // index
                  data2 = Util.getData(data, 1);  // line
                  // The index is written one higher than stored, so index 4 is written as 5. The
                  // recorded command keeps its own index, so a later save writes the same.
                  data = Util.makeDataSet(Util.intValue(data1) + 1, Util.intValue(data2));
               }
               pw.println(cmd.getKeyword() + " " + data);
            }
         }
         // PrintWriter does not throw on write errors; checkError flushes and reports them, and
         // they are turned into the IOException handled below.
         if (pw.checkError())
            throw new IOException("Error writing " + fileName);
      }
      catch (IOException ioe)
      {
         // The user is told, and the recording is kept, so that it can be saved again.
         new NMsgBox(panel.getView().getFrame(), Res.getString("WRITE_ERR"),
                     Res.getString("WRITE_EXCEPTION"), 3).setVisible(true);
         return;
      }
      catch (Exception e)
      {
      }
      finally
      {
         // Closing the PrintWriter also closes the wrapped streams and the file.
         if (pw != null)
         {
            pw.close();
         }
      }

      // The recording is cleared once it is written.
      recordHistory.clear();
   }

   /*package*/void clearUndoRedo()
   {
      // Only undo and redo are cleared; the recording is left as it is.
      undoHistory.clear();
      redoHistory.clear();
      panel.enableUndo(false);
      panel.enableRedo(false);
   }
}// class History
