/*
 * Builds an installer property page with two yes/no radio groups and two combo boxes. One combo
 * offers a shared device from the first cluster node's device list; the other offers a mirror
 * device from the same list, minus the device chosen in the first combo. The radio-button
 * listener, the device combo's item listener and onTop all rebuild the combos through
 * initDeviceListInfo and initMirrorListInfo, which read myInstaller.clusterNodeList and whose
 * return codes decide which controls stay enabled. Checks over the whole node list sit alongside
 * the page logic: searchForSBDPartition rescans the nodes and tests new nodes for an SBD
 * partition, searchForSharedMedia compares shared-device counts across nodes, and
 * verifyLicenseContainLocation folds each node's container path through removeServerName and
 * comparePaths. onNext records in the installer whether a shared device was selected.
 */
package com.novell.application.install.cluster;

import com.novell.application.install.PropertyPanel;
import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SharedMediaDialog extends PropertyPanel
{
	
	/**
	 * Installer that supplies localized messages, the clusterNodeList that every list builder and
	 * search reads, and the clusterHasSBD flag written by searchForSBDPartition and onNext.
	 */
	Installer myInstaller;
	
	/**
	 * Shared-device choice holding ClusterNodeStorage objects; its selection decides clusterHasSBD
	 * in onNext and which device initMirrorListInfo leaves out of mirrorChoice.
	 */
	JComboBox devboundsChoice;
	/**
	 * Mirror-device choice, filled only while the mirror Yes button is selected; it starts
	 * disabled.
	 */
	JComboBox mirrorChoice;
	
	JRadioButton NoRadioButton;
	JRadioButton YesRadioButton;
	JRadioButton NoMirrorRadioButton;
	JRadioButton YesMirrorRadioButton;

	MultiLineLabel message;
	MultiLineLabel questionnew;
	MultiLineLabel questionmirror;
	MultiLineLabel deviceBoundsChoices;
	MultiLineLabel mirrorPrompt;
	
	/**
	 * Set to the first node of clusterNodeList whenever a list builder finds that node with at
	 * least one device.
	 */
	ClusterNode MyNode;

	ToolKit m_kit;
	
    /**
     * Constructor
     * @param parent the parent of this dialog box
     */
    public SharedMediaDialog(Installer parent)
    {
    	super("", "SharedMediaDialog.html", "SharedMediaDialog");
    	
    	myInstaller = parent;

        setTitle(myInstaller.getMessage("ShareMediaDialog.pageTitle"));
    
        m_kit = ToolKit.getDefaultToolKit();
                             
        setLayout(new XmFormLayout(myInstaller.getMessage("ShareMediaDialog.Constraints")));
        
        message = new MultiLineLabel(myInstaller.getMessage("ShareMediaDialog.title"));
        message.setFont(getFont());
            
    	JPanel panelNew = new JPanel();
    	panelNew.setLayout(new BorderLayout(5, 0));
    	
        questionnew = new MultiLineLabel(myInstaller.getMessage("ShareMediaDialog.devQuestion"));
        questionnew.setFont(getFont());
        questionnew.setEnabled(true);
    	
    	ButtonGroup bgrpnew = new ButtonGroup();
    	
    	JPanel panelRadioButtonNew2 = new JPanel();
    	panelRadioButtonNew2.setLayout(new BorderLayout());
    	
    	YesRadioButton = new JRadioButton(myInstaller.getMessage("ShareMediaDialog.yes"));
    	YesRadioButton.setFont(getFont());
    	
    	NoRadioButton = new JRadioButton(myInstaller.getMessage("ShareMediaDialog.no"));
    	NoRadioButton.setFont(getFont());
    	
    	panelRadioButtonNew2.add("West", YesRadioButton);
    	panelRadioButtonNew2.add("East", NoRadioButton);
    	
    	// Shared media defaults to Yes and mirroring to No, which matches the enabled device combo
    	// and the disabled mirror prompt and combo set up below.
    	YesRadioButton.setSelected(true);
    	NoRadioButton.setSelected(false);
    	
    	bgrpnew.add(YesRadioButton);
    	bgrpnew.add(NoRadioButton);
    	
    	panelNew.add("Center", questionnew);
    	panelNew.add("East", panelRadioButtonNew2);
    	
    	YesRadioButton.setEnabled(true);
    	NoRadioButton.setEnabled(true);
    
    
    	JPanel panelMirror = new JPanel();
	    panelMirror.setLayout(new BorderLayout(5, 0));
	    
	    questionmirror = new MultiLineLabel(myInstaller.getMessage("ShareMediaDialog.mirQuestion"));
	    questionmirror.setFont(getFont());
	    questionmirror.setEnabled(true);
	    
	    ButtonGroup bgrpmirror = new ButtonGroup();
	    
	    JPanel panelRadioButtonMirror2 = new JPanel();
	    panelRadioButtonMirror2.setLayout(new BorderLayout());
	   
	    YesMirrorRadioButton = new JRadioButton(myInstaller.getMessage("ShareMediaDialog.yes"));
	    YesMirrorRadioButton.setFont(getFont());
	   
	    NoMirrorRadioButton = new JRadioButton(myInstaller.getMessage("ShareMediaDialog.no"));
	    NoMirrorRadioButton.setFont(getFont());
	   
	    panelRadioButtonMirror2.add("West", YesMirrorRadioButton);
	    panelRadioButtonMirror2.add("East", NoMirrorRadioButton);
	   
	    YesMirrorRadioButton.setSelected(false);
	    NoMirrorRadioButton.setSelected(true);
	  
	    bgrpmirror.add(YesMirrorRadioButton);
	    bgrpmirror.add(NoMirrorRadioButton);
	
	    panelMirror.add("Center", questionmirror);
	    panelMirror.add("East", panelRadioButtonMirror2);
	   
	    YesMirrorRadioButton.setEnabled(true);
	    NoMirrorRadioButton.setEnabled(true);
 
        deviceBoundsChoices = new MultiLineLabel(myInstaller.getMessage("ShareMediaDialog.devSelect"));
        deviceBoundsChoices.setFont(getFont());
        deviceBoundsChoices.setEnabled(true);
        
        devboundsChoice = new JComboBox();
        devboundsChoice.setFont(getFont());
        devboundsChoice.setEnabled(true);
        
        mirrorPrompt = new MultiLineLabel(myInstaller.getMessage("ShareMediaDialog.mirSelect"));
        mirrorPrompt.setFont(getFont());
        // The mirror prompt starts disabled because the mirror No button is the initial selection.
        mirrorPrompt.setEnabled(false);
       
        mirrorChoice = new JComboBox();
        mirrorChoice.setFont(getFont());
        mirrorChoice.setEnabled(false);
        
        add("Title", message);
        add("SharedMedia", panelNew);
        add("MirrorMedia", panelMirror);
        add("DevPrompt", deviceBoundsChoices);
        add("Device", devboundsChoice);
	    add("MirPrompt", mirrorPrompt);
	    add("Mirror", mirrorChoice);
        
         //Create a radio button listener
        ActionListener listener = new ActionListener() 
        {
            // One listener serves all four radio buttons and dispatches on the action commands
            // assigned after it.
            public void actionPerformed(ActionEvent e) 
            {
            	String action = e.getActionCommand();
                if (action.equals("yesShared")) 
                {
                	// A -1 means the first node has no shared, partitioned device, so the page
                	// falls back to No. setSelected fires no action event, so the noShared branch
                	// does not run here, but the device combo is already empty whenever
                	// initDeviceListInfo returns -1.
                	int ret = initDeviceListInfo();
                    if (ret == 0) 
                    {
                    	// setSharedState(true) also enables the mirror question and buttons, so
                    	// mirroring becomes selectable only once a shared device exists.
                    	setSharedState(true);
                    }
                    else 
                    {
                    	setSharedState(false);  //disabled the shared device list
                    	NoRadioButton.setSelected(true); //make no the default
                    	displayErrorMessage("ShareMediaDialog.selectionErrorTitle", "ShareMediaDialog.noSharedMedia");
                    }
                    // The mirror list is rebuilt as well. With mirror No selected it is just
                    // emptied and 0 is returned, so mirroring is switched off here only when the
                    // node has no devices or a Yes mirror has no candidates left.
                    ret = initMirrorListInfo();
                    if (ret != 0) 
                    {
                    	setMirrorState(false);  //disable the Mirror groups
                    	NoMirrorRadioButton.setSelected(true); //make no the default
                    }
                    System.out.println ("yesSharedMedia");
                } 
                else if (action.equals("noShared")) 
                {
                	setSharedState(false);  //disabled the shared device list
                	
                	if (devboundsChoice.getItemCount() != 0)
                	{
                		// Clearing the device combo can fire the item listener while the mirror
                		// Yes button is still selected; selecting No and clearing the mirror combo
                		// afterwards leaves mirroring off regardless.
                		devboundsChoice.removeAllItems ();
                	}
                	
                	setMirrorState(false); //no mirrors when no shared device
                	NoMirrorRadioButton.setSelected(true); //make no the default
                	
                	if (mirrorChoice.getItemCount() != 0)
                	{
                		mirrorChoice.removeAllItems ();
                	}
                	System.out.println ("noSharedMedia");
                } 
                else if (action.equals("yesMirror")) 
                {
                	// Same fallback as the shared case; the error box reuses the shared-media
                	// message key.
                	int ret = initMirrorListInfo();
                    if (ret == 0) 
                    {
                    	setMirrorState(true);  //enabled the Mirror groups
                    }
                    else 
                    {
                    	NoMirrorRadioButton.setSelected(true); //make no the default
                    	setMirrorState(false);  //disabled the Mirror groups
                    	displayErrorMessage("ShareMediaDialog.selectionErrorTitle", "ShareMediaDialog.noSharedMedia");
                    }
                    System.out.println ("yesMirrorMedia");
                } 
                else if (action.equals("noMirror")) 
                {
                	// Only the prompt and combo are disabled here; the mirror buttons stay enabled
                	// so Yes can be chosen again.
                	setMirrorState(false);  //disabled the Mirror groups
                	
                	if (mirrorChoice.getItemCount() != 0)
                	{
                    	mirrorChoice.removeAllItems();
                	}
                    System.out.println ("noMirrorMedia");
                }		
                else 
                {
                    System.out.println ("Button event");
                }
            }
        };
        
        YesRadioButton.setActionCommand("yesShared");
		YesRadioButton.addActionListener (listener);
        
        NoRadioButton.setActionCommand("noShared");
		NoRadioButton.addActionListener (listener);

        YesMirrorRadioButton.setActionCommand("yesMirror");
		YesMirrorRadioButton.addActionListener (listener);
        
        NoMirrorRadioButton.setActionCommand("noMirror");
		NoMirrorRadioButton.addActionListener (listener);
        
        // Any change in the device combo reruns initMirrorListInfo so that the newly chosen device
        // is dropped from the mirror list. It can also fire during the add and remove calls of the
        // list builders. Its return code is ignored, so enabled states are left as they were.
        ItemListener iListener = new ItemListener() 
        {
		 	public void itemStateChanged (ItemEvent e) 
		 	{
		 		initMirrorListInfo (); //The device list has changed so call it again
		 		
		 		System.out.println ("deviceList changed");
		 	}
	    };

        devboundsChoice.addItemListener (iListener);
    }

	
	/**
	 * Toggles the mirror question and buttons together with the device prompt and combo, since
	 * mirroring is offered only alongside a shared device. mirrorPrompt and mirrorChoice are left
	 * to setMirrorState.
	 */
	void setSharedState (boolean state) 
	{
		questionmirror.setEnabled(state);
	    YesMirrorRadioButton.setEnabled(state);
	    NoMirrorRadioButton.setEnabled(state);

	    deviceBoundsChoices.setEnabled(state);
        devboundsChoice.setEnabled(state);
    }
 
	/**
	 * Touches only the mirror prompt and combo, not the mirror radio buttons.
	 */
	void setMirrorState (boolean state) 
	{
        mirrorPrompt.setEnabled(state);
        mirrorChoice.setEnabled(state);
    }
    
	/**
	 * Synchronizes devboundsChoice with the first node's devices and returns 0 on success or -1
	 * when nothing usable is left. Only the first element of clusterNodeList is consulted.
	 */
	private int initDeviceListInfo () 
	{
		ClusterNode node;
	
		// With no nodes, or a first node without devices, the combo is emptied and -1 is returned
		// whichever button is selected.
		if ((myInstaller.clusterNodeList.isEmpty () == true) ||	
			(((ClusterNode)myInstaller.clusterNodeList.firstElement ()).nodeDeviceList.isEmpty () == true))
		{
			if (devboundsChoice.getItemCount() > 0)
			{
				devboundsChoice.removeAllItems();
			}
	        return -1;
	    }
		
		node = (ClusterNode)myInstaller.clusterNodeList.firstElement ();
		MyNode = node;
			
		if (YesRadioButton.isSelected() == true) 
		{
			// count1 is taken before any additions, so the search below checks only the items
			// present when this pass started. Matching is by reference, not equals.
			int count1 = devboundsChoice.getItemCount ();
			int index1 = 0;
			
			boolean found;
			
			Enumeration e = node.nodeDeviceList.elements ();
			while (e.hasMoreElements () == true) 
			{
				ClusterNodeStorage device = (ClusterNodeStorage)e.nextElement ();
				
				//First see if it is alread on the list
				index1 = 0; found = false;
				while ((index1 < count1) && (found == false)) 
				{
					if (device == (ClusterNodeStorage)devboundsChoice.getItemAt (index1)) 
					{
						found = true;
						break;
					}
					index1++;
				}
				//If the device is not in the list see if the device is shared
				if ((found == false) && (device.shared == 1)) 
				{
					//If both the partition and device are shared then add the device
					if (device.partObid != -1) 
					{
						// A device is added only when its shared flag is 1 and partObid is not -1;
						// a shared device with partObid -1 is skipped.
						devboundsChoice.addItem (device);
					}
				}
			}

			// If any elements are removed from the list process backwards
			count1 = devboundsChoice.getItemCount();
			// Removal walks from the end so that removeItemAt never shifts an index still to be
			// visited. An item stays as long as nodeDeviceList contains it by equals, even if its
			// shared flag has changed since it was added.
			while (count1 > 0) 
			{
				ClusterNodeStorage device = (ClusterNodeStorage)devboundsChoice.getItemAt(count1-1);
				if (node.nodeDeviceList.contains (device) == false) 
				{
					devboundsChoice.removeItemAt (count1-1);
				}
				count1--;
			}

			// An existing selection is kept; the first item is selected only when nothing is
			// selected.
			if ((devboundsChoice.getSelectedIndex() == -1) && (devboundsChoice.getItemCount() > 0)) 
			{
				devboundsChoice.setSelectedIndex(0);
			}
			if (devboundsChoice.getItemCount() == 0)
			{
				return -1;
			}
		}
		else 
		{
			// With No selected the list is simply emptied and the method reports success.
			if (devboundsChoice.getItemCount() > 0)
			{
				devboundsChoice.removeAllItems();
			}
		}

		return 0;
	}

    /**
     * Performs the same synchronization as initDeviceListInfo for mirrorChoice, keyed on the
     * mirror Yes button, with one extra step that drops the device currently selected in
     * devboundsChoice.
     */
    private int initMirrorListInfo () 
    {
    	ClusterNode node;

    	if ((myInstaller.clusterNodeList.isEmpty () == true) ||	
    			(((ClusterNode)myInstaller.clusterNodeList.firstElement ()).nodeDeviceList.isEmpty () == true)) 
    	{
    		if (mirrorChoice.getItemCount() > 0)
    		{
    			mirrorChoice.removeAllItems();
    		}
    		return -1;
    	}
    	
    	node = (ClusterNode)myInstaller.clusterNodeList.firstElement ();
    	MyNode = node;
    	
    	if (YesMirrorRadioButton.isSelected() == true) 
    	{
    		int count1 = mirrorChoice.getItemCount ();
    		int count2;
    		int count3;
    		int index1 = 0;
    		
    		boolean found ;
    		
			Enumeration e = node.nodeDeviceList.elements ();
			count2 = node.nodeDeviceList.size ();
			while (e.hasMoreElements () == true) 
			{
				ClusterNodeStorage device = (ClusterNodeStorage)e.nextElement ();

				//First see if it is alread on the list
				index1 = 0; found = false;
				while ((index1 < count1) && (found == false)) 
				{
					if (device == (ClusterNodeStorage)mirrorChoice.getItemAt (index1)) 
					{
						found = true;
						break;
					}
					index1++;
				}
				//If the device is not in the list see if the device is shared
				if ((found == false) && (device.shared == 1)) 
				{
					//If both the partition and device are shared then add the device
					if (device.partObid != -1) 
					{
						mirrorChoice.addItem (device);
					}
				}
			}
			
			// If any elements are removed from the list process backwards
			count1 = mirrorChoice.getItemCount();
			while (count1 > 0) 
			{
				ClusterNodeStorage device = (ClusterNodeStorage)mirrorChoice.getItemAt(count1-1);
				if (node.nodeDeviceList.contains (device) == false) 
				{
					mirrorChoice.removeItemAt (count1-1);
				}
				count1--;
			}
			
			count3 = mirrorChoice.getItemCount ();
			// Removes the first item identical to the selected shared device, so a device is not
			// offered as its own mirror. Example: shared devices A, B and C with A selected give
			// mirrors B, C. Selecting B instead re-adds A in the first loop, because A is no
			// longer in the combo, and then removes B, leaving C, A.
			ClusterNodeStorage device = (ClusterNodeStorage)devboundsChoice.getSelectedItem();
			index1 = 0;
			while (index1 < count3) 
			{
				if (device == (ClusterNodeStorage)mirrorChoice.getItemAt (index1)) 
				{
					mirrorChoice.removeItemAt (index1);
					break;
				}
				index1++;
			}
		
    		// Selection is handled as in the device list; -1 tells callers that no mirror
    		// candidate remains.
    		if ((mirrorChoice.getSelectedIndex() == -1) && (mirrorChoice.getItemCount() > 0)) 
    		{
    			mirrorChoice.setSelectedIndex(0);
    		}
        	if (mirrorChoice.getItemCount() == 0)
        	{
                return -1;
        	}
    	}
    	else 
    	{
    		if (mirrorChoice.getItemCount() > 0)
    		{
    			mirrorChoice.removeAllItems();
    		}
    	}

    	return 0;
    }

    /**
     * Rescans every node, then returns 0 and sets clusterHasSBD only when some node has an SBD
     * partition and the number of new nodes with one equals the number of scanned new nodes. In
     * all other cases it returns -1. An unscanned node that is a valid server raises
     * InstallException.
     */
    int searchForSBDPartition (Vector failedNodes)
		throws InstallException 
	{
		int countNew = 0;
		int countShared = 0;

		ClusterNode fNewNode = null;
		ClusterNode fExNode = null;
		// The flag is cleared first, so every -1 return and every thrown exception leave it false.
		myInstaller.clusterHasSBD = false;

		if (myInstaller.clusterNodeList.isEmpty() == true) {
			return -1;
		}
		
		//For each clusterNode scan the volumes and devices for SBD parts
		Enumeration e = myInstaller.clusterNodeList.elements();
		while (e.hasMoreElements() == true) 
		{
			ClusterNode node = (ClusterNode) e.nextElement();
			// Every node is initialized before any is examined; the next pass reads serverScanned,
			// isExisting and sbdPartObid.
			node.initClusterNodeInfo(true);
		}

		e = myInstaller.clusterNodeList.elements();
		while (e.hasMoreElements() == true) 
		{
			ClusterNode node = (ClusterNode) e.nextElement();
			if (node.serverScanned == true) 
			{
				System.out.print("Server: " + node.ncpServerName);
				if (node.isExisting == true) 
				{
					System.out.print(" exist ");
					if (node.sbdPartObid != -1) 
					{
						fExNode = node;
						System.out.print("shared");
					}
				} 
				else 
				{
					// countNew counts only scanned new nodes; countShared counts those among them
					// with an SBD partition.
					countNew++;
					System.out.print(" new ");
					if (node.sbdPartObid != -1) 
					{
						fNewNode = node;
						countShared++;
						System.out.print("shared");
					}
				}
				System.out.println(" ");
			} 
			else 
			{
				// An unscanned node that is not a valid server is skipped without error.
				if (node.isValidServer == true) 
				{
					throw new InstallException ("cluster node " + node.ncpServerName + " was not scanned.");
				}
			}
		}

		if ((fExNode == null) && (countShared == 0)) 
		{
			// No existing node and no new node has an SBD partition, so failedNodes is left
			// untouched.
			return -1;
		}
		else if (fExNode != null) 
		{
			fNewNode = fExNode;
		}

		//go through each node and create a list of failed nodes
		int countSbd = 0;
		// This pass covers every new node, scanned or not, and splits them between countSbd and
		// failedNodes. Example: three scanned new nodes, two with SBD partitions, give countNew 3
		// and countSbd 2, so the third node is listed and -1 is returned. With only existing
		// nodes, one of them holding an SBD partition, both counts are 0 and 0 is returned.
		e = myInstaller.clusterNodeList.elements();
		while (e.hasMoreElements() == true) 
		{
			ClusterNode node = (ClusterNode) e.nextElement();
			if (node.isExisting == false) 
			{
				if (node.sbdPartObid != -1) 
				{
					countSbd++;
				} 
				else 
				{
					failedNodes.addElement (node);
				}
			}
		}
		System.out.println("shared: " + countSbd + "  total: " + countNew);
		
		if (countSbd == countNew) 
		{
			myInstaller.clusterHasSBD = true;
			return 0;
		}
		
		return -1;
	}
    
    /**
     * Returns 0 when every node has the same nonzero number of shared devices. It returns -1 when
     * nothing is shared or the counts differ, adding nodes below the maximum to errorNodes. It
     * returns -2 when the counts agree but the largest shared count equals the largest count of
     * shared devices without a partition.
     */
    int searchForSharedMedia(Vector errorNodes) 
    {
    	int tot = 0;
    	
    	if (myInstaller.clusterNodeList.isEmpty() == true) 
    	{
    		return -1;
    	}
    
    	//First create a copy of the clusterNodeList
    	Vector tVec = (Vector)myInstaller.clusterNodeList.clone();
    	tVec.trimToSize();
    	int tSize = tVec.size();
    
    	for (int i = 0; i < tSize; i++) 
    	{
    		//For each node, go through all devices and mark them as unshared
    		ClusterNode tNode = (ClusterNode)tVec.elementAt(i);
    		// Each node's totalShared and each device's shared flag start at 0 before anything is
    		// counted.
    		tNode.totalShared = 0; //Set total shared to 0
    	
    		Vector devices = (Vector)tNode.nodeDeviceList.clone();
    		devices.trimToSize();
    		int count = devices.size();
    		int count2 = 0;
    	
    		for (int j = 0; j < count; j++) 
    		{
    			ClusterNodeStorage tDev = (ClusterNodeStorage)devices.elementAt(j);
    			tDev.shared = 0;
    		}
    	}
    
    	//A double loop through the list to compare each device against those of every other node.
    	int sz = tVec.size();
    
    	// Each unordered pair of nodes is visited once, since j starts after i, and every device
    	// of one node is compared with every device of the other. With a single node no comparison
    	// happens.
    	for (int i = 0; i < sz-1; i++) 
    	{
    		ClusterNode tNode;
    	
    		tNode = (ClusterNode)tVec.elementAt(i);
    		Vector tmpDevice1 = (Vector)tNode.nodeDeviceList.clone();
    		tmpDevice1.trimToSize();
    	
    		for (int j = i+1; j < sz; j++) 
    		{
    			Vector tmpDevice2 = (Vector)((ClusterNode)tVec.elementAt(j)).nodeDeviceList.clone();
    			tmpDevice2.trimToSize();

    			int c1 = tmpDevice1.size();
    		
    			for (int k = 0; k < c1; k++) 
    			{
    				ClusterNodeStorage t1Dev = (ClusterNodeStorage)tmpDevice1.elementAt(k);
	    		
    				int c2 = tmpDevice2.size();
	    		
    				for (int l = 0; l < c2; l++) 
    				{
    					ClusterNodeStorage t2Dev = (ClusterNodeStorage)tmpDevice2.elementAt(l);
			
    					int retval = t1Dev.compareGuid (t2Dev);
    					System.out.println ("Server: " + tNode.ncpServerName + "  Device: " + t1Dev.name);
    					System.out.println ("Server: " + ((ClusterNode)tVec.elementAt(j)).ncpServerName + "  Device: " + t2Dev.name);
			
	    		        // The compareGuid result only chooses the log line; the counts below read
	    		        // each device's shared flag as it stands after these calls.
	    		        if (retval == 0) 
	    		        {
	    		        	System.out.println("Match");
	    		        }
	    		        else 
	    		        {
	   		        		System.out.println("No Match");
	    		        }
    				}
    			}
    		}
    	}

    	//Now get a maximum value for shared.
    	int sz2 = tVec.size();
    	int max = 0;
    	int maxnp = 0;
  
    	for (int i = 0; i < sz2; i++) 
    	{
    		ClusterNode tNode = (ClusterNode)tVec.elementAt(i);
    		Vector devices = (Vector)tNode.nodeDeviceList.clone();
    		devices.trimToSize();
    		int c = devices.size();
    		int cs = 0;
    		int cnp = 0;
		
    		for (int j = 0; j < c; j++) 
    		{
    			ClusterNodeStorage tDev = (ClusterNodeStorage)devices.elementAt(j);
    			// cs counts shared devices; cnp counts the shared devices that have no partition
    			// (partObid -1).
    			if (tDev.shared == 1) 
    			{
    				cs++;
    				if (tDev.partObid == -1) 
    				{
    					cnp++;
    				}    		        
    			}
    		}

    		if (max < cs) max = cs;
    		if (maxnp < cnp) maxnp = cnp;
    		tNode.totalShared = cs;
    		System.out.println("Server: " + tNode.ncpServerName + "  total: " + cs);
    	}

    	if (max != 0) 
    	{
    		int sz3 = tVec.size();
    	
    		tot = 0;
    		for (int i = 0; i < sz3; i++) 
    		{
    			ClusterNode tNode = (ClusterNode)tVec.elementAt(i);

    	        // Any node with fewer shared devices than the maximum is reported. Example: shared
    	        // counts 2 and 1 put the second node in errorNodes and return -1.
    	        if (tNode.totalShared  < max) 
    	        {
    	        	errorNodes.addElement(tNode); 
    	        	tot = -1;
    	        }
    		}
    	}
    	else 
    	{
    		tot = -1;
    	}
    	// Example: two nodes with two shared devices each and no partitions give max 2 and maxnp
    	// 2, so -2 is returned. If one device per node has a partition, maxnp is 1 and 0 is
    	// returned.
    	if ((tot == 0) && (max == maxnp)) 
    	{
    		tot = -2;
    	}
    
    	return tot;
    }
    
    /**
     * Finds the container path common to all existing nodes, then narrows it against each new
     * node's path and returns the result, or null. When the final path differs from the existing
     * nodes' path, that path (a String, not a node) is added to errorNodes.
     */
    String verifyLicenseContainLocation (Vector errorNodes) 
    {
    	String str0 = null;
    	String str1;
    	String retstr = null;
    
    	Enumeration e = myInstaller.clusterNodeList.elements();
     	while (e.hasMoreElements () == true) 
    	{
    		ClusterNode tNode = (ClusterNode)e.nextElement ();
    		if (tNode.isExisting == true) 
    		{
    			// str0 accumulates the existing nodes' common path. comparePaths returns the other
    			// argument when one is null, so the first existing node seeds it.
    			str1 = removeServerName(tNode.ncpServerContainer);
    			retstr = comparePaths (str0, str1);
    			str0 = retstr;
    			System.out.println("existing ret path: " + retstr);
    		}
    	}

    	//Compare the path of each new node with the path shared by the existing nodes.
    	e = myInstaller.clusterNodeList.elements();
     	while (e.hasMoreElements () == true) 
     	{
     		ClusterNode tNode = (ClusterNode)e.nextElement ();
      		System.out.println("Server path: " + tNode.ncpServerContainer + " isExisting " + tNode.isExisting);
     		if (tNode.isExisting == false) 
    		{
      			str1 = removeServerName (tNode.ncpServerContainer);    			
   			
  				// retstr carries over from the first loop; with no existing nodes it is null, so
  				// the first new node's path becomes the starting value.
  				retstr = comparePaths (retstr, str1);
   			
   				System.out.println("ret path: " + retstr);
   				//Stop at the first node whose path has nothing in common
   				if (retstr == null)  
   				{
   					break; 
   				}
    		}
    	}		

    	// A mismatch is reported only when both paths are non-null; after the break the result is
    	// null, so nothing is added and null is returned.
    	if ((str0 != null) && (retstr != null) && (retstr.equalsIgnoreCase(str0) == false)) 
    	{
   			errorNodes.addElement (str0);
    	}
     	
    	return retstr;
    }
 
    String comparePaths(String str0, String str1) 
    {
    	String retstr = null;
    
    	int c = 0;
    	int cstr = 0;
    	String tstr;
    	String tmpstr;
    	StringBuffer str;
    	StringBuffer stringbuf = new StringBuffer ();
     
    	str = new StringBuffer ();
     
     	// Null inputs short-circuit: one null returns a copy of the other, and two nulls return
     	// null.
     	if (str0 != null)
     	{
     		tstr = new String (str0);
     	} 
     	else 
     	{
     		tstr = null;
     	}
     
     	if (str1 != null)
     	{
     		tmpstr = new String (str1);
     	} 
     	else 
     	{
     		tmpstr = null;
     	}
     	System.out.println ("Strings str0: " + tstr + "  str1: "+tmpstr);
  
     	if ((tstr == null) && (tmpstr != null)) 
     	{
     		return new String (tmpstr);
     	}
     	if ((tstr != null) && (tmpstr == null)) 
     	{
     		return new String (tstr);
     	}
     	if ((tstr == null) && (tmpstr == null)) 
     	{
     		return null;
     	}

     	// Tokens are split on both slash and dot and compared ignoring case. The first tokens must
     	// match; the result is that token, a slash and a dotted run of str0 tokens matched against
     	// consecutive str1 tokens, or null if no run is left.
     	StringTokenizer tood = new StringTokenizer (tstr, "/.");
     	StringTokenizer todd = new StringTokenizer (tmpstr, "/.");
     	if (tood.hasMoreTokens () == true) 
     	{
     		if (todd.hasMoreTokens () == true) 
     		{
     			str0 = new String (tood.nextToken ());
     			str1 = new String (todd.nextToken ());
     			if (str0.equalsIgnoreCase (str1) == true) 
     			{
     				stringbuf.append (str0).append ("/");
     				
     				StringTokenizer st1 = new StringTokenizer (tstr, "/.");
     				while (st1.hasMoreTokens () == true) 
     				{
     					str0 = new String (st1.nextToken ());
     					if (c != 0) 
     					{ 
     						// With no run in progress, the second path is rescanned from its
     						// second token for the current token; a non-match leaves the run empty
     						// and the outer walk goes on.
     						if (str.length () == 0) 
     						{
     							cstr = 0;
     							todd = new StringTokenizer (tmpstr, "/.");
     							while (todd.hasMoreTokens () == true) 
     							{
     								str1 = new String (todd.nextToken ());
     								if (cstr != 0) 
     								{
     									if (str1.equalsIgnoreCase (str0) == true) 
     									{
     										if (str.length () > 0) 
     										{
     											str.append (".").append (str1);
     										} 
     										else 
     										{
     											str.append (str1);
     										}
     										break;
     									}
     									else 
     									{
     										if (str.length () > 0)
     										{
     											str.setLength (0);
     											break;
     										}
     										else 
     										{
     											str.setLength (0);
     										}
     									}
     								} 
     								cstr++;
     							}
     						} 
     						else 
     						{
     							//Continue matching where the second path was left off
     							while (todd.hasMoreTokens () == true) 
     							{
     								str1 = new String (todd.nextToken ());
     								if (cstr != 0) 
     								{
     									if (str1.equalsIgnoreCase (str0) == true) 
     									{
     										if (str.length () > 0) 
     										{
     											str.append (".").append (str1);
     										} 
     										else 
     										{
     											str.append (str1);
     										}
     										break;
     									}
     									else 
     									{
     										// A mismatch after a partial match discards the run,
     										// so the next token of the first path starts a fresh
     										// rescan. Example: T/X.B.C against T/Y.B.C gives
     										// T/B.C, while T/A.B against T/A.C gives null because
     										// B fails against C.
     										if (str.length () > 0) 
     										{
     											str.setLength (0);
     											break;
     										}
     										else 
     										{
     											str.setLength (0);
     										}
     									}
     								} 
     								cstr++;
     							}
     						}
     					} 
     					c++;
     				}
     				// If the second path runs out while a run is in progress, the loop body is
     				// skipped and the run is kept; for example, T/B.C against T/X.B gives T/B.
     				if (str.length () > 0) 
     				{
     					stringbuf.append (str.toString ());
     					retstr = stringbuf.toString ();
     				} 
     			}
     			else 
     			{
     				System.out.println ("Bad Strings str0: " + tstr + "  str1: "+tmpstr);
     			} 
     		}
     		else 
     		{
     			System.out.println ("Bad Strings str0: " + tstr + "  str1: "+tmpstr);
     		}
     	}
     	else 
     	{
     		System.out.println ("Bad Strings str0: " + tstr + "  str1: "+tmpstr);
     	}
    
     	return retstr;
    }
    
    /**
     * Keeps the first token and a slash, drops the second token and joins the rest with dots; for
     * example, T/S.A.B becomes T/A.B. Null is returned when there are fewer than three tokens.
     */
    String removeServerName(String str0) 
    {
    	String str1;
   	 
    	int c = 0;
   	 String retstr = null;
		StringBuffer str = new StringBuffer ();
		StringBuffer stringbuf = new StringBuffer ();

   	StringTokenizer tood = new StringTokenizer (str0, "/.");
   	if (tood.hasMoreTokens () == true) 
   	{
   		str1 = new String (tood.nextToken ());

    		stringbuf.append (str1).append ("/");

    		StringTokenizer st1 = new StringTokenizer (str0, "/.");
    		while (st1.hasMoreTokens ()) 
    		{
    			str0 = new String (st1.nextToken ());
   			
    			// c counts tokens; index 0 is already in stringbuf and index 1 is the part being
    			// dropped.
    			if ((c != 0) && (c != 1)) 
    			{ 
    				if (str.length () > 0) 
    				{
    					str.append (".").append (str0);
    				} 
    				else 
    				{
    					str.append (str0);
    				}
    			} 
    			c++;
    		}
    		if (str.length () > 0) 
    		{
    			stringbuf.append (str.toString ());
    			retstr = stringbuf.toString ();
    		}
   	}
   	else 
   	{
   		System.out.println ("Bad Strings str: " + str0);
   	}
    	return retstr;
    }
    
	/**
	 * 
	 * Display an error message indicating a problem during an install step.
	 *
	 */
	void displayErrorMessage (String titleMessageId,
							  String messageMessageId) 
	{
		//
		// If this is a silent install, don't display a message.
		//
		if (m_kit.isSilentInstall() == true) 
		{
			return;
		}

		// Both arguments are message keys resolved through the installer, not display text.
		String titleMessage  = myInstaller.getMessage(titleMessageId);
		String errorMessage = myInstaller.getMessage(messageMessageId);

		JFrame frame = m_kit.getPanelManager().getCurrentFrame();

		new MessageBox(frame,
					   titleMessage,            // Title
					   errorMessage,            // Message
					   3,
					   3);
	}
	
    /**
     * Runs each time the page is shown and rebuilds both lists from the current node data. On
     * success the enabled states are left as they were; on failure the matching group is disabled
     * and set to No.
     */
    public void onTop(boolean moveForward)
    {
		int ret = initDeviceListInfo(); //needs the sorted list when calling this
    	if (ret != 0) 
    	{
    		setSharedState(false);
    		NoRadioButton.setSelected(true); //make no the default
       	}
		ret = initMirrorListInfo(); //needs the sorted list when calling this
    	if (ret != 0) 
     	{
    		setMirrorState(false);
    		NoMirrorRadioButton.setSelected(true); //make no the default
     	}
    	System.out.println ("Tree name " + myInstaller.clusterTreeName);
    	System.out.println ("Cluster context " + myInstaller.clusterContextName);
    	System.out.println ("SharedMediaDialog: onTop");
    }

    /**
     * Sets clusterHasSBD from whether the device combo has a selection, overwriting any value
     * searchForSBDPartition stored. It returns true, so this page never blocks moving on.
     */
    public boolean onNext()
    {
        boolean ret = true;

        ClusterNodeStorage device = (ClusterNodeStorage)devboundsChoice.getSelectedItem();
        if (device != null) 
        {
            myInstaller.clusterHasSBD = true;
        } 
        else 
        {
            myInstaller.clusterHasSBD = false;
        }
        
        System.out.println("Cluster had SBD: " + myInstaller.clusterHasSBD);
    	
        return ret ;
      }
}
