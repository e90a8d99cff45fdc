package com.novell.application.console.shell;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.ResultModifierSnapinContext;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.testing.C1Hooks;
import com.novell.utility.layouts.VerticalFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Implements the default Console Filter dialog box.
 */
public final class ConsoleFilterDlg extends JDialog
        implements ActionListener, KeyListener, ComponentListener
{
  private static final String titleKey = Resources.getString("ConsoleFilterDlgTitleKey");
  private static final String okKey = Resources.getString("OKButtonKey");
  private static final String previewKey = Resources.getString("PreviewButtonKey");
  private static final String cancelKey = Resources.getString("CancelButtonKey");
  private static final String resetKey = Resources.getString("ResetButtonKey");
  private static final String helpKey = Resources.getString("HelpButtonKey");

  private JFrame parentFrame;
  private Component component;
  private JPanel componentPanel;
  private JButton okButton = new JButton();
  private JButton previewButton = new JButton();
  private JButton cancelButton = new JButton();
  private JButton resetButton = new JButton();
  private JButton helpButton = new JButton();
  private ResultModifier currentModifier;
  private ResultModifier originalModifier;
  private ResultModifierSnapin snapin;
  private String namespaceId;
  private ObjectEntry entry;
  private Shell shell;

  private boolean cursorBusy = false;

  /**
   * Filter Dialog constructor.
   */
  public ConsoleFilterDlg(
          ObjectEntry scopeEntry,
          Shell c1Shell,
          Frame parentFrame,
          ResultModifierSnapin defaultSnapin,
          Object opaque)
  {
    // Modal, so once shown, setVisible(true) does not return until close() hides the dialog.
    super(parentFrame, titleKey, true);

    shell = c1Shell;

    // The parent must be a JFrame or null; setVisible treats null as no parent and centers on the
    // screen.
    this.parentFrame = (JFrame)parentFrame;
    this.snapin = defaultSnapin;
    this.entry = scopeEntry;
    namespaceId = entry.getNamespaceUniqueID();

    setName("ConsoleFilterDlg");
    C1Hooks.registerWindow( this );
    // The window's close button cancels as the Cancel button does.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        cancel();
      }
    });

    // We need to get the component from the snapin

    // Get the current filter ResultModifier
    currentModifier = shell.getFilterResultModifier(namespaceId, "Current");
    // Kept so that Cancel can put back the filter that was in effect when the dialog opened, after
    // any previews.
    originalModifier = currentModifier;

    // Get the UI component from the snapin.
    ResultModifierSnapinContext context =
            new ResultModifierSnapinContext(1, opaque);
    // The snapin is initialized before it is asked for a component, and the replacement instance
    // below is initialized the same way.
    snapin.initSnapin(new InitSnapinInfo(c1Shell, Shell.SNAPIN_RESULTMODIFIER,
            context));
    component = snapin.getUIComponent(entry, currentModifier);
    if ( component == null )
    {
      // Get a new instance of the snapin and try again
      snapin = (ResultModifierSnapin)c1Shell.loadSnapins(new GlobalScope(Shell.SNAPIN_RESULTMODIFIER))[0];
      snapin.initSnapin(new InitSnapinInfo(c1Shell, Shell.SNAPIN_RESULTMODIFIER, context));
      component = snapin.getUIComponent(entry, currentModifier);
    }

    // Resizes of the snapin component repack the dialog, and Escape and Enter in it are handled
    // in keyReleased.
    component.addComponentListener(this);
    component.addKeyListener(this);

    buildLayout();

    // check if the snapin has online help support
    if ( snapin.hasHelp() )
    {
      helpButton.setEnabled(true);
    }
    else
    {
      helpButton.setEnabled(false);
    }

    pack();
    setResizable(false);
  }

  /**
   * Builds the dialog button layout.
   */
  private void buildLayout()
  {
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    componentPanel = new JPanel(new BorderLayout());
    componentPanel.setOpaque(false);
    componentPanel.add(component);

    JPanel buttonPanel = new JPanel(new VerticalFlowLayout());
    buttonPanel.setOpaque(false);

    Loc.setText(okButton, okKey);
    okButton.addActionListener(this);
    okButton.addKeyListener(this);
    okButton.setOpaque(true);
    buttonPanel.add(okButton);

    Loc.setText(cancelButton, cancelKey);
    cancelButton.addActionListener(this);
    cancelButton.addKeyListener(this);
    cancelButton.setOpaque(true);
    buttonPanel.add(cancelButton);

    Loc.setText(previewButton, previewKey);
    previewButton.addActionListener(this);
    previewButton.addKeyListener(this);
    previewButton.setOpaque(true);
    buttonPanel.add(previewButton);

    Loc.setText(resetButton, resetKey);
    resetButton.addActionListener(this);
    resetButton.addKeyListener(this);
    resetButton.setOpaque(true);
    buttonPanel.add(resetButton);

    Loc.setText(helpButton, helpKey);
    helpButton.addActionListener(this);
    helpButton.addKeyListener(this);
    helpButton.setOpaque(true);
    buttonPanel.add(helpButton);


    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));

    okButton.setName("OK");
    cancelButton.setName("Cancel");
    previewButton.setName("Preview");
    resetButton.setName("Reset");
    helpButton.setName("Help");

    contentPane.add(buttonPanel, BorderLayout.EAST);
    contentPane.add(componentPanel, BorderLayout.CENTER);

  }

  /**
   * Override of default setVisible method.
   */
  public void setVisible(boolean value)
  {
    if (value == true)
    {
      Rectangle parentBounds = new Rectangle();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      // A hidden or zero-sized parent gives no useful center, so the whole screen is used instead.
      if (null != parentFrame && parentFrame.isVisible() &&
              parentFrame.getSize().width != 0 &&
              parentFrame.getSize().height != 0)
      {
        parentBounds = parentFrame.getBounds();
      }
      else
      {
        parentBounds.setBounds(0, 0, screenSize.width, screenSize.height);
      }

      // Example: parent at x 100, width 800, dialog width 400 gives 100 + (800 - 400) / 2 = 300.
      // Negative results are raised to 0.
      int centerX = Math.max(0, parentBounds.x +
              (parentBounds.width  - getSize().width) / 2);
      int centerY = Math.max(0, parentBounds.y +
              (parentBounds.height  - getSize().height) / 2);
      // Keeps the right and bottom edges on screen; on a 1024-wide screen a 400-wide dialog starts
      // no later than x 624.
      setLocation(Math.min(centerX, screenSize.width - getSize().width),
              Math.min(centerY, screenSize.height - getSize().height));

      // Done before the blocking super.setVisible so OK has focus when the dialog appears.
      okButton.requestFocus();
    }

    super.setVisible(value);
  }

  /**
   * The action listener callback method.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object button = event.getSource();

    if (button == okButton)
    {
      applyAndClose();
    }
    else if (button == previewButton)
    {
       preview();
    }
    else if (button == cancelButton)
    {
      cancel();
    }
    else if (button == resetButton)
    {
      reset();
    }
    else if (button == helpButton)
    {
      showHelp();
    }
  }

  /**
   * Apply the current filter setting and close the dialog.
   */
  private void applyAndClose()
  {
    // OK is a preview followed by close, so the filter last built stays in effect.
    preview();
    close();
  }

  /**
   * Apply the current filter setting.
   */
  private void preview()
  {
    showBusyCursor();

    currentModifier = snapin.buildResultModifier();

    // Follow the snapin if it switched to another context
    ObjectEntry currentContext = snapin.getCurrentContext();
    // Identity comparison. namespaceId follows the entry so the filter is stored for the namespace
    // the snapin now shows; the namespace left gets back the filter it had, and the one reached
    // keeps its own for Cancel.
    if (currentContext != null && currentContext != entry)
    {
      shell.setFilterResultModifier(namespaceId, "Current", originalModifier);
      entry = currentContext;
      namespaceId = entry.getNamespaceUniqueID();
      originalModifier = shell.getFilterResultModifier(namespaceId, "Current");
    }

    // Refresh the current view
    applyFilter();

    clearBusyCursor();
  }

  /**
   * Close the dialog and revert to the previous filter setting.
   */
  private void cancel()
  {
    currentModifier = originalModifier;

    // Refresh the current view
    applyFilter();

    close();
  }

  /**
   * Hide this dialog and shutdown the snapin.
   */
  private void close()
  {
    // Hiding first ends the modal wait; the snapin is shut down before the dialog's resources are
    // released.
    setVisible(false);
    snapin.shutdownSnapin();
    dispose();
  }

  /**
   * Request that the snapin create a new instance of the UI component.
   */
  private void reset()
  {
    Component oldComponent = component;
    // Null asks for a component in its default state. Only the UI changes; the filter is applied
    // on Preview or OK.
    component = snapin.getUIComponent(entry, null);
    if ( component != null )
    {
      // Listeners move to the new component so the discarded one can no longer repack or close the
      // dialog.
      oldComponent.removeComponentListener(this);
      oldComponent.removeKeyListener(this);
      component.addComponentListener(this);
      component.addKeyListener(this);

      componentPanel.removeAll();
      componentPanel.add(component);
      componentPanel.revalidate();

      // repack the dialog
      pack();
    }
    else
    {
      // notify developer.
      component = oldComponent;
      D.out("Filter Reset: null component received...");
    }
  }

  /**
   * Causes the current filter setting to go into effect.
   * This is done by refreshing the current view.
   */
  private void applyFilter()
  {
    shell.setFilterResultModifier(namespaceId, "Current", currentModifier);
    shell.refreshCurrentView();
  }

  /**
   * Display the online help
   */
  private void showHelp()
  {
    snapin.showHelp();
  }

  /**
   * Sets the wait cursor on for this dialog and on
   * the shell window.
   */
  void showBusyCursor()
  {
    // The flag keeps repeated calls from stacking; one clearBusyCursor restores both cursors.
    if (!cursorBusy)
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      shell.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      cursorBusy = true;
    }
  }

  /**
   * Sets the default cursor on for this dialog and on
   * the shell window.
   */
  void clearBusyCursor()
  {
    if (cursorBusy)
    {
      cursorBusy = false;
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      shell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * The key listener callback method.
   */
  public void keyTyped(KeyEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
  }
  // end key listener methods

  /**
   * The key listener callback method.
   */
  public void keyReleased(KeyEvent e)
  {
    int keyCode = e.getKeyCode();

    // Every button and the snapin component report here, so Enter in any of them applies and
    // closes, even on Cancel. Space is left to the component or button that has the focus.
    if(keyCode == KeyEvent.VK_ESCAPE )
    {
      cancel();
    }
    else if(keyCode == KeyEvent.VK_ENTER)
    {
      applyAndClose();
    }
  }

  /**
   * The component listener callback method.
   */
  public void componentHidden(ComponentEvent e)
  {
  }

  public void componentMoved(ComponentEvent e)
  {
  }

  public void componentShown(ComponentEvent e)
  {
  }

  public void componentResized(ComponentEvent e)
  {
    // The dialog itself is not resizable; this fires when the snapin component changes size, and
    // pack refits around it.
    pack();
  }
  // end component listener methods
}
