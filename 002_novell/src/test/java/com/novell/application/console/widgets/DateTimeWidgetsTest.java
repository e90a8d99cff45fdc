package com.novell.application.console.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The date and time control as property pages use it: its button opens the date/time dialog, OK
 * takes the chosen date and tells the listeners, a time that does not parse is refused with a
 * message, and Cancel keeps the value.
 */
class DateTimeWidgetsTest
{
	static <T> T onEdt(Callable<T> task) throws Exception
	{
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try
			{
				result[0] = task.call();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	static Window waitForWindow(Predicate<Window> match) throws Exception
	{
		for (int i = 0; i < 1200; i++)
		{
			Window found = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && match.test(w))
						return w;
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		throw new AssertionError("window did not open");
	}

	static Component named(Container c, String name)
	{
		for (Component child : c.getComponents())
		{
			if (name.equals(child.getName()))
				return child;
			if (child instanceof Container)
			{
				Component found = named((Container) child, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void click(Container c, String name) throws Exception
	{
		onEdt(() -> { ((AbstractButton) named(c, name)).doClick(); return null; });
	}

	static NDateTimeDlg openDialog(NDateTimeControl control) throws Exception
	{
		EventQueue.invokeLater(() -> {
			for (Component c : control.getComponents())
				if (c instanceof JButton)
					((JButton) c).doClick();
		});
		return (NDateTimeDlg) waitForWindow(w -> w instanceof NDateTimeDlg);
	}

	@Test
	void dialogSetsTheDateRefusesABadTimeAndCancelKeepsTheValue() throws Exception
	{
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		Calendar start = Calendar.getInstance();
		start.set(2020, Calendar.MAY, 10, 10, 30);
		AtomicInteger changes = new AtomicInteger();
		JFrame frame = new JFrame("date");
		NDateTimeControl control = onEdt(() -> {
			NDateTimeControl c = new NDateTimeControl(start, frame);
			c.addTimeControlListener(e -> changes.incrementAndGet());
			frame.getContentPane().add(c);
			frame.pack();
			frame.setVisible(true);
			return c;
		});
		try
		{
			NDateTimeDlg dlg = openDialog(control);
			click(dlg, "YearUP");
			click(dlg, "MinuteUpButton");
			click(dlg, "OK");
			for (int i = 0; i < 1200 && changes.get() == 0; i++)
				Thread.sleep(50);
			assertEquals(1, changes.get());
			assertEquals(2021, control.getCalendar().get(Calendar.YEAR));
			assertEquals(31, control.getCalendar().get(Calendar.MINUTE));
			assertTrue(control.isModified());

			NDateTimeDlg again = openDialog(control);
			onEdt(() -> {
				NTextField time = (NTextField) named(again, "TimeTextField");
				time.setText("no time");
				time.setModified(true);
				// A typed key enables OK.
				time.dispatchEvent(new KeyEvent(time, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
				return null;
			});
			EventQueue.invokeLater(() -> ((AbstractButton) named(again, "OK")).doClick());
			NMsgBox error = (NMsgBox) waitForWindow(w -> w instanceof NMsgBox);
			assertEquals("Time Format Error", error.getTitle());
			onEdt(() -> { error.dispose(); return null; });
			assertTrue(onEdt(() -> again.isShowing()), "the dialog stays open to correct the time");
			click(again, "Cancel");
			assertEquals(1, changes.get());
			assertEquals(2021, control.getCalendar().get(Calendar.YEAR));
		}
		finally
		{
			onEdt(() -> { frame.dispose(); return null; });
		}
	}

	@Test
	void aWizardOfOnePageOffersFinishAndNoNextAndItsCloseButtonCancels() throws Exception
	{
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		NWizard wizard = onEdt(() -> new NWizard(null, "one page", null, true));
		onEdt(() -> { wizard.addPage(new NWizardPage(wizard)); return null; });
		AtomicInteger result = new AtomicInteger(-1);
		EventQueue.invokeLater(() -> result.set(wizard.launch()));
		waitForWindow(w -> w == wizard);
		try
		{
			assertFalse(onEdt(() -> named(wizard, "Next").isEnabled()), "there is no next page");
			assertTrue(onEdt(() -> named(wizard, "Finish").isEnabled()), "the only page is the last");
			EventQueue.invokeLater(() -> wizard.dispatchEvent(new WindowEvent(wizard, WindowEvent.WINDOW_CLOSING)));
			for (int i = 0; i < 100 && result.get() == -1; i++)
				Thread.sleep(50);
			assertEquals(NWizard.ID_CANCEL, result.get(), "closing the window is no Finish");
		}
		finally
		{
			onEdt(() -> { wizard.dispose(); return null; });
		}
	}
}
