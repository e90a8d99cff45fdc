package com.novell.application.install;

import com.novell.application.install.images.ZipImage;
import com.novell.application.install.ui.FeImagePanel;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.Util;
import com.novell.application.install.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Panel that lists the selected, displayable products with their sizes, and on Next checks that
 * each target disk has enough free space.
 */
public class Summary extends PropertyPanel 
{
	JLabel title;
	final static int EMPTY = 1,
					 CUSTOMIZE = 2;
	
	Driver driver;

 	PropertiesMsgFile mf;

    /**
     * One summary row, with the icon on the left, the name in the middle and the size text on the
     * right.
     */
    static class ListObject extends JPanel 
    {
    	private Summary owner;

		public ListObject(Summary owner, Image icon, String name, String size)
		{
	    	super();

	    	this.owner = owner;

	      	this.owner = owner;
	      	setLayout(new BorderLayout(6,6));

	      	FeImagePanel iconPanel = new FeImagePanel(icon);
	      	JLabel nameLabel = new JLabel(name);
	      	nameLabel.setFont(Driver.getInstance().getFont());
	      	JLabel sizeLabel = new JLabel(size);
	      	sizeLabel.setFont(Driver.getInstance().getFont());
	      	add(iconPanel, BorderLayout.WEST);
	      	add(nameLabel, BorderLayout.CENTER);
	      	add(sizeLabel, BorderLayout.EAST);
		}
	}
		boolean firstTab = true;


    public JPanel list;
    private JPanel gridWrapper = new JPanel();
    Vector locationList = new Vector();
    JScrollPane sp;
	/**
	 * Pixels scrolled per arrow click, on both scroll bars.
	 */
	private static final int SCROLL_INCREMENT = 28;

    // Constructor
    public Summary()
    {
    	super("", "summary.html", "summary");
    	setHelpFile(ToolKit.getDefaultToolKit().getSummaryScreenHelp());
	    Vector v = new Vector(3,3);

	    driver = Driver.getInstance();
    	mf = driver.getMsgFile();
	    setTitle(ToolKit.getDefaultToolKit().getSummaryScreenTitle());

	    Driver.log.writeLogFile(
		   	driver, 
		   	1, 
		   	3, 
		   	0, 
		   	mf.getMessage("Summary.Creation", "Creating the object Summary"));
	    
	    title = new JLabel(mf.getMessage("Summary.SummaryText"));
	    title.setFont(font);
	    
	    String cts = mf.getMessage("Summary.PrimaryConstraints");
	    
	    if (cts.equals ("")) 
	    {
	    	// Used when the message file has no layout. The title is 20 pixels tall and the scroll
	    	// pane starts 5 pixels below it.
	    	cts = "Title.top=form.top," +
	    	"Title.left=form.left," +
	    	"Title.right=form.right," +
	    	"Title.bottom=form.top+20," +
	    	"Tree.top=Title.bottom+5," +
	    	"Tree.bottom=form.bottom," +
	    	"Tree.left=form.left," +
	    	"Tree.right=form.right";
    	}
	    setLayout(new XmFormLayout (cts));
	    
	    add("Title", title);
	    
	    // This is the top level scroll pane contruction.
	    // We will be adding objects to the list.
	    list = new JPanel();
	    sp = new JScrollPane(list);
	    JScrollBar sbv = sp.getVerticalScrollBar();
	    sbv.setUnitIncrement(SCROLL_INCREMENT);
	    JScrollBar sbh = sp.getHorizontalScrollBar();
	    sbh.setUnitIncrement(SCROLL_INCREMENT);
	    add("Tree", sp);
	}
    
    public Insets getInsets()
    { // give a little extra space for XmForm positioning
	// Insets are top 0, left 6, bottom 2, right 2.
	return new Insets(0,6,2,2); 		
    }

