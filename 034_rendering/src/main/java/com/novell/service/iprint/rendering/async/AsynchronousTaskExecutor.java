package com.novell.service.iprint.rendering.async;

/**
 * The <code>AsynchronousTaskExecutor</code> provided the contract methods for
 * submitting an asynchronous task which is to be executed at a later point of time.
 * One of the design consequences of this contract is, a call to submitAsyncTask will not
 * result in parallel processing of the submitted Task.
 */
public interface AsynchronousTaskExecutor {
	
	/**
	 * Add a new Task to the Asynchronous Task queue for further execution.
	 * Please make sure the {@link AsyncTask} being passed is already added 
	 * in the enum {@link AsyncTask}, if not then first update the enum {@code AsyncTask}
	 * @param task - One of the entries from {@code AsyncTask} enumeration.
	 * @param object - An object for carrying any data related to the task to be executed, asynchronously.
	 * This object will be passed to the corresponding executor class as an input parameter. 
	 */
	public void submitAsyncTask(AsyncTask task, Object object);
	
	/**
	 * The multiple(Array) overload for the library function {@link #submitAsyncTask(AsyncTask, Object)}
	 * Clients can use this to pass more than one object parameter to the Executor class.
	 * Please look at the documentation for {@link #submitAsyncTask(AsyncTask, Object)}
	 * for limitations.
	 */
	public void submitAsyncTask(AsyncTask task, Object[] objectArray);
}
