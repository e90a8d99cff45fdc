package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.ui.uicommon;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NUniformFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/** Dialog that displays directory rights for another object */
public class EffectiveRightsDlg extends NDialog implements ActionListener, RightsListener {
	private RightsObject rightsObj;    // current object
	private ObjectEntry trusteeObject; // optional starting trustee
	private JButton closeBtn;
	private JButton helpBtn;
	private EffectiveRightsPanel effectiveRightsPanel;
	private InitSnapinInfo snapinInfo;
	private Shell shell;
	private PropertyBook propertyBook;
	private PageSnapin pageSnapin;
	private boolean focusRequested; // has initial focus been set?
	
	/** Construct dialog and contained panel */
	public EffectiveRightsDlg(Component parent, InitSnapinInfo si, PageSnapin psi, RightsObject rightsObj, ObjectEntry trusteeObject) {
		// The title is the localized prefix followed by the object's DN. The final true makes the
		// dialog modal.
		super(parent, rights.getString("effectiveRightsToKey") +
		rightsObj.getDN(), true);
		
		this.snapinInfo = si;
		this.rightsObj = rightsObj;
		this.trusteeObject = trusteeObject;
		
		shell = si.getShell();
		// Requires the snapin context to be a PageSnapinContext, otherwise the cast throws.
		propertyBook = ((PageSnapinContext)si.getSnapinContext()).getPropertyBook();
		pageSnapin = psi;
		focusRequested = false;
		
		// init reads snapinInfo, pageSnapin, rightsObj and trusteeObject, so they must be assigned
		// first.
		init();
		
		// Set size
		setSize(rights.getSize("KEY_EFF_RIGHTS_DLG_SIZE"));
	}
	
	// ActionListener method.
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		
		// Process close button.
		if (source == closeBtn) {
			closePressed();
		}
		
		// Process help button and F1
		if ( (source == helpBtn) ||
		(ae.getActionCommand().equals("HELP")) ) {
			// The two checks are independent. The F1 binding registered in init arrives here with
			// the command HELP, not with the help button as source.
			helpPressed();
		}
	}
	
	// rights event listener method (implements RightsListener)
	public void processRightsEvent(RightsEvent re) {
		// close button becomes cancel, there's nothing to save
		closePressed();
	}
	
	// initialize dialog
	private void init() {
		setLayout(new BorderLayout());
		
		// buttons aligned to the right
		NUniformFlowLayout btnFL = new NUniformFlowLayout();
		btnFL.setAlignment(FlowLayout.RIGHT);
		JPanel buttonPanel = new JPanel(btnFL);
		
		closeBtn = new JButton();
		Loc.setText(closeBtn, rights.getString("closeKey"));
		// Overridden so Enter can never trigger help as the default button.
		helpBtn = new JButton() {
			// no default button for help
			public boolean isDefaultCapable() {
				return false;
			}
		};
		Loc.setText(helpBtn, rights.getString("helpKey"));
		
		closeBtn.setName("Close");
		helpBtn.setName("Help");
		
		closeBtn.addActionListener(this);
		helpBtn.addActionListener(this);
		
		buttonPanel.add(closeBtn);
		buttonPanel.add(helpBtn);
		
		// add f1 help response to button panel
		buttonPanel.registerKeyboardAction(this, "HELP",
		KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
		JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		// The last argument is false here, while the page snapin builds its panel with true.
		effectiveRightsPanel = new EffectiveRightsPanel(snapinInfo, pageSnapin,
		rightsObj, trusteeObject, false);
		// No property book drives this panel, so it is activated directly.
		effectiveRightsPanel.setActive(true);
		effectiveRightsPanel.setBackground(uicommon.bgColor);
		// Any rights event from the panel closes the dialog through processRightsEvent.
		effectiveRightsPanel.addRightsListener(this);
		
		// add components
		add(buttonPanel, BorderLayout.SOUTH);
		add(effectiveRightsPanel, BorderLayout.CENTER);
	}
	
	// close button pressed
	private void closePressed() {
		// Dispose is the only close action; there is nothing to save or cancel.
		dispose();
	}
	
	// help button/F1 pressed
	private void helpPressed() {
		shell.launchHelp("novellndsadmin", "effrightsdlg");
	}
}
