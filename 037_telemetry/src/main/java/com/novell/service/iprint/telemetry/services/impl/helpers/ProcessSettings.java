package com.novell.service.iprint.telemetry.services.impl.helpers;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Unset fields keep Java defaults: a zero timeout, sudo off, and a null directory, stdin text and
 * environment map.
 */
public class ProcessSettings implements Serializable {
	/**
	 * A fixed version ID lets stored settings still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	// Members.
	private long stdoutTimeout;
	private File workingDir;
	private String[] cmdLine;
	private String pipedToStdin;
	private boolean isSudoRequired;
	private HashMap<String,String> envHashMap;
	
	/**
	 * Constructor.
	 */
	public ProcessSettings() {
		super();
	}

	/**
	 * @return the stdoutTimeout
	 */
	public long getStdoutTimeout() {
		return stdoutTimeout;
	}

	/**
	 * @param stdoutTimeout the stdoutTimeout to set
	 */
	public void setStdoutTimeout(long stdoutTimeout) {
		this.stdoutTimeout = stdoutTimeout;
	}

	/**
	 * @return the workingDir
	 */
	public File getWorkingDir() {
		return workingDir;
	}

	/**
	 * @param workingDir the workingDir to set
	 */
	public void setWorkingDir(File workingDir) {
		this.workingDir = workingDir;
	}

	/**
	 * @return the cmdLine
	 */
	public String[] getCmdLine() {
		// An unset command line reads back as an empty array, so callers can loop over it without
		// a null check. A set array is returned as is.
		if (null == cmdLine) {
			return new String[0];
		}
		return cmdLine;
	}

	/**
	 * @param cmdLine the cmdLine to set
	 */
	public void setCmdLine(String[] cmdLine) {
		this.cmdLine = cmdLine;
	}

	/**
	 * @return the pipedToStdin
	 */
	public String getPipedToStdin() {
		return pipedToStdin;
	}

	/**
	 * @param pipedToStdin the pipedToStdin to set
	 */
	public void setPipedToStdin(String pipedToStdin) {
		this.pipedToStdin = pipedToStdin;
	}

	/**
	 * @return the isSudoRequired
	 */
	public boolean isSudoRequired() {
		return isSudoRequired;
	}

	/**
	 * @param isSudoRequired the isSudoRequired to set
	 */
	public void setSudoRequired(boolean isSudoRequired) {
		this.isSudoRequired = isSudoRequired;
	}

	/**
	 * @return the envHashMap
	 */
	public HashMap<String, String> getEnvHashMap() {
		// Unlike the command line, an unset environment map comes back as null.
		return envHashMap;
	}

	/**
	 * @param envHashMap the envHashMap to set
	 */
	public void setEnvHashMap(HashMap<String, String> envHashMap) {
		this.envHashMap = envHashMap;
	}
}
