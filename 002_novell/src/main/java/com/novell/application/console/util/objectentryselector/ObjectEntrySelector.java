/*
 * Shows a modal dialog in which the user browses object entries and picks one or more of them. The
 * constructor lays out a look-in combo with an up-level button, an object list, a name field with
 * a type choice, and a column of OK, Cancel and Help buttons. It then wires these widgets so that
 * the combo, the name field and this dialog all work against one shared list view. Callers set the
 * filter, special-case entries, selection mode and root selectability, and they must call
 * setContext before show. After the modal show returns, they read the result through
 * getSelectedObjectEntries. show pushes the stored context and settings into the list, sets the OK
 * button's state from the type filter and fills the type choice.
 */
package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.shell.D;
import com.novell.application.console.shell.Resources;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.testing.C1Hooks;
import com.novell.application.console.widgets.NList;
import com.novell.utility.localization.Loc;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Handles ActionEvents itself only for help: both the help button and the F1 key binding on the
 * button panel are routed to actionPerformed.
 */
public final class ObjectEntrySelector extends JDialog implements ActionListener
{
    /**
     * Equal to the Swing list selection constants, so a mode passed by a caller goes straight to
     * objectList.setSelectionMode without any translation.
     */
    public static final int SINGLE_SELECTION = ListSelectionModel.SINGLE_SELECTION;

    public static final int MULTIPLE_SELECTION = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    /**
     * Federation modes are only stored by setFederationMode and read back by getFederationMode and
     * by the last constructor. The parent and full modes are package-private, so outside callers
     * can name only the first two.
     */
    public static final int NO_FEDERATION = 0;

    public static final int CHILD_FEDERATION = 1;

    static final int PARENT_FEDERATION = 2;

    static final int FULL_FEDERATION = 3;

    /**
     * Padding in pixels, reused for the buttons, the list, the field row and the up button.
     */
    final int INSET_TOP = 3;
    final int INSET_BOTTOM = 3;
    final int INSET_LEFT = 5;
    final int INSET_RIGHT = 5;

    /**
     * Set by setContext and cleared by getSelectedObjectEntries, so each show needs a fresh
     * setContext call. The context may be null, in which case show falls back to the shell's tree
     * selection.
     */
    boolean contextSet = false;
    boolean rootSelectable = true;
    ObjectEntry context = null; 

    int federationMode = NO_FEDERATION;

    /**
     * Widgets are built once in the constructor; objectList is the shared view that the combo, the
     * name field and the OK button state all depend on.
     */
    LookInCombo lookInCombo;
    ObjectListView objectList;
    JButton upButton;
    JButton okButton, helpButton;
    ObjectNameField nameField;
    Choice typeChoice;

    /**
     * Stays null until setSelectedEntries is called; getSelectedObjectEntries hands it back as is.
     */
    ObjectEntry [] selectedEntries;

