/*
 * Builds an abstract Swing panel that shows a background image with a transparent six-row grid of
 * label and text field pairs laid over it inside fixed borders. If the image cannot be loaded, a
 * plain label sized from the text takes its place. The constructor reads label and mnemonic keys
 * from args, uses a password field where the label key contains "PASSWORD", and fills unused rows
 * with one shared hidden label and field. Subclasses supply the entered values and the last field
 * index. Static helpers walk Identity scope chains to find the administrative domain or the domain
 * part.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.BinderyIdentityScope;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.Password;
import com.novell.service.security.protocols.nls.I2L;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** Class which extends the component that performs the graphic menus: Graphic
///  background, text fields labels and text fields.
*/
abstract class BasePanel extends JPanel implements NameDomainPasswordReady {
    //  Base graphic field
    JLabel graphic;
    //  Collection of labels that describe each field for the user
    JLabel[] labels;
    //  Collection of text fields for user input
    JTextField[] fields;

    //  Border specifications
    final int TOP_BORDER = 55;
    final int BOTTOM_BORDER = 33;
    final int LEFT_BORDER = 40;
    final int RIGHT_BORDER = 65;

    /**
     * Vertical gap in pixels between grid rows.
     */
    final int VERTICAL_SPACING_FOR_INPUT = 8;

    /**
     * Fixes both the grid rows and the array lengths, so only the first six rows of args are used.
     */
    final int NUMBER_OF_CELLS = 6;

    /**
     * Shared UI: key listener for every real field and holder of the exception returned by
     * getException.
     */
    BasicUserInterface bui;


    /** Class constructor that creates and populate labels and Graphic.
    ///  @param bui UI containing the panel.
    ///  @param graphicName Resource key for the panel graphic.
    ///  @param args Information to create and populate the data fields.
    */
    public BasePanel(BasicUserInterface bui, String graphicName, String[][] args) {
        // JPanel(false) turns off double buffering for this outer panel.
        super(false);
        this.bui = bui;

        GridLayout layout = new GridLayout(NUMBER_OF_CELLS,2);
        layout.setVgap(VERTICAL_SPACING_FOR_INPUT);
        JPanel panel = new JPanel(layout);

        try {
            // A missing resource makes getImage return null, and the ImageIcon constructor then
            // throws NullPointerException, which sends control to the fallback branch below.
            graphic = new JLabel(new ImageIcon(getImage(I2L.getString(graphicName))));
            Dimension size = graphic.getPreferredSize();
            // The inner panel fills the image minus its borders, so a 400x300 image gives a
            // 295x212 grid, placed 40 right and 55 down from the label's location.
            size.height -= (TOP_BORDER + BOTTOM_BORDER);
            size.width -= (LEFT_BORDER + RIGHT_BORDER);
            panel.setSize(size);
            Point location = graphic.getLocation();
            location.x += LEFT_BORDER;
            location.y += TOP_BORDER;
            panel.setLocation(location);
        }
        catch (NullPointerException exception) {
            //  Missing Graphic bitmap, so provide a field
            graphic = new JLabel();
            FontMetrics fontMetrics = graphic.getFontMetrics(graphic.getFont());
            // Width is twice the widest localized label plus 10, or the title width plus 20 if
            // that is larger: a 60 px label gives 130, and a 150 px title (170) wins; height is
            // fixed at 150.
            int width = 2 * fontMetrics.stringWidth(getMaxSizeMessage(args)) + 10;
            int messageWidth = fontMetrics.stringWidth(bui.getTitle()) + 20;
            if (messageWidth > width) {
                width = messageWidth;
            }
            Dimension size = new Dimension(width, 150);
            graphic.setPreferredSize(size);
            panel.setSize(size);
            Point location = graphic.getLocation();
            location.x += 3;
            location.y += 3;
            panel.setLocation(location);
        }

        //  Set input fields
        JLabel invisibleLabel = new JLabel();
        invisibleLabel.setVisible(false);
        JTextField invisibleTextField = new JTextField();
        invisibleTextField.setVisible(false);
        invisibleTextField.setEnabled(false);
        
        labels = new JLabel[NUMBER_OF_CELLS];
        fields = new JTextField[NUMBER_OF_CELLS];

        for (int i = 0; i < NUMBER_OF_CELLS; i++) {
            if (i < args.length) {
                // args[i][0] is the label key and args[i][1] the mnemonic key; only the first
                // character of the translated mnemonic is used.
                labels[i] = new JLabel(I2L.getString(args[i][0]));
                labels[i].setDisplayedMnemonic(I2L.getString(args[i][1]).charAt(0));
                // for localization purpose
                if (args[i][0].indexOf("PASSWORD") != -1) {
                    fields[i] = new JPasswordField();
                    fields[i].setFont(new Font("Courier", Font.PLAIN, 12));
                }
                else {
                    fields[i] = new JTextField();
                }
                labels[i].setLabelFor(fields[i]);
                labels[i].setOpaque(false);
                // Only real fields report keys to the UI; padding rows get no listener.
                fields[i].addKeyListener(bui);
            }
            else {
                labels[i] = invisibleLabel;
                fields[i] = invisibleTextField;
            }
            panel.add(labels[i]);
            panel.add(fields[i]);
        }
        
        panel.setOpaque(false);
        // The grid goes inside the graphic label so the fields draw on top of the image.
        graphic.add(panel);
        add(graphic);
    }

