#!/usr/bin/env bash
# Lists the javac errors of the whole tree, Java files only (Kotlin classes show as missing):
# stages everything (as -Pall), then runs javac over it without Kotlin. Output: target/javac-all.log
set -uo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -Pall generate-sources >/dev/null
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
find target/src-main stubs target/generated-sources/r -name '*.java' > target/javac-files.txt
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d target/javac-all -cp "target/classes:$(cat target/cp.txt)" @target/javac-files.txt > target/javac-all.log 2>&1
grep -c 'error:' target/javac-all.log
