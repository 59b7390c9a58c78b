#!/usr/bin/env bash
# usage: aar-unpack.sh SRC_DIR DEST_DIR - unpack each SRC_DIR/*.aar into DEST_DIR/<name>/ with the JDK's jar tool
set -euo pipefail
src=$1 dest=$2
mkdir -p "$dest"
shopt -s nullglob
for d in "$dest"/*/; do d=${d%/}; [ -f "$src/$(basename "$d").aar" ] || rm -rf "$d"; done  # drop stale
for aar in "$src"/*.aar; do
  name=$(basename "$aar" .aar); out="$dest/$name"
  [ -f "$out/.unpacked" ] && [ "$out/.unpacked" -nt "$aar" ] && continue
  rm -rf "$out" && mkdir -p "$out"
  (cd "$out" && jar xf "$aar")
  touch "$out/.unpacked"
done
