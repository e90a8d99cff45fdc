package com.novell.application.aboutdlg;

import com.novell.application.console.shell.Version;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AboutDlg extends JDialog implements ActionListener, KeyListener
{
    private JLabel copyrightLabel1;
    private JLabel copyrightLabel2;
    private JLabel patentLabel;
    private JLabel releaseVersionLabel;
    private JLabel jdkVersionLabel;
    private JLabel supportUrlLabel;
    private JButton okButton;
    private JFrame ownerFrame;

    /**
     * The cast throws ClassCastException for any Frame that is not a JFrame, while null passes and
     * later makes setVisible centre on the whole screen. pack() must follow buildAboutLayout so
     * the size used for centring comes from the finished content.
     */
    public AboutDlg(Frame frame)
    {
        super(frame, Res.getString("ABOUT_TITLE"), true);
        ownerFrame = (JFrame)frame;
	buildAboutLayout();
        pack();
        setResizable(false);
    }

    private void buildAboutLayout()
    {
        Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());

	JPanel textPanel;
	Image image;
        
	int height = Constants.ABOUT_HEIGHT;  // panel height
	int width = Constants.ABOUT_WIDTH;   // panel width

	// Build grid of stuff 
        textPanel = new JPanel(new GridLayout(6, 1));
        textPanel.setOpaque(false);  // let background image show through

	//
	// Components are done in two parts:
	// 1) Build the basic components
	//
	// 2) Link them together and position them
	//
	copyrightLabel1 = new JLabel(Res.getString("COPYRIGHT_TEXT1"));
	copyrightLabel2 = new JLabel(Res.getString("COPYRIGHT_TEXT2"));
	patentLabel = new JLabel(Res.getString("PATENT_TEXT"));
	releaseVersionLabel = new JLabel(Res.getString("RELEASE_VER_TEXT") + Version.getDisplayVersion());
	jdkVersionLabel = new JLabel(Res.getString("JDK_VER_TEXT") + Version.getJDKVersion() + "  " + Res.getString("JVM_VER_TEXT") + Version.getJVMVersion());
	supportUrlLabel = new JLabel(Constants.SUPPORT_URL_TEXT);
	
	textPanel.add(releaseVersionLabel);
	textPanel.add(jdkVersionLabel);
	textPanel.add(copyrightLabel1);
	textPanel.add(copyrightLabel2);
	textPanel.add(patentLabel);
	textPanel.add(supportUrlLabel);

       // Put the stuff area in a panel
        JPanel aboutTextPanel = new JPanel(new BorderLayout(10, 10));
        aboutTextPanel.setOpaque(false);
	// Bounds are absolute because the background label gets no layout manager; the text block
	// starts at the insets plus (18, 124) and covers 320 by 116.
	aboutTextPanel.setBounds(
            getInsets().left + Constants.ABOUT_TEXT_LEFT, 
	    getInsets().top + Constants.ABOUT_TEXT_TOP,
            width, 
            height);
        aboutTextPanel.add(textPanel, BorderLayout.WEST);

	// Get the button(s) ready
        JPanel aboutButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aboutButtonsPanel.setOpaque(false);
	aboutButtonsPanel.setBounds(
	    getInsets().left + Constants.ABOUT_BUTTON_LEFT, 
	    getInsets().top + Constants.ABOUT_BUTTON_TOP,
	    width, height);
        okButton = new JButton(Res.getString("OK_BTTN"));
        okButton.addActionListener(this);
        okButton.addKeyListener(this);
	okButton.setOpaque(true);
        aboutButtonsPanel.add(okButton);

	// Get the background image
	image = Res.getImage(Constants.ABOUT_SPLASH_IMAGE);
	JLabel background = new JLabel(new ImageIcon(image));
	background.setLayout(null); //no layout helps us position individual components

	background.add(aboutTextPanel);
	background.add(aboutButtonsPanel);

	contentPane.add(background, BorderLayout.CENTER);
    }

    public void setVisible(boolean show)
    {
        if (show)
        {
            Rectangle bounds = new Rectangle();
            Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

            // The owner's bounds are used only while it is showing with a non-zero size; otherwise
            // the full screen is the reference.
            if(ownerFrame != null && ownerFrame.isVisible() && ownerFrame.getSize().width != 0 && ownerFrame.getSize().height != 0)
                bounds = ownerFrame.getBounds();
	    else
                bounds.setBounds(0, 0, screensize.width, screensize.height);

            // Example: an owner at (100, 50) sized 800 by 600 and a 400 by 300 dialog give x = 300
            // and y = 200; Math.max keeps the origin from going negative when the owner sits
            // partly off the left or top edge.
            int x = Math.max(0, bounds.x + ((bounds.width - getSize().width) / 2));
            int y = Math.max(0, bounds.y + ((bounds.height - getSize().height) / 2));

            // Math.min pulls the dialog back so its right and bottom edges stay on screen; on 1024
            // by 768 the example keeps (300, 200). Focus is requested before super.setVisible
            // because the modal call returns only after closing.
            setLocation(Math.min(x, screensize.width - getSize().width), Math.min(y, screensize.height - getSize().height));    
            okButton.requestFocus();
        }
        super.setVisible(show);
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == okButton)
        {
            setVisible(false);
            dispose();
        }
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e) 
    {
    }

    public void keyReleased(KeyEvent e) 
    {
	// Every released key is consumed, but only Enter, Space and Escape close the dialog.
	if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ESCAPE)
	    {
		setVisible(false);
		dispose();
            }
        e.consume();
    }
}
