// A "loading" notice shown while a page fills its lists: a line at the top of the page, removed
// by close().

function showLoadingWindow(title, message)
{
	var notice = document.createElement("DIV");
	notice.className = "smalltext2c";
	notice.appendChild(document.createTextNode(title + (message && message != title ? " " + message : "")));
	(document.body || document.documentElement).appendChild(notice);
	return { close: function() { if (notice.parentNode) notice.parentNode.removeChild(notice); } };
}