    public ObjectEntrySelector(Frame parent)
    {
        // Modal, so show blocks the caller until the dialog is hidden.
        super(parent, "Open", true);
        D.setStackTrace(true);

        // Each resource lookup is wrapped so that a missing key falls back to an English literal;
        // the same pattern repeats for every label, button and title below.
        try
        {
            setTitle(Resources.getString("OESTitleKey"));
        } catch(Exception e){
            setTitle("Open");
        }

        setBackground(UIManager.getColor("JPanel.background"));
        setForeground(UIManager.getColor("JPanel.foreground"));
        getContentPane().setLayout(new GridBagLayout());
        JPanel mainPanel = new JPanel();
        mainPanel.setBackground(UIManager.getColor("JPanel.background"));
        mainPanel.setForeground(UIManager.getColor("JPanel.foreground"));
        mainPanel.setLayout(new GridBagLayout());
        JPanel promptPanel = new JPanel();
        promptPanel.setBackground(UIManager.getColor("JPanel.background"));
        promptPanel.setForeground(UIManager.getColor("JPanel.foreground"));
        promptPanel.setLayout(new GridBagLayout());
        JPanel lookInPanel = new JPanel();
        lookInPanel.setBackground(UIManager.getColor("JPanel.background"));
        lookInPanel.setForeground(UIManager.getColor("JPanel.foreground"));
        lookInPanel.setLayout(new GridBagLayout());
        JPanel listPanel = new JPanel();
        listPanel.setBackground(UIManager.getColor("JPanel.background"));
        listPanel.setForeground(UIManager.getColor("JPanel.foreground"));
        listPanel.setLayout(new GridBagLayout());
        JPanel fieldPanel = new JPanel();
        fieldPanel.setBackground(UIManager.getColor("JPanel.background"));
        fieldPanel.setForeground(UIManager.getColor("JPanel.foreground"));
        fieldPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints_Panel = new GridBagConstraints();
        GridBagConstraints gridBagConstraints_PromptPanel = new GridBagConstraints();
        GridBagConstraints gridBagConstraints_Buttons = new GridBagConstraints();
        GridBagConstraints gridBagConstraints_LookInPanel = new GridBagConstraints();
        GridBagConstraints gridBagConstraints_ListPanel = new GridBagConstraints();
        GridBagConstraints gridBagConstraints_FieldPanel = new GridBagConstraints();
        // Content pane: mainPanel fills column 0 and takes all extra space. promptPanel goes in
        // the next column (gridx -1 is RELATIVE), pinned top-right with no weight, so the button
        // column keeps its size when the dialog is resized.
        gridBagConstraints_Panel.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints_Panel.fill = GridBagConstraints.BOTH;
    gridBagConstraints_Panel.gridx = 0;
    gridBagConstraints_Panel.gridy = 0;
    gridBagConstraints_Panel.weightx = 1.0;
    gridBagConstraints_Panel.weighty = 1.0;
    gridBagConstraints_Panel.ipadx = 32;
    gridBagConstraints_Panel.insets.top = 0;
    gridBagConstraints_Panel.insets.bottom = 0;
    gridBagConstraints_Panel.insets.left = 0;
    gridBagConstraints_Panel.insets.right = 0;
        getContentPane().add(mainPanel, gridBagConstraints_Panel);
        gridBagConstraints_Panel.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints_Panel.fill = GridBagConstraints.NONE;
        gridBagConstraints_Panel.gridx = -1;
        gridBagConstraints_Panel.gridy = 0;
        gridBagConstraints_Panel.weightx = 0.0;
        gridBagConstraints_Panel.weighty = 0.0;
        gridBagConstraints_Panel.ipadx = 0;
        gridBagConstraints_Panel.insets.top = 0;
        gridBagConstraints_Panel.insets.bottom = 0;
        gridBagConstraints_Panel.insets.left = 0;
        gridBagConstraints_Panel.insets.right = 0;
        getContentPane().add(promptPanel, gridBagConstraints_Panel);

        // mainPanel stacks three rows: the look-in row, the list and the field row. gridy -1
        // places each row after the previous one, and only the list row has weight, so it absorbs
        // all vertical growth.
        gridBagConstraints_PromptPanel.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints_PromptPanel.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints_PromptPanel.gridx = 0;
    gridBagConstraints_PromptPanel.gridy = 0;
    gridBagConstraints_PromptPanel.weightx = 0.0;
    gridBagConstraints_PromptPanel.weighty = 0.0;
    gridBagConstraints_PromptPanel.ipadx = 0;
    gridBagConstraints_PromptPanel.insets.top = 0;
    gridBagConstraints_PromptPanel.insets.bottom = 0;
    gridBagConstraints_PromptPanel.insets.left = 0;
    gridBagConstraints_PromptPanel.insets.right = 0;
        mainPanel.add(lookInPanel, gridBagConstraints_PromptPanel);
    gridBagConstraints_PromptPanel.anchor = GridBagConstraints.CENTER;
    gridBagConstraints_PromptPanel.fill = GridBagConstraints.BOTH;
    gridBagConstraints_PromptPanel.gridx = 0;
    gridBagConstraints_PromptPanel.gridy = -1;
    gridBagConstraints_PromptPanel.weightx = 1.0;
    gridBagConstraints_PromptPanel.weighty = 1.0;
    gridBagConstraints_PromptPanel.ipadx = 0;
    gridBagConstraints_PromptPanel.insets.top = 0;
    gridBagConstraints_PromptPanel.insets.bottom = 0;
    gridBagConstraints_PromptPanel.insets.left = 0;
    gridBagConstraints_PromptPanel.insets.right = 0;
        mainPanel.add(listPanel, gridBagConstraints_PromptPanel);

    gridBagConstraints_PromptPanel.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints_PromptPanel.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints_PromptPanel.gridx = 0;
    gridBagConstraints_PromptPanel.gridy = -1;
    gridBagConstraints_PromptPanel.weightx = 0.0;
    gridBagConstraints_PromptPanel.weighty = 0.0;
    gridBagConstraints_PromptPanel.ipadx = 0;
    gridBagConstraints_PromptPanel.insets.top = 0;
    gridBagConstraints_PromptPanel.insets.bottom = 0;
    gridBagConstraints_PromptPanel.insets.left = 0;
    gridBagConstraints_PromptPanel.insets.right = 0;
    mainPanel.add(fieldPanel, gridBagConstraints_PromptPanel);        

        try
        {
            okButton = new OkButton(Resources.getString("OESOKKey"));	// NOI18N
        } catch(Exception e) {
            okButton = new JButton("OK");
        }

        JButton cancelButton;
        try
        {
            cancelButton = new CancelButton(Resources.getString("OESCancelKey"));	// NOI18N
        } catch(Exception e) {
            cancelButton = new JButton("Cancel");
        }

        try
        {
            helpButton = new HelpButton();
            Loc.setText(helpButton, Resources.getString("OESHelpKey"));
        } catch(Exception e) {
            helpButton = new JButton();
            Loc.setText(helpButton, "&Help");
        }

        // The buttons are stacked in one column (gridx 0, gridy RELATIVE) and share one
        // constraints object, so each gets the same horizontal fill and 30 by 5 pixels of internal
        // padding.
        gridBagConstraints_Buttons.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_Buttons.gridx = 0;
        gridBagConstraints_Buttons.gridy = -1;
        gridBagConstraints_Buttons.ipadx = 30;
        gridBagConstraints_Buttons.ipady = 5;
        gridBagConstraints_Buttons.insets.top = INSET_TOP;
        gridBagConstraints_Buttons.insets.bottom = INSET_BOTTOM;
        gridBagConstraints_Buttons.insets.left = INSET_LEFT;
        gridBagConstraints_Buttons.insets.right = INSET_RIGHT;
        promptPanel.add(okButton, gridBagConstraints_Buttons);
        promptPanel.add(cancelButton, gridBagConstraints_Buttons);
        promptPanel.add(helpButton, gridBagConstraints_Buttons);
        // Bound with WHEN_IN_FOCUSED_WINDOW, so F1 fires from whichever component has focus. The
        // event source is then the panel, not the help button, which is why actionPerformed also
        // checks for the HELP command.
        promptPanel.registerKeyboardAction(this, "HELP", 
                                           KeyStroke.getKeyStroke(KeyEvent.VK_F1,0), 
                                           JComponent.WHEN_IN_FOCUSED_WINDOW);

        gridBagConstraints_LookInPanel.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints_LookInPanel.fill = GridBagConstraints.NONE;
    gridBagConstraints_LookInPanel.gridx = 0;
    gridBagConstraints_LookInPanel.gridy = 0;
    gridBagConstraints_LookInPanel.weightx = 0;
    gridBagConstraints_LookInPanel.weightx = 0;
    gridBagConstraints_LookInPanel.insets.top = 8;
    gridBagConstraints_LookInPanel.insets.left = 5;
    gridBagConstraints_LookInPanel.insets.right = 0;

    // Starts with a tree model whose only root node holds null; the combo is linked to the list
    // later through setObjectList.
    lookInCombo = new LookInCombo(new DefaultTreeModel(new DefaultMutableTreeNode(null)));
    // Each input component gets its own escape key listener, built with a reference to this
    // dialog.
    lookInCombo.addKeyListener(new LookInEscapeListener(this));
    JLabel lookInLabel;
    try{
        lookInLabel = new JLabel();
        Loc.setText(lookInLabel, lookInCombo, Resources.getString("OESLookinKey"));
    } catch(Exception e){
        lookInLabel = new JLabel();
        Loc.setText(lookInLabel, lookInCombo, "Look &in:");
    }
    lookInPanel.add(lookInLabel, gridBagConstraints_LookInPanel);

    // Add the combo
    gridBagConstraints_LookInPanel.insets.top = 4;
    gridBagConstraints_LookInPanel.anchor = GridBagConstraints.NORTH;
    gridBagConstraints_LookInPanel.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints_LookInPanel.gridx = -1;
    gridBagConstraints_LookInPanel.weightx = 2;
    lookInPanel.add(lookInCombo, gridBagConstraints_LookInPanel);


    // The up button comes last in the row, with no fill or weight, so it keeps its preferred size
    // at the top-right.
    gridBagConstraints_LookInPanel.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints_LookInPanel.fill = GridBagConstraints.NONE;
    gridBagConstraints_LookInPanel.weightx = 0;
    gridBagConstraints_LookInPanel.insets.bottom = INSET_BOTTOM;
    gridBagConstraints_LookInPanel.insets.top = 4;
    gridBagConstraints_LookInPanel.insets.left = INSET_LEFT;
    gridBagConstraints_LookInPanel.insets.right = INSET_RIGHT;

    // Up-one-level image button
    ImageIcon upImage = new ImageIcon(Resources.getImage("ObjectEntrySelectorUpImage.gif"));	// NOI18N
    upButton = new JButton(upImage);
    // Not default-capable, so it can never become the dialog's default button.
    upButton.setDefaultCapable(false);
    // We want a little margin around the image
    upButton.setPreferredSize(new Dimension(upImage.getIconWidth() + 2, 
					     upImage.getIconHeight() + 2));
    lookInPanel.add(upButton, gridBagConstraints_LookInPanel);

    // set up list constraints
    gridBagConstraints_ListPanel.anchor = GridBagConstraints.WEST;
    gridBagConstraints_ListPanel.fill = GridBagConstraints.BOTH;
    gridBagConstraints_ListPanel.gridy = 0;
    gridBagConstraints_ListPanel.gridx = 0;
    gridBagConstraints_ListPanel.weightx = 1;
    gridBagConstraints_ListPanel.weighty = 1;
    gridBagConstraints_ListPanel.insets.top = INSET_TOP;
    gridBagConstraints_ListPanel.insets.bottom = INSET_BOTTOM;
    gridBagConstraints_ListPanel.insets.left = INSET_LEFT;
    gridBagConstraints_ListPanel.insets.right = INSET_RIGHT;


    // The list starts in single selection; setSelectionMode can switch it later.
    objectList = new ObjectListView();
    objectList.addKeyListener(new ListEscapeListener(this));
    objectList.setSelectionMode(SINGLE_SELECTION);
    listPanel.add(objectList, gridBagConstraints_ListPanel);

    // Constraints to add name field and type choice
    gridBagConstraints_FieldPanel.anchor = GridBagConstraints.WEST;
    gridBagConstraints_FieldPanel.fill = GridBagConstraints.NONE;
    gridBagConstraints_FieldPanel.gridx = 0;
    gridBagConstraints_FieldPanel.gridy = 0;
    gridBagConstraints_FieldPanel.insets.top = 2;
    gridBagConstraints_FieldPanel.insets.bottom = INSET_BOTTOM;
    gridBagConstraints_FieldPanel.insets.left = INSET_LEFT;
    gridBagConstraints_FieldPanel.insets.right = INSET_RIGHT;
    nameField = new ObjectNameField();
    nameField.addKeyListener(new NameEscapeListener(this));

    try{
        JLabel fieldLabel = new JLabel();
        Loc.setText(fieldLabel, nameField, Resources.getString("OESObjectNameKey"));
        fieldPanel.add(fieldLabel, gridBagConstraints_FieldPanel);
    } catch(Exception e) {
        JLabel fieldLabel = new JLabel();
        Loc.setText(fieldLabel, nameField, "Object &Name:");
        fieldPanel.add(fieldLabel, gridBagConstraints_FieldPanel);
    }

    
        // The name field follows its label in row 0 and takes the remaining width.
        gridBagConstraints_FieldPanel.insets.top = INSET_TOP;
        gridBagConstraints_FieldPanel.anchor = GridBagConstraints.CENTER;
        gridBagConstraints_FieldPanel.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_FieldPanel.gridx = -1;
        gridBagConstraints_FieldPanel.gridy = 0;
        gridBagConstraints_FieldPanel.weightx = 1;          
        fieldPanel.add(nameField, gridBagConstraints_FieldPanel);

        // The type label starts a new row, back in column 0 with no fill.
        gridBagConstraints_FieldPanel.anchor = GridBagConstraints.WEST;
        gridBagConstraints_FieldPanel.fill = GridBagConstraints.NONE;
        gridBagConstraints_FieldPanel.gridx = 0;
        gridBagConstraints_FieldPanel.gridy = -1;
        gridBagConstraints_FieldPanel.weightx = 0;
        gridBagConstraints_FieldPanel.insets.top = -1;

        typeChoice = new Choice();
        typeChoice.addKeyListener(new TypeEscapeListener(this));
        try{
            JLabel typeLabel = new JLabel();
            Loc.setText(typeLabel, typeChoice, Resources.getString("OESObjectTypeKey"));
            fieldPanel.add(typeLabel, gridBagConstraints_FieldPanel);
        } catch(Exception e) {
            JLabel typeLabel = new JLabel();
            Loc.setText(typeLabel, typeChoice, "Object &Type:");
            fieldPanel.add(typeLabel, gridBagConstraints_FieldPanel);
        }
 
        // The type choice follows its label in row 1 and fills the remaining width; the top inset
        // is restored to INSET_TOP for it.
        gridBagConstraints_FieldPanel.insets.top = INSET_TOP;
        gridBagConstraints_FieldPanel.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints_FieldPanel.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_FieldPanel.gridx = -1;
        gridBagConstraints_FieldPanel.gridy = 1;
        gridBagConstraints_FieldPanel.weightx = 1;          
        typeChoice.setFont(Resources.getFont("ConsoleONEFontKey"));
        fieldPanel.add(typeChoice, gridBagConstraints_FieldPanel);        


        // The list is given this dialog, and the name field and combo are each given the list. The
        // name field is also registered as a selection listener on the list.
        objectList.setSelector(this);
        nameField.setObjectList(objectList);
        nameField.setFont(Resources.getFont("ConsoleONEFontKey"));
        lookInCombo.setObjectList(objectList);
        upButton.addActionListener(new UpLevelListener(this));
        objectList.addListSelectionListener(nameField);
        // OK and Cancel use separate listener objects that receive this dialog; only Help calls
        // back into actionPerformed here.
        okButton.addActionListener(new OkActionListener(this));
        cancelButton.addActionListener(new CancelActionListener(this));
        helpButton.addActionListener(this);
        addWindowListener(new FocusOnOpenAdapter(this));
        
        // Centers a fixed 529 by 324 window. On a 1024 by 768 screen, for example, the origin is
        // (247, 222).
        Dimension d = getToolkit().getScreenSize();
        setBounds((d.width - 529 )/2, (d.height - 324) /2, 529, 324);

        // Set component names
        lookInCombo.setName("LookInCombo");	// NOI18N
        objectList.setName("DisplayList");	// NOI18N
        okButton.setName("OKBtn");	// NOI18N
        helpButton.setName("HelpBtn");	// NOI18N
        cancelButton.setName("CancelBtn");	// NOI18N
        upButton.setName("BackOneLevel");	// NOI18N
        typeChoice.setName("TypeCombo");	// NOI18N
        setName("OES");	// NOI18N
                
        C1Hooks.registerWindow(this);           
     }

