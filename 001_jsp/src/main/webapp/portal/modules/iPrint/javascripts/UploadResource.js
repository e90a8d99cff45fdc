// The browser side of uploads of drivers, banners and driver settings. The pages were written for
// the printing client's browser control (ActiveX on Windows, a helper on Linux), which browsers
// here do not run: the version checks report no control, and a driver is taken from a file the
// user picks (a driver package, zip), base64-encoded into the form's driverData field in the
// alphabet the plug-in's form decoder reads ('.' ',' for '+' '/', '_' for padding).

var PLATFORM_TYPE_WINDOWS = 1;
var PLATFORM_TYPE_LINUX = 2;
var BROWSER_TYPE_IE = 1;
var BROWSER_TYPE_MOZILLA = 2;
var MIN_OCX_IMAN_UPLOAD_VER = 0;
var MIN_CLT_IMAN_UPLOAD_VER = 0;
var WIN_INSTALLER = "/ipp";
var LINUX_INSTALLER = "/ipp";
var platformTypeGbl = navigator.userAgent.indexOf("Windows") != -1 ? PLATFORM_TYPE_WINDOWS : PLATFORM_TYPE_LINUX;
var browserTypeGbl = BROWSER_TYPE_MOZILLA;
var linuxClientVersionGbl = 0;
var isClientInstalledGbl = true;

function CheckForActiveX()
{
	return false;
}

function getOCXVersion()
{
	return 0;
}

function SetLinuxClientVersionVariable(callbackDir)
{
	linuxClientVersionGbl = MIN_CLT_IMAN_UPLOAD_VER;
}

// Asks for a driver package file and hands the page's AddToListBox the reply the control gives:
// "code\nmessage\nname\ndata" (code 0), the data the package base64-encoded.
function GetDriverFileFromLinux(callbackDir)
{
	var input = document.createElement("INPUT");
	input.type = "file";
	input.onchange = function()
	{
		var file = input.files[0];
		var reader = new FileReader();
		reader.onload = function()
		{
			var data = String(reader.result);
			if (typeof AddToListBox == 'function')
				AddToListBox("0\n\n" + file.name.replace(/\.[^.]*$/, "") + "\n"
					+ data.substring(data.indexOf(",") + 1).replace(/\+/g, ".").replace(/\//g, ",").replace(/=/g, "_"));
		};
		reader.readAsDataURL(file);
	};
	input.click();
}

// The reply of the client helper, "name,..." as the helper wrote it.
function ParseResponse(response)
{
	return String(response).split(",");
}
