package com.novell.application.console.util.vlist;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
This class provides the status bar for VListPanel.
It provides a way to hold layout the item count, filter state, and scroll bar for the
VListPanel.  It also acts as the control for type down
*/
public class VListStatusBar extends JComponent implements ComponentListener
{

  /**
   * Only these three values are kept; setFiltered maps any other value to FilterStateUnknown.
   */
  public static final int FilterStateUnknown     = 0x00;
  public static final int FilterStateFiltered    = 0x01;
  public static final int FilterStateUnFiltered  = 0x02;
  
  /**
   * A real count of -1 cannot be shown, because -1 also means "clear the count label".
   */
  public static final int UnknownCount   = -1;   

  // Interface Controls
  ImageIcon filteredIcon;
  ImageIcon unFilteredIcon;
  ImageIcon unknownIcon;
  
  JLabel   countLabel   = new JLabel();
  JTextField typeDownField;
  
  JComponent scrollComponent;
  
  JLabel placeholder   = new JLabel();
  
  JLabel filterLabel;
  
  // Flags
  int filterState = FilterStateUnknown;
  int count       = UnknownCount;
  boolean countEnabled = true;
  boolean typeDownActive = false;
  boolean countShown  = false;
  boolean filterShown  = true;
      
  // Localized strings
  String itemsText;
  /**
   * Each path is resolved with getClass().getResource, relative to this class's package unless it
   * starts with "/"; a missing image yields a null icon and an empty label.
   */
  String filteredImagePath = VListConstants.VListFilterStateFilteredImage;
  String unFilteredImagePath = VListConstants.VListFilterStateUnFilteredImage;
  String unknownImagePath  = VListConstants.VListFilterStateUnknownImage;
  String typeDownToolTip;
  String countToolTip;
  String filterToolTip;

  // Layout Constraints
  int scrollBarX      = 0;
  int scrollBarWidth  = 5;
  
  int countX          = 5;
  int countWidth      = 2;
  
  int filterX         = 7;
  int filterWidth     = 1;
  
  int typeDownX       = 5;
  int typeDownWidth   = 3;
  int typeDownColumns = 10;
    
  GridBagLayout layout = new GridBagLayout();
  GridBagConstraints countConstraints = new GridBagConstraints();
  GridBagConstraints filterConstraints = new GridBagConstraints();
  GridBagConstraints scrollConstraints = new GridBagConstraints();
  GridBagConstraints typeDownConstraints = new GridBagConstraints();
  
  // Link Back to Content Panel
  VListContentPanel contentPanel;

