#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their paths, colon-separated, in the file $2), puts their
# classes on the class path (target/classes) and links the app's resources with theirs through
# Debian's aapt, which writes com.belrito.R and each library's own R class (AARs ship none). The
# manifest is the flavour's ($3), src/<flavour>/AndroidManifest.xml where there is one, else main's;
# it is copied to $1/AndroidManifest.xml, where the tests read it.
set -euo pipefail
target=$1
manifest=src/$3/AndroidManifest.xml
[ -f "$manifest" ] || manifest=src/main/AndroidManifest.xml
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
cp "$manifest" "$target/AndroidManifest.xml"
res=(-S src/main/res)
pkgs=()
IFS=: read -ra files < "$2" || true  # the file has no final newline
for f in "${files[@]}"; do
  [[ $f == *.aar ]] || continue
  d=$target/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    # AAPT2's <id name="…"/> is written in the form this aapt reads.
    find "$d" -path '*/res/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$target/classes" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF); fi
    done
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -I /usr/share/android-framework-res/framework-res.apk -M "$manifest" "${res[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