     /**
      * Each convenience constructor runs the base constructor first, then applies its own
      * settings, and calls setContext last, which show requires.
      */
     public ObjectEntrySelector(Frame parent, ObjectEntry context)
     {
        this(parent);
        setContext(context);
     }

    /**
     * The selection mode is applied right after construction, so both the list mode and the dialog
     * title are set before the context is stored.
     */
    public ObjectEntrySelector(Frame parent, ObjectEntry context, int mode)
    {
        this(parent);
        setSelectionMode(mode);
        setContext(context);
    }

    public ObjectEntrySelector(Frame parent, ObjectEntry context, String filter, 
                               ObjectType [] objectTypes)
    {
        this(parent);
        setFilter(filter, objectTypes);
        setContext(context);
     }

    /**
     * Each type name becomes an ObjectType in the context's namespace, so the context must not be
     * null for this constructor.
     */
    public ObjectEntrySelector(Frame parent, ObjectEntry context, String filter, 
                               String [] objectTypeNames)
    {
        this(parent);
        // make the object types 
        ObjectType [] objectTypes = new ObjectType[objectTypeNames.length];
        NamespaceSnapin ns = context.getObjectType().getNamespace();

        for (int i=0; i<objectTypes.length; i++){
            objectTypes[i] = new ObjectType(objectTypeNames[i], ns, false);
        }

        setFilter(filter, objectTypes);
                
        setContext(context);
    }