  // Type Down Field Dimensions
  Dimension typeDownSize;

/**
This creates a VListStatusBar for a given content panel.
@param contentPanel - the VListContentPanel this status bar is to be used
with.
*/
  public VListStatusBar( VListContentPanel contentPanel )
  {
    // Without resources, only itemsText is set: the tool tips stay null and the grid positions
    // keep the field defaults above.
    if ( VList.res == null )
    {
        itemsText = " items";
    }
    else
    {
        itemsText = (String)VList.res.getObject(
            "VListItemKnownCountDescription");
        typeDownToolTip = (String)VList.res.getObject( 
            "VListTypeDownToolTip");
        countToolTip = (String)VList.res.getObject( 
            "VListCountToolTip");
        filterToolTip = (String)VList.res.getObject( 
            "VListFilteredToolTip");
        // Each layout value must be stored as an Integer; any other type fails the cast and a null
        // fails unboxing.
        scrollBarX = (Integer)VList.res.getObject(
            "VListStatusBarScrollBarX");
        scrollBarWidth = (Integer)VList.res.getObject(
            "VListStatusBarScrollBarWidth");
        countX = (Integer)VList.res.getObject(
            "VListStatusBarCountX");
        countWidth = (Integer)VList.res.getObject(
            "VListStatusBarCountWidth");
        filterX = (Integer)VList.res.getObject(
            "VListStatusBarFilteredX");
        filterWidth = (Integer)VList.res.getObject(
            "VListStatusBarFilteredWidth");
        typeDownX = (Integer)VList.res.getObject(
            "VListStatusBarTypeDownX");
        typeDownWidth = (Integer)VList.res.getObject(
            "VListStatusBarTypeDownWidth");
        typeDownColumns = (Integer)VList.res.getObject(
            "VListStatusBarTypeDownInitialColumns");
    }
    
    // Cache the preferred size of the type down field.
    typeDownField = new JTextField( typeDownColumns );
    // The size is taken once, from the initial column count, and reused on every startTypeDown.
    typeDownSize  = typeDownField.getPreferredSize();
    
    // The bar listens to its own resize so that updateLayout can decide again which labels fit.
    this.addComponentListener( this );
    
    this.contentPanel = contentPanel;

    // Populate our icon collection
    filteredIcon    = loadIcon( filteredImagePath );
    unFilteredIcon  = loadIcon( unFilteredImagePath );
    unknownIcon     = loadIcon( unknownImagePath );
    
    filterLabel = new JLabel( unknownIcon );
    
    // With the defaults, the scroll bar spans columns 0-4, the count 5-6, the filter 7 and the
    // type-down field 5-7. The type-down cell overlaps both labels, which is why startTypeDown
    // removes them.
    countConstraints.gridx = countX;
    countConstraints.gridy = 0;
    countConstraints.gridwidth = countWidth;
    countConstraints.gridheight = 1;
    countConstraints.fill = GridBagConstraints.NONE;
    countConstraints.ipadx = 0;
    countConstraints.ipady = 0;
    countConstraints.insets = new Insets( 0, 3, 0, 3 );
    countConstraints.anchor = GridBagConstraints.WEST;
    countConstraints.weightx = 0.0;
    countConstraints.weighty = 0.0;
    layout.setConstraints( countLabel, countConstraints );

    filterConstraints.gridx = filterX;
    filterConstraints.gridy = 0;
    filterConstraints.gridwidth = filterWidth;
    filterConstraints.gridheight = 1;
    filterConstraints.fill = GridBagConstraints.NONE;
    filterConstraints.ipadx = 0;
    filterConstraints.ipady = 0;
    filterConstraints.insets = new Insets( 0, 3, 0, 3 );
    filterConstraints.anchor = GridBagConstraints.WEST;
    filterConstraints.weightx = 0.0;
    layout.setConstraints( filterLabel, filterConstraints );

    typeDownConstraints.gridx       = typeDownX;
    typeDownConstraints.gridy       = 0;
    typeDownConstraints.gridwidth   = typeDownWidth;
    typeDownConstraints.gridheight  = 1;
    typeDownConstraints.fill        = GridBagConstraints.NONE;
    typeDownConstraints.ipadx       = 0;
    typeDownConstraints.ipady       = 0;
    typeDownConstraints.insets      = new Insets( 0, 3, 0, 3 );
    typeDownConstraints.anchor      = GridBagConstraints.WEST;
    typeDownConstraints.weightx     = 0.0;
    layout.setConstraints( typeDownField, typeDownConstraints );        
    
    // Use a placeholder until a scroll bar is added.
    scrollComponent   = placeholder; 
      
    scrollConstraints.gridx = scrollBarX;
    scrollConstraints.gridy = 0;
    scrollConstraints.gridwidth = scrollBarWidth;
    scrollConstraints.gridheight = 1;
    // Only the scroll cell has weightx, so it takes all spare width while the labels keep their
    // preferred widths.
    scrollConstraints.fill = GridBagConstraints.HORIZONTAL;
    scrollConstraints.ipadx = 0;
    scrollConstraints.ipady = 0;
    scrollConstraints.insets = new Insets( 0, 0, 0, 3 );
    scrollConstraints.anchor = GridBagConstraints.WEST;
    scrollConstraints.weightx = 1.0;
    scrollConstraints.weighty = 1.0;
    // GridBagLayout copies the constraints, so add/removeScrollBar can reuse scrollConstraints for
    // whichever component fills the cell.
    layout.setConstraints( scrollComponent , scrollConstraints );
  
    // Add tool tips
    if ( typeDownToolTip != null ) typeDownField.setToolTipText( typeDownToolTip );
    if ( countToolTip != null )   countLabel.setToolTipText( countToolTip );
    if ( filterToolTip != null )  filterLabel.setToolTipText( filterToolTip );

    // The count label starts unattached (countShown false) and the filter label attached
    // (filterShown true). The type-down field is added only by startTypeDown.
    setLayout( layout );
    add( scrollComponent );
    add( filterLabel );
    
    typeDownField.addKeyListener( new VListStatusBarKeyHandler(this) );
    typeDownField.addFocusListener( new VListStatusBarFocusHandler(this) );
    
  } 
  
