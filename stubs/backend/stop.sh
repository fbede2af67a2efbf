#!/bin/bash
# Stops the replacement for the app's backend (stubs/backend/Backend.java) that stubs/backend/start.sh
# started, by the pid in target/backend/pid. Run from the project root.
P=target/backend/pid
[ -f "$P" ] || exit 0
kill "$(cat "$P")" 2> /dev/null
for i in $(seq 50); do
    kill -0 "$(cat "$P")" 2> /dev/null || break
    sleep 0.1
done
rm -f "$P"
