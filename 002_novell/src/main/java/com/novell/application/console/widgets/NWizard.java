package com.novell.application.console.widgets;

import com.novell.application.console.testing.C1Hooks;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 *  Class NWizard is a modal dialog that is used to display a sequence of wizard
 *  pages (NWizardPage objects) together with back, next, cancel, finish and
 *  help buttons.
 *
 */
public class NWizard extends NDialog implements java.awt.event.ActionListener {
	/** 
	 * Panel that contains the back, next, cancel, finish, and help buttons.
	 */
	private JPanel buttonPanel;

	/** 
	 * A separator line displayed above the button panel.
	 */
	private JPanel separatorPanel;

	/** 
	 * Panel that contains the button panel and a separator panel (above 
	 * the button panel).
	 */
	private JPanel bottomPanel;

	/** 
	 * Interim panel that contains all of the pages for this wizard.  This panel 
	 * uses a card layout to show the appropriate page (or "card") for this panel.
	 */
	private JPanel cardPanel;

	/** 
	 * The back button.
	 */
	private JButton backButton;

	/** 
	 * The next button.
	 */
	private JButton nextButton;

	/** 
	 * The cancel button.
	 */
	private JButton cancelButton;

	/** 
	 * The finish button.
	 */
	private JButton finishButton;

	/** 
	 * The help button.
	 */
	private JButton helpButton;

	/** 
	 * Holds the result of this dialog, which is set when it closes.
	 */
	private int result;

	/** 
	 * Result indicating the user completed the dialog using the 
	 * finish button.
	 */
	public static final int ID_OK = 0;

	/** 
	 * Result indicating the user cancelled dialog with the 
	 * cancel button.
	 */
	public static final int ID_CANCEL = 1;

	/** 
	 * Layout manager for the card panel.
	 */
	private CardLayout cardLayout;

	/** 
	 * Counter indicating how many pages there are in this wizard.
	 */
	private int pageCount;

	/** 
	 * Counter indicating the current page number.
	 */
	private int currentPage;

	/** 
	 * Vector containing the pages (or "cards") for this wizard.
	 */
	private java.util.Vector pages;

	/** 
	 * Stack history indicating the visited pages by this wizard.
	 */
	private java.util.Stack history;

	/**
	 * Reference to parent frame.
	 */
	private JFrame parentFrame;

	/** 
	 * Image object (i.e., icon) to show at the left side of the dialog.
	 */
	private java.awt.Image image;

	/** 
	 * The preferred size of the wizard pages.  The default size is width 
	 * 350 and height 300.
	 *
	 * @see #getWizardPageSize()
	 * @see #setWizardPageSize(Dimension)
	 */
	private java.awt.Dimension wizardPageSize = new java.awt.Dimension(350, 300);

	/** 
	 * Indicates that the user pressed the next button.
	 */
	public static final int NEXT = 0;

	/** 
	 * Indicates that the user pressed the back button.
	 */
	public static final int BACK = 1;

	/**
	 * Determine whether focus has been set to the next button.
	 */
	private boolean focusRequested = false;
	
	/** 
	 * Constructs an NWizard object with a parent frame, caption, image, and a flag 
	 * indicating whether this dialog is modal.  The layout manager for this dialog panel 
	 * is a BorderLayout with a h-gap of 15 and a v-gap of 10.
	 *
	 * @param parentFrame a Frame object that is the parent of this wizard dialog.
	 * @param caption  the caption to display for this dialog.
	 * @param image a Image object to be displayed at the left side of this dialog.
	 * @param modal a boolean indicating whether this dialog is modal.
	 */
	public NWizard(JFrame parentFrame,
											String caption,
											java.awt.Image image,
											boolean modal) {
		super(parentFrame, caption, modal);
		this.image = image;
		getContentPane().setLayout(new java.awt.BorderLayout(15, 10));
		pageCount = 0;
		// Page numbers are 1-based. Card names are Integer.toString(pageNumber) and the pages
		// vector index is pageNumber - 1.
		currentPage = 1;
		this.parentFrame = parentFrame;
		result = 0;
		// Initial capacity of 15 pages, growing by 5 at a time.
		pages = new java.util.Vector(15, 5);
		history = new java.util.Stack();
		backButton = new JButton();
		Loc.setText(backButton, widgets.getString("backKey"));
		nextButton = new JButton();
		Loc.setText(nextButton, widgets.getString("nextKey"));
		cancelButton = new JButton(widgets.getString("cancelKey"));
		finishButton = new JButton(widgets.getString("finishKey"));
		helpButton = new JButton();
		Loc.setText(helpButton, widgets.getString("helpKey"));
		// Alignment 2 is FlowLayout.RIGHT, so the buttons sit at the right edge with a 1 pixel gap
		// between them.
		buttonPanel = new JPanel(new java.awt.FlowLayout(2, 1, 
																							0));
		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(finishButton);
		buttonPanel.add(helpButton);
		backButton.addActionListener(this);
		nextButton.addActionListener(this);
		cancelButton.addActionListener(this);
		finishButton.addActionListener(this);
		helpButton.addActionListener(this);
		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		if (this.image != null) {
			JLabel imageLabel = new JLabel(new ImageIcon(this.image));
			imageLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
			imageLabel.setVerticalAlignment(SwingConstants.NORTH);
			JPanel tempPanel = new JPanel(new BorderLayout());
			tempPanel.add(imageLabel, BorderLayout.NORTH);
			getContentPane().add(BorderLayout.WEST, tempPanel);
		}
		bottomPanel = new JPanel(new BorderLayout(0, 5));
		separatorPanel = new Spacer();
		separatorPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		bottomPanel.add(BorderLayout.NORTH, separatorPanel);
		bottomPanel.add(BorderLayout.SOUTH, buttonPanel);
		getContentPane().add(BorderLayout.CENTER, cardPanel);
		getContentPane().add(BorderLayout.SOUTH, bottomPanel);
		// Initial states until show() sets them for the first page and the page count.
		setBackButton(false);
		setFinishButton(false);
		setName("Wizzard");
		C1Hooks.registerWindow( this );
		backButton.setName("Back");
		nextButton.setName("Next");
		cancelButton.setName("Cancel");
		finishButton.setName("Finish");
		helpButton.setName("Help");
		// This packs the empty frame only. show() packs again so that pages added later are
		// included in the size.
		pack();
	}

