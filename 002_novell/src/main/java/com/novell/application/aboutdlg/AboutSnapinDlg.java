/*
 * Modal dialog that shows a snap-in's package name and icon, description, release and required
 * shell versions, and contact lines over a background image, with an OK button to close it. The
 * constructor builds every component once and packs, and show() then positions the packed dialog
 * over a visible owner frame or the screen before blocking. The OK button's action, or releasing
 * Enter, Space or Escape while the button has focus, hides and disposes the dialog.
 */
package com.novell.application.aboutdlg;

import com.novell.application.console.shell.SnapinCollectionInfo;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.layouts.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public final class AboutSnapinDlg extends JDialog implements ActionListener, KeyListener
{
    private SnapinCollectionInfo snapinInfo;
    private JFrame ownerFrame;
    private JButton okButton;
 
    public AboutSnapinDlg(Frame frame, SnapinCollectionInfo snapinInfo)
    {
        super(frame, Res.getString("ABOUT_SNAPIN_TITLE"), true);
        // The cast accepts null, which show() checks for, but a Frame that is not a JFrame throws
        // ClassCastException here.
        ownerFrame = (JFrame)frame;
        this.snapinInfo = snapinInfo;
	buildSnapinLayout();
        // pack() must follow the layout build: show() centers using getSize(), which stays zero
        // until the background label has been added and packed.
        pack();
        setResizable(false);
    }
    
    private void buildSnapinLayout()
    {
        Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());

	JLabel packageLabel;
	Image image;
        
	int height = Constants.ABOUT_SNAPIN_HEIGHT;  // panel height
	int width = Constants.ABOUT_SNAPIN_WIDTH;   // panel width

	// Build grid of stuff 
        VerticalFlowLayout layout = new VerticalFlowLayout();
        layout.setVerticalGap(0);
        JPanel snapinTextPanel = new JPanel(layout);
        snapinTextPanel.setOpaque(false);  // let background image show through

	//
	// Components are done in two parts:
	// 1) Build the basic components
	//
	// 2) Link them together and position them
	//
	packageLabel = new JLabel(" " + snapinInfo.getPackageName(), snapinInfo.getIcon(), SwingConstants.CENTER);
        Font font = packageLabel.getFont();
        // The title becomes one point larger and bold while keeping any existing style bit, so a
        // 12-point plain font turns into 13-point bold.
        int pointSize = font.getSize() + 1;
        String fontName = font.getName();
        int fontStyle = font.getStyle() | Font.BOLD;
        packageLabel.setFont(new Font(fontName, fontStyle, pointSize));
	snapinTextPanel.add(packageLabel);
        snapinTextPanel.add(new JLabel(" "));

        NWrapLabel wrapLabel = new NWrapLabel(snapinInfo.getDescription());
        // The wrap width is 114 pixels narrower than the panel width, so a width of 400 would wrap
        // the description at 286 pixels.
        wrapLabel.setWidthInPixels(width - 114);
        wrapLabel.setBackground(Color.white);
        snapinTextPanel.add(wrapLabel);
	snapinTextPanel.add(new JLabel(Res.getString("RELEASE_VER_TEXT") + snapinInfo.getPackageVersion() + Res.getString("REQUIRED_C1_VER_TEXT") + snapinInfo.getExpectedShellVersion(), SwingConstants.LEFT));
	snapinTextPanel.add(new JLabel(" ")); // Blank for visual spacing
	snapinTextPanel.add(new JLabel(snapinInfo.getCompanyName(), SwingConstants.LEFT));
	snapinTextPanel.add(new JLabel(snapinInfo.getCompanyAddress(), SwingConstants.LEFT));
	snapinTextPanel.add(new JLabel(snapinInfo.getSupportPhone(), SwingConstants.LEFT));
	snapinTextPanel.add(new JLabel(snapinInfo.getSupportURL(), SwingConstants.LEFT));
	
        // Put the stuff area in a scrollable area -- automatically appears if necessary
        JScrollPane scrollPane = new JScrollPane(snapinTextPanel);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollPane.setOpaque(false);
	// These bounds are the only thing that sizes and places the scroll pane, because its parent
	// background label uses no layout manager. The pane is 16 pixels wider than the wrapped
	// description.
	scrollPane.setBounds(
            insets().left + Constants.ABOUT_SNAPIN_TEXT_LEFT, 
	    insets().top + Constants.ABOUT_SNAPIN_TEXT_TOP,
            width - 98,
            height);

	// Get the button(s) ready
        JPanel buttonPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel2.setOpaque(false);
	buttonPanel2.setBounds(
	    insets().left + Constants.ABOUT_SNAPIN_BUTTON_LEFT, 
	    insets().top + Constants.ABOUT_SNAPIN_BUTTON_TOP,
	    width, height);
        okButton = new JButton(Res.getString("OK_BTTN"));
        okButton.addActionListener(this);
        okButton.addKeyListener(this);
	okButton.setOpaque(true);
        buttonPanel2.add(okButton);

	// Get the background image
	image = Res.getImage(Constants.ABOUT_SNAPIN_SPLASH_IMAGE);
	JLabel background = new JLabel(new ImageIcon(image));
	// Without a layout, a child added without setBounds would have zero size and not appear.
	background.setLayout(null); //no layout helps us position individual components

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

        // A hidden owner, or one with zero width or height, falls back to centering on the whole
        // screen.
        if(ownerFrame != null && ownerFrame.isVisible() && ownerFrame.getSize().width != 0 && ownerFrame.getSize().height != 0)
            bounds = ownerFrame.getBounds();
	else
            bounds.setBounds(0, 0, screensize.width, screensize.height);

        // Centering is clamped at 0 when the dialog is larger than the reference area. For
        // example, an owner at x=100 with width 600 and a 400-wide dialog gives x=200, shown at
        // 220.
        int x = Math.max(0, bounds.x + ((bounds.width - getSize().width) / 2));
        int y = Math.max(0, bounds.y + ((bounds.height - getSize().height) / 2));

        // The 20 px shift right and down is added before the clamp, so the dialog stays within the
        // screen edge.
        setLocation(Math.min(x+20, screensize.width - getSize().width), Math.min(y+20, screensize.height - getSize().height));    
        // Focus is requested before super.show() because that call blocks until the dialog closes,
        // and key handling only works while the button has focus.
        okButton.requestFocus();
        super.show();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only the OK button registers this listener, but the source is still checked before
        // closing.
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
	// Closing happens on key release, not press, since keyTyped and keyPressed do nothing.
	if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ESCAPE)
	    {
		setVisible(false);
		dispose();
            }
        // Every released key is consumed, not only the three that close the dialog.
        e.consume();
    }
}
