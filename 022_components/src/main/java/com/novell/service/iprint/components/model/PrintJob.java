/*
 * Holds one print job as a persisted entity: its owner and printer, timestamps, IPP state,
 * completion phase, printing options, an ordered list of parts and the attached IPP attributes.
 * The parts list stays null until addPart creates it, and the list helpers treat a null list as
 * empty. setConsolidatedIPPState folds the IPP state of each part into one job state and merges
 * the job-state-reasons. It writes the result both to the ippJobState field and to the job
 * description inside ippJobAttributes. equals and hashCode compare every instance field except rid
 * and versionStr.
 */
package com.novell.service.iprint.components.model;

import com.novell.service.iprint.commons.enums.JobType;
import com.novell.service.iprint.components.model.email.JobPhase;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Embedded;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Version;

public class PrintJob implements Serializable{

	private static final long serialVersionUID = -1859878177988678149L;
	/**
	 * Persistence key, separate from the Integer id below; it takes no part in equals or hashCode.
	 */
	@Id
	private String rid;
	

	/**
	 * Optimistic-locking counter that JPA increments on each update and checks to detect
	 * concurrent changes, which is why it is left out of equals and hashCode.
	 */
	@Version
	private Long versionStr;
	
	private Integer id;
	private String name;
	private String printerName;
	private String userName;
	/**
	 * Time at which the object is created.
	 */
	private Date creationTime = new Date();
	/**
	 * Time at which the object is modified.
	 */
	private Date modificationTime = new Date();

	/**
	 * The IPP Job State of the Recvd Job
	 */
	private String ippJobState = IPPJobState.PENDING_HELD.getJobState();

	/**
	 * Completion phase of the job.
	 */
	private JobPhase jobPhase = JobPhase.JOB_NOT_COMPLETED;

	/**
	 * Printing Options that are attached to the main Job
	 */
	@Embedded
	private PrintingOptions printingOptions;
	

	/**
	 * With orphanRemoval, a part taken out of this list, for example through removeJobPart, is
	 * deleted by the persistence provider rather than only unlinked.
	 */
	@OneToMany(orphanRemoval=true)
	private List<Part> parts;

	/**
	 * Replacing or clearing these attributes likewise deletes the previous attributes entity.
	 */
	@OneToOne(orphanRemoval=true)
	private IPPJobAttributes ippJobAttributes;
	private JobType jobType = JobType.IPP;
	

	/**
	 * Reassigns the same defaults as the field initializers, so creationTime gets a second fresh
	 * Date while modificationTime keeps the one from its initializer.
	 */
	public PrintJob() {
		super();
		this.creationTime = new Date();
		this.ippJobState = IPPJobState.PENDING_HELD.getJobState();
		this.jobPhase=JobPhase.JOB_NOT_COMPLETED;
	}



