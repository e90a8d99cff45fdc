package com.novell.service.iPrint.infrastructure.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Formats log records as one line each and holds the log level the print
 * management classes set on their loggers (null means inherit from the parent).
 */
public class IPrintManLogMessageFormatter extends Formatter {

	private static Level newLevel = null;

	public static Level getNewLevel() {
		return newLevel;
	}

	public static void setNewLevel(Level level) {
		newLevel = level;
	}

	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.getMillis())));
		sb.append(' ').append(record.getLevel()).append(' ');
		sb.append(record.getSourceClassName()).append('.').append(record.getSourceMethodName());
		sb.append(": ").append(formatMessage(record)).append(System.lineSeparator());
		if (record.getThrown() != null) {
			sb.append(record.getThrown()).append(System.lineSeparator());
		}
		return sb.toString();
	}

}
