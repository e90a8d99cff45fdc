/*
 * Runs the install wizard window: a fixed-size frame with an image panel on the left, a panel
 * manager in the center and a bar of Back, Next, Advanced, Cancel and Help buttons at the bottom.
 * A button click reaches actionPerformed on the event thread, which calls an onX method; that
 * method stores one request code in the shared queue field and unparks a background service
 * thread. That thread's run loop then calls the matching serviceOnX method, clears queue and parks
 * again. While queue is not EMPTY, the onX methods return without effect, so one button request is
 * serviced at a time. The no-argument constructor builds the widgets in createWindow before it
 * starts the service thread and shows the welcome panel.
 */
package com.novell.application.install;

import com.novell.application.install.images.ZipImage;
import com.novell.application.install.ui.FeButton;
import com.novell.application.install.ui.FeImagePanel;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EtchedBorder;

/**
 *  Wizard frame with an image panel and the Back/Next/Advanced/Cancel/Help
 *  buttons. Button requests are serviced on a separate thread.
 *
 *@see        com.novell.application.install.PropertyPanel
 */
public class WizardFrame extends JFrame implements ActionListener, WindowListener, Runnable {
   
   static final int ONE_PANEL = 1;
   /**
    * EMPTY shares the value 1 with ONE_PANEL and marks the queue as holding no request; BACK
    * through HELP are the request codes that run switches on.
    */
   static final int EMPTY = 1;
   static final int BACK = 2;
   static final int NEXT = 3;
   static final int ADVANCED = 4;
   static final int CANCEL = 5;
   static final int HELP = 6;

   PropertyPanelManager 
      ppm;
   /**
    * displayCnt counts the panels shown going forward from the welcome panel; Back is hidden
    * whenever it is below 2.
    */
   int 
      index = 1, 
      displayCnt; 
   PropertyPanel
      w;
   Driver
      driver;
   boolean
      backDisabled;
   Thread 
      serviceThread;
   /**
    * Written by the onX methods on the event thread, and read and cleared by the service thread;
    * it holds at most one pending request.
    */
   int 
      queue = EMPTY;
   PanelManager
      pm;
   String
      helpBase;
   private boolean
      overrideFocus = false;
   private Image im;
   public final static int IMG_HEIGHT = 280, IMG_WIDTH = 150;
   
   FeImagePanel   p1;  //graphics area
   JPanel         p2;  //panel holding image
   public final static String DEFAULT_IMAGE = "Novell.gif";
   FeButton 
      bBack, bNext, bCancel, bHelp, bAdvanced;
   JSeparator 
      s;
   PropertiesMsgFile 
      mf;
   ToolKit 
      toolKit;
    
   /** Creates the frame with only its icon set. */
   public WizardFrame(String iconName) {
      ZipImage 
         zImage = new ZipImage();
      Image 
         image;

      // Only the icon is set here; the buttons, ppm, toolKit and serviceThread stay null.
      image = zImage.getImage("world16.gif");
      setIconImage(image);
   }
   
   /**
    *  Constructor for the WizardFrame object
    */
   public WizardFrame() throws InstallException {
      Image 
         im;
      Dimension
         screenSize;

      driver = Driver.getInstance();
      pm = driver.getPM();
      // 540 by 375 is used again below to center the frame on the screen.
      setSize (540, 375);
      // createWindow creates toolKit and the buttons, which later steps of this constructor read
      // through toolKit.getShowWelcomeScreen and bNext.requestFocus.
      createWindow();
      ZipImage zImage = new ZipImage();
      im = zImage.getImage("world16.gif");
      setIconImage(im);
      
      try {
      // addNotify makes the frame displayable, which creates its native peer before any panel is
      // added or shown.
      this.addNotify();
      // The thread starts with queue == EMPTY, so its first pass hits the default branch and then
      // parks until a button unparks it.
      serviceThread = new Thread (this);
      serviceThread.start();
      // The manager is built around this frame and initialized before it joins the content pane
      // and is handed to pm; the welcome panel is then registered as "welcome" and shown first.
      ppm = new PropertyPanelManager (this);
      ppm.initialize();
      getContentPane().add (ppm, BorderLayout.CENTER );
      w = driver.getWelcomeScreen();
      pm.setPPM (ppm);
      pm.addPanel ("welcome", w );
      ppm.showNext();
      setTitle(ppm.getTitle(-1));
      setBackVisible (false);
      screenSize = Toolkit.getDefaultToolkit().getScreenSize ();
      // Centers the frame: on a 1024 by 768 screen it is placed at (242, 196).
      setLocation ((screenSize.width - 540) / 2, (screenSize.height - 375) / 2);
      // When the welcome screen is not to be shown, the frame stays hidden and displayCnt keeps
      // its default of 0.
      if (toolKit.getShowWelcomeScreen())
         {
         this.setVisible(true);
         displayCnt = 1;
         }
      bNext.requestFocus();
      }    
      catch (Throwable e)   { driver.abortError (e); }
      
   }