  /** 
  Updates the count label text and refreshes the layout.
  @param count - The number to be displayed, or UnknownCount to clear it.
  */
  private void updateCountLabel( int count )
  {
    if ( count == UnknownCount )
        countLabel.setText( "" );
    else
        countLabel.setText( String.valueOf(count) + itemsText );
    
    // The new text changes the label width, which updateLayout uses to decide whether the label
    // still fits.
    updateLayout();
  }


/**
  Sets the item count for this VListStatusBar.
  This message is used to set the count to be displayed by the
  status bar.
  @param itemCount - The new number to be displayed in the status bar.
*/
  public void setCount(int itemCount)
  {
    // The count is stored even while counting is disabled, so a later enableCount(true) shows the
    // latest value.
    count = itemCount;
    if ( countEnabled == true )
    {
        updateCountLabel( count );
    }
    else
    {
        updateCountLabel( UnknownCount );
    }
  } 
  
/**
  Enabled/disables the counting mechanism of this VListStatusBar.
  @param isCountEnabled - If true, enables the count mechanism; disables it
  otherwise.
*/
  public void enableCount( boolean isCountEnabled )
  {
    // Calling with the current setting does nothing.
    if ( countEnabled != isCountEnabled )
    {
        countEnabled = isCountEnabled;
        if ( countEnabled == true )
        {
            updateCountLabel( count );
        }
        else
        {
            updateCountLabel( UnknownCount );
        }
    }
  }
  
/**
  Sets the filtering status displayed by this VListStatusBar.
  @param state - The visible status will be set to one of
      FilterStateUnknown
      FilterStateFiltered
      FilterStateUnFiltered
*/ 
  public void setFiltered( int state )
  {
    if ( state == FilterStateUnFiltered )
    {
        filterLabel.setIcon( unFilteredIcon );
        filterState = state;
    }
    else if ( state == FilterStateFiltered )
    {
        filterLabel.setIcon( filteredIcon );
        filterState = state;
    }
    else
    {
        filterLabel.setIcon( unknownIcon );
        filterState = FilterStateUnknown;
    }
  }
  
  /**
     Remove the scroll bar for this VListStatusBar.
  */
  public void removeScrollBar()
  {
    // This does nothing when no scroll bar is present.
    if ( scrollComponent != placeholder )
    {
        remove( scrollComponent );
        scrollComponent = placeholder;
        layout.setConstraints( scrollComponent, scrollConstraints );
        add( scrollComponent );
        validate();
        repaint();    
        updateLayout();
    }    
  }
  
/**
  Add a scroll bar for this VListStatusBar.
  @param scrollBar - The component to be used as the scroll bar of this
      status bar.
  
*/
  public void addScrollBar( JComponent scrollBar )
  {
    // A scroll bar is accepted only into the placeholder slot. To replace one, call
    // removeScrollBar first; otherwise this call is ignored.
    if ( scrollComponent == placeholder )
    {
        remove( scrollComponent );
        scrollComponent = scrollBar;
        layout.setConstraints( scrollComponent , scrollConstraints );
        add( scrollComponent );
        validate();
        repaint();    
        updateLayout();
    }    
  }
  
/**
  Enables typedown mode for this VListStatusBar.
  Behaviorally, typedown mode is entered, and if already in
  typedown mode, focus is returned to the type down entry field.
*/
  public void startTypeDown()
  {
    // countShown and filterShown are left unchanged here, so endTypeDown restores exactly the
    // labels that were visible.
    if ( typeDownActive == false )
    {
        // Remove Extraneous Controls
        if ( countShown == true )
        {
            remove( countLabel );
        }
        if ( filterShown == true )
        {
            remove( filterLabel );
        }
        
        // Add a type down field
        layout.setConstraints( typeDownField, typeDownConstraints );
        add( typeDownField );
        // The width is clamped to the bar's current width. For example, a preferred width of 120
        // in an 80-wide bar becomes 80. Setting it as the minimum keeps GridBagLayout from
        // shrinking the field to nothing when space is short.
        Dimension size  = new Dimension( typeDownSize );
        if( size.width > this.getSize().width )
        {
            size.width = this.getSize().width;
        }
        typeDownField.setMinimumSize( size );
        typeDownField.setSize( size );
        validate();
        repaint();
        // Focus must move into the field; a later loss of focus ends type-down through the focus
        // handler.
        typeDownField.requestFocus();
        typeDownActive = true;
    }
    else
    {
        typeDownField.requestFocus();
    }
  }
  
  /**
    Cancels typedown mode for this VListStatusBar.
    Behaviorally, typedown mode is cancelled, the type down field is
    removed, and other normal controls are restored.
  */
  public void endTypeDown()
  {
    if ( typeDownActive == true )
    {
        Dimension size  = typeDownField.getPreferredSize();
        remove( typeDownField );
        if ( countShown == true )
        {
            add( countLabel );
        }
        if ( filterShown == true )
        {
            add( filterLabel );
        }
        
        validate();
        repaint();
        typeDownActive = false;
    }
  }
  
