/*
 * Edits two directory attributes of a cluster resource object: a quorum-ignore flag and an integer
 * of packed mode bits. One check box and three radio-button groups present them. checkRights
 * fetches effective rights for the handled names, and layoutControls builds the controls,
 * disabling them all unless both attributes are writable. readData decodes the stored values into
 * the controls and records them as a baseline. The first user edit marks the property book
 * modified and detaches every listener; saveData packs the controls into a mode word, stages only
 * what is missing or differs, updates the directory, bumps the resource revision and reattaches
 * the listeners.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class ResourcePoliciesPanel extends AdminPage implements ItemListener, ActionListener
{
	/**
	 * Filled by checkRights; layoutControls reads entries 0 and 1, so it needs checkRights to have
	 * run first and the array to hold at least two entries.
	 */
	private Rights[]	rights;

    public 
    ResourcePoliciesPanel(InitSnapinInfo info, AdminPageSnapin snapin, NSObject obj)
    {
        super(info, snapin, obj);
        setLayout(new BorderLayout(0, 10));
    }

    //---------------------------------------------------------------------
    //	components
    //---------------------------------------------------------------------
    private  JCheckBox			ignoreQuorumCB;

    private  JRadioButton		startModeManualB;
    private  JRadioButton		startModeAutoB;
    /**
     * Each ButtonGroup keeps at most one button of its mode selected; until readData selects one
     * from a stored value a group can have none, and saveData then sets no bit for that mode.
     */
    private  ButtonGroup		startModeBG;
    
    private  JRadioButton		failoverModeManualB;
    private  JRadioButton		failoverModeAutoB;
    private  ButtonGroup		failoverModeBG;
    
    private  JRadioButton		failbackModeManualB;
    private  JRadioButton		failbackModeAutoB;
    private  JRadioButton		failbackModeDisableB;
    private  ButtonGroup		failbackModeBG;
    

    //---------------------------------------------------------------------
    //	attributes
    //---------------------------------------------------------------------
    private  boolean			ignoreQuorum;
    /**
     * Baselines from the last read or successful save, against which edits are compared to decide
     * whether anything needs writing; without a stored attribute they keep their defaults of false
     * and 0.
     */
    private  int				policyModes;

    //---------------------------------------------------------------------
    //	handle attributes
    //---------------------------------------------------------------------
    private  NDSObjectAttribute	ignoreQuorumAttrib;
    /**
     * Directory handles for the two attributes, null when the object has no value yet, in which
     * case saveData creates the attribute and stores the returned handle here.
     */
    private  NDSObjectAttribute	policyModesAttrib;


    public void 
    shutdownSnapin()
    {
        // Detach this page from whichever attribute handles it holds before the base class shuts
        // down; a handle never obtained is skipped.
        if (null != ignoreQuorumAttrib)
            ((ObjectAttribute)ignoreQuorumAttrib).removePropertyChangeListener(this);
        if (null != policyModesAttrib)
            ((ObjectAttribute)policyModesAttrib).removePropertyChangeListener(this);

        super.shutdownSnapin();
    }


    public void 
    itemStateChanged(ItemEvent event)
    {
		// Only a real difference from the baseline counts, so toggling the box back to its stored
		// state does not mark the page modified.
		boolean ignoreQuorumChanged = ignoreQuorumCB.isSelected() != ignoreQuorum;

        if(ignoreQuorumChanged)
        {
            propertyBook.setModified(true, pageSnapin);

            // Once the page is marked modified further events add nothing, so every listener is
            // detached; saveData attaches them again at its end.
            ignoreQuorumCB.removeItemListener(this);

            startModeManualB.removeActionListener(this);
            startModeAutoB.removeActionListener(this);
            failoverModeManualB.removeActionListener(this);
            failoverModeAutoB.removeActionListener(this);
            failbackModeManualB.removeActionListener(this);
            failbackModeAutoB.removeActionListener(this);
            failbackModeDisableB.removeActionListener(this);
        }
    }

    public void 
    actionPerformed(ActionEvent evt)
    {
        // Radio buttons fire action events on user clicks but not on setSelected, so readData can
        // select them without reaching here; any click marks the page modified, even reselecting
        // the current choice.
        propertyBook.setModified(true, pageSnapin);

        ignoreQuorumCB.removeItemListener(this);

        startModeManualB.removeActionListener(this);
        startModeAutoB.removeActionListener(this);
        failoverModeManualB.removeActionListener(this);
        failoverModeAutoB.removeActionListener(this);
        failbackModeManualB.removeActionListener(this);
        failbackModeAutoB.removeActionListener(this);
        failbackModeDisableB.removeActionListener(this);
    }

    //---------------------------------------------------------------------
    //	Abstract Methods
    //---------------------------------------------------------------------
    public boolean
    saveData()
    {
		boolean writeOperationNeeded = false;
		NMsgBox msgBox;
		// Read once so the online bit written into the mode word and the warning shown after the
		// write agree.
		boolean resourceIsOnline = OrionNds.isResourceOnline(nsObj);
			
        try
        {
			if (null == ignoreQuorumAttrib)
			{
				writeOperationNeeded = true;
            	// A missing attribute is always created from the check box state, even when
            	// unchecked, so the object gains a stored value on the first save.
            	ignoreQuorumAttrib = AttributeCreator.createBoolean(nsObj, "NCS:CRM Ignore Quorum", ignoreQuorumCB, this);
			}
            else
			{
            	if (ignoreQuorum != ignoreQuorumCB.isSelected())
				{
					writeOperationNeeded = true;
                	AttributeModifier.modifyBoolean(ignoreQuorumAttrib, ignoreQuorumCB);
				}
			}

			// pm is built from zero: the online bit, then at most one bit per group from its
			// selected button. Example: an online resource with manual start, automatic failover
			// and disabled failback gives ONLINE | START_MANUAL | FAILOVER_AUTO |
			// FAILBACK_DISABLE; a group with no selection adds nothing.
			int pm = 0;
			if (resourceIsOnline)
				pm |= OrionNds.ORION_RESOURCE_MODE_ONLINE;
            if (startModeManualB.isSelected())
                pm |= OrionNds.ORION_RESOURCE_MODE_START_MANUAL;
			else if (startModeAutoB.isSelected())
				pm |= OrionNds.ORION_RESOURCE_MODE_START_AUTO;

            if (failoverModeManualB.isSelected())
                pm |= OrionNds.ORION_RESOURCE_MODE_FAILOVER_MANUAL;
			else if (failoverModeAutoB.isSelected())
				pm |= OrionNds.ORION_RESOURCE_MODE_FAILOVER_AUTO;

            if (failbackModeManualB.isSelected())
                pm |= OrionNds.ORION_RESOURCE_MODE_FAILBACK_MANUAL;
			else if (failbackModeAutoB.isSelected())
				pm |= OrionNds.ORION_RESOURCE_MODE_FAILBACK_AUTO;
            else if (failbackModeDisableB.isSelected())
                pm |= OrionNds.ORION_RESOURCE_MODE_FAILBACK_DISABLE;
			// The attribute helpers take their value from a text field, so the packed word passes
			// through modeTF, which is never added to the layout.
			modeTF.setText(Integer.toString(pm));

            if (null == policyModesAttrib)
			{
				writeOperationNeeded = true;
                policyModesAttrib = AttributeCreator.createInteger(nsObj, "NCS:CRM Failover Mode", modeTF, NDSSyntax.SYN_INTEGER, this);
			}
            else
			{
	            // Because the online bit is part of pm, a resource whose online state changed
	            // since readData differs from policyModes and is rewritten even if no button
	            // changed.
	            if (pm != policyModes)
				{
					writeOperationNeeded = true;
                	AttributeModifier.modifyInteger(policyModesAttrib, modeTF, NDSSyntax.SYN_INTEGER);
				}
			}
        }

        catch (SPIException ex)
        {
            // A failure while staging values shows the error and returns false before any
            // directory update is attempted.
            msgBox = new NSPIExceptionMsgBox(shell, ex, OrionStrings.getString("DATA_NOT_SAVED"));
            msgBox.setVisible(true);
            return false;            
        }

		// Only update if something really changed
		if (writeOperationNeeded)
		{
			// Apply changes to the directory
			try
			{
				((AdminNamespace)ns).update(nsObj);
				// The written values become the new baseline for later edits on this page.
				ignoreQuorum = ignoreQuorumCB.isSelected();
				// modeTF still holds pm here, so policyModes becomes exactly the word just
				// written.
				policyModes = modeTF.getIntValue();
				// The revision is bumped only after the update succeeded; its new value is only
				// printed.
				int revision = OrionNds.incResourceRevision(nsObj);
				System.out.println("ResourcePoliciesPanel: revision = "+Integer.toString(revision));
			}
			catch (SPIException ex)
			{
				msgBox = new NSPIExceptionMsgBox(shell, ex, OrionStrings.getString("DATA_NOT_SAVED"));
				msgBox.setVisible(true);
				return false;            
			}
			catch( SnapinVetoException e)
			{
				String error_msg = OrionStrings.getString("OPERATION_VETOED");
				// A veto is reported in the parent frame and, like an update failure, makes the
				// save return false.
				msgBox = new NMsgBox(parentFrame, OrionStrings.getString("RESOURCE_PROPERTIES"), error_msg, 1);
				msgBox.setVisible(true);
				return false;
			}

			// Info for the administrator that the changes are applied but the resource is online
			if (resourceIsOnline)
			{
				System.out.println("ResourcePoliciesPanel: resource is online");
				String strTitle = OrionStrings.getString("RESOURCE_PROPERTIES");
				String strMsg = OrionStrings.getString("WARN_RESOURCE_IS_ONLINE");

				NMsgBox msgbox = new NMsgBox(parentFrame, strTitle, strMsg, 1);
				msgbox.setVisible(true);
			}
		}

        // Enable all listeners, they should work
        ignoreQuorumCB.addItemListener(this);

        // Reattaching happens on every save that gets this far, whether or not anything was
        // written, so later edits mark the page modified again.
        startModeManualB.addActionListener(this);
        startModeAutoB.addActionListener(this);


        failoverModeManualB.addActionListener(this);
        failoverModeAutoB.addActionListener(this);

        failbackModeManualB.addActionListener(this);
        failbackModeAutoB.addActionListener(this);
        failbackModeDisableB.addActionListener(this);

        return true;
    }
    
    public String[]
    getHandledAttributeNames()
    {
        // layoutControls reads rights[0] and rights[1] and pairs them with these two names in this
        // order.
        String[] attributes = {"NCS:CRM Ignore Quorum", "NCS:CRM Failover Mode"};
        return attributes;
    }

	/**
	 * Field initializers run after the superclass constructor returns, so nsObj must already be
	 * set by then; saveData casts this namespace to AdminNamespace to write.
	 */
	private NDSNamespace	ns = (NDSNamespace)nsObj.getObjectEntry().getObjectType().getNamespace();

    protected void
    checkRights() throws SPIException
    {
        ObjectEntry entry = nsObj.getObjectEntry();
        NDSNamespace namespace = (NDSNamespace) entry.getObjectType().getNamespace();
        
        // Rights are computed for the identity the namespace reports as authenticated for this
        // entry.
        ObjectEntry ae = ((AuthenticationNamespace)namespace).getAuthenticatedIdentity(entry);
        rights = ((AdminNamespace)namespace).getPropertyEffectiveRights(entry, ae, getHandledAttributeNames());
    }

    protected void
    layoutControls()
    {
        // Never shown on the page; it only ferries the mode word between the attribute helpers and
        // the int fields.
        modeTF = new NIntTextField(1, Long.MIN_VALUE, Long.MAX_VALUE);
        ignoreQuorumCB = new JCheckBox(OrionStrings.getString("IGNORE_QUORUM"));

        startModeManualB = new JRadioButton(OrionStrings.getString("MANUAL_MODE"));
        startModeAutoB = new JRadioButton(OrionStrings.getString("AUTO_MODE"));
        startModeBG = new ButtonGroup();
        startModeBG.add(startModeManualB);
        startModeBG.add(startModeAutoB);
        
        failoverModeManualB = new JRadioButton(OrionStrings.getString("MANUAL_MODE"));
        failoverModeAutoB = new JRadioButton(OrionStrings.getString("AUTO_MODE"));
        failoverModeBG = new ButtonGroup();
        failoverModeBG.add(failoverModeManualB);
        failoverModeBG.add(failoverModeAutoB);
        
        failbackModeManualB = new JRadioButton(OrionStrings.getString("MANUAL_MODE"));
        failbackModeAutoB = new JRadioButton(OrionStrings.getString("AUTO_MODE"));
        failbackModeDisableB = new JRadioButton(OrionStrings.getString("DISABLE_MODE"));
        failbackModeBG = new ButtonGroup();
        failbackModeBG.add(failbackModeManualB);
        failbackModeBG.add(failbackModeAutoB);
        failbackModeBG.add(failbackModeDisableB);

        // Add listeners to all components that change the data
        ignoreQuorumCB.addItemListener(this);

        startModeManualB.addActionListener(this);
        startModeAutoB.addActionListener(this);

        failoverModeManualB.addActionListener(this);
        failoverModeAutoB.addActionListener(this);

        failbackModeManualB.addActionListener(this);
        failbackModeAutoB.addActionListener(this);
        failbackModeDisableB.addActionListener(this);

        // Based on rights, set the GUI control activation.
        if (!rights[0].hasWriteRights() || !rights[1].hasWriteRights())
        {
            // Both attributes are written by one save, so lacking write rights to either disables
            // every control rather than just the matching ones.
            ignoreQuorumCB.setEnabled(false);

            startModeManualB.setEnabled(false);
            startModeAutoB.setEnabled(false);

            failoverModeManualB.setEnabled(false);
            failoverModeAutoB.setEnabled(false);

            failbackModeManualB.setEnabled(false);
            failbackModeAutoB.setEnabled(false);
            failbackModeDisableB.setEnabled(false);
        }

        // Create the sub-panels and add components
        Container startModePanel = new NTitledPanel(OrionStrings.getString("START_MODE"), new FlowLayout(FlowLayout.CENTER, 10, 0));
        startModePanel.add(startModeManualB);
        startModePanel.add(startModeAutoB);

        Container failoverModePanel = new NTitledPanel(OrionStrings.getString("FAILOVER_MODE"), new FlowLayout(FlowLayout.CENTER, 10, 0));
        failoverModePanel.add(failoverModeManualB);
        failoverModePanel.add(failoverModeAutoB);

        Container failbackModePanel = new NTitledPanel(OrionStrings.getString("FAILBACK_MODE"), new FlowLayout(FlowLayout.CENTER, 10, 0));
        failbackModePanel.add(failbackModeManualB);
        failbackModePanel.add(failbackModeAutoB);
        failbackModePanel.add(failbackModeDisableB);
        
        // Bring all stuff together
        Container internal = new JPanel(new NVerticalFlowLayout(false, 10));
        // The check box and the three titled panels are stacked vertically 10 pixels apart, and
        // the stack fills the page's center region.
        internal.add(ignoreQuorumCB, "Left");
        internal.add(startModePanel, "Left");
        internal.add(failoverModePanel, "Left");
        internal.add(failbackModePanel, "Left");
        add(internal, BorderLayout.CENTER);
    }

    protected void
    readData()
    {
		// The item listener is detached while the box is set from the directory, since
		// itemStateChanged compares against a baseline updated only afterwards and would otherwise
		// mark the page modified.
		ignoreQuorumCB.removeItemListener(this);

		ignoreQuorumAttrib = (NDSObjectAttribute) nsObj.getAttribute("NCS:CRM Ignore Quorum");
        policyModesAttrib  = (NDSObjectAttribute) nsObj.getAttribute("NCS:CRM Failover Mode");

        if (null != ignoreQuorumAttrib)
		{
			AttributeReader.readBoolean(ignoreQuorumAttrib, ignoreQuorumCB, this);
			ignoreQuorum = ignoreQuorumCB.isSelected();
		}

        if (null != policyModesAttrib)
		{
			AttributeReader.readInteger(policyModesAttrib, modeTF, this);
			// policyModes keeps the whole stored word, including the online bit and any bits
			// outside the three masks.
			policyModes = modeTF.getIntValue();

            // set the radio buttons accordingly
            if ((policyModes & OrionNds.ORION_RESOURCE_MODE_START_MASK) == OrionNds.ORION_RESOURCE_MODE_START_MANUAL)	// manual start
                startModeManualB.setSelected(true);
            else
                startModeAutoB.setSelected(true);
			
            // Start and failover follow the same rule: only an exact match with the manual value
            // selects manual, and any other value, zero included, selects automatic.
            if ((policyModes & OrionNds.ORION_RESOURCE_MODE_FAILOVER_MASK) == OrionNds.ORION_RESOURCE_MODE_FAILOVER_MANUAL)     // set failover mode manual
                failoverModeManualB.setSelected(true);
            else
                failoverModeAutoB.setSelected(true);
            
            // Failback has three choices: disable is tested first, then manual, and every other
            // value, zero included, selects automatic.
            if ((policyModes & OrionNds.ORION_RESOURCE_MODE_FAILBACK_MASK) == OrionNds.ORION_RESOURCE_MODE_FAILBACK_DISABLE)      // set failback mode disabled
                failbackModeDisableB.setSelected(true);
            else if ((policyModes & OrionNds.ORION_RESOURCE_MODE_FAILBACK_MASK) == OrionNds.ORION_RESOURCE_MODE_FAILBACK_MANUAL) // set failback mode manual
                failbackModeManualB.setSelected(true);
            else                                   // otherwise failback mode auto
                failbackModeAutoB.setSelected(true);
        }

		// Enable the listener
		ignoreQuorumCB.addItemListener(this);
    }

	/**
	 * Holds the mode word as text between readData, saveData and the attribute helpers.
	 */
	private NIntTextField	modeTF;
}