   /**
    *  Builds the image panel and the button bar.
    *
    */
   private void createWindow(){
      JPanel
         tempJPanel,tempJPanel1;

      toolKit=new ToolKit();
      getContentPane().setLayout(new BorderLayout());
      setFont (toolKit.getFont());
      //******** Message File **********
      mf=toolKit.getMsgFile();
      addWindowListener(this);
      setResizable(false);
      p1 = new FeImagePanel(toolKit.getDefaultImage());
      p1.setBorder(new EtchedBorder());
      p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      p2.add(p1);
      getContentPane().add(p2, BorderLayout.WEST);

      //********** The separator **************************
      s = new JSeparator();

      //*******creating the BackNextFrame buttons*******
      tempJPanel=new JPanel();
      tempJPanel.setLayout(new BorderLayout());

      bBack=new FeButton(mf.getMessage("FeButton.Back"));
      bBack.addActionListener(this);
      bNext=new FeButton(mf.getMessage("FeButton.Next"));
      bNext.addActionListener(this);
      bAdvanced=new FeButton(mf.getMessage("FeButton.Advanced"));
      bAdvanced.addActionListener(this);
      bCancel=new FeButton(mf.getMessage("FeButton.Cancel"));
      bCancel.addActionListener(this);
      bHelp=new FeButton(mf.getMessage("FeButton.Help"));
      bHelp.addActionListener(this);

      // An empty layout message selects the built-in form: Back at the left edge with Next beside
      // it, Help at the right edge, Cancel 10 pixels left of Help and Advanced 10 pixels left of
      // Cancel.
      String layout = mf.getMessage("BackNextFrame.layout");
      if (layout.equals("")) {
         layout = 
            "back.top=form.top+5,back.left=form.left,next.top=back.top,next.left=back.right,"
            + "advanced.top=back.top,advanced.right=cancel.left-10,"
            + "cancel.top=back.top,cancel.right=help.left-10,"
            + "help.top=back.top,help.right=form.right";
      }

      tempJPanel1=new JPanel();
      tempJPanel1.setSize(540, 40);
      tempJPanel1.setLayout(new XmFormLayout(layout));

      // These names are the ones the layout string refers to.
      tempJPanel1.add("back", bBack);
      tempJPanel1.add("next", bNext);
      tempJPanel1.add("advanced", bAdvanced);
      tempJPanel1.add("cancel", bCancel);
      tempJPanel1.add("help", bHelp);

      tempJPanel.add(s,BorderLayout.NORTH);
      tempJPanel.add(tempJPanel1, BorderLayout.CENTER);
      getContentPane().add( tempJPanel, BorderLayout.SOUTH );
      // Closing the window does nothing by itself; windowClosing sends it to the quit prompt
      // instead.
      setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
   }

   public void initializePPM() {
      ppm.initialize();
   }

   public Dimension getFrameDimension()   { return toolKit.getMainWorkArea(); }
   
   public PropertyPanelManager getPropertyPanelManager() { return ppm; }

   public void hideWindow()   { this.setVisible (false);   }

   /**
    * Main processing method for the WizardFrame object
    * It waits to be woken up then services the request 
    * from the main or button.
    */
   public void run()   {

      // The loop never exits on its own; serviceOnNext stops this thread when mainHallway returns
      // 0.
      while (true) {
         switch (queue)   {
            case   BACK:
               serviceOnBack();
               break;
            case   NEXT:
               serviceOnNext();
               break;
            case   ADVANCED:
               serviceOnAdvanced();
               break;
            case   CANCEL:
               serviceOnCancel();
               break;
            case  HELP:
               serviceOnHelp();
               break;
            default:
         }
         // The queue is cleared before parking, so a click that arrives while a request is
         // being serviced is dropped rather than queued. A click between the two lines has
         // already unparked this thread, so park returns at once and the request is serviced.
         queue = EMPTY;
         LockSupport.park();
        }
   }
 
