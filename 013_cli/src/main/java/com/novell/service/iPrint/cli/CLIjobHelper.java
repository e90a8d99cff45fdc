package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.iprntman.Job;
import com.novell.service.iPrint.iprntman.Misc;
import com.novell.service.iPrint.shared.JobInfo;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.ParseException;

/**
 * Handles the job target. Every operation is scoped to the printer agent named by the first
 * argument.
 */
public class CLIjobHelper extends CLIHelper {

	OptionGroup optionGroup;

	private static Logger logger = Logger.getLogger("CLIjobHelper");

	public static final ResourceBundle resourceBundle = ResourceBundle
			.getBundle("MessageBundle");

	/**
	 * Construct the options for the job target
	 */
	@SuppressWarnings("static-access")
	CLIjobHelper() {

		logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
		Option deleteJob = new Option("d", "delete", false,
				resourceBundle.getString("delete_job"));
		Option infoJob = new Option("i", "info", false,
				resourceBundle.getString("info_job"));
		Option listJob = new Option("l", "list", false,
				resourceBundle.getString("list_job"));
		Option pauseJob = new Option(null, "pause", false,
				resourceBundle.getString("pause_job"));
		Option resumeJob = new Option(null, "resume", false,
				resourceBundle.getString("resume_job"));

		Option status = new Option(null, "status", false,
				resourceBundle.getString("status_job"));
		Option submitJob = new Option(null, "submit", false,
				resourceBundle.getString("submit_job"));

		optionGroup = new OptionGroup();

		optionGroup.addOption(deleteJob);
		optionGroup.addOption(infoJob);
		optionGroup.addOption(listJob);
		optionGroup.addOption(pauseJob);
		optionGroup.addOption(resumeJob);

		optionGroup.addOption(status);
		optionGroup.addOption(submitJob);

		cmdLineoptions.addOptionGroup(optionGroup);

		header.append(resourceBundle.getString("jobTargetUsage"));

	}

	/**
	 * constructor if the server is specified in the parameter
	 * 
	 * @param optGrp
	 * @param serv
	 */
	protected CLIjobHelper(OptionGroup optGrp, String serv, String identity) {
		// The identity is kept as the user agent version, which submit passes on to
		// Misc.iprntmanIdentity.
		optionGroup = optGrp;
		server = serv;
		userAgentVersion = identity;

	}

	/**
	 * Constructor when the mimetype is also to be passed.
	 * 
	 * @param optGrp
	 * @param serv
	 * @param userAgent
	 * @param mimeType
	 */
	protected CLIjobHelper(OptionGroup optGrp, String serv, String userAgent,
			String mimeType) {
		optionGroup = optGrp;
		server = serv;
		// A non-null mime type switches submit to the overload that takes it.
		this.mimeType = mimeType;
		userAgentVersion = userAgent;
	}