	/**
	 * Rebuilds the rows and the per-disk totals from scratch. It runs on every onTop, so the
	 * totals never carry over between visits.
	 */
	public void setSummaryContents()
	{
		InstallNodeProxy rootNode = null;
		InstallNodeProxy node = null;
		boolean done = false;
		Vector paths = new Vector();
		int depth = 0;
		String desc = null;

		// The roots are re-initialised below only on first insertion, so they must be dropped here
		// or earlier totals would keep growing.
		locationList.removeAllElements();

		// Clear out the previous entries on the summary list.
		list.removeAll();

		// Start with the product image icon.
		ZipImage jar = new ZipImage();
		Image imgProd = jar.getImage("prdct.gif");
		Image imgSelectedProd = jar.getImage("prdct-s.gif");

		// Get the product products and add them to the summary lists.
		WalkTreeStack wt = new WalkTreeStack(1);
		try
		{
			rootNode = driver.getRootProductNode();
		}
		catch (Exception e)
		{
			Driver.log.writeLogFile(
				driver,
				1,
				4,
				3,
				"getRootProductNode returned null in Summary.setTreeContents()");
	 		Driver.log.writeLogFile(
				driver,
				1,
				1,
				3,
				mf.getMessage("Summary.NoRootProduct", "Fatal error.  Could not find the root product node"));
			driver.abortError(e);
		}

		// First pass only counts rows, to size the grid. It descends only through displayable
		// products.
		wt.push(rootNode);
		int listSize = 0;
		boolean addToList = false;
		while ((node = wt.pop()) != null)
		{
			if ((node instanceof InstallProduct) || (node instanceof InstallBundle))
			{
				addToList = false;
			}
			if ((node instanceof InstallProduct))
			{
				if (node.displayable())
				{
					listSize++;
					int cnt = node.getSelectedChildCnt();
					if (cnt > 0)
					{
						// Children are pushed last-to-first, so they pop in their original order.
						for (int i = cnt; i > 0; i--) 
						{
				  			wt.push(node.getSelectedChild(i - 1));
						}
					}
				}
			}
		}

		// Each tree node is put on a single line.
		int rowCnt = listSize;
		JComponent comp = null;
		String temp = null;
		// At least 14 rows, so a short list keeps normal row heights instead of stretching to fill
		// the pane. The grid gets one row more than the count.
		if (rowCnt < 14)
		{
			rowCnt = 14; // Allow for smaller lists
		}
		GridLayout gl = new GridLayout(rowCnt + 1, 1, 0, 0);
		list.setLayout(gl);

		wt = new WalkTreeStack(1);
		wt.push(rootNode);
		while ((node = wt.getNextNode()) != null)
		{
			if (!(node instanceof InstallProduct) && !(node instanceof InstallBundle))
			{
				continue;		  // Only display products
			}

			// Change display size formatting when size is unknown.
			if ((node instanceof InstallProduct))
			{
				if (node.displayable())
				{
					String sdiskSpace = " ";
					long diskSpace = node.getCumulativeDiskSpace();
					if (diskSpace > 0)
					{
						sdiskSpace = Util.formatMB(diskSpace) + " " + mf.getMessage("MB");
			        }
					ListObject p = new ListObject(this, imgProd, node.getDescriptiveName(),
					  sdiskSpace);
					list.add(p);
				} 
				else
				{
					// A hidden product adds nothing to the disk totals either.
					continue;
				}

				// Create a list of the destination locations for which status must be presented.
				try
				{
					int locationCount = node.getDestinationLocationCnt(true);
					if (locationCount > 0)
					{
						// When the parent is already in paths, nothing is added for this node, but
						// the node is still recorded. Its own descendants are therefore skipped
						// too.
						if (!paths.contains(node.getParent(0L)) && (locationCount > 0))
						{
							InstallLocationProxy location = node.getDestinationLocation(0);
							// Totals are kept on the topmost location, so products under the same
							// root share one accumulator.
							while (location.getParentLocation() != null)
							{
								location = location.getParentLocation();
							}
							location.validate();
							if (!locationList.contains(location))
							{
								locationList.addElement(location);
								location.initDiskSpace();
								location.initNumberOfFiles();
							}
							location.addDiskSpaceNeeded(node.getCumulativeDiskSpace());
							location.addNumberOfFiles(node.getNumberOfFiles());
						}
						paths.addElement(node);
					}
				}
				catch (InstallException e)
				{
					// The row is already added. Only the disk totals miss this product.
					e.printStackTrace();
				}
			}
		}
	}

    // Restores the default Advanced and Next button labels.
    private void restoreButtonLabels()
	{
    	ppm.setAdvancedLabel(mf.getMessage("FeButton.Advanced"));
    	ppm.setNextLabel(mf.getMessage("FeButton.Next"));
    }
    
    public boolean onCancel()
	{
    	return true;
    }
    
    // When you back onto the summary panel, reset the buttons to the
	// original labels.
    public boolean onBack()
	{
    	restoreButtonLabels();
    	return true;
   	}
 
