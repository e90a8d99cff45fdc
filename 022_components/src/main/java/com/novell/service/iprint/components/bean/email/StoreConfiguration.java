package com.novell.service.iprint.components.bean.email;

import java.io.Serializable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the location and running state of the Print Manager instance that hosts the iPrint EMAIL store.
 */
public class StoreConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static enum State {
		RUNNING,
		NOT_RUNNING
	}

	/**
	 * Taken only by markAsRunning and markAsNotRunning, so that those two calls update DN, host
	 * and state together. The plain setters and getters do not take it.
	 */
	private final Lock lock = new ReentrantLock();

	/**
	 * The object DN of the iPrint EMAIL store Print Manager instance.
	 */
	private String objectDn;

	/**
	 * The host address of the iPrint EMAIL store Print Manager instance
	 */
	private String hostAddress;

	/**
	 * iPrint EMAIL store running state.
	 * Use this to get the current state of the iPrint EMAIL store.
	 * Use markAsRunning or markAsNotRunning to mark the state
	 */
	private State state;

	/**
	 * A default instance starts as NOT_RUNNING with no DN or host. The two-argument constructor
	 * marks the store RUNNING at once.
	 */
	public StoreConfiguration(){
		this.state = State.NOT_RUNNING;
	}

	public StoreConfiguration(	String objectDn,
								String hostAddress) {
		this.objectDn = objectDn;
		this.hostAddress = hostAddress;
		this.state = State.RUNNING;
	}

	public String getObjectDn() {
		return objectDn;
	}

	public void setObjectDn(String objectDn) {
		this.objectDn = objectDn;
	}

	public String getHostAddress() {
		return hostAddress;
	}

	public void setHostAddress(String hostAddress) {
		this.hostAddress = hostAddress;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder ("StoreConfiguration [");

		// hostAddress is the last entry and gets no separator. state is never printed.
		if (null != this.objectDn) {
			sb.append ("objectDn=");
			sb.append (this.objectDn);
			sb.append (", ");
		}

		if (null != this.hostAddress) {
			sb.append ("hostAddress=");
			sb.append (this.hostAddress);
		}

		sb.append ("]");
		return sb.toString();
	}


	/**
	 * Use this only when the iPrint EMAIL store is stopped
	 */
	public void markAsNotRunning(){
		// Clears the location together with the state, so a stopped store does not keep reporting
		// its old DN or host.
		try {
			lock.lock();
			setHostAddress(null);
			setObjectDn(null);
			setState(State.NOT_RUNNING);
		} finally{
			lock.unlock();
		}
	}

	/**
	 * Use this only when the iPrint EMAIL store is started
	 * @param objectDn
	 * @param hostAddress
	 */
	public void markAsRunning(String objectDn, String hostAddress){
		try {
			lock.lock();
			this.objectDn = objectDn;
			this.hostAddress = hostAddress;
			this.state = State.RUNNING;
		} finally{
			lock.unlock();
		}
	}

	public boolean isNotRunning(){
		// True only for NOT_RUNNING. A null state set through setState counts as not "not
		// running".
		return	(this.state == State.NOT_RUNNING) ? true : false;
	}
}
