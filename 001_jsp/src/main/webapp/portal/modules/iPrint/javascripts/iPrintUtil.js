// Helpers of the printing pages.

// The string without leading and trailing blanks.
function trim(s)
{
	return String(s).replace(/^\s+|\s+$/g, "");
}