	/**
	 * Return the current size (Dimension) of the wizard panel.
	 *
	 * @return Dimension the wizard panel's width and height.
	 *
	 * @see #setWizardPageSize(Dimension)
	 */
	public java.awt.Dimension getWizardPageSize() {
		return wizardPageSize;
	}

	/**
	 * Set the wizard panel size to the specified Dimension.
	 *
	 * @param d the Dimension that indicates the width and height of the 
	 *          wizard panel.
	 *
	 * @see #getWizardPageSize()
	 */
	public void setWizardPageSize(java.awt.Dimension d) {
		wizardPageSize = d;
	}

	/**
	 * Add the specified page (NWizardPage) to the wizard panel.  The 
	 * cardPanel's card layout uses the page count as the identifier for 
	 * the page added.
	 *
	 * @param page the NWizardPage object to be added to the wizard panel.
	 */
	public void addPage(NWizardPage page) {
		pageCount++;
		// The order of addPage calls defines the page numbers, and the first page added becomes
		// card "1". gotoPage and goBack look cards up by the same string.
		cardPanel.add(page, Integer.toString(pageCount));
		pages.addElement(page);
	}

	/**
	 * Returns the container's insets with an additional 10 pixels on the 
	 * top, left, bottom, and right.  For example, if the container's top 
	 * inset is 10, then the returned top inset is 20.
	 *
	 * @return Insets a Insets object with the enlarged insets.
	 */
	public Insets getInsets() {
		java.awt.Insets i = super.getInsets();
		return new java.awt.Insets(i.top + 10, 
																	i.left + 10, 
																	i.bottom + 10, 
																	i.right + 10);
	}

	/**
	 * Displays the dialog and tracks its completion with an implicit 
	 * call to "show()".  
	 *
	 * @return one of the following result codes:
	 * <ul>
	 * <li>ID_OK
	 * <li>ID_CANCEL
	 * </ul>
	 */
	public int launch() {
		// For a modal dialog, show() blocks until the dialog is hidden. Only the finish button
		// sets ID_OK, so any other way of closing (Cancel, Escape, the window's close button)
		// returns ID_CANCEL.
		result = ID_CANCEL;
		show();
		return result;
	}

	/**
	 * Packs the dialog, activates the current page and displays the dialog.
	 */
	public void show() {
		// Needs at least one page. With none, elementAt(0) throws ArrayIndexOutOfBoundsException.
		// The value returned by onActivate here is ignored, so the first page shown cannot
		// redirect.
		pack();
		updateButtons(currentPage);
		((NWizardPage)pages.elementAt(currentPage - 1)).onActivate(NWizard.NEXT);
		super.show();
	}

	/**
	 * Displays the indicated page at pageNumber.
	 *
	 * @param pageNumber an int with value 1 .. n (where n = last page).
	 * @param saveHistory a boolean indicating whether to save this page 
	 *        in the visited page history.
	 */
	private void gotoPage(int pageNumber, boolean saveHistory) {
		if (saveHistory) {
			// Push the page being left before currentPage changes, so goBack returns to it.
			// Redirected hops recurse with saveHistory false, so Back skips pages that redirected.
			history.push(new Integer(currentPage));
		}
		// Buttons are set for the requested page first. If onActivate redirects, the recursive
		// call sets them again for the target page.
		updateButtons(pageNumber);
		int nextPage = ((NWizardPage)pages.elementAt(pageNumber - 1)).
																								onActivate(NWizard.NEXT);
		// -1 keeps the requested page. Any other value is taken as a 1-based page number without a
		// range check, and that page is activated in turn.
		if (nextPage == -1) {
			currentPage = pageNumber;
			cardLayout.show(cardPanel, Integer.toString(currentPage));
		} else {
			currentPage = nextPage;
			gotoPage(currentPage, false);
		}
	}

