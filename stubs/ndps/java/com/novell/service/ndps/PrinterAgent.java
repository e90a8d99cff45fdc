/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * A printer agent of a manager: its printer object, its attributes and whether it runs.
 */
package com.novell.service.ndps;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

public class PrinterAgent
{
	private final NDPSManager manager;
	private final String name;
	private final BasicAttributes attributes = new BasicAttributes();
	private String printerDN;
	private boolean running = true;

	PrinterAgent(NDPSManager manager, String name)
	{
		this.manager = manager;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public synchronized String getPrinterObject()
	{
		return printerDN;
	}

	public synchronized boolean isRunning()
	{
		return running;
	}

	public synchronized void addPrinterObjToPA(String printerDN)
	{
		this.printerDN = printerDN;
	}

	public synchronized Attributes getAttributeSet(Oid[] attrIds)
	{
		return NDPSManager.select(attributes, attrIds);
	}

	public synchronized void modifyAttrs(int operation, Attributes attrs)
	{
		modify(operation, attrs);
	}

	void modify(int operation, Attributes attrs)
	{
		NDPSManager.modify(attributes, operation, attrs);
	}

	public synchronized void shutdown(int mode)
	{
		running = false;
	}

	public synchronized void startup()
	{
		running = true;
	}
}
