#!/usr/bin/env bash
# Developers' check (not part of the build): compiles every file of src/main/java, the pom's excludes
# ignored, with stubs/java and fresh R classes, and prints the errors in the given paths (all when none),
# then the count of errors per part. Runs beside other checks: each run has its own output folder.
# Usage: bash build/check.sh [path-prefix ...]     (e.g. com/misanix/weipaipro/Module/Live stubs/java/io/realm)
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -q -B generate-sources >/dev/null
tmp=$(mktemp -d /tmp/check.XXXXXX)
trap 'rm -rf "$tmp"' EXIT
mkdir -p "$tmp/r" "$tmp/out" "$tmp/none"
resdirs=() packages=()
for dir in target/aars/*/; do
  [ "$(basename "$dir")" = androidx.test.monitor ] && continue
  if [ -d "$dir/res" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
if ! aapt package -f -m -J "$tmp/r" -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    --auto-add-overlay --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk >"$tmp/aapt.log" 2>&1; then
  echo "== aapt failed (R classes of the last build used instead):"; head -20 "$tmp/aapt.log"
  cp -r target/generated-sources/r/. "$tmp/r/"
fi
cp=$(cat target/classpath.txt):$(ls target/aars/*/classes.jar | grep -v androidx.test.monitor | tr '\n' ':')$(find ~/.m2/repository/org/robolectric/android-all -name 'android-all-15-robolectric-14663667-2.jar' | head -1)
find src/main/java stubs/java "$tmp/r" -name '*.java' 2>/dev/null >"$tmp/files"
javac -encoding UTF-8 -nowarn -proc:none -implicit:none -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW \
  -cp "$cp" -sourcepath "$tmp/none" -d "$tmp/out" @"$tmp/files" >"$tmp/javac.log" 2>&1
cp "$tmp/javac.log" target/check-last.log 2>/dev/null || true
if [ $# -gt 0 ]; then
  pat=$(printf '%s|' "$@"); pat=${pat%|}
  awk -v pat="$pat" '/^(src\/main\/java|stubs\/java)\/.*\.java:[0-9]+: error:/ {show = ($0 ~ pat)} /^[0-9]+ errors?$/ {show=0} show' "$tmp/javac.log"
fi
echo "== errors per part"
grep -oE '^(src/main/java|stubs/java)/[^:]+\.java:[0-9]+: error' "$tmp/javac.log" | sed -E 's#^src/main/java/##; s#:[0-9]+: error##' |
  awk -F/ '{ if ($1=="stubs") p="stubs/java/"$3; else if ($1$2$3=="commisanixweipaipro") { if (NF==4) p="(root)"; else if ($4=="Module" && NF>5) p="Module/"$5; else p=$4 } else p=$1"/"$2"/"$3; print p }' |
  sort | uniq -c | sort -rn
grep -E '^[0-9]+ errors?$' "$tmp/javac.log" || echo "0 errors"
