#!/usr/bin/env bash
# Makes R and the resource package with Debian's aapt (v1) from src/main/res and the AARs' res/ folders,
# and puts the AARs' classes where Maven's class paths reach them (see shared notes on aapt and AARs).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aarx" "$T/libres" "$T/generated-sources/r"
mkdir -p "$T/aarx" "$T/libres" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
packages=()
resdirs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aarx/$name"
  unzip -qo "$aar" -d "$dir"
  # androidx.test:monitor comes with Robolectric: test class path only
  case "$name" in monitor-*|espresso-*) classes="$T/test-classes" ;; *) classes="$T/classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes"
  done
  rm -rf "$classes/META-INF"
  [ "$classes" = "$T/classes" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    packages+=("$pkg")
    cp -r "$dir/res" "$T/libres/$name"
    resdirs+=(-S "$T/libres/$name")
  fi
done
# aapt v1: <id name=".."/> as <item type="id">, no format on android: attributes
find "$T/libres" -path '*/values*' -name '*.xml' -print0 | xargs -0 sed -i -E \
  -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
  -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g'
# aapt v1 takes no forward references to ids: declare every @+id/ of the layouts and menus first
mkdir -p "$T/libres/0ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T/libres" src/main/res 2>/dev/null | sed 's/@+id\///' | sort -u \
    | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'
} > "$T/libres/0ids/values/ids.xml"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$T/libres/0ids" "${resdirs[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/app.ap_"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$T" && pwd)/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.obradex.rankgeawishbestbuy
PROPS
