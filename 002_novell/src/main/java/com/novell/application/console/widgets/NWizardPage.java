package com.novell.application.console.widgets;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 *  Class NWizardPage provides for the functionality on a given wizard page.
 *  Pages are added to an NWizard, which displays them one at a time.
 */
public class NWizardPage extends JPanel implements NWizardInterface {
	/** Reference to parent wizard.
	 */
	protected NWizard wizard;

	/**
	 * Create a new wizard page.
	 *
	 * @param wizard the wizard that will display this page.
	 */
	public NWizardPage(NWizard wizard) {
		this.wizard = wizard;
	}

	/**
	 * Get the size of the wizard page.
	 *
	 * @return the size of the wizard page.
	 */
	public java.awt.Dimension getPreferredSize() {
		// Every page shares the wizard's single size, so setWizardPageSize affects all pages. The
		// default is 350 x 300.
		return wizard.getWizardPageSize();
	}

	/**
	 * Get the size of the wizard page.
	 *
	 * @return the size of the wizard page.
	 */
	public java.awt.Dimension getMinimumSize() {
		// Layouts cannot shrink a page below the wizard page size.
		return getPreferredSize();
	}

	/**
	 * Override to provide an indication of this panel becoming active.  A 
	 * direction of NWizard.NEXT means that the wizard is moving to this page
	 * from the previous page, and NWizard.BACK means moving from the next.
	 *
	 * @param direction NWizard.NEXT or NWizard.BACK
	 * @return -1 to display this page, otherwise the number of the page 
	 *         to display instead.
	 */
	public int onActivate(int direction) {
		// Returning a page number redirects to that page, and the redirect is not recorded in the
		// back history.
		return -1;
	}

	/**
	 * Called when the wizard's next button is clicked.  Override this 
	 * method to choose the following page.
	 *
	 * @return the page number for the next page, 0 for the following page 
	 *         or -1 to stay on this page.
	 */
	public int nextPage() {
		// Values outside -1..page count are logged and ignored by the wizard.
		return 0;
	}

	/**
	 * Override to provide the type of help to display.
	 */
	public void help() {
	}

	/**
	 *  Override to inform the callee that the finish button was pressed.
	 *
	 *  @return indicates whether the wizard may close
	 *         (true = no errors detected, false = errors detected).
	 */
	public boolean finish() {
		return true;
	}
}
