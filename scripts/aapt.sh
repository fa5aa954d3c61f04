#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (and target/aars-test), puts their classes on the
# class path (target/classes, target/test-classes) and compiles all resources into one table with aapt.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1 folder of AARs, $2 classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    fi
    mkdir -p "$2"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2"; done
    true
  done
}
unpack $T/aars $T/classes
unpack $T/aars-test $T/test-classes
RES=(-S src/main/res)
PKGS="cn.an.plp cn.tillusory.tiui com.netease.nim.demo com.netease.nim.uikit com.netease.yunxin.nertc.nertcvideocall"
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS $p"
  fi
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --max-res-version 29 -M src/main/AndroidManifest.xml -I $FW \
  "${RES[@]}" --extra-packages "$(echo $PKGS | tr ' ' ':')" -J $T/generated-sources/r -F $T/resources.ap_
