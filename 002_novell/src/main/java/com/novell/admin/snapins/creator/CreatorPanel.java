/*
 * Builds the body of the object-creation dialog: name fields for the new object's naming
 * attributes, value editors for mandatory attributes that no snap-in covers, and the creator
 * snap-in panels. The constructor first collects the attribute names the snap-ins claim, then lays
 * out the names, then the generic editors, then the snap-ins. Editors and snap-ins report validity
 * into shared Validator entries, and name fields report through isOK; updateOKButton combines both
 * to enable the dialog's OK button. When the object is created, getNewOE names the entry from the
 * current naming field and getAttributes gathers values from the name fields, the snap-ins and the
 * editors. reset rebuilds only the names and generic editors and keeps the snap-in panels.
 */
package com.novell.admin.snapins.creator;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.EditorListener;
import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NLabelLayout;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;
import com.objectspace.jgl.algorithms.Sorting;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;

	/**
	 * Listens to editor events, snap-in validity callbacks, focus loss on the naming field and
	 * selection changes in the naming-attribute combo.
	 */
	class CreatorPanel
    extends javax.swing.JPanel
    implements EditorListener, CreatorSnapinListener,
               java.awt.event.FocusListener, java.awt.event.ActionListener
	{
	private javax.swing.JPanel editorsPanel;
	private javax.swing.JPanel snapinsPanel;
	private NLabelLayout editorsLayout;
	private CreatorDlg dlg;
	private int numChars;
	/**
	 * Set to true at the end of the first layoutGenericEditors; after that layoutNames re-adds the
	 * existing name fields instead of building new ones.
	 */
	private boolean layedOut;
	/**
	 * Candidate naming attributes; their order matches the combo items and, when there are several
	 * mandatory ones, the nameFields indexes.
	 */
	private AttributeDefinition[] namingAttrDefs;
	/**
		* Validator Class
		*/
   class Validator
      {
		/**
		 * Compared by identity (==) in setEditorValid and setAttributesValid to find the entry for
		 * a reporting component.
		 */
		private Object host;
		/**
		 * Starts true, so a host that never reports counts as valid.
		 */
		private boolean valid = true;
		/**
		 * True for generic editors, which reset discards; false for snap-in panels, which survive
		 * reset.
		 */
		private boolean removeable;
      
	Validator(Object tempHost, boolean tempRemove)
      {
		super();
      host = tempHost;
      removeable = tempRemove;
		}
/**
		* @return boolean
	*/
	boolean isRemoveable()
      {
		return removeable;
		}
/**
		* @return boolean
	*/
	boolean isValid() {
		return valid;
		}
/**
		* @return Object
	*/
	Object getHost()
      {
		return host;
		}
/**
		* @param newValid boolean
	*/
	void setValid(boolean newValid)
      {
		valid = newValid;
		}
	}
// list of attributes specified by the user
	private Vector attributes = new Vector();
	/**
	 * Replaced by the list of snap-ins that passed initialisation, then by the priority-sorted
	 * list of those that laid out without error.
	 */
	private Array snapins;
	private Array genericSnapins;
	private Array editors = new Array();
	private boolean setFocus;
	/**
	 * Accumulated during layout and returned by getPreferredSize rather than taken from the layout
	 * managers.
	 */
	private int contentHeight;
	private int contentWidth;
	private CreatorInfo info;
	/**
	 * Pixel width of the WIDEST_CHAR resource string in the name field font; it sets the combo
	 * width (17 times) and caps editor width (20 times).
	 */
	private int widestCharWidth;
	private boolean soeEditorsAdded;
	private Array validators = new Array();
	private javax.swing.JComboBox namingAttrCombo;
	private Array nameFields = new Array();
	/**
	 * Attribute names that snap-ins declare they handle; no generic editor is created for these.
	 */
	private Array handledAttrs = new Array();
	private javax.swing.JLabel comboLabel;
	/**
	 * Codes passed to AdminError when attribute or entry creation fails.
	 */
	private final static int COMPONENT_CREATION_EXCEPTION = 1;
	private final static int NAMESPACE_EXCEPTION = 2;
	private final static int NAMING_ATTR_EXCEPTION = 3;
	private com.novell.application.console.snapin.Shell shell;
	private String nsName;
	/**
	 * The name field whose text becomes the object name; the combo can switch it to another field.
	 */
	private com.novell.admin.snapins.creator.NameField namingField;
	/**
	 * Hot characters already taken on the panel; rebuilt on every layoutNames call and consulted
	 * when generic editor labels pick their mnemonic.
	 */
	private Array mnemonics;
	private boolean hasGeneric;
	private boolean hasSnapins;
/**
		* Create a new instance of a CreatorPanel
 * @param tempDlg com.novell.admin.snapins.creator.CreatorDlg
 * @param tempInfo com.novell.admin.snapins.creator.CreatorInfo
 * @param tempSnapins com.objectspace.jgl.Array
 * @param tempGenericSnapins com.objectspace.jgl.Array
 */
CreatorPanel(CreatorDlg tempDlg,
             CreatorInfo tempInfo,
             Array tempSnapins,
             Array tempGenericSnapins) {
		super();
	snapins = tempSnapins;
	genericSnapins = tempGenericSnapins;
	dlg = tempDlg;
	info = tempInfo;
   shell = info.getShell();
   // Namespace key used with shell.getTranslatedString to show attribute names.
   nsName = ((com.novell.application.console.snapin.NamespaceSnapin)info.getNamespace()).getUniqueID();
	layedOut = false;
	setLayout(new java.awt.BorderLayout(0, 10));
	setBorder(new javax.swing.border.EmptyBorder(0, 0, 0, 0));
	java.awt.BorderLayout editLayout = new java.awt.BorderLayout(5, 5);
	javax.swing.JPanel namePanel = new javax.swing.JPanel(editLayout);
	editorsLayout = new NLabelLayout(NLabelLayout.LEFT, 5, 20);
	editorsPanel = new javax.swing.JPanel(editorsLayout);
	NVerticalFlowLayout layout = new NVerticalFlowLayout();
		layout.setInternalPadX(0);
		layout.setInternalPadY(3);
		layout.setExternalPadLeft(0);
		layout.setExternalPadRight(0);
		layout.setExternalPadBottom(0);
		layout.setExternalPadTop(0);
	snapinsPanel = new javax.swing.JPanel(layout);
	NVerticalFlowLayout vlayout = new NVerticalFlowLayout();
		vlayout.setInternalPadX(0);
		vlayout.setInternalPadY(3);
		vlayout.setExternalPadLeft(0);
		vlayout.setExternalPadRight(0);
		vlayout.setExternalPadBottom(0);
		vlayout.setExternalPadTop(0);
	javax.swing.JPanel panels = new javax.swing.JPanel(vlayout);
	add("North", namePanel);
	add("Center", panels);
	panels.add(editorsPanel);
	panels.add(snapinsPanel);
	contentHeight += namePanel.getPreferredSize().height;
	Array cleanSnapins = new Array();
	// A snap-in that throws from getHandledAttributeNames is reported and dropped, so its names
	// never reach handledAttrs and it is never laid out.
	for (int i = 0; i < tempSnapins.size(); i++)
	{
		CreatorSnapin snapin = (CreatorSnapin)tempSnapins.at(i);
		try
		{
			String list[] = snapin.getHandledAttributeNames();
			if (list != null)
			{
				for (int j = 0; j < list.length; j++)
				{
					handledAttrs.add(list[j]);
				}
			}
			cleanSnapins.add(tempSnapins.at(i));
		}
		catch (Exception e)
		{
			String msg = MessageFormat.format(Res.getString("INIT_ERROR_MSG"),
			                                   ((com.novell.application.console.snapin.Snapin)snapin).getSnapinName());
			new NMsgBox(shell.getShellFrame(), Res.getString("SNAPIN_ERROR"), msg, 3).setVisible(true);
		}
	}
	snapins = cleanSnapins;
	// Names go first because layoutGenericEditors excludes naming attributes and draws label
	// mnemonics from the list that layoutNames fills.
	layoutNames();
	for (int i = 0; i < validators.size(); i++)
	{
		Validator val = (Validator)validators.at(i);
		if (val.isRemoveable())
		{
			validators.remove(val);
		}
	}
	layoutGenericEditors();
	layoutSnapins();
	// Warns when generic editors were added but no snap-in panel laid out successfully.
	if (hasGeneric && !hasSnapins) {
		new NMsgBox(
		shell.getShellFrame(),
		Res.getString("NO_SNAPINS"),
		Res.getString("NO_SNAPINS_MSG"),
		1).setVisible(true);
	}
	}
/**
		* Reset the creator dialog to start creating a new object.
*/
void reset() {
	// getAttributes appends to this vector, so it must be emptied before the next object is
	// collected.
	attributes.removeAllElements();
	for (int i = 0; i < nameFields.size(); i++)
	{
		NameField nf = (NameField)nameFields.at(i);
		nf.setText("");
	}
	((NameField)nameFields.at(0)).requestFocus();
	setNamesOK(false);
	// Detaching the listeners keeps discarded editors from changing validity or triggering create
	// and cancel.
	for (int i = 0; i < editors.size(); i++)
		((ValueEditor)editors.at(i)).removeEditorListener(this);
	editors.clear();
	// Walks backward so that removing an entry does not skip the one after it.
	for (int i = validators.size() - 1; i >= 0; i--)
		if (((Validator)validators.at(i)).isRemoveable())
			validators.remove(validators.at(i));
	// This also removes the name fields and combo; layoutNames re-adds them because layedOut is
	// already true.
	editorsPanel.removeAll();
	layoutNames();
	layoutGenericEditors();
	((NameField)nameFields.at(0)).requestFocus();
}
/**
		* Layout the name edit field(s) and name pulldown
*/
private void layoutNames() {
	// Rebuilt on each call so that mnemonics from discarded editors do not linger after reset.
	mnemonics = new Array();
	if (!layedOut)
	{
		// Only the mandatory naming attributes decide the layout: exactly one gives one captioned
		// field, several give one field each, and none falls back to the optional ones.
		ClassDefinition classDef = info.getNewClassDef();
		namingAttrDefs = classDef.getNamingAttributes();
		Array mandatoryAttrs = new Array();
		for (int i = 0; i < namingAttrDefs.length; i++)
		{
			if (classDef.isAttributeMandatory(namingAttrDefs[i].getName()))
			{
				mandatoryAttrs.add(namingAttrDefs[i]);
			}
		}
		if (mandatoryAttrs.size() == 1)
		{
			// With one mandatory naming attribute, the candidates shrink to that attribute and the
			// field uses the generic NAME_CAPTION label.
			namingAttrDefs = new AttributeDefinition[1];
			namingAttrDefs[0] = (AttributeDefinition)mandatoryAttrs.at(0);
         JLabel namingLabel = new JLabel();
			NameField tf = new NameField(this, editorsLayout, editorsPanel, 0, namingAttrDefs[0], namingLabel);
			Loc.setText(namingLabel, tf, Res.getString("NAME_CAPTION"));
			mnemonics.add(new Character(Loc.getHotChar(Res.getString("NAME_CAPTION"))));
			nameFields.add(tf);
         
			editorsPanel.add(namingLabel);
			editorsPanel.add(tf);
			namingField = tf;
		}
		else if (mandatoryAttrs.size() > 1) {
			// Several mandatory naming attributes: one labelled field each, in CompareObjects
			// order, with the first field as the initial naming field.
			nameFields = new Array();
			namingAttrDefs = new AttributeDefinition[mandatoryAttrs.size()];
			Sorting.sort(mandatoryAttrs, new CompareObjects());
			for (int i = 0; i < mandatoryAttrs.size(); i++)
			{
				namingAttrDefs[i] = (AttributeDefinition)mandatoryAttrs.at(i);
            javax.swing.JLabel namingLabel = new javax.swing.JLabel(
				shell.getTranslatedString(nsName, namingAttrDefs[i].getName()) + ": ");
				NameField tf = new NameField(this, editorsLayout, editorsPanel, i, namingAttrDefs[i], namingLabel);
				editorsPanel.add(namingLabel);
				editorsPanel.add(tf);
				nameFields.add(tf);
				if (i == 0)
				{
					namingField = tf;
				}
			}
		}
		else {
         // No mandatory naming attribute: a single field whose attribute definition comes from the
         // optional naming attributes.
         JLabel namingLabel = new JLabel();
			NameField tf = new NameField(this, editorsLayout, editorsPanel, 0, null, namingLabel);
			editorsPanel.add(namingLabel);
			editorsPanel.add(tf);
			nameFields.add(tf);
			namingField = tf;
			Loc.setText(namingLabel, tf, Res.getString("NAME_CAPTION"));
			mnemonics.add(new Character(Loc.getHotChar(Res.getString("NAME_CAPTION"))));
			Array optional = new Array();
			for (int i = 0; i < namingAttrDefs.length; i++)
			{
				if (classDef.isAttributeOptional(namingAttrDefs[i].getName()))
				{
					optional.add(namingAttrDefs[i]);
				}
			}
			// With one optional naming attribute the field is bound to it; with several, all are
			// sorted into the candidates, the field starts on the first, and the combo below
			// offers the others.
			if (optional.size() == 1) {
				namingAttrDefs = new AttributeDefinition[1];
				namingAttrDefs[0] = (AttributeDefinition)optional.at(0);
				tf.setAttrDef(namingAttrDefs[0]);
			}
			else if (optional.size() > 1) {
				namingAttrDefs = new AttributeDefinition[optional.size()];
				Sorting.sort(optional, new CompareObjects());
				for (int i = 0; i < optional.size(); i++)
				{
					namingAttrDefs[i] = (AttributeDefinition)optional.at(i);
				}
				tf.setAttrDef(namingAttrDefs[0]);
			}
		}
		NameField tf = (NameField)nameFields.at(0);
		String testString = Res.getString("WIDEST_CHAR");
		java.awt.FontMetrics fm = getFontMetrics(tf.getFont());
		widestCharWidth = fm.stringWidth(testString);
		// Only the naming field is watched, so snap-ins hear the name through focusLost from that
		// field alone.
		namingField.addFocusListener(this);
		// A combo is added whenever more than one candidate exists; for example, two optional
		// naming attributes give two items and the single field starts bound to item 0.
		if (namingAttrDefs.length > 1)
		{
			namingAttrCombo = new javax.swing.JComboBox();
			namingAttrCombo.addActionListener(this);
			int h = namingAttrCombo.getPreferredSize().height;
			// Makes the combo 4 pixels shorter than its natural height.
			h = h - 4;
			int w = widestCharWidth * 17;
			namingAttrCombo.setPreferredSize(new java.awt.Dimension(w, h));
			for (int i = 0; i < namingAttrDefs.length; i++)
			{
				AttributeDefinition def = null;
				String comboName = shell.getTranslatedString(nsName, namingAttrDefs[i].getName());
				namingAttrCombo.addItem(comboName);
			}
		comboLabel = new javax.swing.JLabel();
			editorsPanel.add(comboLabel);
			editorsPanel.add(namingAttrCombo);
			Loc.setText(comboLabel, namingAttrCombo, Res.getString("NAMING_ATTR_LABEL"));
			mnemonics.add(new Character(Loc.getHotChar(Res.getString("NAMING_ATTR_LABEL"))));
		}
		// These hot characters are reserved on every layout, whatever the name fields are.
		mnemonics.add(new Character(Res.getHotChar(Res.getString("HELP"))));
		mnemonics.add(new Character(Res.getHotChar(Res.getString("ADDITIONAL_PROPERITES"))));
		mnemonics.add(new Character(Res.getHotChar(Res.getString("ANOTHER_OBJECT_FORMAT"))));
	}
	else
	{
		// Reuses the fields and combo from the first layout, so entered text and the combo
		// selection persist; only the labels and mnemonics are rebuilt.
		for (int i = 0; i < nameFields.size(); i++)
		{
			NameField tf = (NameField)nameFields.at(i);
			editorsPanel.add(tf.getCaptionLabel());
			editorsPanel.add(tf);
		}
		if (nameFields.size() == 1)
		{
			mnemonics.add(new Character(Loc.getHotChar(Res.getString("NAME_CAPTION"))));
		}
		if (namingAttrCombo != null)
		{
			comboLabel = new javax.swing.JLabel();
			editorsPanel.add(comboLabel);
			editorsPanel.add(namingAttrCombo);
			Loc.setText(comboLabel, namingAttrCombo, Res.getString("NAMING_ATTR_LABEL"));
			mnemonics.add(new Character(Loc.getHotChar(Res.getString("NAMING_ATTR_LABEL"))));
		}
		mnemonics.add(new Character(Res.getHotChar(Res.getString("HELP"))));
		mnemonics.add(new Character(Res.getHotChar(Res.getString("ADDITIONAL_PROPERITES"))));
		mnemonics.add(new Character(Res.getHotChar(Res.getString("ANOTHER_OBJECT_FORMAT"))));
	}
}
/**
		* Layout the generic value editors
	*/
	private void layoutGenericEditors() {
	/*
		* Take the mandatory attributes and subtract those handled by
		* generic snapins and by the snapins' handled attribute names.
		* No editors are created for attributes the snapins will handle.
		*/
	AttributeDefinition[] realAttrDefs = Util.getMissingAttrDefs(info.getNewClassDef().getMandatoryAttributes(),
																							 Util.getGenericAttrDefs(info.getSchemaDef(), genericSnapins),
																							 handledAttrs);
	// The AdminNamespace is also the NamespaceSnapin whose unique ID keys the translated labels.
	AdminNamespace admin = info.getNamespace();
	Color backgnd = javax.swing.UIManager.getColor("Panel.background");
	com.novell.application.console.snapin.NamespaceSnapin ns = (com.novell.application.console.snapin.NamespaceSnapin)admin;
	String nsName = ns.getUniqueID();
	// soeEditorsAdded stays false only when no mandatory attribute remains after subtraction.
	if (realAttrDefs.length < 1) {
		soeEditorsAdded = false;
	}
	for (int i=0; i < realAttrDefs.length; i++)
	{
		AttributeDefinition attrDef = realAttrDefs[i];

		if (attrDef != null)
		{
			ObjectAttribute attr = null;
			try
			{
				attr = new ObjectAttribute(attrDef);
				// Aberrant attributes and naming attributes get no editor, because the name fields
				// already supply naming values.
				if (attrDef.isAberrant() || info.getNewClassDef().isNamedBy(attrDef.getName()))
				{
					continue;
				}
				if ((attr != null) && !attr.getAttributeDefinition().isReadOnly())
				{
					ValueEditor tempEditor = EditorRegistry.getEditor(attr.getAttributeDefinition().getSyntax().createValueComponent(),
																							attrDef, info.getParentOE());
					// A missing editor makes the whole dialog unusable: a message is shown, the
					// dialog is disposed and an AdminError is thrown.
					if (tempEditor == null)
					{
						String msg = Util.getFormattedString("NO_EDITOR", attrDef.getName());
						new NMsgBox(info.getFrame(),Res.getString("CREATION_FAILURE"), msg,  3).setVisible(true);
						dlg.dispose();
						throw new AdminError(0, this.getClass().getName());
					}
					// Removable, so reset can drop it along with the editor.
					validators.add(new Validator(tempEditor, true));
					// Seeds the validator from the editor's current state, so an empty required
					// editor disables OK at once.
					setEditorValid(tempEditor, tempEditor.isValid());
					tempEditor.addEditorListener(this);
					javax.swing.JLabel tempLabel = (javax.swing.JLabel)null;
					String labelKey = "";
					// Falls back to the raw attribute name, without the trailing colon, if
					// translation throws.
					try
					{
						labelKey = shell.getTranslatedString(nsName, attrDef.getName());
						labelKey = labelKey + ": ";
					}
					catch (Exception e)
					{
						labelKey = attrDef.getName();
					}
					hasGeneric = true;
					tempLabel = new javax.swing.JLabel(labelKey);
					editorsPanel.add(tempLabel);
					editorsPanel.add(tempEditor);
					editors.add(tempEditor);
					tempEditor.setBackground(backgnd);
					// Util.getMnemonic receives the characters already claimed; when it returns
					// null the label gets no mnemonic.
					Character mnemo = Util.getMnemonic(mnemonics, labelKey);
					if (mnemo != null)
					{
						tempLabel.setDisplayedMnemonic(mnemo.charValue());
						tempLabel.setLabelFor(tempEditor);
					}
					// Editor width is capped at 20 wide characters; for example, with
					// widestCharWidth 10, an editor wanting 150 and a label of 80, the width is
					// min(200, 155) = 155 and contentWidth becomes at least 235.
					int width = widestCharWidth * 20;
					width = Math.min(width, tempEditor.getPreferredSize().width + 5);
					contentWidth = Math.max(contentWidth, tempLabel.getPreferredSize().width + width);
				}
			}
			catch (Exception e)
			{
				String msg = Util.getFormattedString("NO_EDITOR", attrDef.getName());
				new NMsgBox(info.getFrame(),Res.getString("CREATION_FAILURE"), msg,  3).setVisible(true);
				dlg.dispose();
				throw new AdminError(0, this.getClass().getName());
			}
			// Set for any non-null definition, including ones skipped as aberrant, naming or
			// read-only.
			soeEditorsAdded = true;
		}
	}
	// Height is counted only on the first layout, so reset does not grow the preferred size.
	if (!layedOut)
	{
		contentHeight += editorsPanel.getPreferredSize().height;
		layedOut = true;
	}
	editorsPanel.revalidate();
	editorsPanel.repaint();
	}
/**
		* Layout the snapin user interfaces on the panel. This doesn't include the
		* generic value editors.
* @return boolean
	*/
	private boolean layoutSnapins() {
		com.novell.application.console.snapin.InitSnapinInfo initInfo;
		com.novell.admin.snapins.creator.CreatorSnapinContext context;
		// Every snap-in shares this one init info, built around the parent entry.
		context = new com.novell.admin.snapins.creator.CreatorSnapinContext(info.getParentOE());
		initInfo = new InitSnapinInfo(info.getShell(), "Creator Snapin Panel Type", context);
		// Ordered by priority for the new class; panels are added in this order.
		this.snapins = Util.sortSnapinsByPriority(snapins, info.getNewClassDef());
		Array cleanSnapins = new Array();
		for (int i = 0; i < snapins.size(); i++)
		{
			CreatorSnapinPanel panel = (CreatorSnapinPanel)snapins.at(i);
			panel.addCreatorSnapinListener(this);
			// Not removable, so a snap-in's validity survives reset.
			Validator panelValidator = new Validator(panel, false);
			validators.add(panelValidator);
			// initSnapin runs before layoutControls; only layoutControls failures are caught here.
			panel.initSnapin(initInfo);
			try
			{
				panel.layoutControls();
				cleanSnapins.add(snapins.at(i));
			}
			catch (Exception e)
			{
				String msg = MessageFormat.format(Res.getString("INIT_ERROR_MSG"), panel.getSnapinName());
				new NMsgBox(shell.getShellFrame(), Res.getString("SNAPIN_ERROR"), msg, 3).setVisible(true);
				// A failed panel is not added, and its validator is withdrawn so it cannot hold
				// the OK button disabled.
				validators.remove(panelValidator);
				updateOKButton();
				continue;
			}
			hasSnapins = true;
			snapinsPanel.add(panel);
			contentWidth = Math.max(contentWidth, panel.getPreferredSize().width);
		}
		this.snapins = cleanSnapins;
		// The height is read after every surviving panel has been added.
		contentHeight += snapinsPanel.getPreferredSize().height;
      return false;
	}
/**
* @return String
	*/
	String getCreateName()
      {
      	// Null when no naming field exists.
      	String rv = null;
      	if (namingField != null)
      	{
      		rv = namingField.getText();
      	}
      	return rv;
      }
/**
		* Create the new ObjectEntry
		* @return ObjectEntry
	*/
	ObjectEntry getNewOE()
      {
		ObjectEntry newEntry = null;
      try
      {
	      // A name made of a single backslash is rejected with a message, and null is returned.
	      if (namingField.getText().equals("\\"))
	      {
		      new NMsgBox(shell.getShellFrame(), Res.getString("INVALID_NAME"), Res.getString("INVALID_NAME_MSG"), 3).setVisible(true);
         }
         else
         {
	         AdminNamespace admin = this.info.getNamespace();
	      	newEntry = admin.createObjectEntry(info.getParentOE(), namingField.getText(), info.getNewClassDef().getName());
         }
      }
      catch (NamespaceException ne)
      {
      	// Namespace failures become AdminError; SPI failures are shown to the user and give null.
      	throw new AdminError(NAMESPACE_EXCEPTION, this.getClass());
      }
      catch (SPIException e)
      {
         NSPIExceptionMsgBox expt = new NSPIExceptionMsgBox(info.getShell(), e);
         expt.setVisible(true);
         newEntry = null;
      }
		return newEntry;
		}
/**
		* Get the entered attributes
		* @return Vector
	*/
	Vector getAttributes()
      {
		com.novell.admin.ns.ObjectAttribute attr = null;
      com.novell.admin.ns.ValueComponent val = null;
		// Naming values come first, then snap-in attributes, then generic editor values.
		if ((namingAttrDefs != null) && (namingAttrDefs.length > 0))
		{
			// Each name field contributes its own attribute unless there is exactly one field with
			// a combo; then the combo picks the definition, so selecting index 1 stores field 0's
			// text under namingAttrDefs[1].
			if ((nameFields.size() != 1) || (namingAttrCombo == null))
			{
				for (int i = 0; i < nameFields.size(); i++)
				{
					NameField nf = (NameField)nameFields.at(i);
               AttributeDefinition def = nf.getAttrDef();
               val = new StringValue(def.getSyntax(), nf.getText());
               ValueComponent[] vals = new ValueComponent[1];
               vals[0] = val;
					attr = new ObjectAttribute(def, vals);
					this.attributes.addElement(attr);
				}
			}
			else
			{
				AttributeDefinition def = namingAttrDefs[namingAttrCombo.getSelectedIndex()];
            val = new StringValue(def.getSyntax(), ((NameField)nameFields.at(0)).getText());
            ValueComponent[] vals = new ValueComponent[1];
            vals[0] = val;
				attr = new ObjectAttribute(def, vals);
            this.attributes.addElement(attr);
         }
		}
		for (int i = 0; i < snapins.size(); i++)
		{
			CreatorSnapinPanel snapin = (CreatorSnapinPanel)snapins.at(i);
			// This local array shadows the field only inside this loop.
			ObjectAttribute[] attributes = snapin.getAttributes();
			if (attributes != null)
			{
				if (attributes.length > 0)
				{
					for (int j = 0; j < attributes.length; j++)
					{
						this.attributes.addElement(attributes[j]);
					}
				}
			}
		}
		for (int i = 0; i < editors.size(); i++)
		{
			ValueEditor ve = (ValueEditor)editors.at(i);
         
         try
         {
            com.novell.admin.ns.ValueComponent[] values = new com.novell.admin.ns.ValueComponent[1];
            values[0] = ve.getEditorValue();
				attr = new ObjectAttribute(ve.getAttributeDef(), values);
				// Here attributes is the field again, because the loop's local array is out of
				// scope.
				attributes.addElement(attr);
         }
			catch (ComponentCreationException sce)
			{
				throw new AdminError(COMPONENT_CREATION_EXCEPTION, getClass());
			}
		}
		// Entries from earlier calls stay in the vector until reset empties it.
		return this.attributes;
		}
/**
		* On the first paint, give the first name field the focus, then call super.
 * @param g java.awt.Graphics
 */
public void paint(java.awt.Graphics g) {
		// The focus request is made once, on the first paint, when the field can take focus.
		if (!setFocus)
		{
			((NameField)nameFields.at(0)).requestFocus();
			setFocus = true;
		}
	super.paint(g);
	}
/**
		* Handle events from the editors. This is to handle the OK and Cancel keyboard
	* actions and to update the OK button from the editors' validity.
 * @param ev com.novell.admin.common.editors.EditorEvent
 */
public void processEditorEvent(com.novell.admin.common.editors.EditorEvent ev) {

		// The cast assumes every event comes from a ValueEditor; Enter creates and Escape cancels
		// the dialog.
		ValueEditor source = null;
	source = (ValueEditor)ev.getSource();
	switch (ev.getID())
	{
		case EditorEvent.EDITOR_ENTER_KEY:
			dlg.create();
			break;
		case EditorEvent.EDITOR_ESCAPE_KEY:
			dlg.cancel();
			break;
		case EditorEvent.EDITOR_INVALID:
			setEditorValid(source,false);
			break;
		case EditorEvent.EDITOR_VALID:
			setEditorValid(source,true);
			break;
	}
}
/**
		* determines my preferred size
*/
public java.awt.Dimension getPreferredSize()
      {
		return new java.awt.Dimension(contentWidth, contentHeight);
		}
/**
		* Set the OK state of all name fields
	*/
	private void setNamesOK(boolean state)
      {
		// Every field gets the same state, and the OK button is then recomputed.
		for (int i = 0; i < nameFields.size(); i++)
		{
			NameField tf = (NameField)nameFields.at(i);
			tf.setOK(state);
		}
      updateOKButton();
		}
/**
 * @param host Object
 * @param valid boolean
*/
public void setEditorValid(Object host, boolean valid)
      {
		// Only the first entry with this host changes; an unknown host changes nothing, but the OK
		// state is still recomputed.
		for (int i = 0; i < validators.size(); i++)
		{
			Validator v = (Validator)validators.at(i);
			if (v.getHost() == host)
			{
				v.setValid(valid);
				break;
			}
		}
      updateOKButton();
		}
/**
 * @param valid boolean
 * @param host Object
*/
public void setAttributesValid(boolean valid, Object host)
      {
		// Snap-in panels report through here, matched by identity just like editors.
		for (int i = 0; i < validators.size(); i++)
		{
			Validator v = (Validator)validators.at(i);
			if (v.getHost() == host)
			{
				v.setValid(valid);
				break;
			}
		}
		updateOKButton();
		}
/**
 * Create the object and, on success, stop listening to the editors.
 */
public void create() {
		// Editor listeners are removed only after a successful create, so a failed attempt leaves
		// the form live.
		if (dlg.create())
		{
			for (int i = 0; i < editors.size(); i++)
				((ValueEditor)editors.at(i)).removeEditorListener(this);
			return;
		}
	}
public void cancel() {
	dlg.cancel();
	}
/**
 * Enable the OK button only if all name fields and validators are valid.
 */
void updateOKButton() {
	boolean valid = true;
	// Any name field not OK disables OK at once, before validators are checked.
	for (int i = 0; i < nameFields.size(); i++)
	{
		NameField tf = (NameField)nameFields.at(i);
		if (!tf.isOK())
		{
			dlg.setOKButtonEnabled(false);
			return;
		}
	}
	// With no validators left, OK depends only on the name fields.
	for (int i = 0; i < validators.size(); i++)
	{
		Validator v = (Validator)validators.at(i);
      if (!v.isValid())
		{
			valid = false;
			break;
		}
	}
	dlg.setOKButtonEnabled(valid);
	}
public void focusGained(java.awt.event.FocusEvent event) {
	}
/**
		* Notify the snapins of the entered name when the naming field
		* loses focus.
 */
public void focusLost(java.awt.event.FocusEvent event) {
	// Exceptions from one snap-in are ignored so the rest still receive the name.
	for (int i = 0; i < snapins.size(); i++)
	{
		CreatorSnapinPanel snapin = (CreatorSnapinPanel)snapins.at(i);
		try
		{
			if (namingField != null)
			{
				snapin.onNameSet(namingField.getText());
			}
		}
		catch (Exception e)
		{
		}
	}
	}
/**
 * Switch the naming field or its attribute when the naming attribute selection changes.
 */
public void actionPerformed(java.awt.event.ActionEvent event) {
	// With one field per mandatory attribute, the combo index picks which field names the object,
	// and the focus listener moves to that field.
	if (nameFields.size() > 1)
	{
      int index = namingAttrCombo.getSelectedIndex();
		namingField.removeFocusListener(this);
		namingField = (NameField)nameFields.at(index);
		namingField.addFocusListener(this);
	}
	else if (namingAttrCombo != null) {
		int indx = namingAttrCombo.getSelectedIndex();
		namingField.setAttrDef(namingAttrDefs[namingAttrCombo.getSelectedIndex()]);
	}
	}
}
