package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.shared.PrinterAgentInfo;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iPrint.shared.iPrintErrors;

import java.text.NumberFormat;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

abstract class iPrintUtil {

	/**
	 * Checks for a valid page access
	 */
	static void validatePage(TaskContext context)
	throws PageException {
		String validValue = context.getRequest().getParameter("iPrintValidPage");
		// The request must carry iPrintValidPage=true, in any letter case. A missing parameter
		// gives null, which fails the check.
		if("true".equalsIgnoreCase(validValue)){
			return;
		} else {
			throw new PageException(
					eMFrameUtils.getLocalizedString("iPrintXResources",
							"ErrorValidPageTitle", context),
							eMFrameUtils.getLocalizedString("iPrintXResources",
									"ErrorValidPageBody", context));
		}
	}

    /**
     * Find all occurrences of a string and replace with a new one.
     */
    static String replace(String original, String str, String replaceStr) {
        StringBuffer temp;
        int pos;

        if (original == null ||
            str == null ||
            replaceStr == null) {
            return original;
        }

        // Each pass searches again from the start of the rewritten string. str must be non-empty
        // and must not occur inside replaceStr.
        while ((pos = original.indexOf(str)) != -1) {
            temp = new StringBuffer(original);
            temp.replace(pos, pos + str.length(), replaceStr);
            original = temp.toString();
        }
        return original;
    }

    /**
     * Escapes the markup characters of a value placed into an HTML message body.
     */
    static String htmlEncode(String s) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    // a list of file modifiers
    private static final String KB = "KB";
    private static final String MB = "MB";

	/**
	 * Convert from bytes to the biggest mod possible. These are for base 2, not base 10.
	 *
	 * @param inSize  The size in bytes.
	 * @return  Returns the new number with the highest modifier.
	 */
    static String formatSize(double inSize) {
        final double KILO = 1024;
        String out;

        // Worked example: 2048 bytes gives 2 KB. The MB branch starts at 1536 KB (1572864 bytes),
        // so 2097152 bytes gives "2 MB".
        double resultKB = inSize/KILO;
        // Default-locale formatter, so grouping and decimal marks follow the server locale, for
        // example "1,234.5 KB".
        NumberFormat format = NumberFormat.getInstance();

		// Anything less than 1 Kilobyte gets returned as 1 Kilobyte.
		if (resultKB < 1.0) {
			// Any input under 1024 bytes, including 0 and negative values, gives "1 KB".
			out = "1" + " KB";
		}
		// Anything less than 1.5 MB, return in KB.
		else if (resultKB < (KILO * 1.5)) {
			format.setMaximumFractionDigits(2);
			out = format.format(resultKB) + " " + KB;
		}
		// Anything more than or equal to 1.5 MB, return in MB instead.
		else {
			// With no fraction digits the MB value is rounded. For example, 1536 KB gives 1.5 MB,
			// which prints as "2 MB" under half-even rounding.
			format.setMaximumFractionDigits(0);
			out = format.format(resultKB/KILO) + " " + MB;
		}

        return out;
    }

    // Check for a null value.
   	//  if it is null then set it to an empty string.
   	static String checkNull(String val) {
   		if (val == null) {
   			val = "";
   		}
   		return val;
   	}

   	static String parseAddress(byte[] address) {
   		int i;
   		String mySetting = null;

   		if ((address == null) || (address.length <= 4)) {
   			return mySetting;
   		}

   		// Turn the last four bytes into a dotted string and return it.
   		StringBuffer myAddress = new StringBuffer();

   		// Bytes are read from the end and each one is inserted at the front, so the output keeps
   		// the array order.
   		i = address.length - 1;
   		// append the last number
   		myAddress.insert(0, Integer.toString(address[i--] & 0xff));

		// append a period
   		myAddress.insert(0, '.');

   		// ...and a '.' between each number
   		myAddress.insert(0, Integer.toString(address[i--] & 0xff));
		// append a period
		myAddress.insert(0, '.');

   		myAddress.insert(0, Integer.toString(address[i--] & 0xff));
		// append a period
		myAddress.insert(0, '.');

   		myAddress.insert(0, Integer.toString(address[i--] & 0xff));
		// This should be the last time so don't append a period.
		mySetting = new String(myAddress);

		return mySetting;
   	}

