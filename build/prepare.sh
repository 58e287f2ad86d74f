#!/usr/bin/env bash
# Run by the build (generate-sources): puts each AAR's classes on the class path and makes every R class
# and the resource APK with Debian's aapt, then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
mkdir -p $target/classes $target/generated-sources/r $target/no-sourcepath $target/test-classes/com/android/tools
resdirs=() packages=()
for aar in $target/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && unzip -qo "$OLDPWD/$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true)
done
for dir in $aars/*/; do
  name=$(basename "$dir")
  [ "$name" = androidx.test.monitor ] && continue          # androidx.test: test class path only
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
    (cd $target/classes && jar xf "../../$dir/classes.jar" && rm -rf META-INF) && touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J $target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  --auto-add-overlay --extra-packages "$extra" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F $target/resources.ap_
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.misanix.weipaipro
PROPS
