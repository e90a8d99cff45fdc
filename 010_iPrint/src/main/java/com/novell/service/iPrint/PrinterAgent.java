package com.novell.service.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.iPrint.ipp.IPPStringWithLang;
import com.novell.service.iPrint.ipp.IPPValue;

import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import com.novell.service.iPrint.shared.*;

/**
 * A PrinterAgent object represents a iPrint printer agent.
 * 
 */
public class PrinterAgent extends iPrintObject {
	/**
	 * Created by createIPPPrinter in both constructors and never reassigned in this class. Every
	 * printer request below goes through this handle.
	 */
	private IPPPrinter ippPrinter = null;

	/**
	 * The name identifying the PAs DN in the directory
	 * @serial
	 */
	private String printerDN = null;
	
/*
 * Public Constructors
 */	
	
	/**
	 * Create a new PrinterAgent object represented by a PrinterDN
	 * @param cred an iPrint credential object used to authenticate/connect to an iPrint service
	 * @param printerEntry a tree object entry representing the printer entry in a tree object
	 * @param printerDN a String of distinguished name in the form of cn=printer.ou=org.o=org
	 * @throws iPrintException 
	 */
	public PrinterAgent(IPPCredential cred, ObjectEntry  printerEntry, String printerDN) throws iPrintException {
		super(1, cred, printerEntry, printerDN);

		// Kept here so getPrinterDN can return it without looking it up again.
		this.printerDN = printerDN;
		
		// Construct an IPPPrinter object
		createIPPPrinter();	
	}
	
	/**
	 * This constructor leaves printerDN null. getPrinterDN fills it in on its first call.
	 */
	public PrinterAgent(IPPCredential cred, ObjectEntry printerEntry) throws iPrintException {
		super(cred, printerEntry);
	
		// Construct an IPPPrinter object
		createIPPPrinter();	
	}

/*
 * Private Methods
 */	
	
	/**
	 * Creates an IPPPrinter object and assigns an IPPPrinter handle to it
	 * 
	 * @throws iPrintException
	 */
	private void createIPPPrinter() throws iPrintException {
		// IPP-layer debugging is switched on before the handle is built, and only when library
		// debugging is on.
		if (Debug.debugEnabled)
		{
			IPPError.enableDebug ();
			Debug.println("\n"+"iPrintLib-> Printer URI: " + objectURI + "\n" +
					  "            Printer Address: " + address);
		}
		
		// Try to create IPPPrinter
		try {
			// Uses objectURI and cred, which the superclass constructor sets up, so this must run
			// after super(). IPPException is wrapped so callers only ever see iPrintException.
			ippPrinter = new IPPPrinter (objectURI, cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());				
		} catch(IPPException ipe) {
			throw new iPrintException(ipe);
		}
	}

/*
 * Public Methods
 */	
	
	/**
     * Returns an object containing the attributes associated with the specified
     * attribute IDs. If the array is null or empty,
     * all the attributes associated with the iPrint printer are returned. <br>
     * 
	 * This call issues a list-attributes request to the printer represented
	 * by this printer agent.
	 * 
     * @param attrIds  an array containing the attribute IDs for attributes
     * to retrieve
     * @return	an object containing the requested attributes.
     * @throws iPrintException  
     */
	public Attributes getAttributeSet(AttrId[] attrIds) throws iPrintException {	
		IPPAttributeGroup printerAttrGroup = null;
		String [] nameList = null;

		// Build String [] from AttrId []
		if (attrIds != null) {
			// Only reached for a non-null array. A null attrIds passes a null nameList to
			// listObjectAttributes, which the javadoc describes as asking for all attributes.
			nameList = new String [attrIds.length];
			for (int i=0; i < attrIds.length; i++) 
				nameList[i] = attrIds[i].getId();
		}
		
		if (Debug.debugEnabled) {
			Debug.println("\n"+"iPrintLib-> PrinterAgent.getAttrributeSet() ---------- Begin");
			// The start time is read back after the request to log how long the list-attributes
			// call took.
			Debug.setStartTime();
		}
		
		// Call listObjectAttributes over IPP protocol
		try { 
			printerAttrGroup = ippPrinter.listObjectAttributes (nameList);
		} catch (IPPException ipe) {	
			throw new iPrintException(ipe);
		}
		
		if (Debug.debugEnabled) 
			Debug.println (" iPrintIPP-> IPPPrinter.loa() took: "+Debug.getTimeDifference() + " milliseconds\n");
		
		// Convert to Attributes object
		iPrintAttrSetUtil AttrSetUtil = new iPrintAttrSetUtil(printerAttrGroup);
		
		Debug.println("iPrintLib-> PrinterAgent.getAttrributeSet() ---------- End\n");
		
		if (Debug.debugEnabled)
			AttrSetUtil.displayAttrSet();
		
		return AttrSetUtil.getAttrSet();   
	}

