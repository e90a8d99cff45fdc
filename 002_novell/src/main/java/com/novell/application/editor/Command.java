/*
 * A named Swing action whose keyword doubles as its display name and which may carry a data
 * string. Triggering it passes the command to its MacroEngine. Commands built with keyword and
 * data have no engine, so triggering them does nothing.
 */
package com.novell.application.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class Command extends AbstractAction implements Cloneable
{
   private MacroEngine engine;
   private String keyword;
   private String data;

   Command(String keyword, String data)
   {
      super(keyword);
      this.keyword = keyword;
      this.data = data;
   }

   /**
    * This form leaves data null until setData is called.
    */
   Command(MacroEngine engine, String keyword)
   {
      super(keyword);
      this.keyword = keyword;
      this.engine = engine;
   }

   /**
    * The engine reference is carried over by the shallow super.clone(); keyword and data are set
    * again explicitly.
    */
   public synchronized Object clone()
   {
      try {
        Command command = (Command) super.clone();
        command.setKeyword(keyword);
        command.setData(data);
        return command;
      } catch (CloneNotSupportedException e) {
          // This should never happen since we are Cloneable!
          return null;
      }
   }

   public void actionPerformed(java.awt.event.ActionEvent ae)
   {
      if (engine != null)
      {
          engine.execute(this);
      }
   }

   String getKeyword()
   {
      return(this.keyword);
   }

   String getData()
   {
      return(this.data);
   }

   void setData(String data)
   {
      this.data = data;
   }

   void setKeyword(String keyword)
   {
      this.keyword = keyword;
   }
}
