/*
 * Starts the agent with free command and TFTP ports and the display setting left unset, unlike
 * AgentControl.settings, which turns it off, so the status window appears. It schedules one update
 * an hour ahead and checks the window's task, plug-in and pending lists. The test is skipped
 * without an X display.
 */
package com.novell.jcma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.Date;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The agent's status window: its permanent tasks (command listener, TFTP server), its plug-ins
 * and the tasks scheduled for later.
 */
class StatusWindowTest {

	@Test
	void theWindowShowsTheAgentsTasksPluginsAndScheduledUpdates() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		Properties settings = new Properties();
		settings.setProperty("cma.port", "0");
		settings.setProperty("tftp.port", "0");
		jcma.start(settings);
		JCMAFrame frame = jcma.DisplayObject.getFrame();
		try {
			jcmaTask task = new jcmaTask(new Date(System.currentTimeMillis() + 3600000L), "cn=r1,o=example");
			task.setUpdate();
			jcma.addTask(task);
			// The empty task returns only after earlier queued window updates have run, so the
			// list data read next is current.
			EventQueue.invokeAndWait(() -> { });

			assertTrue(frame.isShowing());
			// Slots 1 and 2 hold the command listener and the TFTP server with their chosen ports;
			// slot 0 is not checked.
			assertEquals("Command listener " + jcma.getCommandPort(), frame.TaskListData.get(1));
			assertEquals("TFTP server " + jcma.getTftpPort(), frame.TaskListData.get(2));
			assertTrue(frame.PluginListData.contains("Cisco (com.novell.jcma.IOSConfigParse)"));
			assertEquals(task.toString(), frame.PendingTaskListData.get(0));
		} finally {
			jcma.stop();
			// The frame is disposed on the event thread after the agent stops.
			EventQueue.invokeAndWait(frame::dispose);
		}
	}
}