	/**
     * Modifies printer attributes of the PrinterAgent object. <br>
     * This call issues a set-attributes request to the printer represented
     * by the PrinterAgent object.  The caller must have the appropriate
     * privileges to modify printer attributes.
     * 
     * @param attrSet an object containing the printer attributes to modify
     * @throws iPrintException 
     */
	public void modifyAttrs(Attributes attrSet) throws iPrintException {
	
		Debug.println("\n"+"iPrintLib-> PrinterAgent.modifyAttrs() ---------- Begin");
		
		// Converts the JNDI Attributes into an IPP attribute group before anything is sent.
		iPrintAttrSetUtil AttrSetUtil = new iPrintAttrSetUtil(attrSet);
				
		if (Debug.debugEnabled)
			AttrSetUtil.displayAttrSet();

		// The start time is set on every call but read only when debugging is on.
		Debug.setStartTime();
		
		//	Call setObjectAttributes over IPP protocol
		try {
			// NamingException and IPPException from this line are both wrapped as iPrintException.
			ippPrinter.setObjectsAttributes (AttrSetUtil.getAttrGroup());
		} catch (NamingException e) {
			throw new iPrintException(e);
		} catch (IPPException e) {
			throw new iPrintException(e);
		}

		if (Debug.debugEnabled)	{
			Debug.println (" iPrintIPP-> IPPPrinter.setObjectsAttributes() took: "+Debug.getTimeDifference() + " milliseconds\n");
			Debug.println("iPrintLib-> PrinterAgent.modifyAttrs() ---------- End");
		}
	}
	
	/**
	 * Disables a printer by issuing a disable-printer request to the IPP printer.
	 * @throws iPrintException
	 */
	public void disable() throws iPrintException {
		try {
			// Each state-change method below sends one IPP request, changes no local state and
			// wraps IPPException as iPrintException.
			ippPrinter.disablePrinter();
		} catch (IPPException ipe) {
			throw new iPrintException(ipe);
		} 
	}
	
	/**
	 * Enables a printer by issuing a enable-printer request to the IPP printer.
	 * @throws iPrintException
	 */
	public void enable() throws iPrintException {
		try {
			ippPrinter.enablePrinter();
		} catch (IPPException ipe) {
			throw new iPrintException(ipe);
		} 
	}
	
	/**
	 * Pauses a printer by issuing a pause-printer request to 
	 * the PrinterAgent object.
	 * @throws iPrintException
	 */
	public void pause() throws iPrintException {
		try {
			ippPrinter.pausePrinter();
		} catch (IPPException ipe) {
			throw new iPrintException(ipe);
		} 
	}
	
	/**
	 * Resumes a printer by issuing a resume-printer request to 
	 * the PrinterAgent object.
	 * @throws iPrintException
	 */
	public void resume() throws iPrintException {
		try {
			ippPrinter.resumePrinter();
		} catch (IPPException ipe) {
			throw new iPrintException(ipe);
		} 
	}
	
	
	/**
	 * Shuts down a printer by issuing a shutdown-printer request to 
	 * the PrinterAgent object.
	 * @throws iPrintException
	 */
	public void shutdown() throws iPrintException{
		try {
			ippPrinter.shutdownPrinter();
		} catch (IPPException ipe) {
			throw new iPrintException(ipe);
		} 
	}
	
