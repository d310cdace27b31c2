#!/usr/bin/env bash
# Android build step that Maven runs (exec-maven-plugin, generate-sources): takes classes.jar and
# res/ out of the AARs that maven-dependency-plugin copied to target/aar, puts the classes on the
# class path (target/classes) and makes R with Debian's aapt from the app's manifest and res linked
# with the libraries' res. The linked resources (target/app.ap_) are what Robolectric loads
# (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d="$t/aar/$n"
  if [ ! -e "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    for lib in "$d"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$t/classes"; done
    touch "$d/.done"
  fi
  [ -d "$d/res" ] || continue
  packages+=("$(grep -ao 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  case "$n" in
    # aapt can't read the short <id name=""/> form of these three; their ids are in res/values/ids.xml.
    lifecycle-runtime|lifecycle-viewmodel|savedstate) ;;
    *) res+=(-S "$d/res") ;;
  esac
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$framework" \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/app.ap_"
