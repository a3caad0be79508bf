#!/bin/sh
# Prepares what points the app's fixed https *.example names at the backend stand-in on this machine:
#   OUTDIR/hosts      one line "127.0.0.1 <every *.example host the code names> localhost"  (-Djdk.net.hosts.file)
#   OUTDIR/stubs.jks  self-signed key pair whose SAN lists those hosts (server keystore and client truststore,
#                     password changeit: -Dstubs.keystore / -Djavax.net.ssl.trustStore)
#   OUTDIR/stubs.pem  the same certificate as PEM (curl --cacert)
# Host names are collected from the source at each run; the keystore is made again when it is
# missing or when the host list changed.
set -eu
OUT=${1:?usage: stubs/setup.sh OUTDIR}
HERE=$(cd "$(dirname "$0")" && pwd)
SRC="$HERE/../src/main/java"
mkdir -p "$OUT"

HOSTS=$(grep -rhoE '[A-Za-z0-9]([A-Za-z0-9.-]*[A-Za-z0-9])?\.example\b' "$SRC" | tr 'A-Z' 'a-z' | sort -u | tr '\n' ' ')
LINE="127.0.0.1 ${HOSTS}localhost"

if [ ! -f "$OUT/stubs.jks" ] || [ ! -f "$OUT/hosts" ] || [ "$(cat "$OUT/hosts")" != "$LINE" ]; then
    SAN=""
    for h in $HOSTS; do SAN="${SAN}dns:$h,"; done
    SAN="${SAN}dns:localhost,ip:127.0.0.1"
    rm -f "$OUT/stubs.jks" "$OUT/stubs.pem"
    keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=localhost, O=stand-ins" -ext "SAN=$SAN" \
        -keystore "$OUT/stubs.jks" -storetype JKS -storepass changeit -keypass changeit >/dev/null 2>&1
    keytool -exportcert -rfc -alias stubs -keystore "$OUT/stubs.jks" -storepass changeit -file "$OUT/stubs.pem" >/dev/null 2>&1
    echo "$LINE" > "$OUT/hosts"
fi
