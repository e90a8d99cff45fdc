#!/bin/sh
# Turns the telemetry upload on (add) or off (remove) through the telemetry tool
# (/usr/sbin/telemetry-uploader, or TELEMETRY_UPLOADER).
uploader=${TELEMETRY_UPLOADER:-/usr/sbin/telemetry-uploader}
case "$1" in
add) exec "$uploader" config enable ;;
remove) exec "$uploader" config disable ;;
*) echo "usage: schedule_telemetry.sh add|remove" >&2; exit 2 ;;
esac
