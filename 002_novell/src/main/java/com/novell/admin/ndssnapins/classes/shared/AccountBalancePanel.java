/*
 * Shows and edits three account settings of a directory object on an admin property page: a
 * balance, an unlimited-credit flag and a minimum balance. checkRights fetches the caller's
 * effective rights, layoutControls builds the widgets and disables them from those rights, and
 * readData fills the widgets from the object's attributes. Key and item events mark the property
 * book modified, and saveData writes back only the values that changed. The panel registers itself
 * as a listener on the attributes it reads or creates, and shutdownSnapin removes it.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class AccountBalancePanel extends AdminPage implements ItemListener, PropertyChangeListener, KeyListener
{
	private final static String ACCOUNT_BALANCE = "Account Balance";
	private final static String ALLOW_UNLIMITED_CREDIT = "Allow Unlimited Credit";
	private final static String MINIMUM_ACCOUNT_BALANCE = "Minimum Account Balance";

	/**
	 * Filled by checkRights in the order of the names it asks for: index 0 is the balance and
	 * index 1 is the unlimited-credit flag.
	 */
	private Rights[] rights = null;
	private NIntTextField accountBalanceTF = null;
	private JLabel accountBalanceLabel = null;
	private JCheckBox allowUnlimitedCreditCB = null;
	private NIntTextField minimumAccountBalanceTF = null;
	private JLabel minimumAccountBalanceLabel = null;
	private NDSObjectAttribute accountBalanceAttrib = null;
	private NDSObjectAttribute allowUnlimitedCreditAttrib = null;
	private NDSObjectAttribute minimumAccountBalanceAttrib = null;
	/**
	 * Text of the minimum field as last read, restored when the unlimited box is cleared.
	 */
	private String initialMinimumAccountBalance = null;
	private boolean canWriteAllowUnlimitedCredit = false;
	/**
	 * Baseline for the checkbox; saveData writes the flag only when the box differs from it.
	 */
	private boolean initialAllowUnlimited = false;

	public AccountBalancePanel(InitSnapinInfo info, AdminPageSnapin page, NSObject obj)
	{
		super(info, page, obj);
		setLayout(new BorderLayout(0, 10));
	}

	public void setActive(boolean active)
	{
		super.setActive(active);
		// Relies on layoutControls having already created the balance field.
		accountBalanceTF.requestFocus();
	}

	public void shutdownSnapin()
	{
		super.shutdownSnapin();
		// An attribute stays null if it was absent on read and was never created by a save, so
		// there is no listener to remove.
		if (accountBalanceAttrib != null)
		{
			accountBalanceAttrib.removePropertyChangeListener(this);
		}
		if (allowUnlimitedCreditAttrib != null)
		{
			allowUnlimitedCreditAttrib.removePropertyChangeListener(this);
		}
		if (minimumAccountBalanceAttrib != null)
		{
			minimumAccountBalanceAttrib.removePropertyChangeListener(this);
		}
	}

	public void itemStateChanged(ItemEvent event)
	{
		// Any item change marks the page dirty, but only the checkbox toggles the minimum field's
		// state.
		super.propertyBook.setModified(true, super.pageSnapin);
		if (event.getItemSelectable() == allowUnlimitedCreditCB)
		{
			enableControls();
		}
	}

	public void keyPressed(KeyEvent event)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
		// Only the first keystroke needs to flag the page, so both fields stop listening until the
		// next successful save.
		accountBalanceTF.removeKeyListener(this);
		minimumAccountBalanceTF.removeKeyListener(this);
	}

	public void keyReleased(KeyEvent event)
	{
	}

	public void keyTyped(KeyEvent event)
	{
	}

	public boolean saveData()
	{
		NMsgBox msgBox;

		try
		{
			if (accountBalanceTF.isModified())
			{
				if (accountBalanceAttrib != null)
				{
					// An existing attribute is modified in place, while a missing one is created
					// and kept, so the next save takes the modify branch.
					AttributeModifier.modifyInteger(accountBalanceAttrib, accountBalanceTF, NDSSyntax.SYN_COUNTER);
				} else
				{
					accountBalanceAttrib = AttributeCreator.createInteger(super.nsObj, ACCOUNT_BALANCE, accountBalanceTF, NDSSyntax.SYN_COUNTER, this);
				}
				// Clearing the flag means a later save skips this value unless it is edited again.
				accountBalanceTF.setModified(false);
			}

			if (initialAllowUnlimited != allowUnlimitedCreditCB.isSelected())
			{
				// The baseline is updated after the write, so the box is compared against the
				// value last sent rather than the value first read.
				if (allowUnlimitedCreditAttrib != null)
				{
					AttributeModifier.modifyBoolean(allowUnlimitedCreditAttrib, allowUnlimitedCreditCB);
				} else
				{
					allowUnlimitedCreditAttrib = AttributeCreator.createBoolean(super.nsObj, ALLOW_UNLIMITED_CREDIT, allowUnlimitedCreditCB, this);
				}
				initialAllowUnlimited = allowUnlimitedCreditCB.isSelected();
			}

			if (minimumAccountBalanceTF.isModified())
			{
				if (minimumAccountBalanceAttrib != null)
				{
					AttributeModifier.modifyInteger(minimumAccountBalanceAttrib, minimumAccountBalanceTF, NDSSyntax.SYN_INTEGER);
				} else
				{
					minimumAccountBalanceAttrib = AttributeCreator.createInteger(super.nsObj, MINIMUM_ACCOUNT_BALANCE, minimumAccountBalanceTF, NDSSyntax.SYN_INTEGER, this);
				}
				minimumAccountBalanceTF.setModified(false);
			}
		} catch (SPIException e)
		{
			msgBox = new NSPIExceptionMsgBox(super.shell, e, shared.getString("DATA_NOT_SAVED"));
			msgBox.setVisible(true);
			fixFocus();
			return false;
		}
		// Removing before adding keeps each field from holding the listener twice.
		accountBalanceTF.removeKeyListener(this);
		minimumAccountBalanceTF.removeKeyListener(this);
		accountBalanceTF.addKeyListener(this);
		minimumAccountBalanceTF.addKeyListener(this);

		return true;
	}

	public String[] getHandledAttributeNames()
	{
		return new String[] { ACCOUNT_BALANCE, ALLOW_UNLIMITED_CREDIT, MINIMUM_ACCOUNT_BALANCE };
	}

	protected void checkRights() throws SPIException
	{
		ObjectEntry selfEntry = super.nsObj.getObjectEntry();

		NDSNamespace ns = (NDSNamespace) selfEntry.getObjectType().getNamespace();

		ObjectEntry trusteeEntry = ((AuthenticationNamespace) ns).getAuthenticatedIdentity(selfEntry);

		// Only two property names are queried, and the minimum balance field follows the
		// unlimited-credit right.
		rights = ((AdminNamespace) ns).getPropertyEffectiveRights(selfEntry, trusteeEntry, new String[] { ACCOUNT_BALANCE, ALLOW_UNLIMITED_CREDIT });
	}

	protected void layoutControls()
	{
		JPanel centerPanel = null;
		JPanel balancePanel = null;
		JPanel minimumPanel = null;

		// create the components
		accountBalanceTF = new NIntTextField(10, -99999999L, 999999999L);
		accountBalanceLabel = new JLabel();
		Loc.setText(accountBalanceLabel, accountBalanceTF, shared.getString("ACCOUNT_BALANCE"));
		
		allowUnlimitedCreditCB = new JCheckBox();
		Loc.setText(allowUnlimitedCreditCB, shared.getString("ALLOW_UNLIMITED_CREDIT"));

		minimumAccountBalanceTF = new NIntTextField(10, -99999999L, 999999999L);
		minimumAccountBalanceLabel = new JLabel();
		Loc.setText(minimumAccountBalanceLabel, minimumAccountBalanceTF, shared.getString("LOW_BALANCE_LIMIT"));

		// add listeners

		accountBalanceTF.addKeyListener(this);
		minimumAccountBalanceTF.addKeyListener(this);
		allowUnlimitedCreditCB.addItemListener(this);

		// if read-only then disable
		if (((NDSPropertyRights) rights[0]).canModify() == false)
		{
			accountBalanceTF.setEditable(false);
			accountBalanceTF.setEnabled(false);
			accountBalanceLabel.setEnabled(false);
		}
		// Kept for enableControls, which must not re-enable the minimum field for a user who
		// cannot write it.
		canWriteAllowUnlimitedCredit = ((NDSPropertyRights) rights[1]).canModify();
		if (canWriteAllowUnlimitedCredit == false)
		{
			allowUnlimitedCreditCB.setEnabled(false);
			minimumAccountBalanceTF.setEnabled(false);
			minimumAccountBalanceLabel.setEnabled(false);
		}

		accountBalanceTF.setName("AccountBalance");
		allowUnlimitedCreditCB.setName("AllowUnlimitedCredit");
		minimumAccountBalanceTF.setName("MinimumAccountBalance");
		// position the components
		centerPanel = new JPanel(new NVerticalFlowLayout(false, 5));
		balancePanel = new JPanel(new BorderLayout(10, 0));
		minimumPanel = new JPanel(new BorderLayout(10, 0));
		balancePanel.add(accountBalanceLabel, BorderLayout.CENTER);
		balancePanel.add(accountBalanceTF, BorderLayout.EAST);
		centerPanel.add(balancePanel, "Left");
		// The empty canvases act as spacers, and the one in minimumPanel's west slot indents the
		// minimum row under the checkbox.
		centerPanel.add(new Canvas(), "Left");
		centerPanel.add(new Canvas(), "Left");

		centerPanel.add(allowUnlimitedCreditCB, "Left");
		allowUnlimitedCreditCB.setHorizontalAlignment(SwingConstants.LEFT);
		minimumPanel.add(new Canvas(), BorderLayout.WEST);
		minimumPanel.add(minimumAccountBalanceLabel, BorderLayout.CENTER);
		minimumPanel.add(minimumAccountBalanceTF, BorderLayout.EAST);
		centerPanel.add(minimumPanel, "Left");
		this.add(centerPanel, BorderLayout.CENTER);
	}

	private void enableControls()
	{
		// Example: with "500" read and the box then checked, the field becomes "" and is flagged
		// modified; clearing the box restores "500" while the flag stays set, so saveData writes
		// 500.
		if (allowUnlimitedCreditCB.isSelected())
		{
			minimumAccountBalanceLabel.setEnabled(false);
			minimumAccountBalanceTF.setEditable(false);
			minimumAccountBalanceTF.setText("");
			// Flagging the cleared field makes saveData write it even though the user never typed
			// in it.
			minimumAccountBalanceTF.setModified(true);
			minimumAccountBalanceLabel.repaint();
			minimumAccountBalanceTF.repaint();
		} else
		{
			if (canWriteAllowUnlimitedCredit)
			{
				minimumAccountBalanceLabel.setEnabled(true);
				minimumAccountBalanceTF.setEditable(true);
				minimumAccountBalanceTF.setText(initialMinimumAccountBalance);
			}
			minimumAccountBalanceLabel.repaint();
			minimumAccountBalanceTF.repaint();
		}
	}

	protected void readData()
	{
		accountBalanceTF.setText("");
		minimumAccountBalanceTF.setText("");
		// The listener is detached while the checkbox is set from code, so loading does not mark
		// the page modified.
		allowUnlimitedCreditCB.removeItemListener(this);
		accountBalanceAttrib = (NDSObjectAttribute) (super.nsObj.getAttribute(ACCOUNT_BALANCE));
		allowUnlimitedCreditAttrib = (NDSObjectAttribute) (super.nsObj.getAttribute(ALLOW_UNLIMITED_CREDIT));
		minimumAccountBalanceAttrib = (NDSObjectAttribute) (super.nsObj.getAttribute(MINIMUM_ACCOUNT_BALANCE));

		if (accountBalanceAttrib != null)
		{
			AttributeReader.readInteger(accountBalanceAttrib, accountBalanceTF, this);
		} else
		{
			accountBalanceTF.setText("0");
		}

		if (allowUnlimitedCreditAttrib != null)
		{
			AttributeReader.readBoolean(allowUnlimitedCreditAttrib, allowUnlimitedCreditCB, this);
			initialAllowUnlimited = allowUnlimitedCreditCB.isSelected();
		} else
		{
			// A missing flag attribute is treated as unlimited credit, with the baseline matching,
			// so nothing is written unless the user clears the box.
			allowUnlimitedCreditCB.setSelected(true);
			initialAllowUnlimited = true;
		}

		if (minimumAccountBalanceAttrib != null)
		{
			AttributeReader.readInteger(minimumAccountBalanceAttrib, minimumAccountBalanceTF, this);
		} else
		{
			minimumAccountBalanceTF.setText("0");
		}
		// Captured before enableControls runs, because enableControls empties the field when the
		// box is checked.
		initialMinimumAccountBalance = minimumAccountBalanceTF.getText();
		// When the box is checked this leaves the minimum field flagged modified right after
		// loading.
		enableControls();

		allowUnlimitedCreditCB.addItemListener(this);
	}
}
