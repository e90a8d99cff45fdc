// A list of values kept in a hidden form field, in the server's list format (URL-encoded values
// separated by commas).

function HiddenList(control)
{
	this.control = control;
	this.items = [];
	if (control.value != "")
	{
		var entries = control.value.split(",");
		for (var i = 0; i < entries.length; i++)
			this.items.push(decode(entries[i]));
	}
}

HiddenList.prototype.contains = function(value)
{
	for (var i = 0; i < this.items.length; i++)
		if (this.items[i] == value)
			return true;
	return false;
};

HiddenList.prototype.add = function(value)
{
	if (!this.contains(value))
		this.items.push(value);
	this.control.value = this.getList();
};

HiddenList.prototype.del = function(value)
{
	for (var i = 0; i < this.items.length; i++)
		if (this.items[i] == value)
			this.items.splice(i--, 1);
	this.control.value = this.getList();
};

HiddenList.prototype.getList = function()
{
	var list = [];
	for (var i = 0; i < this.items.length; i++)
		list.push(urlEncode(this.items[i]));
	return list.join(",");
};
