package com.novell.jcma;

/**
 * A lock that any thread may release, not only the one that took it: the agent takes it before it
 * talks to a router and the plug-in gives it back as soon as the router has started its transfer.
 * Releasing a free mutex leaves it free.
 */
public class Mutex {
	private boolean taken;

	/**
	 * Waits at most timeout milliseconds; returns whether the mutex was taken.
	 */
	public synchronized boolean acquire(long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		if (end < 0)
			end = Long.MAX_VALUE;
		while (taken) {
			long wait = end - System.currentTimeMillis();
			if (wait <= 0)
				return false;
			wait(wait);
		}
		taken = true;
		return true;
	}

	public synchronized void release() {
		taken = false;
		notifyAll();
	}
}
