/*
 * Builds the editor's top-level window around a MainPanel that holds the files to edit, and sends
 * a window close through the view's exit method. The constructors set the static standAlone flag,
 * shared by every frame, and set clickLaunch when file names were given. setInitPosition then
 * sizes, places, counts and shows the frame, unless openFailed has already set bringDown. A static
 * refCount, raised in setInitPosition and lowered in dispose, tracks the shown frames and sets the
 * cascade offset for each new one.
 */
package com.novell.application.editor;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public final class EditorFrame extends JFrame
{
   /**
    * Shared by every frame: setInitPosition raises it, dispose lowers it, and openFailed compares
    * it with 1.
    */
   private static int refCount;
   private MainPanel panel;
   /**
    * Static, so once any frame sets it true, later frames built with the String[] constructor also
    * see true.
    */
   static boolean standAlone;
   /**
    * Set when file names were given at launch; openFailed does nothing unless this is true.
    */
   private boolean clickLaunch;
   /**
    * Set by openFailed so that a later setInitPosition disposes the frame instead of showing it.
    */
   private boolean bringDown;

   public EditorFrame(String args[], boolean argIndicatorStandAlone)
   {
      if (argIndicatorStandAlone == true)
      {
         standAlone = true;
      }

      if (args != null && args.length > 0)
      {
         clickLaunch = true;
      }

      setTitle(Res.getString("DEFAULT_TITLE"));

      // Only the names returned by Util.getExistingFiles reach the panel.
      String fileNames[] = Util.getExistingFiles(EditorFrame.this, args);
      panel = new MainPanel(this, fileNames, argIndicatorStandAlone);
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(panel);
      
      setIconImage(FixedGraphicsPanel.getImage(this, "editor.gif"));
      // Without this mask, window events would not reach processEvent, and closing could not be
      // intercepted there.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

   public EditorFrame()
   {
      standAlone = true;

      setTitle(Res.getString("DEFAULT_TITLE"));

      String fileNames[] = {};
      panel = new MainPanel(this, fileNames, standAlone);
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(panel);
      
      setIconImage(FixedGraphicsPanel.getImage(this, "editor.gif"));
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

   public EditorFrame(String title)
   {
   }

   public EditorFrame(String args[])
   {
      // The name of the Editor appears in the frame title bar
      super(Res.getString("DEFAULT_TITLE"));
      
      // Unlike the two-argument constructor, this one has no null check, so args must not be null.
      if (args.length > 0)
      {
         clickLaunch = true;
      }

      String fileNames[] = Util.getExistingFiles(EditorFrame.this, args);
      // Passes whatever value the static standAlone flag has been given by earlier frames.
      panel = new MainPanel(this, fileNames, standAlone);
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(panel);
      
      setIconImage(FixedGraphicsPanel.getImage(this, "editor.gif"));
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

   public void setEditorFocus()
   {
      panel.getView().getEditor().requestFocus();
   }

   protected void processEvent(AWTEvent e)
   {
      // The close event is not passed to super, so the view's exit method alone decides what
      // closing does.
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
         // Closing the window goes through the view's exit() method,
         // as in all other cases.
         panel.getView().exit();
      }
      else
      {
         super.processEvent(e);
      }
   }

   void openFailed()
   {
      if (clickLaunch)
      {
         if (panel != null)
         {
            panel.getView().exit();
         }
         else
         {
            if (standAlone)
            {
               // True when this is the only counted frame, or none is counted; the whole JVM then
               // ends.
               if (getRefCount() <= 1)
               {
                  System.exit(0);
               }
               // Hide/dispose only
               bringDown = true;
               setVisible(false);
               dispose();
            }
            else
            {
               // Hide/dispose only
               bringDown = true;
               setVisible(false);
               dispose();
            }
         }
      }
   }

   public void dispose()
   {
      // Lowered on every call, so a dispose that follows no setInitPosition still lowers the count
      // shared by all frames.
      refCount--;
      super.dispose();
   }
  
   // Make this a non-clickLaunch editor, so that openFailed does not
   // bring it down.
   void setNonClickOpen()
   {
      clickLaunch = false;
   }

   int getRefCount()
   {
      return refCount;
   }
  
   public void setInitPosition()
   {
      Toolkit kit = Toolkit.getDefaultToolkit();
      Dimension screenDim = kit.getScreenSize();

      // A frame marked by openFailed is disposed here, and refCount is not raised for it.
      if (bringDown)
      {
         setVisible(false);
         dispose();
      }
      else
      {
         // show, setSize for layout so that gets done
         setSize(Res.getSize("EDITOR_SIZE"));

         refCount++;

         // Centres the frame. For example, a 1024x768 screen and a 600x400 frame give x=212 and
         // y=184; Math.max turns a negative start into 0.
         int x = Math.max(0, (screenDim.width - getSize().width) / 2);
         int y = Math.max(0, (screenDim.height - getSize().height) / 2);
         x = Math.min(x, screenDim.width - getSize().width);
         y = Math.min(y, screenDim.height - getSize().height);

         // The cascade offset is refCount times the tile amount, so even the first frame (refCount
         // 1) sits one step away from the centre.
         setLocation(x + (refCount * Res.getInt("HORIZONTAL_EDITOR_TILE")), y + (refCount * Res.getInt("VERTICAL_EDITOR_TILE")));
         super.show();
      }
   }

   public void setInitPosition(int x, int y, int width, int height)
   {
      Toolkit kit = Toolkit.getDefaultToolkit();
      Dimension screenDim = kit.getScreenSize();

      if (bringDown)
      {
         setVisible(false);
         dispose();
      }
      else
      {
         // show, setSize for layout so that gets done
         setSize(new Dimension(width, height));

         // No centring or cascade: the given position is used as it is.
         refCount++;
         setLocation(x, y);
         super.show();
      }
   }
  
   public void setVisible(boolean state)
   {
      setSize(getPreferredSize());
   }

   /**
    * Entry point for a stand-alone editor that opens the command-line files.
    */
   public static void main(String args[])
   {
      EditorFrame frame = new EditorFrame(args, true);
      frame.setInitPosition();
   }
}
