#!/usr/bin/env bash
# Starts the app in its host: the shop server stand-in as its own process, then BaseApplication and
# MainActivity under Robolectric pointed at it (prints the first screen, saves target/start-screen.png).
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" shopserver.ShopServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -B test -Dtest=AppHost -Dmassiveoffer.base_url="http://127.0.0.1:$PORT/"
