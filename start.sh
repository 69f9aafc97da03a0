#!/bin/sh
# Starts the replacement SOAP server of stubs/ and the app from Home under Robolectric.
# Usage: ./start.sh [port]   (the server keeps running until Ctrl-C)
set -e
cd "$(dirname "$0")"
mvn -q -B process-test-classes dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false \
	-cp "target/test-classes:target/classes:target/androidx-test-monitor/classes.jar:$(cat target/cp.txt)" \
	StartApp "$@"