    public ObjectEntrySelector(Frame parent, ObjectEntry context, 
                               ObjectEntry [] specialCaseObjectEntries)
    {
        this(parent);
        setSpecialCaseObjectEntries(specialCaseObjectEntries);
        setContext(context);
    }

    public ObjectEntrySelector(Frame parent, ObjectEntry context, String filter,
                               ObjectType [] objectTypes, 
                               ObjectEntry [] specialCaseObjectEntries)
    {
        this(parent);
        setFilter(filter, objectTypes);
        setSpecialCaseObjectEntries(specialCaseObjectEntries);
        setContext(context);
    }

   /**
    * Does the same name-to-type conversion as the constructor above. federationMode still holds
    * its initial NO_FEDERATION at this point, so the loop always runs.
    */
   public ObjectEntrySelector(Frame parent, ObjectEntry context, String filter,
                               String [] objectTypeNames, 
                               ObjectEntry [] specialCaseObjectEntries)
    {
        this(parent);
        ObjectType [] objectTypes = new ObjectType[objectTypeNames.length];
        NamespaceSnapin ns  = context.getObjectType().getNamespace();
        if (federationMode == NO_FEDERATION){
            for (int i = 0; i < objectTypes.length; i++){
                objectTypes [i] = new ObjectType(objectTypeNames[i], ns, false);
            }
        }

        setFilter (filter, objectTypes);
        setSpecialCaseObjectEntries(specialCaseObjectEntries);
        setContext(context);
    }

