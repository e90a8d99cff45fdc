/*
 * Runs renderer-notification and renderer-state tasks on one background thread that the
 * constructor starts. The submit methods store each task with its argument list in an
 * insertion-ordered synchronized map and wake the thread. run() waits while the map is empty,
 * drains it into a copy, and sends each entry to a handler chosen by its task constant. The
 * handlers either call the renderer update service or change the secure-renderer setting both in
 * memory and through the config manager. terminate() ends the loop by setting a flag that the
 * worker checks between waits and passes.
 */
package com.novell.service.iprint.rendering.async.impl;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.rendering.async.AsyncTask;
import com.novell.service.iprint.rendering.async.AsynchronousTaskExecutor;
import com.novell.service.iprint.rendering.rest.client.services.RendererUpdateService;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.proxy.ProxyPrinterConfig;
import com.novell.service.iprint.services.managers.GlobalConfigManager;

import jakarta.annotation.PreDestroy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("asyncTaskExecutor")
public class AsynchronousTaskExecutorImpl implements AsynchronousTaskExecutor, Runnable {
	private static Logger logger = Logger.getLogger(AsynchronousTaskExecutorImpl.class.getName());
	private Thread thread;
	/**
	 * Volatile so the worker sees a write made by terminate() from another thread. terminate()
	 * does not notify, so a sleeping worker only notices the flag when its wait times out.
	 */
	private volatile boolean terminateFlag = false;
	
	@Autowired
	private GlobalConfigManager globalConfigManager;
	
	@Autowired
	private RendererUpdateService rendererUpdateService;

	/**
	 * Keyed by task, so a second submission of the same task before the next drain replaces the
	 * earlier argument list and keeps the task's original position in the order.
	 */
	private Map<AsyncTask, ArrayList<Object>> asyncTaskMap = Collections
			.synchronizedMap(new LinkedHashMap<AsyncTask, ArrayList<Object>>());

	/**
	 * The thread starts before Spring injects the autowired fields. It only uses them when it
	 * dispatches a task, and tasks enter the map only through the submit methods on the bean.
	 */
	public AsynchronousTaskExecutorImpl() {
		init();
	}

