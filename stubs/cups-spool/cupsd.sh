#!/bin/sh
# Starts a private CUPS scheduler (Debian's cupsd, as root) for the conversion queues of part 034,
# with its files under <folder> and no TCP port: clients reach it through CUPS_SERVER=<folder>/cups.sock.
# Its backend folder holds the system's backends and iprintspool (beside this script).
# Usage: cupsd.sh <folder> [port]   (foreground; stop it with kill of its process id; with a port it also
# listens on 127.0.0.1:<port>)
set -e
dir=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$dir/bin/backend" "$dir/spool/tmp" "$dir/cache" "$dir/state" "$dir/log" "$dir/ppd"
for sub in filter cgi-bin daemon notifier monitor driver; do
	[ -e /usr/lib/cups/$sub ] && ln -sfn /usr/lib/cups/$sub "$dir/bin/$sub"
done
for backend in /usr/lib/cups/backend/*; do ln -sf "$backend" "$dir/bin/backend/"; done
cp "$here/iprintspool" "$dir/bin/backend/iprintspool" && chmod 700 "$dir/bin/backend/iprintspool"
cat > "$dir/cups-files.conf" <<CONF
ServerRoot $dir
ServerBin $dir/bin
RequestRoot $dir/spool
TempDir $dir/spool/tmp
CacheDir $dir/cache
StateDir $dir/state
ErrorLog $dir/log/error_log
AccessLog $dir/log/access_log
PageLog $dir/log/page_log
SystemGroup root
CONF
cat > "$dir/cupsd.conf" <<CONF
Listen $dir/cups.sock
${2:+Listen 127.0.0.1:$2
DefaultAuthType None
<Policy default>
  <Limit All>
    Order deny,allow
  </Limit>
</Policy>}
LogLevel warn
Browsing No
WebInterface No
<Location />
  Order allow,deny
  Allow all
</Location>
CONF
exec cupsd -f -c "$dir/cupsd.conf" -s "$dir/cups-files.conf"
