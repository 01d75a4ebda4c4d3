#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpack the AARs onto the class paths, run aapt once for the
# app's and the libraries' resources (R classes and the resource APK), and tell Robolectric where they are.
set -euo pipefail
base=${1:?basedir}; t=${2:-$base/target}
aars="$t/aar"; gen="$t/generated-sources/r"; apk="$t/aapt/resources.ap_"
mkdir -p "$aars" "$gen" "$(dirname "$apk")" "$t/classes" "$t/test-classes"
for f in "$t"/aar-files/*.aar; do
  name=$(basename "$f" .aar); d="$aars/$name"
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
  case "$name" in androidx.test*) out="$t/test-classes" ;; *) out="$t/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
  done
  touch "$d/.done"
done
res_args=() pkgs=()
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
framework=/usr/share/android-framework-res/framework-res.apk
# Built-in skin packages: each src/main/skins/*-skin (its colours, the drawables of skins/shared) is a resource
# APK shipped as the asset <name>.skin
skins="$t/skins"; mkdir -p "$skins"
for d in "$base"/src/main/skins/*-skin; do
  aapt package -f --auto-add-overlay -M "$d/AndroidManifest.xml" -S "$d/res" -S "$base/src/main/skins/shared/res" \
    -I "$framework" -F "$skins/$(basename "$d").skin"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -I "$framework" -A "$base/src/main/assets" -A "$skins" \
  -J "$gen" --extra-packages "$extra" -F "$apk"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=$pkg
PROPS
