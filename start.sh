#!/bin/sh
# Starts the app in its host, Robolectric. Commands come from standard input (see AppHost).
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile dependency:build-classpath \
    -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" de.zendetra.host.AppHost
