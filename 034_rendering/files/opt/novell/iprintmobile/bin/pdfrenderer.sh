#!/bin/sh
# Prepares a PDF for printing as it is (Pdf2PdfConverter): keeps the pages of the range and repeats the
# document for the copies, with Debian's qpdf.
# Usage: pdfrenderer.sh [-c copies] [-p range] -i input.pdf -o output.pdf
#   range: pages and page runs as the jobs give them, e.g. 3, 2-5, 1-3,7
copies=1
range=1-z
while getopts c:p:i:o: option; do
	case $option in
	c) copies=$OPTARG ;;
	p) range=$(printf '%s' "$OPTARG" | sed 's/-$/-z/; s/-,/-z,/g') ;;
	i) input=$OPTARG ;;
	o) output=$OPTARG ;;
	*) echo "usage: pdfrenderer.sh [-c copies] [-p range] -i input -o output" >&2; exit 2 ;;
	esac
done
[ -n "$input" ] && [ -n "$output" ] || { echo "usage: pdfrenderer.sh [-c copies] [-p range] -i input -o output" >&2; exit 2; }
set --
i=0
while [ "$i" -lt "$copies" ]; do
	set -- "$@" "$input" "$range"
	i=$((i + 1))
done
qpdf --empty --pages "$@" -- "$output"