    /**
     * Launches one of two help topics, chosen by getSelectionMode. The helpButton test comes
     * first, so a button click is decided without reading the action command.
     */
    public void actionPerformed(ActionEvent e)
    {
        if ((e.getSource() == helpButton) || (e.getActionCommand().equals("HELP"))){

                if (getSelectionMode() == SINGLE_SELECTION) {
			        MainShell.getInstance().launchHelp("novellcommon", "objectselectorsingle");	// NOI18N
		        }
                else {
			        MainShell.getInstance().launchHelp("novellcommon", "objectselectormultiple");	// NOI18N
                }
			
        }
    }

    /**
     * Pushes the stored settings into the list and prepares the type choice, then shows the modal
     * dialog; the call returns only after the dialog is hidden.
     */
    public void show()
    {
        D.assert_(contextSet, null, "setContext should be called before this function");	// NOI18N

        // A null context means the list starts at the shell's current tree selection.
        if (context != null){
            objectList.setContext(context);
        } else {
            objectList.setContext(MainShell.getInstance().getTreeSelection());
        }
        
        objectList.setRootSelectable(rootSelectable);

        ObjectTypeFilter typeFilter = objectList.getTypeFilter();

        ObjectEntry selectedObject = objectList.getSelectedObject();

        // The OK state and the type choice are only touched when the filter names object types;
        // otherwise both keep their previous state.
        if (typeFilter.getObjectTypes() != null){
            

            // OK is disabled when the list's current selection fails the filter. It is enabled
            // only when the selection passes and the list model has entries; with an empty model,
            // the previous state is kept.
            if (!(typeFilter.accepts(selectedObject))){
                setOkEnabled(false);
            } else {
                if (!(objectList.isModelEmpty()))
                    setOkEnabled(true);
            }
            
            ObjectType [] objectTypes = typeFilter.getObjectTypes();
            
            typeChoice.removeAll();

            // With more than one type, a leading all-types entry comes first, followed by the
            // names in NList's sorted order. With exactly one type, the choice shows just that
            // name.
            if (objectTypes.length > 1){
                try{
                    typeChoice.addItem(Resources.getString("OESAvailableTypesKey"));
                } catch(Exception e) {
                    typeChoice.addItem("All Available Types");
                }
            }

            // The names pass through an NList only to be sorted; the nodes are then read back as
            // JLabels, and their text is added in that order.
            NList nlist = new NList();            

            for (int i=0; i<objectTypes.length; i++){
                nlist.addNode(objectTypes[i].getName());
            }
            
            nlist.slowSort();
            
            for (int i=0; i<nlist.getNumNodes(); i++){
                typeChoice.addItem(((JLabel)nlist.getNodeAt(i)).getText());
            }
        }

        // Dialog.show, which for this modal dialog blocks until it is closed.
        super.show();
    }

