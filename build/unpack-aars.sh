#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $1/aar: each into $1/aars/<name>/ (aapt reads
# their res/, R.txt and manifests from there) and merges classes.jar and libs/*.jar into $1/classes,
# so that this module's jar carries the AARs' classes.
set -euo pipefail
target=$1
rm -rf "$target/aars"; mkdir -p "$target/aars" "$target/classes"
shopt -s nullglob
for aar in "$target"/aar/*.aar; do
  dir="$target/aars/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
  done
done
exit 0
