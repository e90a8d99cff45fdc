// Helpers of the printing pages.

// The string without leading and trailing blanks.
function trim(s)
{
	return String(s).replace(/^\s+|\s+$/g, "");
}

// A time in seconds since the epoch as a short date and time; "" for 0 (not set).
function getDate(time)
{
	return time == 0 ? "" : new Date(time * 1000).toLocaleString([], { dateStyle: "short", timeStyle: "short" });
}

// Whether the text is a printer's URL (ipp://server/ipp/printer).
function validUrl(url)
{
	return /^ipps?:\/\/[^\/\s]+\/ipp\/[^\/\s]+$/i.test(trim(url));
}
