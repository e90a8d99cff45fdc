// A "loading" notice shown while a page fills its lists: a line at the top of the page, removed
// by close(). The notice is in the page's own window (wnd); its element driverMsg names the list being filled.

function showLoadingWindow(title, message)
{
	var notice = document.createElement("DIV");
	notice.className = "smalltext2c";
	notice.appendChild(document.createTextNode(title + (message && message != title ? " " + message : "")));
	notice.appendChild(document.createElement("SPAN")).id = "driverMsg";
	(document.body || document.documentElement).appendChild(notice);
	wnd = window;
	return { close: function() { if (notice.parentNode) notice.parentNode.removeChild(notice); } };
}
