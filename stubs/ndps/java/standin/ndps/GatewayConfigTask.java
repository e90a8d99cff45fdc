/*
 * Stands in for the printer gateway's configuration plug-ins of the web admin framework (not in
 * the repository), which the create-printer task delegates to: shows the gateway page
 * (initialState) and on ConfigureGateway sets the gateway's address on the new printer agent
 * (auth attribute NDPS.newPrinterAgent): LPR host and queue, port 9100 host and port, or an IPP
 * printer URL. Then it ends, and the host returns to the create-printer task.
 */
package standin.ndps;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.PrinterAgent;

import java.util.Properties;

import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class GatewayConfigTask extends Task
{
	public boolean execute(TaskContext context, Properties params)
	{
		HttpServletRequest req = context.getRequest();
		if (!"ConfigureGateway".equals(req.getParameter("nextState")))
			return true;
		PrinterAgent agent = (PrinterAgent) context.getAuthAttribute("NDPS.newPrinterAgent");
		if (agent == null)
			return false;
		BasicAttributes gateway = new BasicAttributes();
		if (req.getParameter("CreatePrinterURL") != null)
			gateway.put("gateway-printer-uri", req.getParameter("CreatePrinterURL"));
		else
		{
			String host = req.getParameter("CreatePrinterAddress");
			gateway.put("gateway-host", host == null || host.length() == 0 ? req.getParameter("CreatePrinterDNSName") : host);
			if ("GatewayTypePort9100".equals(req.getParameter("GatewayType")))
				gateway.put("gateway-port", req.getParameter("PortNumber"));
			else
				gateway.put("gateway-lpr-queue", req.getParameter("LPRPrinterName"));
		}
		agent.modifyAttrs(2, gateway);
		return false;
	}
}
