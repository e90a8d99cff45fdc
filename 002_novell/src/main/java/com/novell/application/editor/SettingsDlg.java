/*
 * A settings dialog with a zoom choice and three check boxes for line display, line numbers and
 * comment highlighting. The zoom combo box and the last applied zoom index are static, so every
 * dialog shares them: the list is filled only once and its selection carries over from one dialog
 * to the next. A selection change only updates selIndex. Nothing reaches the editor or the macro
 * engine until OK is chosen by click or by the Enter key. Escape, or Cancel by click or key,
 * closes the dialog without applying anything.
 */
package com.novell.application.editor;

import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class SettingsDlg extends EditorDlg implements KeyListener, ActionListener, ItemListener
{
    JCheckBox lineCheck = new JCheckBox();
    JCheckBox numCheck = new JCheckBox();
    JCheckBox commentCheck = new JCheckBox();
    /**
     * This is static, so one combo box with one selection is shared by every instance of the
     * dialog.
     */
    static JComboBox zoomFactorCombo = new JComboBox();
    /**
     * The index of the zoom last passed to the engine. It starts at 0, so the first OK with the
     * default 100% selection (index 2) differs from it and calls setZoom(100).
     */
    static int zoomIndex;
    private Editor editor;
    private JButton ok, cancel;
    private Frame frame;
    private int selIndex;
    private MacroEngine engine;
    
    SettingsDlg(View view, Frame frame, Editor editor, MacroEngine engine)
    {
        super(view, frame, Res.getString("SETTINGS_TITLE"));
        this.editor = editor;
        this.frame = frame;
        this.engine = engine;
          
        JPanel main = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel options = new JPanel();
        // zoom choices, in the order used by onOK()
        NumberFormat percent = NumberFormat.getPercentInstance();
        if (zoomFactorCombo.getItemCount() == 0)
        {
            // The format depends on the locale, so the item text may not read as, for example,
            // 67%. Only the item's position is used later.
            zoomFactorCombo.addItem(percent.format(0.67));
            zoomFactorCombo.addItem(percent.format(0.85));
            zoomFactorCombo.addItem(percent.format(1L));
            zoomFactorCombo.addItem(percent.format(1.33));
            zoomFactorCombo.addItem(percent.format(1.5));
            zoomFactorCombo.addItem(percent.format(2L));
            zoomFactorCombo.addItem(percent.format(3L));
            zoomFactorCombo.setSelectedItem(percent.format(1L));
        }
        // This is seeded from the shared combo box, so a reopened dialog begins with whatever was
        // selected last time.
        selIndex = zoomFactorCombo.getSelectedIndex();
        zoomFactorCombo.addItemListener(this);
        JPanel zoomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel dummy = new JLabel();
        zoomPanel.add(dummy);
        zoomPanel.add(zoomFactorCombo);
        Loc.setText(dummy, zoomFactorCombo, Res.getString("ZOOM"));
        main.setLayout(new BorderLayout(5, 5));
                
        // Stacks the zoom row and the check boxes top to bottom. The default widths are uniform,
        // so each row gets the width of the widest one.
        options.setLayout(new NVerticalFlowLayout());
        options.add(zoomPanel);
        options.add(lineCheck);
        options.add(numCheck);
        options.add(commentCheck);
        lineCheck.addKeyListener(this);
        numCheck.addKeyListener(this);
        commentCheck.addKeyListener(this);
        
        // The check boxes reflect the editor's current state each time the dialog is built.
        lineCheck.setSelected(editor.isLinesShowing());
        numCheck.setSelected(editor.isNumbersShowing());
        commentCheck.setSelected(editor.isCommentsHighlighted());
        
        buttonPanel.setLayout(new NVerticalFlowLayout());
        ok = new JButton(Res.getString("OK"));
        cancel = new JButton(Res.getString("CANCEL"));
        buttonPanel.add(ok);
        buttonPanel.add(cancel);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        
        main.add("Center", options);
        main.add("East", buttonPanel);
        
		getContentPane().add(main);
        addKeyListener(this);
        
        setSize(Res.getSize("SETTINGS_DLG_SIZE"));

        ok.addKeyListener(this);
        cancel.addKeyListener(this);
        
        Loc.setText(lineCheck, Res.getString("LINES"));
        Loc.setText(numCheck, Res.getString("NUMBERS"));
        Loc.setText(commentCheck, Res.getString("HICOMMENTS"));

        zoomFactorCombo.setName("Zoom");
        ok.setName("Ok");
        cancel.setName("Cancel");
    }
    
    // to handle ok, cancel button clicks
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == ok)
            onOK();
        else if (source == cancel)
            setVisible(false);
    }
    
    /**
     * run if OK pressed
     */
    private void onOK()
    {
        setVisible(false);
        // For example, if selIndex is 3 and zoomIndex is 2, zoomIndex becomes 3 and the engine
        // gets 133. If they are equal, the engine is not called at all.
        if (selIndex != zoomIndex)			// something changed on the zoom option
        {
            zoomIndex = selIndex;
            // Each case maps a combo position to the percent value passed to setZoom. The order
            // must match the order in which the items were added in the constructor.
            switch (zoomIndex)
            {
                case 0:									// 67%
                    engine.setZoom(67);
                    break;
                case 1:									// 85% 
                    engine.setZoom(85);
                    break;            
                case 2: 								// 100%
                    engine.setZoom(100);
                    break;
                case 3:									// 133%
                    engine.setZoom(133);
                    break;
                case 4: 								// 150%
                    engine.setZoom(150);
                    break;
                case 5: 								// 200%
                    engine.setZoom(200);
                    break;
                case 6: 								// 300%
                    engine.setZoom(300);
                    break;
            }
        }        
        // The check box settings are pushed to the editor on every OK, whether or not they
        // changed.
        if (lineCheck.isSelected())
            editor.setLinesOn();
        else
            editor.setLinesOff();
        if (numCheck.isSelected())
            editor.setLineNumsOn();
        else
            editor.setLineNumsOff();
        if (commentCheck.isSelected())
            editor.setCommentHighlightOn();
        else
            editor.setCommentHighlightOff();
    }
        
    // KeyListener interface
    public void keyReleased(KeyEvent e)
    {
    }
    public void keyTyped(KeyEvent e)
    {
    }
    public void keyPressed(KeyEvent e)
	{
        Object source = e.getSource();
        
        // Escape closes the dialog from any component that has this listener. Enter acts only when
        // focus is on OK or Cancel; on a check box it does nothing.
        switch (e.getKeyCode()) 
        {
            case KeyEvent.VK_ESCAPE:
                setVisible(false);
                return;
            case KeyEvent.VK_ENTER:
                if (source == ok)
                    onOK();
                else if (source == cancel)
                    setVisible(false);
                return;
        }
    }
	// ItemListener interface
	public void itemStateChanged(ItemEvent e)
	{
		// Only the index is recorded here. A Cancel afterwards leaves the combo box showing this
		// choice, while zoomIndex keeps the zoom that was last applied.
		if (e.getSource() == zoomFactorCombo)
			selIndex = zoomFactorCombo.getSelectedIndex();
    }
}
