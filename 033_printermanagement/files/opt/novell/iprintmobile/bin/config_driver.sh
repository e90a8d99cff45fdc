#!/bin/sh
# Installs and removes the CUPS queues of a printer driver, as PrinterUtils runs it (sudo, as root):
#   config_driver.sh -c <queue> -f <PPD file> -s   makes <queue> and <queue>_COLOR with that PPD
#   config_driver.sh -r <queue> -s                 removes them
# Both queues print to the iprintspool backend (stubs/cups-spool), which leaves the output in the folder
# that part 034's PDFConverter waits on. -s is taken and changes nothing. The CUPS server is lpadmin's
# default (CUPS_SERVER, else /run/cups/cups.sock, else localhost:631).
spool=iprintspool:/var/opt/novell/iprintmobile/drivers/spool
while getopts c:f:r:s opt; do
	case $opt in
	c) queue=$OPTARG ;;
	f) ppd=$OPTARG ;;
	r) remove=$OPTARG ;;
	s) ;;
	*) exit 2 ;;
	esac
done
if [ -n "$remove" ]; then
	lpadmin -x "$remove" && lpadmin -x "${remove}_COLOR"
elif [ -n "$queue" ] && [ -f "$ppd" ]; then
	lpadmin -p "$queue" -v "$spool" -P "$ppd" -E && lpadmin -p "${queue}_COLOR" -v "$spool" -P "$ppd" -E
else
	echo "usage: $0 -c <queue> -f <PPD file> -s | -r <queue> -s" >&2
	exit 2
fi
