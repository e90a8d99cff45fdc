package com.novell.application.console.widgets;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * A NTitledPanel is a JPanel with a TitledBorder.
 * It is possible to specify the title and the LayoutManager at creation time.
 */
public class NTitledPanel extends JPanel {

    /**
     * The titled border
     */
    private TitledBorder titledBorder;

    /**
     * Constructs a new NTitledPanel without a title.
     */
    public NTitledPanel() {
        super();
    }

    /**
     * Constructs a new NTitledPanel with the default layout and the title.
     */
    public NTitledPanel(String title) {
        super();

        titledBorder = new TitledBorder(new EtchedBorder(), title);

        setBorder(titledBorder);
    }

    /**
     * Constructs a new NTitledPanel with the specified LayoutManager and the title.
     */
    public NTitledPanel(String title, LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);

        titledBorder = new TitledBorder(new EtchedBorder(), title);

        setBorder(titledBorder);
    }

    /**
     * Constructs a new double buffered NTitledPanel with the specified LayoutManager and the title.
     */
    public NTitledPanel(String title, LayoutManager layout) {
        super(layout, true);

        titledBorder = new TitledBorder(new EtchedBorder(), title);

        setBorder(titledBorder);
    }

    /**
     * Add the insets to account for the border
     */
    public Insets getInsets() {
        // These fixed insets replace the ones the border would report, so children stay clear of
        // the etched line and the title. The top gets 20 pixels for the title text and the other
        // sides get 15. They do not follow the title font.
        return new Insets(20, 15, 15, 15);
    }

    /**
     * Updates the title color
     */
    public void setEnabled(boolean isEnabled) {
        // Only the title colour changes here. The colour is read from UIManager on every call, so
        // it follows the current look and feel.
        if (titledBorder == null) {
            return;
        }
        if (isEnabled) {
            titledBorder.setTitleColor(UIManager.getColor("TextField.foreground"));
        } else {
            titledBorder.setTitleColor(UIManager.getColor("TextField.inactiveForeground"));
        }
    }
}
