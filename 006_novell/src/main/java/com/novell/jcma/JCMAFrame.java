/*
 * A fixed-layout Swing window that shows an agent's activity: statistics labels, a list of active
 * tasks topped by an "(All Tasks)" entry, a list of pending tasks, a list of installed plugins,
 * and three text areas for global status, per-task status and errors. Other code drives the window
 * through the public Add and Remove methods. Each of these updates a list model or appends text,
 * and swallows any exception it raises. The task list model, the two counters and the task status
 * area work together: adding or removing a task refreshes the request and thread labels, and the
 * entry selected in the task list decides which lines AddTaskStatusText shows. Closing the window
 * ends the whole process.
 */
package com.novell.jcma;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Implements MouseListener only so that clicks on the task list can clear the task status area.
 */
public class JCMAFrame extends JFrame implements MouseListener {
	/**
	 * Backs TaskList. The constructor puts "(All Tasks)" at index 0, and the size arithmetic in
	 * AddTask and RemoveTask counts that entry.
	 */
	DefaultListModel	TaskListData;
	DefaultListModel	PluginListData;
	DefaultListModel	PendingTaskListData;

	/**
	 * Forwards windowClosing to the owning frame, but only for events whose source is that frame.
	 */
	static class SymWindow extends WindowAdapter {
		private JCMAFrame owner;

		public void windowClosing(WindowEvent event) {
			if (event.getSource() == owner) {
				owner.JFrame1_WindowClosing(event);
			}
		}

		SymWindow(JCMAFrame o) {
			owner = o;
		}
	}

	/**
	 * Starts at -2, so the first two AddTask calls bring the displayed total only to 0. The third
	 * call shows 1.
	 */
	int TotalRequestsCounter = -2;
	int TotalErrorsCounter;
	int PluginListUpdated;