    /**
     * Returns the list's context rather than the stored field, so the result may differ from the
     * value last passed to setContext.
     */
    public ObjectEntry getContext()
    {
         return objectList.getContext();
    }

    /**
     * Only stores the value and marks it as set; the list receives it when show runs.
     */
    public void setContext(ObjectEntry context)
    {
         contextSet = true;
         this.context = context;
     }

     /**
      * Only stores the mode; the last constructor reads it, and getFederationMode exposes it
      * within the package.
      */
     public void setFederationMode(int mode)
     {
         federationMode = mode;
     }

     int getFederationMode()
     {
         return federationMode;
     }

     /**
      * Applies the mode to the list right away and changes the title. Single selection keeps the
      * standard title key, and any other mode uses the multi-select key. The fallback titles here
      * differ from the constructor's Open.
      */
     public void setSelectionMode(int selectionModel)
     {
         objectList.setSelectionMode(selectionModel);

         if (selectionModel == ListSelectionModel.SINGLE_SELECTION){
            try{
                setTitle(Resources.getString("OESTitleKey"));
            } catch(Exception e){
                setTitle("Select Object");
            }
         }
         else{
            try{
                setTitle(Resources.getString("OESMultiSelectTitleKey"));
            } catch(Exception e){
                setTitle("Select Objects");
            }
         }
         
         
     }

