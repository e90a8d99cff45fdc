// Stand-in scripts of the host web admin framework: what its pages call.

// A value URL-encoded as the host decodes it (eMFrameUtils.urlDecode, UTF-8).
function urlEncode(s)
{
	return encodeURIComponent(s);
}

// Back to the previous page, or close a window opened for the task.
function goBackOrClose()
{
	if (history.length > 1)
		history.back();
	else
		window.close();
}

// Shows the property book's current page again, posting its form: the page first keeps what the form holds.
function showCurrentPage()
{
	bookHeader.form.bookAction.value = 'show';
	bookHeader.form.submit();
}