	private void init() {
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Adds the task to the queue. For a single non-list object the execution
	 * thread is woken up once the object is added; an {@link ArrayList} is
	 * stored as it is and picked up on the next poll.
	 */
	@Override
	public synchronized void submitAsyncTask(AsyncTask task, Object object) {
		if (object != null) {
			if (object instanceof ArrayList) {
				// The caller's list is stored by reference, so changes the caller makes to it
				// before the drain are what the worker handles.
				asyncTaskMap.put(task, (ArrayList<Object>) object);
			} else {
				ArrayList<Object> objectCollection = new ArrayList<Object>();
				objectCollection.add(object);
				asyncTaskMap.put(task, objectCollection);
				// The method is already synchronized on this, so this block only re-enters the
				// same monitor; notify wakes the worker waiting on this object.
				synchronized (this) {
					notify();
				}
			}
		} else {
			logger.warning("The Task '" + task.name() + "' submitted for asynchronous execution doesn't have an object associated.");
		}
	}
	
	@Override
	public synchronized void submitAsyncTask(AsyncTask task, Object[] objectArray) {
		if(objectArray != null && objectArray.length > 0) {
			// Copying the array means later writes to the caller's array do not reach the queued
			// list. A rename submitted as {name, PrinterDto[]} becomes a two-element list that the
			// handler reads at index 0 and 1.
			ArrayList<Object> objectCollection = new ArrayList<Object>(Arrays.asList(objectArray));
			asyncTaskMap.put(task, objectCollection);
			synchronized (this) {
				notify();
			}
		} else {
			logger.warning("The Task '" + task.name() + "' submitted for asynchronous execution doesn't have an object associated.");

		}
	}
/**
 * Execution thread main loop
 */
	@Override
	public void run() {
		Map.Entry<AsyncTask, ArrayList<Object>> taskEntry;
		AsyncTask task;
		ArrayList<Object> taskObj;
		Iterator<Map.Entry<AsyncTask, ArrayList<Object>>> taskIterator = null;
		while (!terminateFlag) {
			// Wait while the map is empty, polling periodically until a task is submitted.
			while (asyncTaskMap.isEmpty() && !terminateFlag) {
				synchronized (this) {
					try {
						logger.fine("No asynchronous Task queue is empty. Waiting for the Task to arrive."); 
						// The timed wait catches a notify sent before the worker began waiting,
						// and the list form of submit, which never notifies, within 20 seconds.
						wait(20000);
					} catch (InterruptedException e) {
						logger.fine("Wait Interupted");
					}
				}
			}

			// The queued tasks are copied and cleared under the map's own lock and then handled from
			// the copy, so a task submitted meanwhile neither waits nor breaks the iteration
			// (ConcurrentModificationException ends this thread).
			Map<AsyncTask, ArrayList<Object>> pending;
			synchronized (asyncTaskMap) {
				pending = new LinkedHashMap<AsyncTask, ArrayList<Object>>(asyncTaskMap);
				asyncTaskMap.clear();
			}
			{
				taskIterator = pending.entrySet().iterator();

				while (taskIterator.hasNext()) {
					taskEntry = taskIterator.next();
					task = taskEntry.getKey();
					taskObj = taskEntry.getValue();
					try {
						if (task == AsyncTask.NOTIFY_RENDERER_ON_PRINTER_ENABLED) {
							this.notifyRemoteRendererOnPrintersAddition(taskObj);
						} else if (task == AsyncTask.NOTIFY_RENDERER_ON_PRINTER_DISABLED) {
							this.notifyRemoteRendererOnPrintersRemoval(taskObj);
						} else if (task == AsyncTask.NOTIFY_RENDERER_ON_PRINTER_RENAME) {
							this.notifyRemoteRendererOnPrintersRename(taskObj);
						} else if (task == AsyncTask.UPDATE_RENDERER_STATE) {
							this.updateRendererState(taskObj);
						}
					} catch (RuntimeException e) {
						// Catching per task keeps one failing handler from ending the thread or
						// skipping the entries after it.
						logger.warning("The asynchronous Task '" + task.name() + "' failed: " + e);
					}
				}
			}
		}
	}

	private void notifyRemoteRendererOnPrintersAddition(ArrayList<Object> taskObj){
		for (Object obj : taskObj) {
			if (obj instanceof ProxyPrinterConfig) {
				logger.info("Asynchronous: Updating Registered Remote renderers on Mobile Printing enabled printers.");
				rendererUpdateService.updateEnabledPrintersToRenderers((ProxyPrinterConfig) obj);
			}
		}
	}

	private void notifyRemoteRendererOnPrintersRemoval(ArrayList<Object> taskObj){
		for (Object obj : taskObj) {
			if (obj instanceof ProxyPrinterConfig) {
				logger.info("Asynchronous: Updating Registered Remote renderers on Mobile Printing disabled printers.");
				rendererUpdateService.updateDisabledPrintersToRenderers((ProxyPrinterConfig) obj);
			}
		}
	}
	
	private void notifyRemoteRendererOnPrintersRename(ArrayList<Object> taskObj){
		// Needs the layout [String, PrinterDto[]]. An empty list, or a String with no second
		// element, throws IndexOutOfBoundsException, which run() logs.
		if (taskObj.get(0) instanceof String && taskObj.get(1) instanceof PrinterDto[] ) {
			logger.info("Asynchronous: Updating Registered Remote renderers on Mobile Printing renamed printers.");
			rendererUpdateService.updateRenamedPrintersToRenderers((String)taskObj.get(0), (PrinterDto[])taskObj.get(1));
		}
	}
	
	private void updateRendererState(ArrayList<Object> taskObj){
		if (taskObj.get(0) instanceof Boolean) {
			Boolean secureState = (Boolean) taskObj.get(0);
			logger.info("Asynchronous: Setting security mode for external renderer.");
			// Writes only when the requested mode differs from the current setting, so repeating
			// the same state causes no database write.
			if(GlobalSettings.isSecureRenderer() != secureState){
				GlobalSettings.setSecureRenderer(secureState);
				// update the database
				globalConfigManager.setSecureRenderer(secureState);
			}
		}
	}

	@PreDestroy
	public void terminate() {
		logger.info("Terminating Asynchronous Task Executor service : " + Thread.currentThread().getName());
		terminateFlag = true;
	}
}
