package com.novell.imanage.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.jncp.NSIException;

import java.util.Enumeration;

/**
 * The directory object of an NDPS Broker: its state and the messages for its errors.
 */
public class BrokerNDSWrapper
{
	/** Directory attribute holding the state of the broker's resource management service. */
	static final String BROKER_STATE = "NDPS Broker State";

	private NSObject nsObject;

	public BrokerNDSWrapper(NSObject nsObject)
	{
		this.nsObject = nsObject;
	}

	public ObjectEntry getObjectEntry()
	{
		return nsObject.getObjectEntry();
	}

	/**
	 * The state of the resource management service: 1 disabled, 2 initializing, 0 when the
	 * object does not tell.
	 */
	public int getBrokerState(boolean refresh)
	{
		ObjectAttribute attr = nsObject.getAttribute(BROKER_STATE);
		Enumeration values = attr == null ? null : attr.getValueComponents();
		if (values == null || !values.hasMoreElements())
			return 0;
		try
		{
			return Integer.parseInt(((ValueComponent) values.nextElement()).toString().trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * Throws the page error for an exception of the broker: title from the string table key,
	 * body by the error code.
	 */
	public void processBrokerException(TaskContext context, Exception e, String titleKey) throws PageException
	{
		String body;
		if (e instanceof NSIException)
		{
			switch (((NSIException) e).getCCode())
			{
			case 0x000A000B:
			case 0x000B0003:
				body = eMFrameUtils.formatMessage(
						eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ObjectNotFound", context),
						new String[] { eMFrameUtils.getLocalizedString("iPrintResources", "CreateBroker.Broker", context) });
				break;
			case 0x000B0005:
			case 0x00700010:
				int state = getBrokerState(true);
				if (state == 2)
					body = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RMSInitializing", context);
				else if (state == 1)
					body = eMFrameUtils.getLocalizedString("iPrintResources", "ErrorRMSDisabledMsg", context);
				else
					body = eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerNotLoaded", context) + "\n"
							+ eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerNotLoadedMsg", context);
				break;
			default:
				body = e.toString();
			}
		}
		else
			body = e.getMessage() == null ? e.toString() : e.getMessage();
		throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", titleKey, context), body);
	}
}
