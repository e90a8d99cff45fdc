/*
 * Shows a modal dialog that lists every snap-in package from Registry.getSnapinPackages as a
 * column of icon buttons in a scroll pane, under a bold heading, over a background image. Each
 * button carries its package's SnapinCollectionInfo and gets its own SnapinClickListener. That
 * listener opens an AboutSnapinDlg for the package, owned by this dialog's ownerFrame. show()
 * centres the dialog and focuses OK before opening. The OK click, or Enter, Space or Escape
 * released on it, hides and disposes the dialog.
 */
package com.novell.application.aboutdlg;

import com.novell.application.console.shell.Registry;
import com.novell.application.console.shell.SnapinCollectionInfo;
import com.novell.utility.layouts.VerticalFlowLayout;
import com.sun.java.util.collections.ArrayList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public final class AboutSnapinsDlg extends JDialog implements ActionListener, KeyListener
{
    /**
     * Package-private so SnapinClickListener can pass the same owner to the package dialogs it
     * opens.
     */
    JFrame ownerFrame;
    /**
     * Holds every package button in registry order; it is filled only while building the layout.
     */
    private ArrayList snapinButtons = new ArrayList();
    /**
     * Serves as the loop variable for the registry walk; after construction it holds the last
     * package enumerated, or null if there were none.
     */
    private SnapinCollectionInfo snapinInfo;
    private JButton okButton;

    /**
     * frame must be a JFrame or null; the cast throws ClassCastException for any other Frame.
     */
    public AboutSnapinsDlg(Frame frame)
    {
        super(frame, Res.getString("ABOUT_SNAPINS_TITLE"), true);
        ownerFrame = (JFrame)frame;
	buildSnapinsLayout();
        pack();
        setResizable(false);
    }

    private void buildSnapinsLayout()
    {
        Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());

	JPanel snapinTitlePanel;
	Image image;
        
	int height = Constants.ABOUT_SNAPINS_HEIGHT;  // panel height
	int width = Constants.ABOUT_SNAPINS_WIDTH;   // panel width

	// Build grid of stuff 
        snapinTitlePanel = new JPanel();
        snapinTitlePanel.setLayout(new VerticalFlowLayout());
        snapinTitlePanel.setOpaque(false);  // let background image show through
	// The heading sits 28 pixels above the scroll pane: with ABOUT_SNAPINS_TEXT_TOP 104 it starts
	// at the insets top plus 76, and both areas are 302 by 160 (width 400 minus 98).
	snapinTitlePanel.setBounds(
	    insets().left + Constants.ABOUT_SNAPINS_TEXT_LEFT, 
	    insets().top + Constants.ABOUT_SNAPINS_TEXT_TOP - 28,
	    width - 98, height);

	// Title info
	JLabel titleLabel = new JLabel(Res.getString("REGISTERED_SNAPINS"), SwingConstants.LEFT);
        // Bold is added to the existing style and the size grows by one point, as for the package
        // name in AboutSnapinDlg.
        Font font = titleLabel.getFont();
        int pointSize = font.getSize() + 1;
        String fontName = font.getName();
        int fontStyle = font.getStyle() | Font.BOLD;
        titleLabel.setFont(new Font(fontName, fontStyle, pointSize));
	snapinTitlePanel.add(titleLabel, "Left");
        // An empty label gives a spacer row between the heading and the list.
        snapinTitlePanel.add(new JLabel("", SwingConstants.CENTER));

        JPanel snapinButtonsPanel = new JPanel();
        snapinButtonsPanel.setLayout(new VerticalFlowLayout());
        snapinButtonsPanel.setOpaque(false);  // let background image show through

        JScrollPane scrollPane = new JScrollPane(snapinButtonsPanel);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 1));
        scrollPane.setOpaque(false);
	scrollPane.setBounds(
            insets().left + Constants.ABOUT_SNAPINS_TEXT_LEFT, 
	    insets().top + Constants.ABOUT_SNAPINS_TEXT_TOP, 
            width - 98,
            height);

	//
	// Components are done in two parts:
	// 1) Build the basic components
	//
	// 2) Link them together and position them
	//

	// Build each snapin button
        {
            // Buttons follow the enumeration's order; an empty registry leaves the scroll pane
            // blank, but the dialog still builds and opens.
            Enumeration snapincollections = Registry.getSnapinPackages();
            while (snapincollections.hasMoreElements())
            {
               snapinInfo = (SnapinCollectionInfo)snapincollections.nextElement();

               SnapinButton snapinButton = new SnapinButton(snapinInfo.getPackageName(), snapinInfo.getIcon());
	       snapinButton.setHorizontalAlignment(SwingConstants.LEFT);
	       snapinButton.setSnapinInfo(snapinInfo);
               // A new listener per button, each holding this dialog so it can read ownerFrame
               // when clicked.
               snapinButton.addActionListener(new SnapinClickListener(this));
	       snapinButtons.add(snapinButton);
	       // The element fetched is the button just appended, so the list and the panel keep the
	       // same order.
	       snapinButtonsPanel.add((JButton)snapinButtons.get(snapinButtons.size() - 1), "Center");
            }
        }

	// Get the button(s) ready
        JPanel buttonPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel2.setOpaque(false);
	buttonPanel2.setBounds(
	    insets().left + Constants.ABOUT_SNAPINS_BUTTON_LEFT,
	    insets().top + Constants.ABOUT_SNAPINS_BUTTON_TOP,
	    width, height);
        okButton = new JButton(Res.getString("OK_BTTN"));
        okButton.addActionListener(this);
        okButton.addKeyListener(this);
	okButton.setOpaque(true);
        buttonPanel2.add(okButton);

	// Get the background image
	image = Res.getImage(Constants.ABOUT_SNAPINS_SPLASH_IMAGE);
	JLabel background = new JLabel(new ImageIcon(image));
	background.setLayout(null); //no layout helps us position individual components

	background.add(snapinTitlePanel);
	background.add(scrollPane);
	background.add(buttonPanel2);

	contentPane.add(background, BorderLayout.CENTER);
    }

    // JDialog show is synchronous, will return only when
    // the message dialog is dismissed
    public void show()
    {
        Rectangle bounds = new Rectangle();
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

        if(ownerFrame != null && ownerFrame.isVisible() && ownerFrame.getSize().width != 0 && ownerFrame.getSize().height != 0)
            bounds = ownerFrame.getBounds();
	else
            bounds.setBounds(0, 0, screensize.width, screensize.height);

        // Uses the same centring and clamping as AboutDlg, without the 20-pixel shift that
        // AboutSnapinDlg adds, e.g. an 800 by 600 owner at (100, 50) and a 400 by 300 dialog give
        // (300, 200).
        int x = Math.max(0, bounds.x + ((bounds.width - getSize().width) / 2));
        int y = Math.max(0, bounds.y + ((bounds.height - getSize().height) / 2));

        setLocation(Math.min(x, screensize.width - getSize().width), Math.min(y, screensize.height - getSize().height));    
        // OK gets focus first so the key handler below receives Enter, Space or Escape without a
        // click.
        okButton.requestFocus();
        super.show();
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
