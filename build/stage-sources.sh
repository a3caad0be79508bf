#!/usr/bin/env bash
# Copies src/main/java to the staging folder the compilers read, less every path that
# the left-out list names (build/left-out.txt unless a third argument names another list;
# first field of each line; '#' starts a comment).
set -euo pipefail
root=$1 staged=$2 list=${3:-$1/build/left-out.txt}
rm -rf "$staged"; mkdir -p "$staged"
cp -r "$root/src/main/java/." "$staged/"
while read -r path _; do
  case "$path" in ''|'#'*) continue;; esac
  rel=${path#src/main/java/}
  rm -rf "${staged:?}/$rel"
done < "$list"
