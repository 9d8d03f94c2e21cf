#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin has copied every AAR to
# target/aar-files/.  Unpacks each into target/aar/<groupId>.<artifactId>/, then:
#   1. extracts each AAR's classes.jar (and libs/*.jar) into target/classes, so javac,
#      surefire and Robolectric see the library classes;
#   2. runs Debian's aapt over src/main/res plus every AAR's res/, writing R.java for the
#      app package, for package `unnamed`, and for every AAR's own package, and the
#      binary resource table target/resources.ap_ (with src/main/assets inside it).
set -euo pipefail
base=$1
out=$2
aar_dir=$out/aar
gen=$out/generated-sources/aapt
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$gen" "$out/classes" "$aar_dir"
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
# unpack target/aar-files/<groupId>.<artifactId>.aar -> target/aar/<groupId>.<artifactId>/
for f in "$out"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d=$aar_dir/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$f" -d "$d"; fi
done
res_args=(-S "$base/src/main/res")
declare -A seen=()
pkgs=(unnamed)
for d in "$aar_dir"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  # an AAR needs its own R class when it has resources or an R.txt listing some (Gradle's rule);
  # aapt writes a full copy of R for each such package
  needs_r=
  [ -s "$d/R.txt" ] && needs_r=1
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && needs_r=1
  if [ -n "$needs_r" ] && [ -n "$pkg" ] && [ -z "${seen[$pkg]:-}" ] && [ "$pkg" != com.tencent.tvphone ]; then
    seen[$pkg]=1; pkgs+=("$pkg")
  fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"
if [ -n "${ANDROID_PREPARE_VERBOSE:-}" ]; then
  echo "aapt: R for com.tencent.tvphone:$extra; $(( ${#res_args[@]} / 2 )) res dirs -> $out/resources.ap_"
fi
