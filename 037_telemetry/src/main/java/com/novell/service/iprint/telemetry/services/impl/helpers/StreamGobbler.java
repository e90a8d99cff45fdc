package com.novell.service.iprint.telemetry.services.impl.helpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

/**
 * Reads one stream to its end on its own thread as UTF-8 text, keeps all of it in memory, and
 * always closes the stream.
 */
public class StreamGobbler extends Thread {
	// Constants.
	private static final Logger logger = Logger.getLogger(StreamGobbler.class.getName());

	// Members.
	private StringWriter output;
	private InputStream input;

	/**
	 * Constructor.
	 * 
	 * @param input
	 * 		The input stream the stream gobbler is gobbling.
	 */
	public StreamGobbler(InputStream input) {
		// Initialize the superclass.
		super();
		
		// Initialize the instance.
		this.output = new StringWriter();
		this.input = input;
	}
	
	@Override
	public void run() {
		try {
			// Pull all the data from the input stream ...
			IOUtils.copy(this.input, this.output, "UTF-8");
		} catch (IOException e) {
			logger.warning("An error occurred copying stream data.");
			// Text copied before the error stays in the output.
			return;
		} finally {
			// ... and close it.
			IOUtils.closeQuietly(this.input);
		}
	}
	
	/**
	 * @return the output
	 */
	public String getOutput() {
		// Holds only what has been read so far. Join the thread first to get the full text.
		return output.toString();
	}
}