	/**
	 * List and return the parameters from the http request.
	 */
	static String listReqParams(HttpServletRequest request) {
		StringBuffer test = new StringBuffer();
		String param, value;
		Enumeration names = request.getParameterNames();

		while (names.hasMoreElements()) {
			param = (String)names.nextElement();
			value = request.getParameter(param);
			test.append(param);
			test.append(": ");
			test.append(value);
			test.append("\n");
		}

		return new String(test);
	}

    /**
     * Utility method to turn a boolean into the checked attribute of a checkbox.
     */
    static String checkCheckBox(boolean value) {
        return (value) ? "checked" : "";
    }

    static boolean isCheckBoxChecked(HttpServletRequest request, String id) {
        // An unchecked box is not sent at all, so the parameter is null and this returns false.
        return "on".equalsIgnoreCase(request.getParameter(id));
    }

    /**
     * Parses an integer, returning -1 if the value is null or not a number.
     */
    static int parseInt(String val) {
    	// -1 is returned for null or unparsable input, so it cannot be told apart from a parsed
    	// "-1".
    	int out = -1;

    	if (val != null) {
    		try {
    			out = Integer.parseInt(val);
    		}
			catch (Exception pe) { }
	    }

    	return out;
    }

	/**
	 * Process an exception using a localized title looked up by key.
	 */
	static void processException(TaskContext context, Exception exp, String titleRef) throws PageException {
		String title = eMFrameUtils.getLocalizedString("iPrintXResources",
		                                               titleRef, context);

		processExceptionWithTitle(context, exp, title);
	}

