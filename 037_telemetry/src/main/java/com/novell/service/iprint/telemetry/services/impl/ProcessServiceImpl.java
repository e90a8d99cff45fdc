/*
 * Runs an external command described by ProcessSettings and returns its exit code and combined
 * output. The command line can get "sudo" prepended, and the environment map is merged into the
 * inherited environment. Optional stdin text is written and closed, and a StreamGobbler thread
 * collects output while the caller blocks in waitFor. A failure after environment setup is
 * rethrown as RuntimeException, and the finally block closes both streams and destroys the process
 * on every path. A null settings object yields null.
 */
package com.novell.service.iprint.telemetry.services.impl;

import com.novell.service.iprint.telemetry.services.ProcessService;
import com.novell.service.iprint.telemetry.services.impl.helpers.ProcessResults;
import com.novell.service.iprint.telemetry.services.impl.helpers.ProcessSettings;
import com.novell.service.iprint.telemetry.services.impl.helpers.StreamGobbler;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Component;

@Component("processService")
public class ProcessServiceImpl implements ProcessService {

	private static final Logger logger = Logger.getLogger(ProcessServiceImpl.class.getName());

	@Override
	public ProcessResults exec(ProcessSettings settings) {
		return execInternal(settings);
	}

	ProcessResults execInternal(ProcessSettings settings) {

		if (settings != null) {
			String[] args = settings.getCmdLine();
			if (settings.isSudoRequired()) {
				// E.g. {"/usr/sbin/tool","config","status"} becomes
				// {"sudo","/usr/sbin/tool","config","status"}.
				args = ArrayUtils.add(args, 0, "sudo");
			}
			ProcessBuilder processBuilder = new ProcessBuilder(args);
			// Merging stderr makes the returned output interleave both streams, so a single reader
			// is enough.
			processBuilder.redirectErrorStream(true);
			// A null working directory makes the child start in this JVM's current directory.
			processBuilder.directory(settings.getWorkingDir());
			if (settings.getEnvHashMap() != null) {
				try {
					// Entries are added on top of the inherited environment and replace variables
					// of the same name.
					processBuilder.environment().putAll(settings.getEnvHashMap());
				} catch (Exception e) {
					logger.warning(e.getMessage());
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					logger.warning(e.getMessage());
					logger.warning(sw.toString());
					throw new RuntimeException("Error setting enviorment for command: ", e);
				}
			}
			Process process = null;
			OutputStream processStdin = null;
			InputStream processStdErrOut = null;
			ProcessResults results = new ProcessResults();
			try {
				process = processBuilder.start();

				if (settings.getPipedToStdin() != null) {
					processStdin = process.getOutputStream();
					IOUtils.write(settings.getPipedToStdin().getBytes(), processStdin);
					// Closing stdin sends end-of-file, so a child that reads its input to the end
					// can finish.
					processStdin.close();
				}

				// stderr is merged into stdout, so one gobbler drains both
				processStdErrOut = process.getInputStream();
				StreamGobbler stdOutGobbler = new StreamGobbler(processStdErrOut);
				// Draining starts before waitFor, so a child that writes more than the pipe buffer
				// holds does not block waiting for a reader.
				stdOutGobbler.start();

				logger.info("Process gobbler.waitfor called.");
				int rc = process.waitFor();

				logger.info("Process gobbler.join called {} " + settings.getStdoutTimeout());
				// The join is bounded by the configured stdout timeout, and getOutput is read
				// right after it returns.
				stdOutGobbler.join(settings.getStdoutTimeout());
				logger.info("Process gobbler.join returned.");

				results.setReturnCode(rc);
				results.setOutput(stdOutGobbler.getOutput());
				logger.info("Process results: {}" + results);

				return results;
			} catch (Exception e) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				throw new RuntimeException("Error executing command: ", e);
			} finally {
				IOUtils.closeQuietly(processStdin);
				IOUtils.closeQuietly(processStdErrOut);
				// Runs after both success and failure; destroy also stops a child still running
				// when waitFor was interrupted.
				destroyQuietly(process);
			}
		}

		return null;
	}

	private void destroyQuietly(Process process) {
		if (process != null) {
			try {
				process.destroy();
			} catch (Exception e) {
			}
		}
	}

}
