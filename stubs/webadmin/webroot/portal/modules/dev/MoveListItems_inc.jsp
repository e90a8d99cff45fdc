<%-- Stand-in of the host web admin framework: moving items between two select lists. --%>
	<SCRIPT language="JavaScript">
	// Moves the selected items of one list to the other; false when none is selected.
	function moveListItems(from, to)
	{
		var moved = false;
		for (var i = 0; i < from.options.length; i++)
			if (from.options[i].selected)
			{
				to.options[to.options.length] = new Option(from.options[i].text, from.options[i].value);
				from.options[i--] = null;
				moved = true;
			}
		return moved;
	}

	// Sorts a select list by text.
	function sortLists(list)
	{
		var items = [];
		for (var i = 0; i < list.options.length; i++)
			items.push([list.options[i].text, list.options[i].value]);
		items.sort(function(a, b) { return a[0].toLowerCase() < b[0].toLowerCase() ? -1 : a[0].toLowerCase() > b[0].toLowerCase() ? 1 : 0; });
		list.options.length = 0;
		for (var i = 0; i < items.length; i++)
			list.options[i] = new Option(items[i][0], items[i][1]);
	}
	</SCRIPT>
