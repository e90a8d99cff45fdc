/*
 * Read-only panel that shows the schema details of the item behind a selected SoeNode: its kind,
 * syntax, upper and lower bounds, and flags shown as DeadCheckBoxes. The constructor lays out a
 * top row with type and syntax, then a three-column grid of bounds and check boxes.
 * update(SoeNode) fills these from the node's SoeItem. It sets the common fields first, and then
 * the SoeAttribute, SoeList or SoeValue branch clears and disables the flags that don't apply to
 * that kind.
 */
package com.novell.admin.snapins.soe;

import com.novell.application.console.widgets.NLabelLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("deprecation")

final class DetailsPanel extends JPanel
   {
     /**
      * Value labels start empty and get text only through the setters below.
      */
     private final JLabel typeLabel  = new JLabel("");
     private final JLabel syntaxLabel = new JLabel("");

     /**
      * The user can't toggle these boxes; their enabled state shows whether a flag applies to the
      * current item.
      */
     private final DeadCheckBox mandCheck;
     private final DeadCheckBox namingCheck;
     private final DeadCheckBox aberCheck;
     private final DeadCheckBox readOnlyCheck;
     private final DeadCheckBox multivalueCheck;
     private final DeadCheckBox addableCheck;
     private final DeadCheckBox removeableCheck;
     private final JLabel upperLabel  = new JLabel("");
     private final JLabel lowerLabel  = new JLabel("");

     DetailsPanel()
     {
        // Foreground of a plain JLabel, applied to the boxes below so their captions match the
        // label text color.
        Color fore = (new JLabel()).getForeground();

        // TOP PANEL - Label and Syntax Captions
        JLabel typeCaption = new JLabel(Res.getString("TYPE_CAPTION"));
        JLabel syntaxCaption = new JLabel(Res.getString("SYNTAX_CAPTION"));

        // Zero gaps put each caption directly before its value.
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        typePanel.add(typeCaption);
        typePanel.add(typeLabel);

        JPanel syntaxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        syntaxPanel.add(syntaxCaption);
        syntaxPanel.add(syntaxLabel);

        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        topPanel.add(typePanel);
        topPanel.add(syntaxPanel);
        // Leaves 4 pixels below the top row.
        topPanel.setBorder(new EmptyBorder(0, 0, 4, 0));

        // Gives the type part a fixed width of nine line heights, so the syntax caption always
        // starts at the same place; for example, a 16-pixel line height gives 144 pixels.
        FontMetrics fm = getFontMetrics(getFont());
        int len = fm.getHeight() * 9;
        typePanel.setPreferredSize(new Dimension(len, fm.getHeight()));

        // SECOND PANEL - Bounds, Checkboxes
        JLabel upperCaption = new JLabel(Res.getString("UPPER_BOUND_CAPTION"));
        JLabel lowerCaption = new JLabel(Res.getString("LOWER_BOUND_CAPTION"));

        mandCheck = new DeadCheckBox(Res.getString("MAND_CAPTION"));
        namingCheck = new DeadCheckBox(Res.getString("NAMING_CAPTION"));
        aberCheck = new DeadCheckBox(Res.getString("ABER_CAPTION"));
        readOnlyCheck = new DeadCheckBox(Res.getString("READONLY_CAPTION"));
        multivalueCheck = new DeadCheckBox(Res.getString("MULTIVALUED_CAPTION"));
        addableCheck = new DeadCheckBox(Res.getString("ADDABLE_CAPTION"));
        removeableCheck = new DeadCheckBox(Res.getString("REMOVEABLE_CAPTION"));

        // Set the fore color
        mandCheck.setForeground(fore);
        namingCheck.setForeground(fore);
        aberCheck.setForeground(fore);
        readOnlyCheck.setForeground(fore);
        multivalueCheck.setForeground(fore);
        removeableCheck.setForeground(fore);
        addableCheck.setForeground(fore);

        mandCheck.setName("Mandatory");
        namingCheck.setName("Naming");
        aberCheck.setName("Aber");
        readOnlyCheck.setName("ReadOnly");
        multivalueCheck.setName("MultiValue");
        removeableCheck.setName("Removeable");
        addableCheck.setName("Addable");

        // Three label layouts, with the middle one using a wider horizontal gap of 10 pixels.
        NLabelLayout layout1 = new NLabelLayout(NLabelLayout.LEFT);
        layout1.setVertGap(0);
        layout1.setHorizGap(6);
        NLabelLayout layout2 = new NLabelLayout(NLabelLayout.LEFT);
        layout2.setVertGap(0);
        layout2.setHorizGap(10);
        NLabelLayout layout3 = new NLabelLayout(NLabelLayout.LEFT);
        layout3.setVertGap(0);
        layout3.setHorizGap(6);

        JPanel leftPanel = new JPanel(layout1);
        JPanel midPanel = new JPanel(layout2);
        JPanel rightPanel = new JPanel(layout3);

        setLayout(new BorderLayout());
        // Three equal columns: bounds and read-only on the left, mandatory, naming and aberrant in
        // the middle, and multivalued, addable and removeable on the right.
        JPanel bottomPanel = new JPanel(new GridLayout(1, 3));
        bottomPanel.add(leftPanel);
        bottomPanel.add(midPanel);
        bottomPanel.add(rightPanel);

        add("North", topPanel);
        add("Center", bottomPanel);

        // Components go in as pairs, and setCol is called after each pair with the values given
        // here.
        leftPanel.add(upperCaption);
        leftPanel.add(upperLabel);
        layout1.setCol(0, 60);

        leftPanel.add(lowerCaption);
        leftPanel.add(lowerLabel);
        layout1.setCol(1, 60);

        leftPanel.add(readOnlyCheck);
        // Empty label that fills the second slot of the read-only pair.
        leftPanel.add(new JLabel(""));
        layout1.setCol(2, 30);

        // Each middle and right pair starts with an empty label, so the box takes the second slot
        // just as the bound values do.
        midPanel.add(new JLabel(""));
        midPanel.add(mandCheck);
        layout2.setCol(0, 30);

        midPanel.add(new JLabel(""));
        midPanel.add(namingCheck);
        layout2.setCol(1, 30);

        midPanel.add(new JLabel(""));
        midPanel.add(aberCheck);
        layout2.setCol(2, 30);

        rightPanel.add(new JLabel(""));
        rightPanel.add(multivalueCheck);
        layout3.setCol(0, 30);

        rightPanel.add(new JLabel(""));
        rightPanel.add(addableCheck);
        layout3.setCol(1, 30);

        rightPanel.add(new JLabel(""));
        rightPanel.add(removeableCheck);
        layout3.setCol(2, 30);

        setBorder(new EmptyBorder(5, 5, 5, 5));
     }

     // Label methods

     public void setUpper(long l)
     {
        // Shows the bound as decimal text, so 64 becomes "64"; setUpperLabel takes any text,
        // including blank.
        Long long1 = new Long(l);

        upperLabel.setText(long1.toString());
     }

     public void setUpperLabel(String s)
     {
        upperLabel.setText(s);
     }

     public void setLower(long l)
     {
        Long long1 = new Long(l);

        lowerLabel.setText(long1.toString());
     }

     public void setLowerLabel(String s)
     {
        lowerLabel.setText(s);
     }

     public void setSyntaxLabel(String s)
     {
        syntaxLabel.setText(s);
     }

     public void setTypeLabel(String s)
     {
        // Six trailing spaces keep a gap between the type text and the syntax caption.
        typeLabel.setText(s + "      ");
     }

     // Setting checkboxes
     public void setMandatory(boolean flag)
     {
        mandCheck.setSelected(flag);
     }

     public void setReadOnly(boolean flag)
     {
        readOnlyCheck.setSelected(flag);
     }

     public void setMultiValued(boolean flag)
     {
        multivalueCheck.setSelected(flag);
     }

     public void setAddable(boolean flag)
     {
        addableCheck.setSelected(flag);
     }

     public void setRemoveable(boolean flag)
     {
        removeableCheck.setSelected(flag);
     }

     public void setNaming(boolean flag)
     {
        namingCheck.setSelected(flag);
     }

     public void setAberrant(boolean flag)
     {
        aberCheck.setSelected(flag);
     }

     void update(SoeNode node)
     {
        final SoeItem item = node.getItem();

        // With no item, the text is blanked and the five general flags are unchecked and disabled;
        // the addable and removeable boxes are not touched here.
        if (item == null)
        {
           multivalueCheck.setEnabled(false);
           mandCheck.setEnabled(false);
           namingCheck.setEnabled(false);
           aberCheck.setEnabled(false);
           readOnlyCheck.setEnabled(false);

           setSyntaxLabel("");
           setTypeLabel("");

           setUpperLabel("");
           setLowerLabel("");

           setMandatory(false);
           setNaming(false);
           setAberrant(false);
           setMultiValued(false);
           setReadOnly(false);
           return;
        }
        setSyntaxLabel(item.getSyntax().toString());

        setMandatory(item.isMandatory());
        // Enabled here, though the list and value branches below disable it again.
        mandCheck.setEnabled(true);

        setNaming(item.isNaming());
        namingCheck.setEnabled(true);

        setAberrant(item.isAberrant());
        aberCheck.setEnabled(true);

        // Read-only flag and bounds
        readOnlyCheck.setEnabled(true);
        setReadOnly(item.isReadOnly());

        // Bounds are shown as numbers for every kind of item.
        setUpper(item.getUpperBound());
        setLower(item.getLowerBound());

        if (item instanceof SoeAttribute)
        {
           // For an attribute, multivalued is the inverse of single-valued, and the list flags
           // don't apply, so they are cleared and disabled.
           setTypeLabel(Res.getString("ATTR_LABEL"));

           SoeAttribute soeAttr = (SoeAttribute)item;
           multivalueCheck.setEnabled(true);
           setMultiValued(!soeAttr.isSingleValued());

           addableCheck.setEnabled(false);
           addableCheck.setSelected(false);
           removeableCheck.setEnabled(false);
           removeableCheck.setSelected(false);
        }
        else if (item instanceof SoeList)
        {
           setTypeLabel(Res.getString("LIST"));

           // For a list, the schema flags set above are cleared and disabled, so only addable and
           // removeable stay in effect.
           mandCheck.setEnabled(false);
           mandCheck.setSelected(false);
           namingCheck.setEnabled(false);
           namingCheck.setSelected(false);
           aberCheck.setEnabled(false);
           aberCheck.setSelected(false);
           multivalueCheck.setEnabled(false);
           multivalueCheck.setSelected(false);

           addableCheck.setEnabled(true);
           removeableCheck.setEnabled(true);

           SoeList soeList = (SoeList)item; // a list

           // The four cases copy the two flags directly; for example, addable but not removable
           // gives addable checked and removeable unchecked.
           if (soeList.isAddable() && soeList.isRemovable())
           {
              setAddable(true);
              setRemoveable(true);
           }
           else if (soeList.isAddable())
           {
              setAddable(true);
              setRemoveable(false);
           }
           else if (soeList.isRemovable())
           {
              setAddable(false);
              setRemoveable(true);
           }
           else
           {
              setAddable(false);
              setRemoveable(false);
           }
        }
        else if (item instanceof SoeValue)
        {
           // For a value, only removeable applies, and it is taken from isRemovable.
           mandCheck.setEnabled(false);
           mandCheck.setSelected(false);
           namingCheck.setEnabled(false);
           namingCheck.setSelected(false);
           aberCheck.setEnabled(false);
           aberCheck.setSelected(false);
           multivalueCheck.setEnabled(false);
           multivalueCheck.setSelected(false);
           addableCheck.setEnabled(false);
           addableCheck.setSelected(false);

           setTypeLabel(Res.getString("VALUE"));

           SoeValue val = (SoeValue)item;

           removeableCheck.setEnabled(true);
           setRemoveable(val.isRemovable());
        }
     }
   }
