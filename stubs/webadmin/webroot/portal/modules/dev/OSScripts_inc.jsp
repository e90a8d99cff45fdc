<%-- Stand-in of the host web admin framework: the object selector's scripts. The selector asks for
     the object's full name (e.g. Printer1.sales.acme); browsing the tree is not offered. --%>
	<SCRIPT language="JavaScript">
	function osPick(control, callBack, multi)
	{
		var name = prompt("Object name (e.g. object.container.organization)", "");
		if (name == null || name == "")
			return;
		if (callBack != "" && typeof window[callBack] == 'function')
			window[callBack](name);
		else
		{
			for (var i = 0; i < document.forms.length; i++)
				if (document.forms[i].elements[control])
				{
					document.forms[i].elements[control].value = name;
					return;
				}
		}
	}

	// The selector called with the framework's arguments; the second is the control (or "single").
	function doOS(a, control, callBack)
	{
		osPick(control, callBack || "", false);
	}

	// The history of selected objects is not kept.
	function doHist(link, control, types)
	{
		osPick(control, "", false);
	}
	</SCRIPT>
