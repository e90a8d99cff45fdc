// URL coding of list values, matching the server's (java.net.URLEncoder, UTF-8: a space is "+").

function urlEncode(s)
{
	return encodeURIComponent(s).replace(/%20/g, "+").replace(/[!'()~]/g,
		function(c) { return "%" + c.charCodeAt(0).toString(16).toUpperCase(); });
}

function decode(s)
{
	return decodeURIComponent(String(s).replace(/\+/g, " "));
}
