#!/bin/sh
# Makes the AARs that maven-dependency-plugin copied to target/aar usable by javac, Surefire and
# Robolectric. Run by exec-maven-plugin from the project directory. $1 = the JDK's jar tool
# (only used if unzip is not installed).
#  - unpacks each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#  - links src/main/res and every AAR's res/ into target/resources.ap_ (loaded by Robolectric)
#  - writes R.java for the app package and for every AAR package with a non-empty R.txt
set -eu
JAR=$1
unpack() { # unpack ARCHIVE DIR
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (archive=$PWD/$1 && cd "$2" && "$JAR" xf "$archive"); fi
}
res="" pkgs=""
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unpack "$aar" "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unpack "$jar" target/classes; fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res="$res -S $dir/res"; fi
  if [ -s "$dir/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p target/generated-sources/r
# With several -S the first directory wins a clash, so the app's res/ goes first.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${pkgs#:}"