	static void throwPageException(String locErrorTitle, boolean read, Exception exp, TaskContext task_context) throws PageException {
		String locTitle;
		if (read) {
			locTitle = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ErrorReading",
			                                           task_context);
		} else {
			locTitle = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ErrorSaving",
			                                           task_context);
		}
		String locExceptionParam = eMFrameUtils.getLocalizedString("iPrintXResources", locErrorTitle,
		                                                           task_context);
		// The localized error name is lowercased with the default locale, then placed into the
		// reading or saving title.
		locExceptionParam = locExceptionParam.toLowerCase();
		String title = eMFrameUtils.formatMessage(locTitle, new String[]{locExceptionParam});
		processExceptionWithTitle(task_context, exp, title);
	}


	/**
	 * Converts an exception into a PageException with the given title.
	 */
	private static void processExceptionWithTitle(TaskContext context, Exception exp, String title) throws PageException {
        String body = null;
        if (D.isDebugEnabled()) {
            exp.printStackTrace();
        }

        // Package any exceptions up in a PageException so the framework can deal
        // with it for us.
        if (exp instanceof iPrintException) {
            iPrintException e = (iPrintException)exp;
			int errorVal = e.getLibError();

			switch (errorVal) {
                case iPrintErrors.iPRINT_eDIR_DRIVERSTORE_NOT_FOUND:
                    body = eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrintX.DriverStoreNotFound", context) + " ";
                    body += e.getErrorInfo();
					throw new PageException(title, body);

				case iPrintErrors.iPRINT_eDIR_DN_NOT_A_DRIVERSTORE:
					body = eMFrameUtils.getLocalizedString("iPrintXResources",
						"iPrintX.NotADriverStore", context) +
						" " + e.getMessage(true);

					throw new PageException(title, body);

                // Both codes produce the same message.
                case iPrintErrors.iPRINT_eDIR_ATTR_NOT_FOUND:   // fall through
                case iPrintErrors.iPRINT_MOD_ATTR_NOT_FOUND:
                    body = eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.AttrNotFound", context) + " ";
                    body += e.getMessage(true);
					throw new PageException(title, body, false);

				case iPrintErrors.iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT:
					body = eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.InsufficientRights", context);
					body += "\n" + eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrintX.ManagerAccessControlReq", context);
					throw new PageException(title, body);

				case iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS:
					body = eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.InsufficientRights", context);
					throw new PageException(title, body);

                case iPrintErrors.iPRINT_eDIR_ATTR_NOT_IN_SCHEMA:
                    body = eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.NewerSchemaNeeded", context) + "<BR>";

                    body += eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.AttrNotFound", context) + " ";

                    body += e.getMessage(true);
					throw new PageException(title, body, false);

                case iPrintErrors.iPRINT_MANAGER_NOT_RUNNING:
                    // The print manager is not responding; title and body both come from resources.
                    throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
                                "PrintManager.NotResponding", context),
                                eMFrameUtils.getLocalizedString("iPrintXResources",
                                "PrintManager.NotRespondingMsg", context));

				case iPrintErrors.iPRINT_DSTORE_NOT_RUNNING:
					// The driver store is not responding; title and body both come from resources.
					throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
                        "DriverStore.NotResponding", context),
                        eMFrameUtils.getLocalizedString("iPrintXResources",
                        "DriverStore.NotRespondingMsg", context));

				case iPrintErrors.iPRINT_LINUX_SERVER_MUST_BE_SELECTED:
					body = eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.ServerSelected", context);
					body = eMFrameUtils.formatMessage(body,
                        new String[]{eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.OESLinux", context)});
					throw new PageException(title, body);

				case iPrintErrors.iPRINT_INTERNAL_SERVER_ERROR:
					body = eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrint.InternalServerError", context);

					if (D.isDebugEnabled()) {
                        Debug.enableDebug();
					    System.out.println("iPrintUtil - processExceptionWithTitle: "+ body);
					}

                    throw new PageException(title, body, false);

				case iPrintErrors.iPRINT_MOD_ATTRVALUE_NOT_FOUND:
					throw new PageException(title,
						eMFrameUtils.getLocalizedString("iPrintXResources",
						"iPrintX.AttrValueNotFound", context) + " " + e.getMessage(true),
						false);

				case iPrintErrors.iPRINT_MOD_NETWARE_ATTR_NOT_FOUND:
					throw new PageException(title,
						eMFrameUtils.getLocalizedString("iPrintXResources",
						"iPrint.NetwareDriverStoreError", context) + " " + e.getMessage(true),
						false);

				case iPrintErrors.iPRINT_MANAGER_ALREADY_RUNNING:
					String running = eMFrameUtils.formatMessage(
						eMFrameUtils.getLocalizedString("iPrintXResources",
                        "iPrintX.ManagerAlreadyRunning", context), 
                        new String[] {e.getErrorInfo()});
					body = eMFrameUtils.formatMessage(
						eMFrameUtils.getLocalizedString("iPrintXResources",
							"iPrintX.UnloadManagerFirst", context),
						new String[] {e.getErrorInfo(),
						eMFrameUtils.getLocalizedString("iPrintXResources",
						"iPrint.PrintManager", context).toLowerCase()});

					throw new PageException(title, running+"\n"+body);

				case iPrintErrors.iPRINT_ADDRESS_NOT_RESOLVED:
					body = eMFrameUtils.getLocalizedString("iPrintXResources",
						"iPrintX.AddressNotResolved", context) +
						" " + e.getErrorInfo();

					throw new PageException(title, body);

				case iPrintErrors.iPRINT_MOVE_DEST_ADDRESS_SAME:
					body = eMFrameUtils.getLocalizedString("iPrintXResources",
						"iPrint.SameAddress", context) +
						" " + e.getErrorInfo();

					throw new PageException(title, body);

				case iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED:
				case iPrintErrors.iPRINT_CERTIFICATE_MISMATCH:
					String body_message;
					String exceptionID = e.getErrorInfo();
					String delegateBaseString = "frameservice?NPService=fw.LaunchService&NPAction=Delegate&delegate=iPrintX.Certificate+Manager" +
					"&launcher=fw.HomePage&lifecycle=Recreate&certExceptionID=";

					// 42991618 selects the mismatch text; 42991617 selects the untrusted text.
					if (errorVal == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {
						body = eMFrameUtils.getLocalizedString("iPrintXResources",
                            "CertificateManager.Mismatch", context);
					}
					else {
						body = eMFrameUtils.getLocalizedString("iPrintXResources",
                            "CertificateManager.Untrusted", context);
					}
					// Without an exception id no link can be built, so only the plain message is
					// shown.
					if ((exceptionID == null) || (exceptionID.length() <= 0)) {
						throw new PageException(title, body, false);
					}
					else {
						// Link to the certificate manager for this certificate exception.
						body_message = delegateBaseString + exceptionID;
						String body_param = "<B><a href=\"" + body_message + "\">";
						String href_url = eMFrameUtils.formatMessage(
                            eMFrameUtils.getLocalizedString("iPrintXResources",
                            "CertificateManager.GoToLink", context),
							new String[]{body_param, "</a></B>"});
						// Here the certificate message becomes the title and the link text becomes
						// the body.
						throw new PageException(body, href_url, false);
					}

				default:
		            // By default, we will not commit the page on an exception. This is a
		            // function of the PageException interface
		            body = e.getMessage(true);
					throw new PageException(title, body, false);
			}

        } // end iPrintException

        // Exceptions that are not iPrintException get the caller's title and the exception's
        // toString() as the body.
        throw new PageException(title, exp.toString());

	} // processException()

	/**
	 * Returns a status string for the given printer state.
	 */
	public static String getStatus(TaskContext context, int state){
		String status = null;

		// State 2, and any value not listed, reports as unknown.
		switch(state){
			case PrinterAgentInfo.PRINTER_AGENT_STATE_SHUTDOWN:
				status = eMFrameUtils.getLocalizedString("iPrintXResources",
					"PrinterControl.ShutDown", context);
				break;
			case PrinterAgentInfo.PRINTER_AGENT_STATE_INPUT_PAUSED:
				status = eMFrameUtils.getLocalizedString("iPrintXResources",
					"PrinterControl.InputPaused", context);
				break;
			case PrinterAgentInfo.PRINTER_AGENT_STATE_IDLE:
				status = eMFrameUtils.getLocalizedString("iPrintXResources",
					"PrinterState.Idle", context);
				break;
			case PrinterAgentInfo.PRINTER_AGENT_STATE_PROCESSING:
				status = eMFrameUtils.getLocalizedString("iPrintXResources",
					"PrinterState.Processing", context);
				break;
			case PrinterAgentInfo.PRINTER_AGENT_STATE_STOPPED:
				status = eMFrameUtils.getLocalizedString("iPrintXResources",
					"PrinterState.Stopped", context);
				break;
			default:
				status = eMFrameUtils.getLocalizedString("iPrintXResources",
					"iPrintX.StateUnknown", context);
				break;
		}

		return status;
 	}

	/**
	 * Decodes a form-safe base64 string ('.' and ',' for 62 and 63, '_' as padding).
	 *
	 * @param  b64decoded  A string in base 64 format of a form value read
	 * @return A byte array of the decoded contents.
	 * @throws NumberFormatException if an invalid character is found.
	 */
    public static byte[] formBase64Decode(String b64decoded)
        throws NumberFormatException
    {
    	int size;
    	int count;
    	int i;
    	int outd;
    	int Ind;

    	// getBytes uses the platform default charset. The bytes are then overwritten in place with
    	// their 6-bit values.
    	byte[] contents = b64decoded.getBytes();

    	size = contents.length;

    	// Every 4 characters yield 3 bytes, for example "QUJD" gives 3 bytes. Trailing characters
    	// beyond a multiple of 4 are ignored.
    	count = (size / 4) * 3;
    	if ((count > 0) && (contents[size-1] == '_')) {
    		if ((--count > 0) && (contents[size-2] == '_'))
    			count--;
    	}
    	byte[] bits = new byte[count];

    	for (outd = Ind = 0; outd < count; outd += 3, Ind += 4)
    	{
    		for (i = Ind; i < Ind + 4; i++)
    		{

    			if ((contents[i] >= 'A') && (contents[i] <= 'Z'))
    			{
    				contents[i] -= 'A';
    			}
    			else if ((contents[i] >= 'a') && (contents[i] <= 'z'))
    			{
    				// 'a' is 97, so subtracting 71 maps 'a'..'z' to 26..51.
    				contents[i] = (byte) (contents[i] - 71);
    			}
    			else if ((contents[i] >= '0') && (contents[i] <= '9'))
    			{
                    // '0'..'9' map to 52..61.
                    contents[i] = (byte) (contents[i] - 48 + 52);
    			}
    			else if (contents[i] == '.')
    			{
    				contents[i] = 62;
    			}
    			else if (contents[i] == ',')
    			{
    				contents[i] = 63;
    			}
    			else if (contents[i] == '_')
    			{
    				// The '_' padding decodes as 0; only bytes below count are written, so its
    				// bits are dropped.
    				contents[i] = 0;
    			}
    			else
    				throw new NumberFormatException("Invalid Base64 String");
    		}
    		// After mapping, every value is 0..63 and non-negative, so >> shifts in no sign bits.
    		// The first byte is the 6 bits of the first character followed by the top 2 bits of
    		// the second.
    		bits[outd] = (byte) (0xff & ((contents[Ind] << 2) | ((contents[Ind+1] >> 4))));

    		// The guards stop the last group from writing past count when padding shortened it.
    		if ((outd + 1) < count)
    			bits[outd+1] = (byte) (0xff & ((contents[Ind+1] << 4) |
    					(contents[Ind+2] >> 2)));
    		if ((outd + 2) < count)
    			bits[outd+2] = (byte) (0xff & ((contents[Ind+2] << 6) |
    					(contents[Ind+3])));
    	}
    	return bits;
    }

}// end iPrintUtil
