// Checks of IPv4 addresses typed into the printing pages.

// Four dot-separated numbers.
function isIPAddressFormat(address)
{
	return /^\d{1,3}\.\d{1,3}\.\d{1,3}\.\d{1,3}$/.test(trim(String(address)));
}

// Four numbers 0-255, not 0.0.0.0 or 255.255.255.255.
function isValidIPAddress(address)
{
	address = trim(String(address));
	if (!isIPAddressFormat(address))
		return false;
	var parts = address.split(".");
	for (var i = 0; i < 4; i++)
		if (parseInt(parts[i], 10) > 255)
			return false;
	return address != "0.0.0.0" && address != "255.255.255.255";
}

// <0, 0 or >0 as the first address is lower than, equal to or higher than the second.
function compareIPAddresses(first, second)
{
	var a = trim(String(first)).split("."), b = trim(String(second)).split(".");
	for (var i = 0; i < 4; i++)
		if (parseInt(a[i], 10) != parseInt(b[i], 10))
			return parseInt(a[i], 10) - parseInt(b[i], 10);
	return 0;
}

function trim(s)
{
	return String(s).replace(/^\s+|\s+$/g, "");
}
