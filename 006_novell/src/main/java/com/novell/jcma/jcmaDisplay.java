/*
 * Reports go either to a Swing status window or to standard output, a choice made once in the
 * constructor and signalled by whether frame is null. Each window update is queued to the Swing
 * event thread, so callers on request, TFTP or scheduler threads return without waiting for the
 * window.
 */
package com.novell.jcma;

import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.SwingUtilities;

/**
 * Where the agent and its plug-ins report: the status window when there is a display (and the
 * setting display is not false), standard output otherwise. Task status goes to the task whose
 * thread reports it (request threads are named after their task).
 */
public class jcmaDisplay {
	private JCMAFrame frame;

	jcmaDisplay(boolean useWindow) {
		if (useWindow && !GraphicsEnvironment.isHeadless()) {
			try {
				// invokeAndWait lets the frame be created on the event thread and still be set
				// before the constructor returns.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						frame = new JCMAFrame();
						frame.setVisible(true);
					}
				});
			} catch (Exception e) {
				// If building the window fails, every report falls back to standard output.
				frame = null;
			}
		}
	}

	JCMAFrame getFrame() {
		return frame;
	}

	public void DisplayException(String message, Exception e) {
		StringWriter trace = new StringWriter();
		if (e != null)
			e.printStackTrace(new PrintWriter(trace));
		// For example, "Request failed" with an IOException gives "Request failed:
		// java.io.IOException: …"; the window shows only this line, while standard output also
		// gets the stack trace.
		String text = message + (e == null ? "" : ": " + e) + "\n";
		if (frame == null) {
			System.out.print("ERROR " + text + trace);
			return;
		}
		later(new Runnable() {
			public void run() {
				frame.AddErrorText(text);
				frame.AddError();
			}
		});
	}

	public void DisplayTaskStatus(String status) {
		// The thread name is read here on the caller's thread, because the queued Runnable runs on
		// the event thread.
		String task = Thread.currentThread().getName();
		if (frame == null) {
			System.out.println("[" + task + "] " + status);
			return;
		}
		later(new Runnable() {
			public void run() {
				frame.AddTaskStatusText(task, status + "\n");
			}
		});
	}

	public void DisplayGlobalStatus(String status) {
		if (frame == null) {
			System.out.println(status);
			return;
		}
		later(new Runnable() {
			public void run() {
				frame.AddStatusText(status + "\n");
			}
		});
	}

	void AddTask(String task) {
		if (frame == null)
			System.out.println("task started: " + task);
		else
			later(new Runnable() { public void run() { frame.AddTask(task); } });
	}

	void RemoveTask(String task) {
		if (frame == null)
			System.out.println("task ended: " + task);
		else
			later(new Runnable() { public void run() { frame.RemoveTask(task); } });
	}

	/**
	 * Pending tasks and plug-ins are shown only in the window; without one they are not printed.
	 */
	void AddPendingTask(String task) {
		if (frame != null)
			later(new Runnable() { public void run() { frame.AddPendingTask(task); } });
	}

	void RemovePendingTask(String task) {
		if (frame != null)
			later(new Runnable() { public void run() { frame.RemovePendingTask(task); } });
	}

	void AddPlugin(String plugin) {
		if (frame != null)
			later(new Runnable() { public void run() { frame.AddPlugin(plugin); } });
	}

	private static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}
}
