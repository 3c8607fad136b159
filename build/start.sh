#!/usr/bin/env bash
# Starts the app on this machine: the stub server from stubs/server, then MyApp and the launcher
# activity under Robolectric (the Android host here), which print the texts of the first screen.
set -euo pipefail
cd "$(dirname "$0")/.."
(cd stubs/server && npm ci --no-audit --no-fund --silent)
coproc SERVER { exec node stubs/server/server.js; }
trap 'kill $SERVER_PID' EXIT
read -r _ port <&"${SERVER[0]}"
echo "stub server on http://127.0.0.1:$port/"
mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false -Dstub.server="http://127.0.0.1:$port/"
