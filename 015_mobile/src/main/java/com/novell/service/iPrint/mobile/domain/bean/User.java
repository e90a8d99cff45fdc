package com.novell.service.iPrint.mobile.domain.bean;

import com.novell.service.iPrint.mobile.domain.model.PrintingOptions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Logger;

/*
 * Domain object for iPrint user
 * */
public class User implements Cloneable, Serializable {

	private static final long serialVersionUID = 5585244877272997573L;

	private static Logger logger = Logger.getLogger(User.class.getName());

	private String id;

	private HashSet<String> emailAddressList = new HashSet<String>();

	private String defaultPrinterId;

	private HashSet<String> favoritePrinterIdList = new HashSet<String>();

	private HashMap<Long, Job> jobList=new HashMap<Long, Job>();

	private PrintingOptions printingOptions;

	/**
	 * Keeps the empty sets and map and leaves defaultPrinterId null. No default is picked here.
	 */
	public User(){
	}


	/**
	 * Constructs a user object.
	 *
	 * @param id
	 *            the unique identifier of the user, which is e-mail address
	 * @param emailAddressList
	 *            the list of e-mail addresses associated with the user
	 * @param favoritePrinterIdList
	 *            the list of the user's favorite printers
	 */
	public User(String id, HashSet<String> emailAddressList, String defaultPrinterId, HashSet<String> favoritePrinterIdList, HashMap<Long, Job> jobList, PrintingOptions printingOptions) {
		// Only the id is logged at info level; the other fields go to fine.
		logger.info("id: " + id);
		if(printingOptions!=null){
			logger.fine("options Copies: "+printingOptions.getCopies()+
					",PageRange: " + printingOptions.getPageRange()+
					",MediaType: "+printingOptions.getMediaType()+
					",Color: "+printingOptions.isColor()+
					",Duplex: "+printingOptions.isDuplex()+
					",LandscapeMode: "+printingOptions.isLandscapeMode()+
					",MailBody: "+printingOptions.isPrintMailBody());
		}
		logger.fine("defaultPrinterId" + defaultPrinterId);

		// The sets, job map and options are stored by reference, not copied. A null argument
		// replaces the empty default with null.
		this.id = id;
		this.emailAddressList = emailAddressList;
		this.defaultPrinterId = defaultPrinterId;
		this.favoritePrinterIdList = favoritePrinterIdList;
		this.jobList=jobList;
		this.printingOptions = printingOptions;

		//ensure there is default printer
		setDefaultPrinter();
	}

	/**
	 * Fills only a missing default and never replaces one already set, even if it is absent from
	 * the favorites. It takes the first element the HashSet yields, and that order is not fixed,
	 * so with several favorites the pick is arbitrary.
	 */
	private void setDefaultPrinter(){
		if (defaultPrinterId == null) {
			if (favoritePrinterIdList != null && favoritePrinterIdList.size() > 0) {
				Iterator<String> it = favoritePrinterIdList.iterator();
				if (it.hasNext()) {
					String favoritePrinter = it.next();
					defaultPrinterId = favoritePrinter;
				}
			}
		}
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		logger.fine("id: " + id);
		this.id = id;
	}

	/**
	 * @return the emailAddressList
	 */
	public HashSet<String> getEmailAddressList() {
		return emailAddressList;
	}

	/**
	 * @param emailAddressList
	 *            the emailAddressList to set
	 */
	public void setEmailAddressList(HashSet<String> emailAddressList) {
		this.emailAddressList = emailAddressList;
	}

	/**
	 * @return the favoritePrinterIdList
	 */
	public HashSet<String> getFavoritePrinterIdList() {
		return favoritePrinterIdList;
	}

	/**
	 * @param favoritePrinterIdList
	 *            the favoritePrinterIdList to set
	 */
	public void setFavoritePrinterIdList(
			HashSet<String> favoritePrinterIdList) {
		this.favoritePrinterIdList = favoritePrinterIdList;

		// A new favorites set can fill an empty default only. An existing default is kept even
		// when the new set lacks it.
		setDefaultPrinter();
	}

	public PrintingOptions getPrintingOptions() {
		return printingOptions;
	}


	public void setPrintingOptions(PrintingOptions printingOptions) {
		if(printingOptions!=null){
			logger.fine("options Copies: "+printingOptions.getCopies()+
					",PageRange: " + printingOptions.getPageRange()+
					",MediaType: "+printingOptions.getMediaType()+
					",Color: "+printingOptions.isColor()+
					",Duplex: "+printingOptions.isDuplex()+
					",LandscapeMode: "+printingOptions.isLandscapeMode()+
					",MailBody: "+printingOptions.isPrintMailBody());
		}

		this.printingOptions = printingOptions;
	}

	/**
	 * @return the defaultPrinterId
	 */
	public String getDefaultPrinterId() {
		return defaultPrinterId;
	}

	/**
	 * @param defaultPrinterId
	 *            the defaultPrinterId to set
	 */
	public void setDefaultPrinterId(String defaultPrinterId) {
		logger.fine("defaultPrinterId: "+defaultPrinterId);
		// Unlike the constructor and setFavoritePrinterIdList, this keeps the default inside the
		// favorites. A null id is added to the set as a null element.
		this.defaultPrinterId = defaultPrinterId;
		//ensure the default printer id is always added to the favoritePrinterIdList
		if (favoritePrinterIdList == null) {
			favoritePrinterIdList = new HashSet<String>();
		}
		favoritePrinterIdList.add(this.defaultPrinterId);
	}

	public HashMap<Long, Job> getJobList() {
		return jobList;
	}


	public void setJobList(HashMap<Long, Job> jobList) {
		this.jobList = jobList;
	}


	@Override
	public User clone() {
		User result = null;
		try {
			result = (User) super.clone();
		} catch (CloneNotSupportedException e) {
			// should never occur as we implement the Cloneable interface
			logger.warning("Cloning not supported for User class " + e.getMessage());
		}
		return result;
	}

	/**
	 * Provides a String representation of the user.
	 *
	 * @return A String representing the user object.
	 */
	@Override
	public String toString() {
		// Null fields are skipped. When printingOptions is null, a trailing ", " stays before the
		// bracket, e.g. "User [id=a, ]".
		StringBuilder builder = new StringBuilder();
		builder.append("User [");
		if (id != null) {
			builder.append("id=");
			builder.append(id);
			builder.append(", ");
		}
		if (emailAddressList != null) {
			builder.append("emailAddressList=");
			builder.append(emailAddressList);
			builder.append(", ");
		}
		if (defaultPrinterId != null) {
			builder.append("defaultPrinterId=");
			builder.append(defaultPrinterId);
			builder.append(", ");
		}
		if (favoritePrinterIdList != null) {
			builder.append("favoritePrinterIdList=");
			builder.append(favoritePrinterIdList);
			builder.append(", ");
		}
		if (jobList != null) {
			builder.append("jobList=");
			builder.append(jobList);
			builder.append(", ");
		}
		if (printingOptions != null) {
			builder.append("printingOptions=");
			builder.append(printingOptions);
		}
		builder.append("]");
		return builder.toString();
	}


}
