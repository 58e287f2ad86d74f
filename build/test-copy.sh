#!/usr/bin/env bash
# Developers' tool: runs the named test classes in a private copy of the work tree (so that several
# developers can test at once): bash build/test-copy.sh NAME TestClass[,OtherTest]
set -euo pipefail
cd "$(dirname "$0")/.."
name=$1 tests=$2
copy=/tmp/testcopy-$name
mkdir -p "$copy"
rsync -a --delete --exclude target --exclude .git ./ "$copy/"
mkdir -p "$copy/target"
[ -d "$copy/target/aar-files" ] || cp -r target/aar-files target/classpath.txt "$copy/target/"
cd "$copy"
# the pom's excludes made anew for this copy: others' files in the middle of a change stay out
mvn -B -o -q generate-sources >/dev/null && python3 build/landable.py --write
# at most three test runs at once on this machine (memory): wait for a free slot
exec 9>/dev/null
while :; do for slot in 1 2 3; do exec 9>/tmp/test-slot.$slot; flock -n 9 && break 2; done; sleep 5; done
mvn -B -o test -Dtest="$tests" -Dsurefire.failIfNoSpecifiedTests=false > target/test-copy.log 2>&1 || true
grep -E 'Tests run:|FAIL|ERROR|expected|Exception|Caused by|^\s+at com\.misanix' target/test-copy.log | grep -v 'Robolectric\] WARN' | head -80 || true
grep -E 'Tests run:' target/test-copy.log | tail -1 || true
