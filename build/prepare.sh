#!/usr/bin/env bash
# Build step run by Maven before compiling: copies the sources less build/excluded-sources.txt, puts the AARs'
# classes on the class path, fixes copies of their res for Debian's aapt v1, pins public ids, and links the
# resources (app R, an R per library package, target/resources.ap_).
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target

rm -rf "$T/src" && mkdir -p "$T/src" && cp -r src/main/java/. "$T/src/"
sed -e 's/#.*//' build/excluded-sources.txt | while read -r f; do [ -n "$f" ] && rm -f "$T/src/$f"; done

unpack() { # aar dir, classes dir
  local d=$1 out=$2 stamp=$T/aar-done/$(basename "$1")
  [ -f "$stamp" ] && return 0
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  mkdir -p "$T/aar-done" && touch "$stamp"
}
mkdir -p "$T/classes" "$T/test-classes"
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do # copied by maven-dependency-plugin
  d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
for a in "$T"/aar/*.aar; do unpack "${a%.aar}" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do [ -f "$a" ] && unpack "${a%.aar}" "$T/test-classes"; done

rm -rf "$T/aar-res" && mkdir -p "$T/aar-res"
RES_ARGS=() PKGS=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; name=$(basename "$d")
  [ -d "$d/res" ] || continue
  [ -s "$d/R.txt" ] || continue
  cp -r "$d/res" "$T/aar-res/$name"
  r="$T/aar-res/$name"
  find "$r" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' \
    -e 's#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$r" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  RES_ARGS+=(-S "$r")
  PKGS+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

python3 build/public.py

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