	/**
	 * Updates the wizard panel's buttons to reflect the pageNumber.
	 *
	 * @param pageNumber an int with value 1 .. n (where n = last page).
	 */
	private void updateButtons(int pageNumber) {
		if (pageNumber == 1) {
			setBackButton(false);
			setNextButton(pageCount > 1);
			setFinishButton(pageCount == 1);
		} else if (pageNumber == pageCount) {
			setBackButton(true);
			setNextButton(false);
			setFinishButton(true);
		} else {
			setBackButton(true);
			setNextButton(true);
			setFinishButton(false);
		}
	}

	/**
	 *  Sets the enabled state of the wizard panel's back button.
	 *
	 *  @param b the boolean value indicating whether the back button is 
	 *           enabled (true) or disabled (false).
	 */
	public void setBackButton(boolean b) {
		backButton.setEnabled(b);
	}

	/**
	 *  Sets the enabled state of the wizard panel's next button.
	 *
	 *  @param b the boolean value indicating whether the next button is 
	 *           enabled (true) or disabled (false).
	 */
	public void setNextButton(boolean b) {
		nextButton.setEnabled(b);
	}

	/**
	 *  Sets the enabled state of the wizard panel's finish button.
	 *
	 *  @param b  the boolean value indicating whether the finish button is 
	 *            enabled (true) or disabled (false).
	 */
	public void setFinishButton(boolean b) {
		finishButton.setEnabled(b);
	}

	/**
	 *  Returns this wizard dialog's parent frame.
	 *
	 *  @return java.awt.Frame the wizard dialog's parent frame.
	 */
	public java.awt.Frame getWizardParent() {
		return parentFrame;
	}

	/**
	 *  Display the previous visited page using the history stack.
	 *
	 */
	private void goBack() {
		// Popping an empty Stack throws EmptyStackException. Back is disabled on page 1, which is
		// the only page reached with no history entry pushed.
		Integer i = (Integer)history.pop();
		currentPage = i.intValue();
		updateButtons(currentPage);
		// The card is looked up by the popped number's string, matching the names given in
		// addPage.
		cardLayout.show(cardPanel, i.toString());
		((NWizardPage)pages.elementAt(currentPage - 1)).onActivate(NWizard.BACK);
	}

	/**
	 *  Display the next page.
	 *
	 */
	private void goNext() {
		// Contract: -1 stays on this page, 0 moves to the following page, and 1..pageCount jumps
		// to that page.
		int nextPage = ((NWizardPage)pages.elementAt(currentPage - 1)).nextPage();
		// Out-of-range values are only logged, and the wizard stays on the current page. For
		// example, with 4 pages a return of 5 or -2 is rejected.
		if (nextPage > pageCount || nextPage < -1) {
			System.out.println("Invalid next page returned by page: " + currentPage);
			return;
		}
		switch (nextPage) {
			case -1:
				break;
			case 0:
				// 0 means the page numbered right after the current one, whatever the visiting
				// order was.
				gotoPage(currentPage + 1, true);
				break;
			default:
				gotoPage(nextPage, true);
		}
	}

	/**
	 * Handles the back, next, cancel, finish and help buttons.
	 *
	 * @param e an ActionEvent object.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
	    // The superclass sees every event first, including events from buttons not handled below.
	    super.actionPerformed(e);
		if (e.getSource() == backButton) {
			goBack();
		} else if (e.getSource() == nextButton) {
			goNext();
		} else if (e.getSource() == cancelButton) {
			result = ID_CANCEL;
			setVisible(false);
			dispose();
		} else if (e.getSource() == finishButton) {
			NWizardPage p = (NWizardPage)pages.elementAt(currentPage - 1);
			// If finish() returns false, the dialog stays open on the same page and result is
			// unchanged.
			if (p.finish()) {
				result = ID_OK;
				setVisible(false);
				dispose();
			}
		} else if (e.getSource() == helpButton) {
			NWizardPage p = (NWizardPage)pages.elementAt(currentPage - 1);
			p.help();
		}
	}
	
	/**
	 * Invoke Help for this Wizard.
	 */
	protected void help () {
		// doClick goes through actionPerformed, so help always reaches the current page's help().
		helpButton.doClick();
	}
	
	/**
	 * Paint this window and force the focus to the Next button, if required.
	 */
	public void paint(Graphics g) {
		// The flag limits this to the first paint, so later repaints do not pull focus back to
		// Next.
		if (!focusRequested) {
			nextButton.requestFocus();
			focusRequested = true;
		}
		super.paint(g);
	}
}
