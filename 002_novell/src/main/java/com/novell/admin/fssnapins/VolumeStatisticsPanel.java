/*
 * Shows read-only statistics for one file-system volume in a console property page. layoutControls
 * builds the widgets: bar charts for directory space and entries, text areas for name spaces and
 * features, titled groups for compressed, deleted and migrated files, and labels for volume type
 * and block size. readData then reads the "Volume Information" attribute, wraps its first value
 * list in a VolumeInformationFacade and fills those widgets, so layoutControls must run first. The
 * static panel sizes set during layout are read later by the size overrides of the wrapper panels,
 * and shutdownSnapin detaches this panel as a listener from the attribute that readData stored.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.VolumeInformationFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.widgets.NBarChartPanel;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedTextArea;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public final
class VolumeStatisticsPanel extends AdminPage implements PropertyChangeListener 
{
    /**
     * Unit names indexed by the scaling counter minus one; four entries, so both scaling loops
     * stop once their counter reaches 4.
     */
    private  String [] powerStrings = { "KB", "MB", "GB", "TB" };
    private static long  ONE_K = 1024;
    /**
     * 10 * 1024 = 10240; a value is divided by 1024 while it is at or above this, so the number
     * shown stays below 10240 in its unit unless TB is reached.
     */
    private static long  HIGHWATERMARK = 10 * ONE_K;


    private long totalCompressedFiles;
    private long uncompressedSpace;
    private long   compressedSpace;
    
    private NTitledPanel compressPanel;
    private NSizedTextField totalCompressedFilesTF;
    private NSizedTextField totalUncompressedSizeTF;
    private NSizedTextField compressedSizeTF;
    private NSizedTextField aveCompressedSizeTF;
    private JLabel compressCountL;
    private JLabel uncompressL;
    private JLabel compressL;
    private JLabel aveCompressL;
	
	private NSizedTextField totalDeletedFilesTF;
	private NSizedTextField unpurgableTF;
	private NSizedTextField purgableTF;
	
    private NTitledPanel migratedPanel;
    private NSizedTextField totalMigratedFilesTF;
    private NSizedTextField migratedSizeTF;
    private JLabel migrateCountL;
    private JLabel migrateSizeL;
	
	
	private NSizedTextArea nameSpacesTA;
  	private NSizedTextArea featuresTA;
  	
    private NBarChartPanel usageNBar;
	private NBarChartPanel entriesNBar;
	
	private Label volumeTypeL;
	private Label blockSizeL;
	
    /**
     * Static, so every instance shares these; they are assigned in layoutControls and read each
     * time a wrapper's getPreferredSize runs, so sizes follow the most recent layout.
     */
    public static int RIGHT_PANEL_WIDTH;
    public static int RIGHT_PANEL_HEIGHT;
    public static int DESCRIPTION_HEIGHT;
	
	/**
	 * Null until readData finds the attribute; shutdownSnapin relies on that null check.
	 */
	private FSObjectAttribute volumeInfoAttrib;
    /**
     * Effective rights of the page's object entry, filled in by checkRights.
     */
    private Rights rights;
    private VolumeInformationFacade volumeInfoFacade;

    public
    VolumeStatisticsPanel( InitSnapinInfo InitSnapinInfo, PageSnapin Snapin, NSObject nsObj )
    {
        // The snapin is cast to AdminPageSnapin, so a PageSnapin of any other type fails here with
        // ClassCastException.
        super( InitSnapinInfo, (AdminPageSnapin)Snapin, nsObj );
        setLayout( new BorderLayout() );
    }

	/**
	 * Stops this panel receiving property changes from the volume attribute; does nothing if
	 * readData never found the attribute.
	 */
	public void shutdownSnapin()
	{
		if (volumeInfoAttrib != null)
		{
			volumeInfoAttrib.removePropertyChangeListener(this);
		}
	}
	
	/**
	 * Creates every widget and stores those readData writes to, so it must run before readData.
	 * All value fields are read-only and right-aligned.
	 */
	public void
	layoutControls()
	{
	
		totalCompressedFilesTF = new NSizedTextField(32);
		totalUncompressedSizeTF = new NSizedTextField(32);
		compressedSizeTF = new NSizedTextField(32);
		aveCompressedSizeTF = new NSizedTextField(32);
		totalDeletedFilesTF = new NSizedTextField(32);
		totalMigratedFilesTF = new NSizedTextField(32);
		migratedSizeTF = new NSizedTextField(32);
		unpurgableTF = new NSizedTextField(32);
		purgableTF = new NSizedTextField(32);
        nameSpacesTA = new NSizedTextArea(256);
        nameSpacesTA.setEditable(false);
		featuresTA = new NSizedTextArea(256);
		featuresTA.setEditable(false);
		
		totalCompressedFilesTF.setEditable(false);
		totalCompressedFilesTF.setHorizontalAlignment(NTextField.RIGHT);
		totalUncompressedSizeTF.setEditable(false);
		totalUncompressedSizeTF.setHorizontalAlignment(NTextField.RIGHT);
		compressedSizeTF.setEditable(false);
		compressedSizeTF.setHorizontalAlignment(NTextField.RIGHT);
		totalDeletedFilesTF.setEditable(false);
		totalDeletedFilesTF.setHorizontalAlignment(NTextField.RIGHT);
		unpurgableTF.setEditable(false);
		unpurgableTF.setHorizontalAlignment(NTextField.RIGHT);
		purgableTF.setEditable(false);
		purgableTF.setHorizontalAlignment(NTextField.RIGHT); 
		aveCompressedSizeTF.setEditable(false);
		aveCompressedSizeTF.setHorizontalAlignment(NTextField.RIGHT); 
		totalMigratedFilesTF.setEditable(false);
		totalMigratedFilesTF.setHorizontalAlignment(NTextField.RIGHT); 
		migratedSizeTF.setEditable(false);
		migratedSizeTF.setHorizontalAlignment(NTextField.RIGHT); 
		
		// Create the top level container panel.
		JPanel pane = new JPanel(new BorderLayout(15, 0));
	  	
        // The resources are cast to Integer, so a missing key or a value of another type fails
        // here; each result goes into a shared static field.
        RIGHT_PANEL_WIDTH =
            ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_WIDTH")).intValue();
        RIGHT_PANEL_HEIGHT =
            ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_HEIGHT")).intValue();
        DESCRIPTION_HEIGHT =
            ((Integer)FileSystem.getObject("KEY_DESCRIPTION_HEIGHT")).intValue();

	  	// Set up left side panel.
	  	JPanel leftPanel = new JPanel(new NVerticalFlowLayout(true, 3));
        // The charts start with zero total, zero used and a blank unit; readData supplies the real
        // values and unit.
        usageNBar = new NBarChartPanel(FileSystem.getString("KEY_TOTAL_DIR_SPACE"),
                                      0, 0, " ", Color.red);
        leftPanel.add(usageNBar);
	  	entriesNBar = new NBarChartPanel(FileSystem.getString("KEY_TOTAL_DIR_ENTRIES"),
                                      0, 0, " ", Color.blue);
        leftPanel.add(entriesNBar);
	  	
		JPanel namePanel = new JPanel(new BorderLayout(5, 5));
		namePanel.add(new JLabel(FileSystem.getString("KEY_NAME_SPACES")), BorderLayout.NORTH);
		// Preferred size is fixed at panel width by description height, and X alignment 0.0 keeps
		// the pane left-aligned in the vertical flow layout.
		JScrollPane nameScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
        	{
			public Dimension getPreferredSize()
			{
	    			return(new Dimension(RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT));
			}

			public float getAlignmentX()
			{
	    			return((float)0.0);
			}
		};
		
		nameScrollPane.getViewport().add(nameSpacesTA);
		namePanel.add(nameScrollPane, BorderLayout.CENTER);
        leftPanel.add(namePanel);
		
		JPanel featuresPanel = new JPanel(new BorderLayout(5, 5));
		featuresPanel.add(new JLabel(FileSystem.getString("KEY_INSTALLED_FEATURES")), BorderLayout.NORTH);
		JScrollPane featuresScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
        	{
			public Dimension getPreferredSize()
			{
	    			return(new Dimension(RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT));
			}

			public float getAlignmentX()
			{
	    			return((float)0.0);
			}
		};
		featuresScrollPane.getViewport().add(featuresTA);
		featuresPanel.add(featuresScrollPane, BorderLayout.CENTER);
        leftPanel.add(featuresPanel);
		// right side panel		
      	JPanel rightPanel = new JPanel(new NVerticalFlowLayout(true, 3));
		
		compressPanel = new NTitledPanel(FileSystem.getString("KEY_COMPRESSED_FILES"),
			new BorderLayout(10, 5));
		
		JPanel cPPanel = new JPanel(new NVerticalFlowLayout(true, 5));
		
		// The labels are kept in fields so readData can disable them along with their text fields
		// when the volume has no compression.
		cPPanel.add(createPanel((compressCountL = new JLabel(FileSystem.getString("KEY_COUNT"))),
		    totalCompressedFilesTF));

		cPPanel.add(createPanel((uncompressL =
			new JLabel(FileSystem.getString("KEY_TOTAL_UNCOMPRESSED_SIZE"))), totalUncompressedSizeTF));

        cPPanel.add(createPanel((compressL = 
			new JLabel(FileSystem.getString("KEY_COMPRESSED_SIZE"))), compressedSizeTF));

		cPPanel.add(createPanel((aveCompressL = 
			new JLabel(FileSystem.getString("KEY_AVERAGE_COMPRESSED_SIZE"))),
			aveCompressedSizeTF));

		compressPanel.add(cPPanel, BorderLayout.CENTER);
        rightPanel.add(compressPanel);
		
		NTitledPanel deleteTPanel = new NTitledPanel(FileSystem.getString("KEY_DELETED_FILES"),
			new BorderLayout(10, 5));
		// Three rows with the column count derived; in each row the label sits west, a fixed-size
		// field east, and an empty Canvas fills the centre to push them apart.
		JPanel deletePanel = new JPanel(new GridLayout(3, 0, 5, 5));
		JPanel countPanel = new JPanel(new BorderLayout(0, 0));
		countPanel.add(new JLabel(FileSystem.getString("KEY_COUNT")), BorderLayout.WEST);
		countPanel.add(createTextField(totalDeletedFilesTF), BorderLayout.EAST);	
		countPanel.add(new Canvas(), BorderLayout.CENTER);
		deletePanel.add(countPanel);

		JPanel umPanel = new JPanel(new BorderLayout(0, 0));
		umPanel.add(new JLabel(FileSystem.getString("KEY_UNPURGABLE_SIZE")), BorderLayout.WEST);
		umPanel.add(createTextField(unpurgableTF), BorderLayout.EAST);		
		umPanel.add(new Canvas(), BorderLayout.CENTER);
		deletePanel.add(umPanel);

		JPanel pugeablePanel = new JPanel(new BorderLayout(0, 0));
		pugeablePanel.add(new JLabel(FileSystem.getString("KEY_PURGABLE_SIZE")), BorderLayout.WEST);
		pugeablePanel.add(createTextField(purgableTF), BorderLayout.EAST);	
		pugeablePanel.add(new Canvas(), BorderLayout.CENTER);
		deletePanel.add(pugeablePanel);
		deleteTPanel.add(deletePanel,BorderLayout.CENTER);
		
		rightPanel.add(deleteTPanel);
		
		
		migratedPanel = new NTitledPanel(FileSystem.getString("KEY_MIGRATED_FILES"),
			new BorderLayout(10, 5));
		// Same row layout as the deleted-files group, with two rows: count and size.
		JPanel migratedInPanel = new JPanel(new GridLayout(2, 0, 5, 5));
		JPanel migrateCountPanel = new JPanel(new BorderLayout(0, 0));
		migrateCountPanel.add(migrateCountL = new JLabel(FileSystem.getString("KEY_COUNT")), BorderLayout.WEST);
		migrateCountPanel.add(createTextField(totalMigratedFilesTF), BorderLayout.EAST);			
		migrateCountPanel.add(new Canvas(), BorderLayout.CENTER);
		migratedInPanel.add(migrateCountPanel);

		JPanel migrateSizePanel = new JPanel(new BorderLayout(0, 0));
		migrateSizePanel.add(migrateSizeL = new JLabel(FileSystem.getString("KEY_MIGRATED_SIZE")), BorderLayout.WEST);
		migrateSizePanel.add(createTextField(migratedSizeTF), BorderLayout.EAST);		
		migrateSizePanel.add(new Canvas(), BorderLayout.CENTER);
		migratedInPanel.add(migrateSizePanel);
		migratedPanel.add(migratedInPanel,BorderLayout.CENTER);
		rightPanel.add(migratedPanel);
		
		// Placeholder labels holding a single space; readData replaces the text with the volume
		// type and block size.
		rightPanel.add(volumeTypeL = new Label(" "));
		rightPanel.add(blockSizeL = new Label(" "));
		
		pane.add(leftPanel, BorderLayout.WEST);
        pane.add(rightPanel, BorderLayout.CENTER);
        add(pane);
	
		// Gives the value components fixed names that do not depend on the localized label text.
		totalCompressedFilesTF.setName("TotalCompressedFiles");
		totalUncompressedSizeTF.setName("TotalUncompressedSize");
		compressedSizeTF.setName("CompressedSize");
		aveCompressedSizeTF.setName("AverageCompressedSize");
		totalDeletedFilesTF.setName("TotalDeletedFiles");
		totalMigratedFilesTF.setName("TotalMigratedFiles");
		migratedSizeTF.setName("MigratedSize");
		unpurgableTF.setName("Unpurgable");
		purgableTF.setName("Purgable");
		nameSpacesTA.setName("Namespace");
		featuresTA.setName("Features");
    } 
 	

	/**
	 * Wraps a component in a panel whose preferred and minimum size are both half the right panel
	 * width by RIGHT_PANEL_HEIGHT. Because the statics are read at layout time, a later
	 * layoutControls call changes every wrapper's size.
	 */
	private JPanel createTextField(Component comp) {
		
		JPanel p = new JPanel(new BorderLayout(0, 0))
                  {
                	public Dimension getPreferredSize()
                	{
			      return(new Dimension
				  ((RIGHT_PANEL_WIDTH/2), RIGHT_PANEL_HEIGHT));
                	}

			public Dimension getMinimumSize()
			{
			      return(getPreferredSize());
			}
                  };
		p.add(comp, BorderLayout.CENTER);
		return p;
	 }
	 
	 /**
	  * For an NTextField, JPanel or NMved, the label goes west and the component goes east inside
	  * a fixed-size wrapper, as in createTextField. Any other component is placed east at its
	  * natural size, with the label pinned to the top of a west panel.
	  */
	 private JPanel createPanel (JLabel label, Component comp) {

		JPanel p = new JPanel(new BorderLayout(10, 0));
		if( !((comp instanceof NTextField) || (comp instanceof JPanel) || (comp instanceof NMved)) )
		{
			JPanel lp = new JPanel(new BorderLayout(0, 0));
			lp.add(label, BorderLayout.NORTH);
			p.add(lp, BorderLayout.WEST);
			p.add(comp, BorderLayout.EAST);
		}
		else
		{
			JPanel tp = new JPanel(new BorderLayout(0, 0))
                  	{
			    public Dimension getPreferredSize()
		      	    {
			      return(new Dimension
				  ((RIGHT_PANEL_WIDTH/2), RIGHT_PANEL_HEIGHT));
			    }

			    public Dimension getMinimumSize()
			    {
			      return(getPreferredSize());
			    }
                  	};
			tp.add(comp, BorderLayout.CENTER);	
			p.add(label, BorderLayout.WEST);
			p.add(tp, BorderLayout.EAST);
		
		}
		return p;
	 }
	
    /**
     * Does nothing when the attribute is absent or has no values, and only the first value
     * component is used. The formatter allows at most two fraction digits.
     */
    public void
	readData()
	{
        StringBuffer    features = new StringBuffer();
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
		
		volumeInfoAttrib = (FSObjectAttribute)nsObj.getAttribute("Volume Information");
		if (volumeInfoAttrib != null)
		{
			Enumeration vls;
			vls = volumeInfoAttrib.getValueComponents();
			if (vls.hasMoreElements())
			{
				ValueList vl = null;
				vl = (ValueList)vls.nextElement();
				volumeInfoFacade	= (VolumeInformationFacade)vl.createFacade();
			    // Both values start as KB (i = 1). For example, total 20480 is at least 10240, so
			    // total becomes 20 and i becomes 2, giving MB; used is divided by the same factor
			    // so the chart keeps its ratio.
			    float total, used;
           			int i = 1;

           			total = volumeInfoFacade.getTotalDirSpace();
           			used =  total - volumeInfoFacade.getFreeDirSpace();
           

           			while (i < 4 && total >= HIGHWATERMARK)
           			{
            			    total /= (float)ONE_K;
            			    used  /= (float)ONE_K;
            			    i++;
           			}

           			usageNBar.setTotal(total);
           			usageNBar.setUsed(used);
           			usageNBar.setUnits(powerStrings[i-1]);

           			// Directory entries are counts and are shown unscaled; used is total minus
           			// unused.
           			entriesNBar.setTotal(volumeInfoFacade.getTotalDirectoryEntries());
           			entriesNBar.setUsed(volumeInfoFacade.getTotalDirectoryEntries() -
                                volumeInfoFacade.getUnusedDirectoryEntries());
		
		            // One line per feature the volume reports, in a fixed order, joined into a
		            // single text for the features area.
		            if (volumeInfoFacade.hasSubAllocation())
                       		features.append((FileSystem.getString("KEY_SUB_ALLOCATION")) + '\n');
           
			        if (volumeInfoFacade.hasCompression())
                		features.append((FileSystem.getString("KEY_DATA_COMPRESSION")) + '\n');

					if (volumeInfoFacade.hasMigration())
						features.append((FileSystem.getString("KEY_DATA_MIGRATION")) + '\n');
			
					if (volumeInfoFacade.hasAuditing())
						features.append((FileSystem.getString("KEY_AUDITING")) + '\n');
					
					if (volumeInfoFacade.hasReadOnly())
						features.append((FileSystem.getString("KEY_VOL_READ_ONLY")) + '\n');
					
					// last part add features TA now
					featuresTA.setText(features.toString());
			
        		// The ratio is 100 minus compressed as a percent of uncompressed, truncated toward
        		// zero. For example, compressed 300 and uncompressed 1000 give 70. If both are 0,
        		// the division yields NaN and the cast gives 0.
        		if (volumeInfoFacade.hasCompression())
                	{           
                      		float   uncompressedSpace = (float)0.0;
                      		float   compressedSpace = (float)0.0;
                      		int unit = 1;

                      		uncompressedSpace = volumeInfoFacade.getUncompressedSpace();
                      		compressedSpace = volumeInfoFacade.getCompressedSpace();
                      		long compressRatio = (long)(100 - ((compressedSpace / uncompressedSpace) * 100));
                    		// Only compressedSpace decides the scaling, and uncompressedSpace is
                    		// divided by the same factor so both fields share one unit. For
                    		// example, compressed 8000 KB with uncompressed 20000 KB is not
                    		// scaled, so both show KB.
                    		while (unit < 4 && compressedSpace >= HIGHWATERMARK)
                    		{
                         		compressedSpace /= (float)ONE_K;
                         		uncompressedSpace /= (float)ONE_K;

                         		unit++;
                    		}
             			// The count is shown with the locale's grouping separators.
             			totalCompressedFilesTF.setText(nf.format(volumeInfoFacade.getNumberOfCompressedDataStreams()));
                    		compressedSizeTF.setText(formatFloat(nf.format(compressedSpace),
                                                        powerStrings[unit-1]));
                    		totalUncompressedSizeTF.setText(formatFloat(nf.format(uncompressedSpace),
                                         	   powerStrings[unit-1]));
                    		Object[] compressRatioArray = new Object[]{nf.format(compressRatio)};
                    		aveCompressedSizeTF.setText(MessageFormat.format
                          	  (FileSystem.getString("KEY_PERCENT_FORMAT"), compressRatioArray));
                	}
                	else
                	{
                    		// Without compression the whole group, labels and its titled panel are
                    		// greyed out instead of filled.
                    		totalCompressedFilesTF.setEnabled(false);
                    		totalUncompressedSizeTF.setEnabled(false);
                    		compressedSizeTF.setEnabled(false);
                    		aveCompressedSizeTF.setEnabled(false);
                    		compressCountL.setEnabled(false);
                    		uncompressL.setEnabled(false);
                    		compressL.setEnabled(false);
                    		aveCompressL.setEnabled(false);
                    		compressPanel.setEnabled(false);
                	}
					
					// The deleted-file count and unpurgeable size are plain locale numbers; the
					// purgeable size goes through NByteNumberFormatter, which supplies its units.
					totalDeletedFilesTF.setText(nf.format(volumeInfoFacade.getNumberOfLimboDataStreams()));
					unpurgableTF.setText(nf.format(volumeInfoFacade.getUnpurgeableFilesSize()));
					purgableTF.setText((new NByteNumberFormatter(volumeInfoFacade.getPurgeableFilesSize())).getNumberWithUnits());

					if (volumeInfoFacade.hasMigration())
					{
						totalMigratedFilesTF.setText(nf.format
								    (volumeInfoFacade.getNumberOfMigratedDataStreams()));
						migratedSizeTF.setText((new NByteNumberFormatter
								    (volumeInfoFacade.getMigratedFilesSize())).getNumberWithUnits());
					}
					else
					{
						// Without migration the migrated group is greyed out the same way as the
						// compression group.
						totalMigratedFilesTF.setEnabled(false);
						migratedSizeTF.setEnabled(false);
						migrateCountL.setEnabled(false);
						migrateSizeL.setEnabled(false);
						migratedPanel.setEnabled(false);
					}
					if (volumeInfoFacade.getVolumeIsRemovable())
					{
						volumeTypeL.setText(FileSystem.getString("KEY_REMOVABLE"));
					}
					else
					{
						volumeTypeL.setText(FileSystem.getString("KEY_NON_REMOVABLE"));
					}
				
					// Name spaces come from the file-system namespace, not the facade. Any
					// exception is swallowed and leaves the name-space area unchanged.
					ObjectEntry entry = nsObj.getObjectEntry();
					FileSystemNamespace ns = (FileSystemNamespace)entry.getObjectType().getNamespace();
					// get NameSpaces now
					StringBuffer buf = new StringBuffer();
					try
					{

						String[] names = ns.getVolumeNameSpaces(entry);
						for (int j=0; j<names.length; j++)
							buf.append(names[j] + '\n');
						nameSpacesTA.setText(buf.toString());
					}
					catch (Exception ex)
					{
					
					}
					// The formatted block size is argument {0} of the KEY_BLOCK_SIZE pattern.
					Object[] blockSizeArray = new Object[]{nf.format(volumeInfoFacade.getBlockSize())};
					String blockSizeText = MessageFormat.format
					(FileSystem.getString("KEY_BLOCK_SIZE"), blockSizeArray);
					blockSizeL.setText(blockSizeText);
			}
		}
		
        
	} 
	
	/**
	 * Fills the KEY_NUMBER_FORMAT pattern with the formatted number as {0} and the unit name as
	 * {1}.
	 */
	private String formatFloat(String num, String units)
   	{
           
        Object[] args = new Object[] {num, units};
        return MessageFormat.format(FileSystem.getString("KEY_NUMBER_FORMAT"), args);
   	}

    /**
     * Reports success without writing anything, since every field on this page is read-only.
     */
    public boolean
    saveData()
    {
        return true;
    }

    public void
    setupMOD()
    {
    }
    
    /**
     * Names the single attribute this page handles, the same name readData looks up.
     */
    public String[]getHandledAttributeNames()
    {
        String[]    names = new String[1];
        
        {
            names[0] = "Volume Information";
        }
        
        return names;
    }
    
    /**
     * Asks the object's file-system namespace for the effective rights of its entry; SPIException
     * can propagate to the caller.
     */
    protected void checkRights() throws SPIException
    {
        ObjectEntry entry = nsObj.getObjectEntry();
        FileSystemNamespace ns = (FileSystemNamespace)entry.getObjectType().getNamespace();
        rights = ns.getObjectEffectiveRights(entry);

    } 


}; // VolumeStatisticsPanel