	/**
	 * Leaves parts, printingOptions and ippJobAttributes null; parts is created on the first
	 * addPart.
	 */
	public PrintJob(String name, String printerName, String userName) {
		super();
		this.name = name;
		this.printerName = printerName;
		this.userName = userName;
		this.creationTime = new Date();
		this.creationTime = new Date();
		this.ippJobState = IPPJobState.PENDING_HELD.getJobState();
		this.jobPhase=JobPhase.JOB_NOT_COMPLETED;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	public Integer getId() {
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getPrinterName() {
		return printerName;
	}


	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public Date getCreationTime() {
		return creationTime;
	}


	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}


	public Date getModificationTime() {
		return modificationTime;
	}


	public void setModificationTime(Date modificationTime) {
		this.modificationTime = modificationTime;
	}


	public String getIppJobState() {
		return ippJobState;
	}


	public void setIppJobState(String ippJobState) {
		this.ippJobState = ippJobState;
	}


	public JobPhase getJobPhase() {
		return jobPhase;
	}


	public void setJobPhase(JobPhase jobPhase) {
		this.jobPhase = jobPhase;
	}


	public JobType getJobType() {
		return jobType;
	}


	public void setJobType(JobType jobType) {
		this.jobType = jobType;
	}


	public PrintingOptions getPrintingOptions() {
		return printingOptions;
	}


	public void setPrintingOptions(PrintingOptions printingOptions) {
		this.printingOptions = printingOptions;
	}


	public List<Part> getParts() {
		return parts;
	}


	public void setParts(List<Part> parts) {
		this.parts = parts;
	}


	public IPPJobAttributes getIppJobAttributes() {
		return ippJobAttributes;
	}


	public void setIppJobAttributes(IPPJobAttributes ippJobAttributes) {
		this.ippJobAttributes = ippJobAttributes;
	}


	/**
	 * Lazily creates an ArrayList so a job built by either constructor can take parts; if a list
	 * was supplied through setParts, that list's own add is used and its result returned.
	 */
	public boolean addPart(Part e) {
		if (parts == null) {
			parts = new ArrayList<Part>();
		}
		return parts.add(e);
	}



	/**
	 * Returns null both when no list exists and when index is at or beyond the size, so callers
	 * cannot tell those cases apart from a stored null part.
	 */
	public Part getPartByIndex(int index) {
		if (parts != null && parts.size() > index) {
			return parts.get(index);
		}
		return null;
	}



	public boolean isPartListEmpty() {
		return (parts == null ? true : parts.isEmpty());
	}



	/**
	 * Returns null, not an empty iterator, when no part has ever been added, so callers must check
	 * before iterating.
	 */
	public Iterator<Part> jobPartIterator() {
		return (parts == null ? null : parts.iterator());
	}

	/**
	 * Matches by Part.equals and removes only the first matching element.
	 */
	public boolean removeJobPart(Part part) {
		return (parts == null ? false : parts.remove(part));

	}

	public int getJobPartSize() {
		return (parts == null ? 0 : parts.size());
	}
	
	/**
	 * Requires stateReasons to be non-null, since ArrayList.addAll throws on null. Whenever a
	 * state is written, ippJobAttributes and its description must also be non-null.
	 */
	public void setConsolidatedIPPState(List<String> stateReasons)  {
		// Running state for unfinished parts; it starts at PENDING and can only move to PROCESSING
		// or PROCESSING_STOPPED.
		IPPJobState consolidatedJobState = IPPJobState.PENDING;
		List<String> consolidatedJSR = new ArrayList<String>();
		boolean somePartCompleted = false;
		boolean somePartAborted = false;
		boolean somePartCanceled = false;
		// Stays true unless some part is PENDING, PROCESSING or PROCESSING_STOPPED. It is
		// therefore also true for a null or empty list, and parts in any other state are ignored
		// entirely.
		boolean allPartsProcessed = true;
		if (parts != null) {
			for (Part part : parts) {
				IPPJobState partState = IPPJobState.getJobStateByValue(part
						.getIppJobState());
				if (partState == IPPJobState.COMPLETED) {
					somePartCompleted = true;
					continue;
				}
				if (partState == IPPJobState.ABORTED) {
					somePartAborted = true;
					continue;
				}
				if (partState == IPPJobState.CANCELED) {
					somePartCanceled = true;
					continue;
				}

				// Example with part states PENDING, PROCESSING, PROCESSING_STOPPED: PENDING
				// matches the running value and changes nothing, PROCESSING moves PENDING to
				// PROCESSING, and PROCESSING_STOPPED then moves PROCESSING to PROCESSING_STOPPED.
				// A PROCESSING_STOPPED part met while the running value is still PENDING leaves it
				// PENDING.
				if (partState == IPPJobState.PENDING
						|| partState == IPPJobState.PROCESSING
						|| partState == IPPJobState.PROCESSING_STOPPED) {
					if (partState != consolidatedJobState) {
						if ((partState == IPPJobState.PROCESSING && consolidatedJobState == IPPJobState.PROCESSING_STOPPED)
								|| (partState == IPPJobState.PROCESSING_STOPPED && consolidatedJobState == IPPJobState.PROCESSING)) {
							consolidatedJobState = IPPJobState.PROCESSING_STOPPED;
						}
						// Runs after the check above, so once the value is PROCESSING_STOPPED, a
						// later PROCESSING part cannot lower it back.
						if (partState == IPPJobState.PROCESSING
								&& (consolidatedJobState == IPPJobState.PROCESSING || consolidatedJobState == IPPJobState.PENDING)) {
							consolidatedJobState = IPPJobState.PROCESSING;
						}
					}
					allPartsProcessed = false;
				}
			}

		}
		// Any null along attributes, description or reasons list lands here, and then only the
		// passed stateReasons are used.
		try {
			consolidatedJSR.addAll(this.getIppJobAttributes()
					.getIppJobDescription().getJobStateReasons());
		} catch (NullPointerException npe) {
			// no existing job state reasons to carry over
		}

		consolidatedJSR.addAll(stateReasons);
		// NONE is dropped only when another reason is present; List.remove drops just its first
		// occurrence, so two copies of NONE leave one behind.
		if (consolidatedJSR.size() > 1
				&& consolidatedJSR.contains(JobStateReasons.NONE.getValue())) {
			consolidatedJSR.remove(JobStateReasons.NONE.getValue());
		}
		// The stop-point reason is dropped only once no part is still pending or processing, and
		// only if another reason remains.
		if (consolidatedJSR.size() > 1
				&& consolidatedJSR
						.contains(JobStateReasons.PROCESSING_TO_STOP_POINT
								.getValue()) && allPartsProcessed) {
			consolidatedJSR
					.remove(JobStateReasons.PROCESSING_TO_STOP_POINT.getValue());
		}

		// When every flag is false, as with no parts, or when parts were aborted and canceled but
		// none completed, no branch below matches and the stored state and reasons stay as they
		// were.
		if (allPartsProcessed) {
			// A mix of completed and failed parts reports COMPLETED with the single reason
			// job-completed-with-errors, discarding the merged reasons.
			if ((somePartAborted || somePartCanceled) && somePartCompleted) {
				this.setIppJobState(IPPJobState.COMPLETED.getJobState());
				this.getIppJobAttributes().getIppJobDescription()
						.setJobState(IPPJobState.COMPLETED.getJobState());
				this.getIppJobAttributes()
						.getIppJobDescription()
						.setJobStateReasons(
								Arrays.asList(JobStateReasons.JOB_COMPLETED_WITH_ERRORS
										.getValue()));
			} else if (!somePartAborted && !somePartCanceled && somePartCompleted) {
				this.setIppJobState(IPPJobState.COMPLETED.getJobState());
				this.getIppJobAttributes().getIppJobDescription()
						.setJobState(IPPJobState.COMPLETED.getJobState());
				this.getIppJobAttributes().getIppJobDescription()
						.setJobStateReasons(consolidatedJSR);
			} else if (somePartAborted && !somePartCanceled && !somePartCompleted) {
				this.setIppJobState(IPPJobState.ABORTED.getJobState());
				this.getIppJobAttributes().getIppJobDescription()
						.setJobState(IPPJobState.ABORTED.getJobState());
				this.getIppJobAttributes().getIppJobDescription()
						.setJobStateReasons(consolidatedJSR);
			} else if (somePartCanceled && !somePartAborted && !somePartCompleted) {
				this.setIppJobState(IPPJobState.CANCELED.getJobState());
				this.getIppJobAttributes().getIppJobDescription()
						.setJobState(IPPJobState.CANCELED.getJobState());
				this.getIppJobAttributes().getIppJobDescription()
						.setJobStateReasons(consolidatedJSR);
			}

		} else {
			// While any part is unfinished, the running state from the loop is written along with
			// the merged reasons.
			this.setIppJobState(consolidatedJobState.getJobState());
			this.getIppJobAttributes().getIppJobDescription()
					.setJobState(consolidatedJobState.getJobState());
			this.getIppJobAttributes().getIppJobDescription()
					.setJobStateReasons(consolidatedJSR);
		}
		
	}



	/**
	 * Folds each field with the usual 31-multiplier scheme, using 0 for nulls. Because it includes
	 * mutable fields such as timestamps and parts, a job must not change while it is stored in a
	 * hash-based collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((creationTime == null) ? 0 : creationTime.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime
				* result
				+ ((ippJobAttributes == null) ? 0 : ippJobAttributes.hashCode());
		result = prime * result
				+ ((ippJobState == null) ? 0 : ippJobState.hashCode());
		result = prime * result
				+ ((jobPhase == null) ? 0 : jobPhase.hashCode());
		result = prime * result + ((jobType == null) ? 0 : jobType.hashCode());
		result = prime
				* result
				+ ((modificationTime == null) ? 0 : modificationTime.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((parts == null) ? 0 : parts.hashCode());
		result = prime * result
				+ ((printerName == null) ? 0 : printerName.hashCode());
		result = prime * result
				+ ((printingOptions == null) ? 0 : printingOptions.hashCode());
		result = prime * result
				+ ((userName == null) ? 0 : userName.hashCode());
		return result;
	}

	/**
	 * The instanceof check lets a subclass instance equal a PrintJob. The field checks follow the
	 * same set as hashCode, so equal jobs yield equal hashes.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof PrintJob))
			return false;
		PrintJob other = (PrintJob) obj;
		if (creationTime == null) {
			if (other.creationTime != null)
				return false;
		} else if (!creationTime.equals(other.creationTime))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (ippJobAttributes == null) {
			if (other.ippJobAttributes != null)
				return false;
		} else if (!ippJobAttributes.equals(other.ippJobAttributes))
			return false;
		// Compares ippJobState directly, relying on it being non-null; both constructors and the
		// field initializer set it.
		if (!ippJobState.equals(other.ippJobState))
			return false;
		if (jobPhase != other.jobPhase)
			return false;
		if (jobType != other.jobType)
			return false;
		if (modificationTime == null) {
			if (other.modificationTime != null)
				return false;
		} else if (!modificationTime.equals(other.modificationTime))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (parts == null) {
			if (other.parts != null)
				return false;
		} else if (!parts.equals(other.parts))
			return false;
		if (printerName == null) {
			if (other.printerName != null)
				return false;
		} else if (!printerName.equals(other.printerName))
			return false;
		if (printingOptions == null) {
			if (other.printingOptions != null)
				return false;
		} else if (!printingOptions.equals(other.printingOptions))
			return false;
		if (userName == null) {
			if (other.userName != null)
				return false;
		} else if (!userName.equals(other.userName))
			return false;
		return true;
	}

	
}
