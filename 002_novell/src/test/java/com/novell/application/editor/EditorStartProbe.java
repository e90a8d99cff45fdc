package com.novell.application.editor;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Run in a VM of its own by EditorFrameTest: starts the editor through Main on the files given,
 * of which the last does not exist yet, and answers "Yes" to creating it. For each window it
 * prints the title and the first line of its document, then closes the windows as the window
 * manager would. Closing the last stand-alone window ends the VM with status 0.
 */
public final class EditorStartProbe
{
   public static void main(String[] args) throws Exception
   {
      new Thread(() -> Main.main(args)).start();
      EditorTestSupport.press(EditorTestSupport.window(NMsgBox.class), "Yes");

      List<EditorFrame> frames = new ArrayList<>();
      EditorTestSupport.waitFor(() -> {
         frames.clear();
         for (Window w : Window.getWindows())
            if (w instanceof EditorFrame && w.isShowing())
               frames.add((EditorFrame)w);
         return frames.size() == args.length;
      });
      for (EditorFrame frame : frames)
         System.out.println("window: " + frame.getTitle() + " | " + EditorTestSupport.text(EditorTestSupport.panel(frame), 1));
      System.out.flush();

      for (EditorFrame frame : frames)
         EventQueue.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
      Thread.sleep(10000);
      System.exit(3);
   }
}
