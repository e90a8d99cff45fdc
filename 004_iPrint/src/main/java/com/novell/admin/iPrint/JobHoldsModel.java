/*
 * Reads and writes two job hold defaults of a printer agent, whether user holds are on and the
 * operator hold default, through the PrinterAgentWrapper shared in the property book cache. read
 * loads both attributes into fields, and the setters record a change flag only when a value
 * actually differs. apply writes just the changed values into the set from the last read, saves
 * it, then clears the flags.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

import javax.naming.NamingException;

public class JobHoldsModel
{

	private PrinterAgentWrapper paw;

	private boolean userHold;
	/**
	 * Raw string last read for JOB_HOLDS_ENABLED, from which userHold is derived.
	 */
	private String userJobHold;
	private boolean operatorHold;
	/**
	 * Change flags set by the setters and cleared by apply; the two retain flags are not touched
	 * by any method here.
	 */
	boolean operatorHoldChange = false;
	boolean userHoldChange = false;
	boolean jobRetainChange = false;
	boolean jobRetainLimitChange = false;



	private iPrintAttrSetUtil attrSetUtil;

	public JobHoldsModel(DirPropertyBook dirPropertyBook, TaskContext context) throws iPrintException, NamingException
	{
		Hashtable hashTable = dirPropertyBook.getCache();
		
		// Try to get the PrinterAgentWrapper from the cache.
		paw = (PrinterAgentWrapper) hashTable.get("iPrint.PrinterAgentWrapper");
			
		if(paw == null)
		{
			// Wrapper doesn't exist, so create a new one.
			paw = new PrinterAgentWrapper(dirPropertyBook.getNSObject(), context);
			hashTable.put("iPrint.PrinterAgentWrapper", paw);
		}

		// Read the job config details
		read();

	}


	public void read() throws iPrintException, NamingException
	{
		readJobDefaults();
	}


	public void readJobDefaults() throws iPrintException, NamingException
	{
		AttrId[] attrIds =
		{
		    AttrId.JOB_HOLDS_ENABLED,
		    AttrId.JOB_OPERATOR_HOLD_DEFAULTS
		};

		attrSetUtil = paw.getAttributeSet(attrIds);


		userJobHold = attrSetUtil.getAttributeValueString(AttrId.JOB_HOLDS_ENABLED);
			// "indefinite" gives true and "no-hold" gives false; null or any other string leaves
			// userHold as it was, which on the first read is false.
			if(userJobHold != null && userJobHold.equals("indefinite"))
				userHold = true;
			else if(userJobHold != null && userJobHold.equals("no-hold"))
				userHold = false;
		operatorHold = attrSetUtil.getAttributeValueByte(AttrId.JOB_OPERATOR_HOLD_DEFAULTS);
			

	}

	public void apply() throws iPrintException, NamingException
	{
		if(userHoldChange || operatorHoldChange)
		{
			// Flags are cleared only after applyJobDefaults returns, so if the save throws they
			// stay set and the next apply tries again.
			applyJobDefaults();
			userHoldChange = false;
			operatorHoldChange = false;
		}
	}

	private void applyJobDefaults() throws iPrintException, NamingException
	{	
		if(userHoldChange)
		{	
			if(userHold)
				attrSetUtil.setAttributeValue(AttrId.JOB_HOLDS_ENABLED, "indefinite"); 
			else
				attrSetUtil.setAttributeValue(AttrId.JOB_HOLDS_ENABLED, "no-hold"); 

		}
		if(operatorHoldChange)
		{	
			System.out.println("Setting the operator hold");
			attrSetUtil.setAttributeValue(AttrId.JOB_OPERATOR_HOLD_DEFAULTS, operatorHold);

		}
			
		// The whole set read earlier is saved, including the unchanged value of any attribute that
		// was not edited.
		paw.saveAttributeSet(attrSetUtil);
	}


	public boolean getUserHold()
	{
		return userHold;
	}


	public boolean getOperatorHold()
	{
		return operatorHold;
	}


	public void setUserHold(boolean userHold)
	{	
		// Setting the same value again records no change, so apply stays a no-op.
		if(this.userHold != userHold)
		{
			userHoldChange = true;
			this.userHold = userHold;
		}
	}

	public void setOperatorHold(boolean operatorHold)
	{
		if(this.operatorHold != operatorHold)
		{
			operatorHoldChange = true;
			this.operatorHold = operatorHold;
		}
	}

	
	public String toString()
	{
		StringBuffer output = new StringBuffer();
		output.append("Job Holds Model: ");
		output.append(paw.getObjectEntry().getFullName());
		
		output.append("\n\nJob Defaults\n");

		output.append("\nUser Hold: ");
		output.append(userHold);
		output.append("\nOperator Hold: ");
		output.append(operatorHold);


		return output.toString();
	}

	

}
