#!/bin/sh
# Starts the host example with the Mixin agent: ./run.sh [--world DIR] [--not-op] [--with distanthorizons]
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -javaagent:target/telmetra-1.0.0-stubs.jar=telmetra.mixins.json \
    -cp "target/classes:$(cat target/classpath.txt)" host.Host com.telmetra.TelmeTra "$@"