	public JCMAFrame() {
		setTitle("Java Configuration Management Agent");
		// With no layout manager, every component keeps the pixel bounds set below and does not
		// follow window resizing. addNotify later shifts the components by the frame insets.
		getContentPane().setLayout(null);
		// This goes through the overridden setVisible, and its false branch leaves the location
		// alone.
		setVisible(false);
		setSize(712, 510);
		setBackground(new Color(-3355444));
		jLabel1 = new JLabel();
		jLabel1.setText("Global Status:");
		jLabel1.setBounds(24, 276, 96, 24);
		jLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel1.setForeground(new Color(-10066279));
		jLabel1.setBackground(new Color(-3355444));
		getContentPane().add(jLabel1);
		StatusScrollPane = new JScrollPane();
		StatusScrollPane.setOpaque(true);
		StatusScrollPane.setBounds(24, 300, 660, 80);
		StatusScrollPane.setFont(new Font("Dialog", Font.PLAIN, 12));
		StatusScrollPane.setForeground(new Color(0));
		StatusScrollPane.setBackground(new Color(-3355444));
		getContentPane().add(StatusScrollPane);
		GlobalStatus = new JTextArea();
		GlobalStatus.setMargin(new Insets(0, 0, 0, 0));
		GlobalStatus.setEditable(false);
		GlobalStatus.setBounds(0, 0, 660, 60);
		GlobalStatus.setFont(new Font("SansSerif", Font.PLAIN, 10));
		GlobalStatus.setForeground(new Color(0));
		GlobalStatus.setBackground(new Color(16777215));
		StatusScrollPane.getViewport().add(GlobalStatus);
		jLabel2 = new JLabel();
		jLabel2.setText("Active Tasks:");
		jLabel2.setBounds(24, 84, 144, 24);
		jLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel2.setForeground(new Color(-10066279));
		jLabel2.setBackground(new Color(-3355444));
		getContentPane().add(jLabel2);
		TaskStatusScrollPane = new JScrollPane();
		TaskStatusScrollPane.setOpaque(true);
		TaskStatusScrollPane.setBounds(276, 108, 408, 180);
		TaskStatusScrollPane.setFont(new Font("Dialog", Font.PLAIN, 12));
		TaskStatusScrollPane.setForeground(new Color(0));
		TaskStatusScrollPane.setBackground(new Color(-3355444));
		getContentPane().add(TaskStatusScrollPane);
		TaskStatus = new JTextArea();
		TaskStatus.setMargin(new Insets(0, 0, 0, 0));
		TaskStatus.setEditable(false);
		TaskStatus.setBounds(0, 0, 408, 180);
		TaskStatus.setFont(new Font("SansSerif", Font.PLAIN, 10));
		TaskStatus.setForeground(new Color(0));
		TaskStatus.setBackground(new Color(16777215));
		TaskStatusScrollPane.getViewport().add(TaskStatus);
		jLabel3 = new JLabel();
		jLabel3.setText("Task Status:");
		jLabel3.setBounds(276, 84, 108, 24);
		jLabel3.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel3.setForeground(new Color(-10066279));
		jLabel3.setBackground(new Color(-3355444));
		getContentPane().add(jLabel3);
		jLabel4 = new JLabel();
		jLabel4.setText("Statistics:");
		jLabel4.setBounds(24, 0, 84, 24);
		jLabel4.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel4.setForeground(new Color(-10066279));
		jLabel4.setBackground(new Color(-3355444));
		getContentPane().add(jLabel4);
		jLabel5 = new JLabel();
		jLabel5.setText("Active Threads:");
		jLabel5.setBounds(24, 24, 108, 24);
		jLabel5.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel5.setForeground(new Color(-10066279));
		jLabel5.setBackground(new Color(-3355444));
		getContentPane().add(jLabel5);
		ThreadCount = new JLabel();
		ThreadCount.setText("0");
		ThreadCount.setHorizontalAlignment(SwingUtilities.RIGHT);
		ThreadCount.setBounds(132, 24, 33, 24);
		ThreadCount.setFont(new Font("Dialog", Font.BOLD, 12));
		ThreadCount.setForeground(new Color(-10066279));
		ThreadCount.setBackground(new Color(-3355444));
		getContentPane().add(ThreadCount);
		jLabel6 = new JLabel();
		jLabel6.setText("Requests in Progress:");
		jLabel6.setBounds(228, 24, 168, 24);
		jLabel6.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel6.setForeground(new Color(-10066279));
		jLabel6.setBackground(new Color(-3355444));
		getContentPane().add(jLabel6);
		RequestsInProgress = new JLabel();
		RequestsInProgress.setText("0");
		RequestsInProgress.setHorizontalAlignment(SwingUtilities.RIGHT);
		RequestsInProgress.setBounds(396, 24, 36, 24);
		RequestsInProgress.setFont(new Font("Dialog", Font.BOLD, 12));
		RequestsInProgress.setForeground(new Color(-10066279));
		RequestsInProgress.setBackground(new Color(-3355444));
		getContentPane().add(RequestsInProgress);
		jLabel7 = new JLabel();
		jLabel7.setText("Total Requests Processed:");
		jLabel7.setBounds(228, 48, 168, 24);
		jLabel7.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel7.setForeground(new Color(-10066279));
		jLabel7.setBackground(new Color(-3355444));
		getContentPane().add(jLabel7);
		TotalRequestsProcessed = new JLabel();
		TotalRequestsProcessed.setText("0");
		TotalRequestsProcessed.setHorizontalAlignment(SwingUtilities.RIGHT);
		TotalRequestsProcessed.setBounds(396, 48, 36, 24);
		TotalRequestsProcessed.setFont(new Font("Dialog", Font.BOLD, 12));
		TotalRequestsProcessed.setForeground(new Color(-10066279));
		TotalRequestsProcessed.setBackground(new Color(-3355444));
		getContentPane().add(TotalRequestsProcessed);
		jLabel8 = new JLabel();
		jLabel8.setText("Total Errors:");
		jLabel8.setBounds(24, 48, 108, 24);
		jLabel8.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel8.setForeground(new Color(-10066279));
		jLabel8.setBackground(new Color(-3355444));
		getContentPane().add(jLabel8);
		TotalErrors = new JLabel();
		TotalErrors.setText("0");
		TotalErrors.setHorizontalAlignment(SwingUtilities.RIGHT);
		TotalErrors.setBounds(132, 48, 33, 24);
		TotalErrors.setFont(new Font("Dialog", Font.BOLD, 12));
		TotalErrors.setForeground(new Color(-10066279));
		TotalErrors.setBackground(new Color(-3355444));
		getContentPane().add(TotalErrors);
		TaskListScroll = new JScrollPane();
		TaskListScroll.setOpaque(true);
		TaskListScroll.setBounds(24, 108, 240, 72);
		TaskListScroll.setFont(new Font("Dialog", Font.PLAIN, 12));
		TaskListScroll.setForeground(new Color(0));
		TaskListScroll.setBackground(new Color(-3355444));
		getContentPane().add(TaskListScroll);
		TaskList = new JList();
		TaskList.setBounds(0, 0, 240, 72);
		TaskList.setFont(new Font("Dialog", Font.PLAIN, 10));
		TaskList.setForeground(new Color(0));
		TaskList.setBackground(new Color(16777215));
		TaskListScroll.getViewport().add(TaskList);
		jLabel9 = new JLabel();
		jLabel9.setText("Error Messages:");
		jLabel9.setBounds(24, 400, 120, 24);
		jLabel9.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel9.setForeground(new Color(-10066279));
		jLabel9.setBackground(new Color(-3355444));
		getContentPane().add(jLabel9);
		ErrorScrollPane = new JScrollPane();
		ErrorScrollPane.setOpaque(true);
		ErrorScrollPane.setBounds(24, 424, 660, 60);
		ErrorScrollPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		ErrorScrollPane.setForeground(new Color(0));
		ErrorScrollPane.setBackground(new Color(-3355444));
		getContentPane().add(ErrorScrollPane);
		ErrorMessages = new JTextArea();
		ErrorMessages.setMargin(new Insets(0, 0, 0, 0));
		ErrorMessages.setBounds(0, 0, 660, 60);
		ErrorMessages.setFont(new Font("SansSerif", Font.PLAIN, 10));
		ErrorMessages.setForeground(new Color(0));
		ErrorMessages.setBackground(new Color(16777215));
		ErrorScrollPane.getViewport().add(ErrorMessages);
		PluginScroll = new JScrollPane();
		PluginScroll.setOpaque(true);
		PluginScroll.setBounds(456, 24, 228, 72);
		PluginScroll.setFont(new Font("Dialog", Font.PLAIN, 12));
		PluginScroll.setForeground(new Color(0));
		PluginScroll.setBackground(new Color(-3355444));
		getContentPane().add(PluginScroll);
		PluginList = new JList();
		PluginList.setBounds(0, 0, 228, 72);
		PluginList.setFont(new Font("Dialog", Font.PLAIN, 10));
		PluginList.setForeground(new Color(0));
		PluginList.setBackground(new Color(16777215));
		PluginScroll.getViewport().add(PluginList);
		jLabel10 = new JLabel();
		jLabel10.setText("Installed Plugins:");
		jLabel10.setBounds(456, 0, 120, 24);
		jLabel10.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel10.setForeground(new Color(-10066279));
		jLabel10.setBackground(new Color(-3355444));
		getContentPane().add(jLabel10);
		jLabel11 = new JLabel();
		jLabel11.setText("Pending Tasks:");
		jLabel11.setBounds(24, 180, 108, 24);
		jLabel11.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel11.setForeground(new Color(-10066279));
		jLabel11.setBackground(new Color(-3355444));
		getContentPane().add(jLabel11);
		PendingTaskScroll = new JScrollPane();
		PendingTaskScroll.setBounds(24, 204, 240, 72);
		PendingTaskScroll.setFont(new Font("Dialog", Font.PLAIN, 12));
		PendingTaskScroll.setForeground(new Color(0));
		PendingTaskScroll.setBackground(new Color(-3355444));
		getContentPane().add(PendingTaskScroll);
		PendingTaskList = new JList();
		PendingTaskList.setBounds(0, 0, 240, 72);
		PendingTaskList.setFont(new Font("Dialog", Font.PLAIN, 8));
		PendingTaskList.setForeground(new Color(0));
		PendingTaskList.setBackground(new Color(16777215));
		PendingTaskScroll.getViewport().add(PendingTaskList);

		// Index 0 holds the "(All Tasks)" entry. It is selected below, so AddTaskStatusText shows
		// every task's lines until the user picks a single task.
		TaskListData = new DefaultListModel();
		TaskListData.addElement("(All Tasks)");
		TaskList.setModel(TaskListData);
		TaskList.setSelectedIndex(0);
		// Only the task list gets this listener, so mouseClicked fires for clicks on that list
		// alone.
		TaskList.addMouseListener(this);
		PluginListData = new DefaultListModel();
		PluginList.setModel(PluginListData);
		PluginList.setSelectedIndex(0);
		PendingTaskListData = new DefaultListModel();
		PendingTaskList.setModel(PendingTaskListData);
		PendingTaskList.setSelectedIndex(0);
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
	}

