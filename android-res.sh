#!/usr/bin/env bash
# Maven neither unpacks AARs nor makes R: this puts each AAR's classes on the class path
# (androidx.test:monitor's on the test class path), makes R for the app and every AAR package
# with Debian's aapt, and tells Robolectric where the resources apk and manifest are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  case $(basename "$d") in monitor-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  # -n keeps the app's own classes (ForegroundLinearLayout) over the AAR's on a rebuild.
  [ ! -f "$d/classes.jar" ] || unzip -qn "$d/classes.jar" -d "$out" -x 'META-INF/*'
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