   /**
    *  Next button event handler
    */
   public void onNext()   {
      // Ignored while another request is pending or being serviced.
      if (queue != EMPTY)     { return; }
      // Direction 1 is recorded for the driver before the request is queued; onBack records 2.
      driver.setDirection (1);
      queue = NEXT;
      LockSupport.unpark(serviceThread);
   }
      
   /** Display next panel. */
   public void serviceOnNext()   {
      int 
         hallWay;
      boolean
         boo = true;
      
      // The panel manager decides whether the move is allowed; when it refuses, nothing changes
      // except that the frame is made visible.
      if (ppm.onNext())  {
         setBackEnabled (true);
         displayCnt++;

         // mainHallway chooses the path: 0 stops the service thread, which is the thread running
         // this method; 2 reinitializes the manager, re-registers panels from "welcome" and hides
         // Back; any other value just shows the next panel.
         hallWay = driver.mainHallway();
         if (hallWay == 0) {
            serviceThread.stop();
         }
         else if (hallWay == 2)  {
            ppm.initialize();
            pm.registerPanels("welcome", false);
            boo = false;
         }
         ppm.showNext();
         setTitle (ppm.getTitle (-1));
         // Example: from the welcome panel with displayCnt 1, the first Next makes it 2 and Back
         // appears; if the welcome screen was never shown, the count only reaches 1 and Back stays
         // hidden.
         if (displayCnt < 2)  { boo = false; }
         setBackVisible (boo);
      }
      this.setVisible(true);
   }
   
   /**
    *  Back button event handler
    */
   public void onBack()   
   {
      if (queue != EMPTY)  {  return;}
      // Back is enabled here on the event thread, before the request is queued.
      setBackEnabled (true);
      driver.setDirection (2);
      queue = BACK;
      LockSupport.unpark(serviceThread);
   }

   public void onAdvanced() {
      if (queue != EMPTY)
         return;
      // Unlike onNext and onBack, no direction is recorded for the driver.
      queue = ADVANCED;
      LockSupport.unpark(serviceThread);
   }
   
   public void serviceOnAdvanced() {
      PropertyPanel
         pp;

      // Only when the manager accepts does this open the advanced frame, bring the current panel
      // to the top and revalidate; if the driver then reports changed selections, the wizard moves
      // forward as if Next were pressed, still on the service thread.
      if (ppm.onAdvanced() == true) {
         ppm.getAdvancedFrame().initializeWindow();
         pp = ppm.getCurrentPanel();
         if (pp != null)
            pp.panelOnTop(true);
         validate();
         if (driver.getSelectionsChanged() == true)
            serviceOnNext();
      }
   }
   
   /** Display previous panel. */
   public void serviceOnBack() {
      int 
         hallWay, 
         prevIndex;

      // Next is enabled before leaving the panel, whatever state the panel left it in.
      ppm.setNextEnabled( true );
      ppm.onBack ();
      displayCnt--;
      // When getPrevious returns -1, the driver's mainHallway is consulted instead; a result of 2
      // rebuilds the panel set from "welcome", restores the default image and hides Back.
      prevIndex = ppm.getPrevious();
      if (prevIndex != -1)  { 
         ppm.showPrevious(); 
         setTitle (ppm.getTitle (-1));
         setVisible (true);
      }

      else  {
         hallWay = driver.mainHallway();
         if (hallWay == 2)  { 
            ppm.initialize();
            pm.registerPanels("welcome", false);
            setImage ("Novell.gif");
            setBackVisible (false);
         }
         ppm.showPrevious();
         setTitle (ppm.getTitle (-1));
         setVisible (true);
      }
      // Example: going back from the second panel lowers displayCnt from 2 to 1, which hides Back.
      if (displayCnt < 2)
         setBackVisible(false);
   }

   
   /**
    *  Cancel button event handler
    */
   public void onCancel()        
   {
      if (queue != EMPTY)     { return; }
      queue = CANCEL;
      LockSupport.unpark(serviceThread);
   }
   private void serviceOnCancel() {
      MessageBox 
         mb; 
      int
         i;
      String
         title, message;
 
      title = mf.getMessage("QuitBox.Title");
      message = mf.getMessage("QuitBox.Text");
      // The box is shown, disposed, and only then is its answer acted on.
      mb = new MessageBox(this, title, message, 6, 2);
      i = mb.display();
      mb.dispose();
      if (i == MessageBox.YES) {
         // The manager can refuse the cancel; then nothing is logged and the install goes on.
         if (!ppm.onCancel())         
            return;
         Driver.log.writeLogFile (driver, 1, 1, 3, "Installation was canceled by user");
         driver.cleanup(-2);
      }
   }
       
