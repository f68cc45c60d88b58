#!/usr/bin/env bash
# Links the app's resources (src/main/res) with the res/ of every unpacked AAR (libs/target/aar) through
# Debian's aapt: writes the R classes (the app's, and each library's whose AAR has resources) and the
# resource package that Robolectric loads (app/target/app.ap_), from the manifest of what is built (tools/manifest.py).
set -euo pipefail
cd "$(dirname "$0")"
libs=../libs/target/aar
gen=target/generated-sources/r
tmp="$gen.$$"
rm -rf "$tmp" && mkdir -p "$tmp"
res_args=(-S ../src/main/res)
packages=()
for d in "$libs"/*/; do
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    # Debian's aapt (aapt1) knows no <id> tag: give it as <item type="id">.
    grep -rlE '<id name=' "$d/res" --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' || true
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
python3 ../tools/manifest.py
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M target/AndroidManifest.xml "${res_args[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$tmp" --extra-packages "$extra" -F target/app.ap_.$$
# The app's Manifest class (its permissions) stands in the first commit: aapt writes no second one.
rm -f "$tmp/com/samsung/android/visionintelligence/Manifest.java"
rm -rf "$gen" && mv "$tmp" "$gen" && mv target/app.ap_.$$ target/app.ap_