    /**
     * Stored until show passes it on to the list.
     */
    public void setRootSelectable(boolean b)
    {
        rootSelectable = b;
    }

    boolean isListEmpty()
    {
        return objectList.isListEmpty();
    }

    int getSelectionMode()
    {
        return SINGLE_SELECTION;
    }

    /**
     * Clears contextSet, so reusing this dialog needs another setContext call before the next
     * show. Returns null if no entries were ever stored.
     */
    public ObjectEntry[] getSelectedObjectEntries()
    {
       contextSet = false;

       if (selectedEntries == null){
           return null;
       } 

       return selectedEntries;
    }

    /**
     * Package-private, and the only method in this class that writes selectedEntries.
     */
    final void setSelectedEntries(ObjectEntry [] selectedEntries)
    {
        this.selectedEntries = selectedEntries;
    }


    /**
     * Passes the LDAP filter expression and the types straight to the list; show later consults
     * the list's type filter to set the OK state and fill the type choice.
     */
    public void setFilter(String ldapFilterExpr, ObjectType[] objectTypes)
    {
        objectList.setFilter(ldapFilterExpr, objectTypes);
    }

    public void setSpecialCaseObjectEntries(ObjectEntry [] specialCaseObjectEntries)
    {
        objectList.setSpecialCaseObjectEntries(specialCaseObjectEntries);
    }

    /**
     * Package-private toggle for the OK button, also used by show.
     */
    void setOkEnabled(boolean b)
    {
        okButton.setEnabled(b);
    }
}
