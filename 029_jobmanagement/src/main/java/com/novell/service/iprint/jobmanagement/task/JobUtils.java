package com.novell.service.iprint.jobmanagement.task;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Logger;

/**
 * Helpers for the spool area of print jobs.
 */
public class JobUtils {
	private static final Logger logger = Logger.getLogger(JobUtils.class.getName());

	private JobUtils() {
	}

	/**
	 * Deletes a job's spool directory with everything below it. A missing directory is ignored;
	 * files that cannot be deleted are logged. Symbolic links are removed, not followed.
	 */
	public static void rmDir(String path) {
		File dir = new File(path);
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory() && !Files.isSymbolicLink(child.toPath())) {
					rmDir(child.getPath());
				} else if (!child.delete()) {
					logger.warning("Unable to delete spool file " + child);
				}
			}
		}
		if (dir.exists() && !dir.delete()) {
			logger.warning("Unable to delete spool directory " + dir);
		}
	}
}
