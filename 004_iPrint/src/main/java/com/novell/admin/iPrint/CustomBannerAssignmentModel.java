/*
 * Supports choosing a custom banner for a printer agent. The constructor reuses the
 * PrinterAgentWrapper kept in the property book's cache under "iPrint.PrinterAgentWrapper", or
 * creates and caches one, then read() loads the agent's banner name and the list of available
 * banners. setBanner picks an entry by index, and apply() writes the choice back only when it
 * differs from the current banner.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

public class CustomBannerAssignmentModel
{
 	private PrinterAgentWrapper paw;
 	private String currentBanner;
 	private CustomBanner[] banners;
 	private String selectedBanner;
	 private CustomBannerWrapper bannerWrap;
	 private iPrintAttrSetUtil attrSetUtil;


	public CustomBannerAssignmentModel(DirPropertyBook book, TaskContext context) throws iPrintException
	{
		Hashtable table = book.getCache();
		paw = (PrinterAgentWrapper)table.get("iPrint.PrinterAgentWrapper");
		if (paw == null)
		{
			paw = new PrinterAgentWrapper(book.getNSObject(), context);
			table.put("iPrint.PrinterAgentWrapper", paw);
		}

 		read();
	}


	public void read() throws iPrintException
	{
		AttrId[] attrIds = { AttrId.BANNER_NAME };
		attrSetUtil = paw.getAttributeSet(attrIds);

		// Both values start out equal, so apply() does nothing until setBanner changes the
		// selection.
		currentBanner = selectedBanner = attrSetUtil.getAttributeValueString(AttrId.BANNER_NAME);

		bannerWrap = new CustomBannerWrapper (paw.getPrinterAgent().getPrintManager());
		banners = bannerWrap.getCustomBanners();
	}


	public void apply() throws iPrintException
	{
 		// Ignores case and treats null as "", so clearing a banner that was never set writes
 		// nothing.
 		if (getCurrentBanner().compareToIgnoreCase(getSelectedBanner()) == 0)
			return;

		if (selectedBanner != null)
		{
			attrSetUtil.setAttributeValue(AttrId.BANNER_NAME, selectedBanner);
			// The enable flag is set together with the name and is removed together with it below.
			attrSetUtil.setAttributeValue(AttrId.JOB_CUSTOM_BANNER_ENABLED, 1);
		}
		else
		{
			attrSetUtil.removeAttributeValues(AttrId.BANNER_NAME);
			attrSetUtil.removeAttributeValues(AttrId.JOB_CUSTOM_BANNER_ENABLED);
		}
		paw.saveAttributeSet(attrSetUtil);
		// Keeping the current banner in step means a repeated apply() writes nothing.
		currentBanner = selectedBanner;
	}


	public String getCurrentBanner()
	{
		if (currentBanner == null)
			return "";
		return currentBanner;
	}
 
 
	public String getSelectedBanner()
	{
		if (selectedBanner == null)
		 return "";
		return selectedBanner;
	}


	public String getBanners(TaskContext context)
	{
		StringList banList = new StringList ();
		
		if (banners != null)
		for(int i = 0; i < banners.length; i++)
		{
			// Each value is the banner's array index, which matches the index setBanner expects.
			banList.add(banners[i].getName(), String.valueOf(i), context);
		}
			
		return banList.getList(context);
	}


	/**
	 * With no banners or an out-of-range index, the selection is cleared, so apply() will remove
	 * the banner.
	 */
	public void setBanner(int index)
	{
		selectedBanner = null;
		if ((banners != null) && (index >= 0) && (index < banners.length))
			selectedBanner = banners[index].getName();
	}
}