	/**
	 * @param sTitle String
	 */
	public JCMAFrame(String sTitle) {
		// this() builds the full window with the default title first, and only then is the title
		// replaced.
		this();
		setTitle(sTitle);
	}

	/**
	 * @param b boolean
	 */
	public void setVisible(boolean b) {
		// Every time the window is shown, it moves back to (50, 50), whatever position it had
		// before it was hidden.
		if (b) {
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	/**
	 * @param args String[]
	 */
	static public void main(String args[]) {
		(new JCMAFrame()).setVisible(true);
	}

	public void addNotify() {
		try {
			// The size is read before super.addNotify, which creates the native window so that
			// insets() returns real border sizes.
			Dimension d = getSize();
			super.addNotify();
			// The flag stops a repeated addNotify, such as one after dispose and a new show, from
			// growing the frame and shifting components a second time.
			if (fComponentsAdjusted) {
				return;
			}
			//Adjust components according to the insets
			setSize(insets().left + insets().right + d.width, insets().top +
					insets().bottom + d.height);
			// Each content pane component moves right by the left inset and down by the top inset.
			// A label at (24, 0) would move to (28, 30) with the insets above.
			Component components[] = getContentPane().getComponents();
			for (int i = 0; i < components.length; i++) {
				Point p = components[i].getLocation();
				p.translate(insets().left, insets().top);
				components[i].setLocation(p);
			}
			// An exception anywhere above is ignored and leaves this flag unset, so the next
			// addNotify runs the adjustment again.
			fComponentsAdjusted = true;
		}
		catch (Exception e) {
		}
	}

	/**
	 * Field initializers run before the constructor body, so this is false by the time addNotify
	 * can run.
	 */
	boolean fComponentsAdjusted = false;

	JLabel jLabel1;
	JScrollPane StatusScrollPane;
	JTextArea GlobalStatus;
	JLabel jLabel2;
	JScrollPane TaskStatusScrollPane;
	JTextArea TaskStatus;
	JLabel jLabel3;
	JLabel jLabel4;
	JLabel jLabel5;
	JLabel ThreadCount;
	JLabel jLabel6;
	JLabel RequestsInProgress;
	JLabel jLabel7;
	JLabel TotalRequestsProcessed;
	JLabel jLabel8;
	JLabel TotalErrors;
	JScrollPane TaskListScroll;
	JList TaskList;
	JLabel jLabel9;
	JScrollPane ErrorScrollPane;
	JTextArea ErrorMessages;
	JScrollPane PluginScroll;
	JList PluginList;
	JLabel jLabel10;
	JLabel jLabel11;
	JScrollPane PendingTaskScroll;
	JList PendingTaskList;

	/**
	 * @param event WindowEvent
	 */
	void JFrame1_WindowClosing(WindowEvent event) {
		// Hides the window and releases its resources, then System.exit(0) stops the JVM, which
		// also ends every other thread of the agent.
		setVisible(false);
		dispose();
		System.exit(0);
	}

	/**
	 * @param str String
	 */
	public void AddStatusText(String str) {
		int lines = GlobalStatus.getLineCount();
		try {
			if (lines > 500) {
				// If the offset lookup throws, the trim is skipped but the append below still
				// runs.
				GlobalStatus.replaceRange("", 0, GlobalStatus.getLineStartOffset(lines - 400));
			}
		}
		catch (Exception e) {}
		GlobalStatus.append(str);
	}

	/**
	 * @param str String
	 */
	public void AddErrorText(String str) {
		// Unlike the status and task status areas, this area has no line cap and keeps growing.
		ErrorMessages.append(str);
	}

	/**
	 * @param task String
	 * @param str String
	 */
	public void AddTaskStatusText(String task, String str) {
		// The same 500-to-400 trim applies here, and it runs even when str ends up not being shown
		// for the current selection.
		int lines = TaskStatus.getLineCount();
		try {
			if (lines > 500) {
				TaskStatus.replaceRange("", 0, TaskStatus.getLineStartOffset(lines - 400));
			}
		}
		catch (Exception e) {}
		try {
			// With nothing selected, the line is dropped.
			int n = TaskList.getSelectedIndex();
			if (n == -1) {
				return;
			}
			String selectedtask;
			// Any exception here, such as a failed cast or an index that is no longer in the
			// model, drops the line silently.
			selectedtask = (String) TaskListData.elementAt(n);
			// Lines for tasks other than the selected one are discarded, not buffered, so
			// selecting a task later shows only lines that arrive after that point.
			if (selectedtask.equals(task) ||
				selectedtask.equals("(All Tasks)")) {
				TaskStatus.append(str);
			}
		}
		catch (Exception e) {}
	}

	/**
	 * @param str String
	 */
	public void AddPlugin(String str) {
		try {
			// Duplicates are kept as separate entries.
			PluginListData.addElement(str);
		}
		catch (Exception e) {}
	}

	/**
	 * @param task String
	 */
	public void AddTask(String task) {
		try {
			// Example: a fresh window has size 1. After two AddTask calls, the size is 3 and the
			// counter is 0, so both labels read 0. A third call makes the size 4, and both labels
			// read 1.
			TaskListData.addElement(task);
			TotalRequestsCounter++;
			TotalRequestsProcessed.setText(String.valueOf(TotalRequestsCounter));
			// Subtracting 3 excludes "(All Tasks)" and the first two tasks added from the
			// in-progress figure.
			RequestsInProgress.setText(String.valueOf(TaskListData.size() - 3));
			// Thread.activeCount gives only an estimate of the live threads in the calling
			// thread's group.
			ThreadCount.setText(String.valueOf(Thread.activeCount()));
		}
		catch (Exception e) {}
	}

	/**
	 * @param task String
	 */
	public void RemoveTask(String task) {
		try {
			// removeElement drops only the first entry equal to task. If task is absent, the list
			// stays the same, but both labels are still refreshed. TotalRequestsCounter is never
			// decremented.
			TaskListData.removeElement(task);
			RequestsInProgress.setText(String.valueOf(TaskListData.size() - 3));
			ThreadCount.setText(String.valueOf(Thread.activeCount()));
		}
		catch (Exception e) {}
	}

	/**
	 * @param task String
	 */
	public void AddPendingTask(String task) {
		try {
			// Entries are kept in arrival order, and duplicates are allowed.
			PendingTaskListData.addElement(task);
		}
		catch (Exception e) {}
	}

	/**
	 * @param task String
	 */
	public void RemovePendingTask(String task) {
		try {
			// Only the first matching entry is removed, and a missing task leaves the list
			// unchanged.
			PendingTaskListData.removeElement(task);
		}
		catch (Exception e) {}
	}

	public void ClearPendingTaskList() {
		try {
			PendingTaskListData.removeAllElements();
		}
		catch (Exception e) {}
	}

	public void AddError() {
		try {
			// Each call adds exactly one to the error count shown, whatever was appended to the
			// error area.
			TotalErrorsCounter++;
			TotalErrors.setText(String.valueOf(TotalErrorsCounter));
		}
		catch (Exception e) {}
	}

	public void mouseClicked(MouseEvent event) {
		// Any click on the task list empties the task status area, including a click that changes
		// the selection. A selection change made with the keyboard does not clear it.
		TaskStatus.setText("");
	}

	/**
	 * This method and the next two are empty because MouseListener requires them and only clicks
	 * matter.
	 */
	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}
}