	public void processCommand(String target, String[] targetArgs,
			CommandLine line) throws ParseException, iPrintException,
			ObjectStoreException, LDAPCertException {

		String optionGroupCommand = optionGroup.getSelected();

		// Every operation, list included, needs the printer agent name. Without it the process
		// exits with -1.
		if (targetArgs[0] == null) {

			System.out
			.println(("Operation '" + optionGroupCommand + "' requires printer agent name and  job Id (a number)to be specified."));
			System.exit(-1);
		}

		Job job = new Job(targetArgs[0], server);
		int jobId = 0;
		// list, modify and submit take no job id. For every other operation, targetArgs[1] must
		// parse as an int. For example, "42" gives job 42, while a missing or non-numeric value
		// prints a message and exits with -1.
		boolean checkJobId = !("list".equals(optionGroupCommand)
				|| "modify".equals(optionGroupCommand) || "submit"
				.equals(optionGroupCommand));

		if (checkJobId) {
			try {
				jobId = Integer.parseInt(targetArgs[1]);
			} catch (NumberFormatException e) {
				System.out
				.println(("Operation '" + optionGroupCommand + "' requires job Id (a number)to be specified."));
				System.exit(-1);

			}
		} else {
			//JobList and MOdify in job
			if(targetArgs[1]== null && "submit".equals(optionGroupCommand)) {
				System.out.println(resourceBundle.getString("file_not_provided"));
				System.exit(-1);
			}
		}
		if ("delete".equals(optionGroupCommand))
			job.delete(jobId);
		else if ("list".equals(optionGroupCommand)) {
			displayResults(toArray(job.list()));
		} else if ("info".equals(optionGroupCommand)) {
			displayResults(toArray(job.info(jobId)));
		} else if ("modify".equals(optionGroupCommand)) {
			// dont need to check wither jobId is a number.
			job.modify();
		} else if ("pause".equals(optionGroupCommand)) {
			logger.info("pause method called");
			job.pause(jobId);
		} else if ("resume".equals(optionGroupCommand)) {
			logger.info("resume method called");
			job.resume(jobId);
		} else if ("status".equals(optionGroupCommand)) {
			displayResults(job.getStatus(jobId));
		}

		// for submit case, the second argument is the file path.
		else if ("submit".equals(optionGroupCommand)) {

			try {
				// Setting Misc.iprntmanIdentity is static, so the identity stays in effect for
				// later calls in this process. A non-null mime type selects the three-argument
				// overload with a null middle argument.
				if ((userAgentVersion != null) && mimeType == null) {
					// userAgent passes without mimetype
					Misc.iprntmanIdentity = userAgentVersion;
					job.submitPrintReadyFile(targetArgs[1]);
				} else if ((userAgentVersion == null) && (mimeType != null)) {
					// userAgent not present but mimetype passed
					job.submitPrintReadyFile(targetArgs[1], null, mimeType);

				} else if ((userAgentVersion != null) && (mimeType != null)) {
					// both useragent and mimetype passed
					Misc.iprntmanIdentity = userAgentVersion;
					job.submitPrintReadyFile(targetArgs[1], null, mimeType);

				} else { // neither useragent or mimetype passed
					job.submitPrintReadyFile(targetArgs[1]);
				}
			} catch (IPPCertException e) {
				logger.info("ipp cert exception caught");
				throw new iPrintException(e);
			} catch (Exception e) {
				// submitPrintReadyFile throws a generic Exceptions. We need to
				// handle job submission failed case, when this exception is
				// thrown.
				logger.log(Level.WARNING, "submitPrintReadyFile failed:", e);

				// not exiting on failure.
				System.out.println(resourceBundle
						.getString("job_submission_failed"));
			}
		} else {
			System.out.println(optionGroupCommand
					+ ": Invalid operation for target: " + target);
		}

	}

	/**
	 * Returns nine label/value rows. Submission time, start time, percent complete and page count
	 * are always blank. A null info ends the process with status 0.
	 */
	public String[][] toArray(JobInfo jinfo) {

		String[][] sa;
		if (jinfo == null) {
			System.out.println("Job information could not be found.");
			logger.info("Exiting, job information could not be retrieved");
			System.exit(0);
		}

		sa = new String[][] {
				{ "Job ID", Integer.toString(jinfo.getId()) },
				{ "Name", jinfo.getName() },
				{ "Owner", jinfo.getOwner() },
				{ "State", JobInfo.getJobStateString(jinfo.getStatus()) },
				{ "Submition Time", "" },
				{ "Start Time", "" },
				{ "Percent Complete", "" },
				{ "Size", Integer.toString(jinfo.getSize()) },
				{ "Page Count", "" }
		};

		return sa;
	}

	/**
	 * set the all the jobs and the information about each of them in the two
	 * dimensional String[] passed
	 * 
	 * @param jobList
	 *            - contains the job information
	 * @return -- 2 dimensional array that has the data about the running jobs.
	 */
	private String[][] toArray(JobInfo[] jobList) {
		if (jobList == null) {
			System.out.println("No jobs found");
			logger.info("Exiting, no jobs found");
			System.exit(0);
		}
		String[][] sa = new String[jobList.length + 1][5];
		sa[0] = new String[] { "Job ID", "State", "Name", "Owner", "Size" };
		for (int i = 0; i < jobList.length; i++) {
			sa[i + 1] = new String[] { Integer.toString(jobList[i].getId()),
					JobInfo.getJobStateString(jobList[i].getStatus()),
					jobList[i].getName(), jobList[i].getOwner(),
					Integer.toString(jobList[i].getSize()) };

		}
		return sa;
	}

}
