#!/bin/sh
# Unpacks the AARs that Maven copied, compiles their res together with the app's through aapt
# (R.java for every package, and target/resources.ap_ for Robolectric), and puts each AAR's
# classes in target/classes. Arguments: AAR folder, R source folder, build folder.
set -e
aars=$1 gen=$2 target=$3
mkdir -p "$gen" "$target/classes"
res="" pkgs=""
for a in "$aars"/*.aar; do
  d="${a%.aar}"
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$a")
  if [ -f "$d/classes.jar" ]; then (cd "$target/classes" && jar xf "$d/classes.jar"); fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  pkgs="$pkgs${pkgs:+:}$p"
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