   /**
    *  Help button handler
    */
   public void onHelp()   
   {
      if (queue != EMPTY)     { return; }      
      queue = HELP;
      LockSupport.unpark(serviceThread);
   }
   private void serviceOnHelp() {
      String    
         helpFile;

      // The panel manager handles the help request before the current help file is fetched and
      // passed to the driver to show.
      ppm.onHelp();
      helpFile = ppm.getHelpFile(-1);
      driver.showHelp(helpFile);
   }
   
   
   /**
    *  Requires methods for the abstract interfaces
    *
    *@param  we  the window event that requires processing
    */
   public void windowClosing(WindowEvent we)  { 
      // Runs the quit prompt directly on the event thread, bypassing the queue, so a pending
      // button request does not block it.
      serviceOnCancel();
   }

   public void windowClosed(WindowEvent we)  {  }
   public void windowOpened(WindowEvent we)  {  }
   public void windowDeiconified(WindowEvent we)  {  }
   public void windowIconified(WindowEvent we)  {  }
   public void windowActivated(WindowEvent we)  {   }
   public void windowDeactivated(WindowEvent we)  {   }
   
   public void overrideFocus() {
      overrideFocus = true;
   }

   /**
    *  Get the Insets attribute for the WizardFrame
    *  object
    *
    *@return        The Insets value
    */
   public Insets getInsets()   {
      Insets      
         insets;

      insets = super.getInsets();
      // Adds 10 pixels at the top and 7 on each side to the frame's own insets and leaves the
      // bottom as is; insets of (30, 4, 4, 4) become (40, 11, 4, 11).
      return new Insets(insets.top + 10, insets.left + 7, insets.bottom, insets.right + 7);
   }
   
   //method used to set the image to be displayed in the image panel
   public void setImage(String s){
       // Both setImage forms replace the picture shown in the image panel p1.
       p1.setImage(s);
   }
   

   public void setImage(Image img) {
      p1.setImage(img);
   }
   
   public Image getImage() { return p1.getImage(); }


   /**
    *  Action listener method for the FeButton objects
    *
    *@param  ae  
    *@see        FeButton
    */
   public void actionPerformed(ActionEvent ae)   {
      Object source=ae.getSource();
      
      // A click is acted on only if its button is enabled when the event is handled.
      if (bCancel == source && bCancel.isEnabled())  {  onCancel();   }

      else if (bNext == source && bNext.isEnabled())  {  onNext();  }

      else if (bBack == source && bBack.isEnabled())  {  onBack();  }

      else if (bHelp == source && bHelp.isEnabled())  {  onHelp();   }

      else if (bAdvanced == source && bAdvanced.isEnabled())  {  onAdvanced();   }

   }


   public void setBackVisible (boolean vis)  { bBack.setVisible(vis); }

   public void setNextVisible (boolean vis)  { bNext.setVisible(vis); }

   public void setCancelVisible (boolean vis)  { bCancel.setVisible(vis); }

   public void setHelpVisible (boolean vis)  { bHelp.setVisible(vis); }

   public void setAdvancedVisible (boolean vis)  { bAdvanced.setVisible(vis); }


   public void setBackEnabled (boolean vis)  { bBack.setEnabled(vis); }

   public void setNextEnabled (boolean vis)  { bNext.setEnabled(vis); }

   public void setCancelEnabled (boolean vis)  { bCancel.setEnabled(vis); }

   public void setHelpEnabled (boolean vis)  { bHelp.setEnabled(vis); }

   public void setAdvancedEnabled (boolean vis)  { bAdvanced.setEnabled(vis); }

   public boolean isNextEnabled ()  { return bNext.isEnabled(); }

   public boolean isBackEnabled ()  { return bBack.isEnabled(); }

   public boolean isCancelEnabled ()  { return bCancel.isEnabled(); }

   public boolean isHelpEnabled ()  { return bHelp.isEnabled(); }

   public boolean isAdvancedEnabled ()  { return bAdvanced.isEnabled(); }

   public void setNextLabel (String label)  { bNext.setLabel(label); }

   public void setAdvancedLabel (String label)  { bAdvanced.setLabel(label); }

}