    // Once we've got the settings show them again
    public void onTop(boolean isShowing)
	{
    	// Each time the panel shows, the buttons become Customize and Finish. onBack and a
    	// successful onNext restore them.
    	ppm.setAdvancedLabel (mf.getMessage("FeButton.Customize"));
    	ppm.setNextLabel (mf.getMessage("FeButton.Finish"));
    	setSummaryContents();
    }
    
    /**
     * Checks that each installation disk has enough free space.
     */
    public boolean onNext()
	{
    	
    	Hashtable disksChecked = new Hashtable();

    	if (!super.onNext())
		{
			return false;
		}
    	
		// Here we can weed out the list of locations that have multiple mount points on the same disk.
		// This will provide a slightly faster user interface and less confusion for the installer.
		for (int i = 0; i < locationList.size(); i++)
		{
			InstallLocationProxy location = (InstallLocationProxy)locationList.elementAt(i);
			String title = location.getDiskName();
			if (disksChecked.get(title) == null)
			{
				disksChecked.put(title, location);
			}
			else
			{
				// This disk is already being checked.
				locationList.removeElementAt(i);
				// Step back so the element that shifted into slot i is not skipped.
				i--;
			}
		}
 
    	// Check available disk space on each of the installation drives.
    	for (int i = 0; i < locationList.size(); i++)
		{
			InstallLocationProxy location = (InstallLocationProxy)locationList.elementAt(i);
			if (location != null)
			{
				// See if there's enough disk space for this installation.
				long availDiskSpace = 0;
				long diskSpaceNeeded = 0;
				long diskSpaceAvail = 0;
				long clusterSize = 0;	
				try
				{
					clusterSize = location.getClusterSize();
				}
				catch (InstallException e)
				{
					// If this call throws, no per-file slack is added.
					clusterSize = -1;
				}
				diskSpaceAvail = location.getDiskSpaceAvail();
   
				if (driver.debugSummary())
				{
					System.out.println ("Summary.saveSettings: name " + location.getDiskName());
					System.out.println ("Summary.saveSettings: clusterSize " + clusterSize);
					System.out.println ("Summary.saveSettings: availDiskSpace " + diskSpaceAvail);
				}
   
				// Getting the cluster size is not supported on all target systems.
				if (diskSpaceAvail >= 0)
				{
					long maxAdditionalDiskSpace;
					if (clusterSize < 0) 
					{
						maxAdditionalDiskSpace = 0;
					} 
					else 
					{
						// Worst case is one partly used cluster per file. For example, 4096 × 1000
						// files adds 4,096,000 bytes.
						maxAdditionalDiskSpace = clusterSize * location.getNumberOfFiles();
					}
					long totalNeededDiskSpace = location.getDiskSpaceNeeded() + maxAdditionalDiskSpace;

					if (driver.debugSummary()) 
					{
						System.out.println ("Summary.saveSettings: diskSpaceNeeded " + location.getDiskSpaceNeeded());
						System.out.println ("Summary.saveSettings: maxAdditionalDiskSpace " + maxAdditionalDiskSpace);
						System.out.println ("Summary.saveSettings: numberOfFiles " + location.getNumberOfFiles());
						System.out.println ("Summary.saveSettings: totalNeededDiskSpace " + totalNeededDiskSpace);
					}

					if (totalNeededDiskSpace > diskSpaceAvail)
					{
						Object[] texts = {location.getDiskName(), Util.formatMB(totalNeededDiskSpace),
						Util.formatMB(diskSpaceAvail)};
						WizardFrame frame = driver.getDriverUI();
						MessageBox messageBox = new MessageBox(frame, mf.getMessage("Summary.NoDiskSpace.Title"),
						mf.getMessage("Summary.NoDiskSpace.Question", texts), 1, 0);
                 
						messageBox.setButtonLabel(0, mf.getMessage("Summary.NoDiskSpace.Cancel"));
						messageBox.setButtonLabel(1, mf.getMessage("Summary.NoDiskSpace.Continue"));
						int rc = messageBox.display();
						// A result of 7 cancels Next and leaves the user on this panel. Any other
						// result goes on to the next disk.
						if (rc == MessageBox.BUTTON0)
						{
							return false;
						}
					}
				}
			}
		}
		restoreButtonLabels();
		return true;
    }
}