    /**
     * Returns null when the resource is missing or its content is not an ImageProducer. Otherwise
     * blocks, polling every 15 ms, until the image is prepared or reports an error or abort.
     * Interrupts are swallowed.
     */
    public Image getImage(String resourceName) {
        URL url = null;
        Object raw = null;
        Image image = null;

        // The path resolves relative to this class's package; a null URL makes the call below
        // throw, which also yields null.
        url = getClass().getResource(resourceName);
        
        try {
            // A URL whose content is not an ImageProducer throws ClassCastException, caught here.
            image = Toolkit.getDefaultToolkit().createImage((ImageProducer) url.getContent());
        }
        catch (Exception exception) {
            return null;
        }

        ImageObserver imageObserver = new ImageObserver() {
            public boolean imageUpdate(Image image, int infoflags, int x, int y,
                  int width, int height) {
                // Returning false on abort or error tells the toolkit to stop sending updates.
                if ((infoflags & (ImageObserver.ABORT | ImageObserver.ERROR)) > 0) {
                    return false;
                }
                return true;
            }
        };
        
        // The -1 sizes ask for the image at its own size; prepareImage returns true once it is
        // fully loaded.
        while (image != null && 
              !Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, imageObserver)) {
            // On a load error the loop stops and the broken, non-null image is still returned.
            if ((Toolkit.getDefaultToolkit().checkImage(image, -1, -1, null) & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
                break;
            try {
                Thread.sleep(15);
            }
            catch (InterruptedException exception) {
            }
        }
        return image;
    }

    /**
     * Returns the index of the first field with empty text in array order, or getLastField() when
     * none is empty.
     */
    int getFirstFocusFieldNumber() {
        int number = getLastField();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getText().length() == 0) {
                number = i;
                break;
            }
        }
        return number;
    }

    public abstract int getLastField();

    public Component getFirstFocusComponent() {
        return fields[getFirstFocusFieldNumber()];
    }

    public boolean isFocusTraversible() {
        return true;
    }

    private int maxMessageSize(String[][] args) {
        int max = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i][0].length() > max) {
                max = args[i][0].length();
            }
        }
        return max;
    }

    /**
     * Compares translated labels by character count, not pixel width; the first of equal lengths
     * wins, and the result is null when args is empty.
     */
    private String getMaxSizeMessage(String[][] args) {
        String longest = null;
        int longestLength = 0;

        for (int i = 0; i < args.length; i++) {
            String temp = I2L.getString(args[i][0]);
            int tempLength = temp.length();
            if (tempLength > longestLength) {
                longestLength = tempLength;
                longest = temp;
            }
        }
        return longest;
    }

    public abstract String getName();

    public abstract String getDomain();

    public abstract Password getPassword();

    public abstract Password getNewPassword();

    public abstract boolean isReady();

    public AuthenticatorException getException() {
        return bui.exception;
    }

    /**
     * Matches either the NDS or the Bindery administrative name, ignoring case; null is never
     * administrative.
     */
    static boolean isAdministrativeDomain(String domain) {
        if (domain == null) {
            return false;
        }
        if (!domain.equalsIgnoreCase(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME) &&
            !domain.equalsIgnoreCase(BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME)) {
            return false;
        }
        return true;
    }

    /**
     * Recurses up the scope chain to the root; a root NDS or Bindery identity gives that type's
     * administrative name, another root gives its own name if that name is administrative, else
     * "[undefined]".
     */
    static String getAdministrativeDomain(Identity identity) {       
        IdentityScope scope = identity.getScope();        
        if (scope == null) {
            if (identity instanceof NdsIdentity) {
                return NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
            }
            else if (identity instanceof BinderyIdentity) {
                return BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
            }
            else {
                String name = identity.getName();
                if (isAdministrativeDomain(name)) {
                    return name;
                }
                else { 
                    return "[undefined]";                
                }                
            }
        }
        else {
            return getAdministrativeDomain(scope);
        }
    }

    /**
     * A root identity yields "" if its name is administrative, else its name. One level below the
     * root, an administrative root yields this identity's name, otherwise the root's name. Deeper
     * identities recurse on their scope. So user, then tree, then an administrative root gives the
     * tree's name.
     */
    static String parseDomain(Identity identity) {
        Identity scope = (Identity) identity.getScope();
        if (scope == null) {
            String name = identity.getName();
            if (isAdministrativeDomain(name)) {
                return "";
            }
            return name;
        }
        else {
            if (scope.getScope() == null) {
                String name = scope.getName();
                if (isAdministrativeDomain(name)) {
                    return identity.getName();
                }
                return name; 
            }
            else { 
                return parseDomain(scope);
            }
        }
    }

    /**
     * Subclasses extract the user name part of an identity.
     */
    abstract String parseName(Identity identity);

}
