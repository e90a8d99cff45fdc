/*
 * Gives a console page the print jobs of one printer and lets it act on them. The constructor
 * shares one PrinterAgentWrapper per property book through the book's cache, then read fetches the
 * job array and readCount fetches the job total as a separate attribute query. The action methods
 * build a PrintJob for each id against the same agent, and getState turns a JobInfo state code
 * into a localized label.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.PrintJob;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.JobInfo;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

public class JobListModel
{
	private TaskContext context;
	
	/**
	 * Shared through the property book cache, so other models built from the same book get this
	 * same wrapper.
	 */
	public PrinterAgentWrapper paw = null;
    private JobInfo[] printJobs;

	private int count = 0;
	


	private iPrintAttrSetUtil attrSetUtil;

	public JobListModel(DirPropertyBook dirPropertyBook, TaskContext c, boolean jobInfoFlag) throws iPrintException
	{
        context = c;

        Hashtable hashTable = dirPropertyBook.getCache();
		
		// Try to get the PrinterAgentWrapper from the cache.
		paw = (PrinterAgentWrapper) hashTable.get("iPrint.PrinterAgentWrapper");
			
		// The first model for a book creates and stores the wrapper; later ones reuse the cached
		// instance.
		if(paw == null)
		{
			// Wrapper doesn't exist, so create a new one.
			paw = new PrinterAgentWrapper(dirPropertyBook.getNSObject(),context);
			hashTable.put("iPrint.PrinterAgentWrapper", paw);
		}
		// Read the attributes
		read(jobInfoFlag);
	}

	/**
	 * Refreshes the jobs, then the count; jobInfoFlag is passed straight to getJobs.
	 */
	public void read(boolean jobInfoFlag) throws iPrintException
	{
		printJobs = paw.getPrinterAgent().getJobs(jobInfoFlag);
		readCount();
	}

	public void readCount() throws iPrintException
	{
		
		AttrId[] attrIds =
		{
		    AttrId.JOB_COUNT
		};

		attrSetUtil = paw.getAttributeSet(attrIds);

		
		// Comes from the agent's JOB_COUNT attribute, not from printJobs.length.
		count = attrSetUtil.getAttributeValueInt(AttrId.JOB_COUNT);
	}

	public int getCount()
	{
		return count;
	}


	/**
	 * Walks ids from last to first with one PrintJob each; an exception ends the loop, so ids
	 * earlier in the array are left untouched. An empty array does nothing. pause, resume and
	 * promote loop the same way.
	 */
	public void delete(int[] jobIds) throws iPrintException
	{
		for(int i = jobIds.length - 1; i >= 0; i--)
			new PrintJob(paw.getPrinterAgent(), jobIds[i]).cancel();
	}

	public void pause(int[] jobIds) throws iPrintException
	{
		for(int i = jobIds.length - 1; i >= 0; i--)
			new PrintJob(paw.getPrinterAgent(), jobIds[i]).pause();
	}

	public void resume(int[] jobIds) throws iPrintException
	{
		for(int i = jobIds.length - 1; i >= 0; i--)
			new PrintJob(paw.getPrinterAgent(), jobIds[i]).resume();
	}

	public void promote(int[] jobIds) throws iPrintException
	{
		for(int i = jobIds.length - 1; i >= 0; i--)
			new PrintJob(paw.getPrinterAgent(), jobIds[i]).promote();
	}

	public JobInfo[] getPrintJobs()
	{
		return printJobs;
	}
	
	public String toString()
	{
		StringBuffer output = new StringBuffer();
		output.append("Job List Model: ");
		output.append(paw.getObjectEntry().getFullName());

		output.append("\n\nJob Count: ");
		output.append(count);
		output.append("\n\nJobs:\n");

		// Lists no jobs when printJobs is null.
		if(printJobs != null)
		{
			for(int i = 0; i < printJobs.length; i++)
			{
				output.append(printJobs[i]);
			}
		}

		return output.toString();
	}

	
	/**
	 * Each JobInfo state listed below gets its own key in iPrintXResources; any other code gets
	 * the unknown-state string.
	 */
	public String getState(int jobState)
	{
		switch(jobState)
		{
			case JobInfo.PENDING:
			{
				return eMFrameUtils.getLocalizedString("iPrintXResources","JobState.Pending", context);
			}
			case JobInfo.PENDING_HELD:
			{
				return eMFrameUtils.getLocalizedString("iPrintXResources","JobState.PendingHeld", context);
			}
			case JobInfo.PROCESSING:
			{
				return eMFrameUtils.getLocalizedString("iPrintXResources","JobState.Processing", context);
			}
			case JobInfo.PROCESSING_STOPPED:
			{
				return eMFrameUtils.getLocalizedString("iPrintXResources","JobState.ProcessingStopped", context);
			}
			case JobInfo.CANCELED:
			{
				return eMFrameUtils.getLocalizedString("iPrintXResources","JobState.Canceled", context);
			}
			case JobInfo.ABORTED:
			{
				return eMFrameUtils.getLocalizedString("iPrintXResources","JobStateAborted.", context);
			}
			case JobInfo.COMPLETED:
			{
				return eMFrameUtils.getLocalizedString("iPrintXResources","JobState.Completed", context);
			}
			default:
			{
				return eMFrameUtils.getLocalizedString("iPrintXResources","iPrintX.StateUnknown", context);
			}
		}
	}
}
