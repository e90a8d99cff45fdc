package com.novell.application.editor;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * Example of hosting EditorApplet: this class does the applet container's part, and no more. It
 * gives the applet its parameter InitialFile (the first argument; StandAlone is not given, so
 * the applet runs embedded), puts it in a frame, and calls init and start, and stop and destroy
 * when the frame is closed.
 * Usage: EditorAppletExample [file]
 */
public final class EditorAppletExample implements AppletStub
{
   private String initialFile;

   private EditorAppletExample(String initialFile)
   {
      this.initialFile = initialFile;
   }

   public static void main(String[] args)
   {
      final EditorApplet applet = new EditorApplet();
      final Frame frame = new Frame("EditorApplet");

      applet.setStub(new EditorAppletExample(args.length > 0 ? args[0] : null));
      frame.add(applet);
      frame.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            applet.stop();
            applet.destroy();
            frame.dispose();
         }
      });

      applet.init();
      applet.start();
      frame.setSize(Res.getSize("EDITOR_SIZE"));
      frame.setVisible(true);
   }

   public String getParameter(String name)
   {
      return name.equals("InitialFile") ? initialFile : null;
   }

   public boolean isActive()
   {
      return true;
   }

   public URL getDocumentBase()
   {
      return null;
   }

   public URL getCodeBase()
   {
      return null;
   }

   public AppletContext getAppletContext()
   {
      return null;
   }

   public void appletResize(int width, int height)
   {
   }
}
