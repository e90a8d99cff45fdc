// A select list filled from the server's list format (StringList.getList): entries separated by
// commas, each URL-encoded; an entry "text,value" (parts URL-encoded again) gives an option with
// that text and value, a plain entry one whose value is its text. getList() gives the texts back
// in the same format.

function ValueList(control)
{
	this.sc = control;
}

ValueList.prototype.init = function(list, clear)
{
	if (clear)
		this.sc.options.length = 0;
	if (list == null || list == "")
		return;
	var entries = String(list).split(",");
	for (var i = 0; i < entries.length; i++)
	{
		if (entries[i] == "")
			continue;
		var parts = decode(entries[i]).split(",");
		var text = decode(parts[0]);
		this.sc.options[this.sc.options.length] = new Option(text, parts.length > 1 ? decode(parts[1]) : text);
	}
};

ValueList.prototype.indexOf = function(text)
{
	for (var i = 0; i < this.sc.options.length; i++)
		if (this.sc.options[i].text.toLowerCase() == String(text).toLowerCase())
			return i;
	return -1;
};

ValueList.prototype.contains = function(text)
{
	return this.indexOf(text) >= 0;
};

ValueList.prototype.doesContain = ValueList.prototype.contains;

ValueList.prototype.add = function(text, value)
{
	if (text == null || text == "" || this.contains(text))
		return false;
	this.sc.options[this.sc.options.length] = new Option(text, value == null ? text : value);
	return true;
};

ValueList.prototype.del = function(text)
{
	var i = this.indexOf(text);
	if (i >= 0)
		this.sc.options[i] = null;
};

ValueList.prototype.delSelected = function()
{
	for (var i = this.sc.options.length - 1; i >= 0; i--)
		if (this.sc.options[i].selected)
			this.sc.options[i] = null;
};

// Selects the option with this value (or text); "" selects the first option.
ValueList.prototype.sel = function(value)
{
	for (var i = 0; i < this.sc.options.length; i++)
		if (this.sc.options[i].value == value || this.sc.options[i].text == value)
		{
			this.sc.selectedIndex = i;
			return;
		}
	if (value == "" && this.sc.options.length > 0 && !this.sc.multiple)
		this.sc.selectedIndex = 0;
};

ValueList.prototype.selValue = ValueList.prototype.sel;

ValueList.prototype.setSelected = function(text)
{
	this.sc.selectedIndex = text == null ? -1 : this.indexOf(text);
};

ValueList.prototype.getSelected = function()
{
	return this.sc.selectedIndex < 0 ? "" : this.sc.options[this.sc.selectedIndex].text;
};

ValueList.prototype.value = function()
{
	return this.sc.selectedIndex < 0 ? "" : this.sc.options[this.sc.selectedIndex].value;
};

ValueList.prototype.getSize = function()
{
	return this.sc.options.length;
};

ValueList.prototype.getList = function()
{
	var list = [];
	for (var i = 0; i < this.sc.options.length; i++)
		list.push(urlEncode(this.sc.options[i].text));
	return list.join(",");
};