  // Overrides JComponent's getMinimumSize
  public Dimension getMinimumSize()
  {
    // The height is fixed at the preferred height and the width ranges from 5 to 32767
    // (Short.MAX_VALUE), so containers stretch the bar only horizontally.
    Dimension d = getPreferredSize();
    return new Dimension( 5, d.height );
  }

  // Overrides JComponent's getMaximumSize
  public Dimension getMaximumSize()
  {
    Dimension d = getPreferredSize();
    return new Dimension( 32767, d.height );
  }
  
  // Brings in images from jars
  private ImageIcon loadIcon(String uri)
  {
    // This returns null when the resource is not found.
    ImageIcon icon = null;
    URL url = getClass().getResource( uri );
    
    if ( url != null )
    {
        Image image = Toolkit.getDefaultToolkit().getImage( url );
        icon = new ImageIcon( image );
    }
    return icon;
  } 
  
  public void componentHidden( ComponentEvent e ) {}
  public void componentMoved( ComponentEvent e ) {}
  public void componentShown( ComponentEvent e ) {}
  public void componentResized( ComponentEvent e ) 
  {
    updateLayout();
  }
  
  private void updateLayout()
  {
    boolean invalidLayout = false;
    
    // With a scroll bar present, the count label is hidden once its width reaches a fifth of the
    // bar, and the filter label once it reaches a quarter. For a 400-wide bar, that is 80 and 100
    // pixels. A label that has never been laid out has width 0, so it passes this check.
    if ( scrollComponent != placeholder )                   // It exists
    {
            // Reprioritize the elements
            Dimension size = this.getSize();
            Dimension countSize = countLabel.getSize();
            Dimension filterSize = filterLabel.getSize();
            if ( countShown == true )
            {
                // An unknown count always hides the label, regardless of space.
                if ( (countSize.width >= size.width/5) || (count == UnknownCount))
                {
                    if ( hideCountLabel() == true )
                    {
                        invalidLayout = true;
                    }
                }
            }
            else
            {
                if ((countSize.width < size.width/5) && (count != UnknownCount))
                {
                    if ( showCountLabel() == true )
                    {
                        invalidLayout = true;
                    }
                }
            }
            if ( filterShown == true )
            {
                if ( filterSize.width >= size.width/4 )
                {
                    if ( hideFilterLabel() == true )
                    {
                        invalidLayout = true;
                    }
                }
            }
            else
            {
                if ( filterSize.width < size.width/4 )
                {
                    if ( showFilterLabel() == true )
                    {
                        invalidLayout = true;
                    }
                }
            }
    }
    else
    {
        // Without a scroll bar, space is not checked: the count is shown exactly when it is known,
        // and the filter is always shown.
        if ( count == UnknownCount )
        {
            if ( hideCountLabel() == true ) invalidLayout = true;
            
        }
        else if ( showCountLabel() == true )
        {
            invalidLayout = true;
        }
        if ( showFilterLabel() == true )
        {
            invalidLayout = true;
        }
    }
    
    // The helpers report a change only when they actually add or remove a label, so an unchanged
    // layout skips revalidation.
    if ( invalidLayout == true )
    {
        validate();
        repaint();
    }
  }
  
  /**
   * These four helpers are idempotent: they track membership in countShown or filterShown and
   * return true only on a change.
   */
  private boolean showCountLabel()
  {
    boolean didChange = false;
    if ( countShown == false )
    {
        if ( typeDownActive == false ) add( countLabel );
        countShown = true;
        didChange = true;
    }
    return didChange;
  }
  
  private boolean hideCountLabel()
  {
    boolean didChange = false;
    if ( countShown == true )
    {
        remove( countLabel );
        countShown = false;
        didChange = true;
    }
    return didChange;
  }
  
  private boolean showFilterLabel()
  {
    boolean didChange = false;
    if ( filterShown == false )
    {
        if ( typeDownActive == false ) add( filterLabel );
        filterShown = true;
        didChange = true;
    }
    return didChange;
  }
  
  private boolean hideFilterLabel()
  {
    boolean didChange = false;
    if ( filterShown == true )
    {
        remove( filterLabel );
        filterShown = false;
        didChange = true;
    }
    return didChange;
  }
} // End VListStatusBar
