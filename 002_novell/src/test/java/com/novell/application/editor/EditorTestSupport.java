package com.novell.application.editor;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Drives editor windows as a user does: menu items, keys typed into the Editor, buttons of the
 * dialogs that open. Windows are opened with stand-alone off, so closing them never ends the VM.
 */
final class EditorTestSupport
{
   static void assumeDisplay()
   {
      assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(),
                 "the editor needs an X display (DISPLAY), e.g. Xvfb");
   }

   static <T> T onEdt(Callable<T> task) throws Exception
   {
      Object[] result = new Object[1];
      Exception[] failure = new Exception[1];
      EventQueue.invokeAndWait(() -> {
         try
         {
            result[0] = task.call();
         }
         catch (Exception e)
         {
            failure[0] = e;
         }
      });
      if (failure[0] != null)
         throw failure[0];
      return (T)result[0];
   }

   static void run(Runnable task) throws Exception
   {
      onEdt(() -> { task.run(); return null; });
   }

   static EditorFrame open(String... files) throws Exception
   {
      return onEdt(() -> {
         EditorFrame frame = new EditorFrame(files, false);
         frame.setInitPosition();
         return frame;
      });
   }

   static MainPanel panel(EditorFrame frame)
   {
      return (MainPanel)frame.getContentPane().getComponent(0);
   }

   /** Line of the panel's document (lines count from 1); null for an empty line. */
   static String text(MainPanel panel, int line)
   {
      try
      {
         return onEdt(() -> panel.getView().getDocument().getText(line));
      }
      catch (Exception e)
      {
         throw new IllegalStateException(e);
      }
   }

   /** The file's content, or null while it does not exist. */
   static String content(File file)
   {
      try
      {
         return file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath())) : null;
      }
      catch (java.io.IOException e)
      {
         throw new IllegalStateException(e);
      }
   }

   /** Chooses a menu command, later on the event thread, since it may open a modal dialog. */
   static void menu(MainPanel panel, String command)
   {
      EventQueue.invokeLater(() -> menuItem(panel, command).doClick());
   }

   static JMenuItem menuItem(MainPanel panel, String command)
   {
      return (JMenuItem)find(panel, JMenuItem.class, command);
   }

   static void type(MainPanel panel, String text) throws Exception
   {
      for (char c : text.toCharArray())
         key(panel, c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED, 0, c);
   }

   static void key(MainPanel panel, int keyCode, int modifiers) throws Exception
   {
      key(panel, keyCode, modifiers, KeyEvent.CHAR_UNDEFINED);
   }

   private static void key(MainPanel panel, int keyCode, int modifiers, char c) throws Exception
   {
      waitFor(() -> panel.getView().isOKToEdit());
      run(() -> {
         Editor editor = panel.getEditor();
         editor.keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, c));
      });
   }

   /** Waits for a window of the type to show (with this title, if one is given). */
   static <W extends Window> W window(Class<W> type, String title) throws Exception
   {
      Window[] found = new Window[1];
      waitFor(() -> {
         for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing()
                && (title == null || title.equals(w instanceof Frame ? ((Frame)w).getTitle() : ((Dialog)w).getTitle())))
               found[0] = w;
         return found[0] != null;
      });
      return type.cast(found[0]);
   }

   static <W extends Window> W window(Class<W> type) throws Exception
   {
      return window(type, null);
   }

   static boolean showing(Class<? extends Window> type)
   {
      for (Window w : Window.getWindows())
         if (type.isInstance(w) && w.isShowing())
            return true;
      return false;
   }

   /** The first component of the type inside the container. */
   static <T extends Component> T component(Container container, Class<T> type)
   {
      for (Component c : container.getComponents())
      {
         if (type.isInstance(c))
            return type.cast(c);
         if (c instanceof Container && component((Container)c, type) != null)
            return component((Container)c, type);
      }
      return null;
   }

   /** Presses the button with this text (blanks around it do not count) in a window. */
   static void press(Window window, String text) throws Exception
   {
      run(() -> ((AbstractButton)find(window, AbstractButton.class, text)).doClick());
   }

   /** Answers the file dialog that is open with this file, as if the user had chosen it. */
   static void choose(File file) throws Exception
   {
      FileDialog dialog = window(FileDialog.class);
      run(() -> {
         dialog.setDirectory(file.getParent() + File.separator);
         dialog.setFile(file.getName());
         dialog.setVisible(false);
      });
   }

   /** Lets the event thread finish what is queued. */
   static void settle() throws Exception
   {
      run(() -> { });
   }

   static void waitFor(BooleanSupplier condition) throws Exception
   {
      long end = System.currentTimeMillis() + 60000;
      while (!condition.getAsBoolean())
      {
         assertTrue(System.currentTimeMillis() < end, "timed out");
         Thread.sleep(20);
      }
      settle();
   }

   // A component of the type whose action command or text is key.
   private static Component find(Container container, Class<?> type, String key)
   {
      for (Component c : container instanceof JMenu
              ? ((JMenu)container).getMenuComponents() : container.getComponents())
      {
         if (type.isInstance(c) && (key.equals(((AbstractButton)c).getActionCommand())
                                    || key.equals(((AbstractButton)c).getText().trim())))
            return c;
         if (c instanceof Container)
         {
            Component inner = find((Container)c, type, key);
            if (inner != null)
               return inner;
         }
      }
      return null;
   }
}
