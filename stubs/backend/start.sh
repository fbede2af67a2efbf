#!/bin/bash
# Starts the replacement for the app's backend (stubs/backend/Backend.java), for local runs and tests.
# Run from the project root. Makes target/backend/: a fresh self-signed certificate for the app's hosts
# (server.p12, server.pem), a trust store holding it (truststore.p12, password changeit), the hosts file for
# -Djdk.net.hosts.file (hosts), then starts the server in the background (HTTPS 443, HTTP 80; needs root),
# writes its pid (pid) and log (backend.log) and waits until it answers. stubs/backend/stop.sh stops it.
set -e
B=target/backend
D=stubs/backend
"$D/stop.sh"
mkdir -p "$B"
rm -f "$B/server.p12" "$B/server.pem" "$B/truststore.p12"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 30 -dname CN=api.appservice.example \
    -ext SAN=dns:api.appservice.example,dns:api.vpnservice.example,dns:vlist.example,dns:ip-api.com \
    -storetype PKCS12 -keystore "$B/server.p12" -storepass changeit
keytool -exportcert -rfc -alias backend -keystore "$B/server.p12" -storepass changeit -file "$B/server.pem"
keytool -importcert -noprompt -alias backend -file "$B/server.pem" \
    -storetype PKCS12 -keystore "$B/truststore.p12" -storepass changeit > /dev/null
{ echo "127.0.0.1 localhost api.appservice.example api.vpnservice.example vlist.example ip-api.com"
  grep -v '^#' "$D/data/hosts"; } > "$B/hosts"
java "$D/Backend.java" "$B" "$D/data" > "$B/backend.log" 2>&1 &
echo $! > "$B/pid"
for i in $(seq 60); do
    if curl -sf -o /dev/null --cacert "$B/server.pem" --resolve api.vpnservice.example:443:127.0.0.1 \
            https://api.vpnservice.example/privacy.html; then
        echo "backend: started (pid $(cat "$B/pid"))"
        exit 0
    fi
    kill -0 "$(cat "$B/pid")" 2> /dev/null || break
    sleep 1
done
echo "backend: did not start, see $B/backend.log" >&2
"$D/stop.sh"
exit 1