	/**
	 * Starts up a printer by issuing a startup-printer request to 
	 * the PrinterAgent object.
	 * @throws iPrintException
	 */
	public void startup() throws iPrintException {
		try {
			ippPrinter.startupPrinter();
		} catch (IPPException ipe) {
			throw new iPrintException(ipe);
		} 
	}
	

	
	/**
	 * @return a String containing the name of the printer agent
	 * @throws iPrintException
	 */
	public String getPrinterAgentName() throws iPrintException {
		return ndsObjectUtil.getPrinterAgentName(iPrintOE);
	}

	/**
	 * @return a PrintManager object associated with the PrinterAgent DN.
	 * @throws iPrintException
	 */
	
	public PrintManager getPrintManager() throws iPrintException {
		// Builds a new PrintManager on every call. Nothing is cached.
		return new PrintManager(cred, getTreeObjectEntry(), iPrintOE);
	}
	
	
	/**
	 * Does nothing; no jobs are deleted.
	 * @param seconds ignored
	 * @throws iPrintException
	 */
	public void deleteAllJobs(int seconds) throws iPrintException{
	}
		
	
	
	/**
	 * Returns an array of the jobs in the printer.
	 * @param completedJobsOnly a boolean passed on to the IPP list-jobs request
	 * selecting which jobs are returned.
	 * @throws iPrintException
	 */
	public JobInfo[] getJobs(boolean completedJobsOnly) throws iPrintException {
	
		// Get job info
		String[] attrList = new String[] {	AttrId.JOB_COPIES.getId(), 
											AttrId.JOB_CREATION_TIME.getId(),
											AttrId.JOB_ID.getId(),
											AttrId.JOB_NAME.getId(),
											AttrId.JOB_K_OCTETS.getId(),
											AttrId.JOB_K_OCTETS_PROCESSED.getId(),
											AttrId.JOB_OWNER.getId(),
											AttrId.JOB_STATE.getId(),
											AttrId.PRINTER_UP_TIME.getId()};
		ArrayList jobList = null;  
	    
		try {
			Debug.setStartTime();
			// Asks only for the job attributes in attrList. The completedJobsOnly flag is passed
			// straight through.
			jobList = ippPrinter.listJobs(-1,attrList, completedJobsOnly, false);
			if (Debug.debugEnabled)
				Debug.println(" iPrintIPP-> IPPPrinter.listJobs() took: "+Debug.getTimeDifference() + " milliseconds\n");
		} catch (IPPException ipe) {
			throw new iPrintException(ipe);
		}
		
		// An empty job list gives an empty array.
		int jobListSize = jobList.size();
		Debug.println("Number of Jobs: "+jobListSize);
		JobInfo[] jobArray = new JobInfo[jobListSize];

		for (int i=0; i < jobListSize; i++) {
			// Each list element is cast to IPPAttributeGroup, so any other element type throws
			// ClassCastException.
			IPPAttributeGroup jobGroup = (IPPAttributeGroup)jobList.get(i);
	
			// Get list of attributes out of group

			IPPAttribute jobCopiesAttr = jobGroup.findAttributeInGroup(AttrId.JOB_COPIES.getId());
			IPPAttribute jobCreateTimeAttr = jobGroup.findAttributeInGroup(AttrId.JOB_CREATION_TIME.getId());
			IPPAttribute jobIDAttr = jobGroup.findAttributeInGroup(AttrId.JOB_ID.getId());
			IPPAttribute jobKOctetsAttr = jobGroup.findAttributeInGroup(AttrId.JOB_K_OCTETS.getId());
			IPPAttribute jobKOctetsProcessedAttr = jobGroup.findAttributeInGroup(AttrId.JOB_K_OCTETS_PROCESSED.getId());
			IPPAttribute jobStateAttr = jobGroup.findAttributeInGroup(AttrId.JOB_STATE.getId());	
			IPPAttribute jobNameAttr = jobGroup.findAttributeInGroup(AttrId.JOB_NAME.getId());	
			IPPAttribute jobOwnerAttr = jobGroup.findAttributeInGroup(AttrId.JOB_OWNER.getId());
					
			// Get attribute values
			int jobCopies = 1;
			// Defaults apply when an attribute is missing from the group: 1 copy, 0 for numbers
			// and null for strings.
			long jobCreateTime = 0;
			int jobID = 0;
			int jobSize = 0;
			int jobState = 0;
			String jobName = null;
			String jobOwner = null;

	
			// Only job-copies checks the value and its payload for null. The numeric attributes
			// below cast next().value straight to Integer, so they need a non-null Integer there.
			if( jobCopiesAttr != null) {
				// get the attribute value
				IPPValue value = jobCopiesAttr.next();
				
				if (value != null && value.value != null)	
					// safe to cast because value is not null
					jobCopies = ((Integer)value.value).intValue();
			}
	
			// Creation time is in seconds. It is converted to milliseconds when the JobInfo is
			// built.
			if(jobCreateTimeAttr != null) {
				// get the attribute value
				jobCreateTime = ((Integer)jobCreateTimeAttr.next().value).intValue();
			}
			
			
			if(jobIDAttr != null) {
				jobID = ((Integer)jobIDAttr.next().value).intValue();
			}

			// Size is k-octets plus k-octets-processed, scaled by 1024 below. For example, 10 + 4
			// = 14 KB gives 14336. The int overflows for totals above 2097151 KB.
			if(jobKOctetsAttr != null) 
				jobSize += ((Integer)jobKOctetsAttr.next().value).intValue();
			
			if(jobKOctetsProcessedAttr != null) 
				jobSize += ((Integer)jobKOctetsProcessedAttr.next().value).intValue();

			if(jobStateAttr != null) 
				jobState = ((Integer)jobStateAttr.next().value).intValue();
			
			// value type 8 holds an IPPStringWithLang
			if(jobNameAttr != null) {
				// A null value leaves jobName null. Values not of type 8 must hold a String, or
				// the cast fails.
				IPPValue jobNameValue = jobNameAttr.next();
				if (jobNameValue != null)
					if (jobNameValue.type==8)
						jobName = ((IPPStringWithLang)jobNameValue.value).getText();
					else
						jobName = (String)jobNameValue.value;
			}
			
			if(jobOwnerAttr != null) {
				IPPValue jobOwnerValue = jobOwnerAttr.next();
				if (jobOwnerValue != null)
					if (jobOwnerValue.type==8)
						jobOwner = ((IPPStringWithLang)jobOwnerValue.value).getText();
					else
						jobOwner = (String)jobOwnerValue.value;
			}

        
			// IPP job size in kilobytes
			jobSize *= 1024;

			Debug.println("\nJob ID:\t"+jobID);		
			Debug.println("Job Name:\t"+jobName);
			Debug.println("Job Owner:\t"+jobOwner);
			Debug.println("Job Copies:\t"+jobCopies);
			Debug.println("Create Time:\t"+jobCreateTime);
			Debug.println("Job Size:\t"+jobSize);
			Debug.println("Job State:\t"+jobState);
			
			// Multiplying by 1000L widens to long before scaling. For example, a creation time of
			// 1700 seconds becomes 1700000 ms.
			jobArray[i] = new JobInfo(jobCopies,(jobCreateTime*1000L),jobID,jobSize, jobState,jobName, jobOwner);
		}
		
		return jobArray;	
	}
	
	/**
	 * Exposes the internal IPP handle. Calls made through it throw IPPException rather than
	 * iPrintException.
	 */
	public IPPPrinter getIPPPrinter() {
		return ippPrinter;
	}
	
	/**
	 * Returns the distinguished name of the printer in its relative form,
     * i.e., context-relative form.
     * For example, if the printer resides in a subcontext, with context base
     * name <tt>"ou=Printers, o=ndsonly"</tt>, and its fully qualified distinguished name is
     * <tt>"cn=Printer, ou=Printers, o=ndsonly"</tt>, then the printer distinguished name returned for the secondary
     * iterator is <tt>"cn=Printer"</tt>.
     * 
	 *
	 * @return the distinguished name of the printer in its relative form.		
	 */	
	public String getPrinterDN() {
		// Computed through ndsObjectUtil on the first call when no DN was given, then cached in
		// printerDN.
		if (printerDN == null)
		    printerDN = ndsObjectUtil.ns.getUnrootedName(iPrintOE);
		
		return printerDN;
	}
}
