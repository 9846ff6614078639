#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# every AAR to target/aar-files/<artifactId>.aar. It
#   1. unpacks the AARs: classes.jar and libs/*.jar into target/classes (the compile and test class path),
#      by way of target/aar-classes,
#      res/ rewritten into a form Debian's aapt v1 accepts (tools/sanitize.py) under target/aar-res,
#   2. merges the AAR manifests into the app's (tools/merge_manifest.py),
#   3. links the resources (tools/link-res.sh) into target/resources.ap_, the apk Robolectric reads,
#   4. writes the library R classes (tools/gen_lib_r.py) into target/generated-sources/aapt,
#   5. lays the sources to compile into target/build-src: src/main/java less the files named in
#      build-exclude.txt (symbolic links, so compiler errors name the real files).
# usage: build-res.sh <basedir> <builddir> <framework-res.apk>
set -euo pipefail
BASE=$1 OUT=$2 FW=$3
PKG=com.teltavik.bookreader
AARS=$OUT/aars

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[build-res] installing aapt + android-framework-res" >&2
    (apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res) >&2
  else
    echo "[build-res] needs: apt-get install aapt android-framework-res" >&2; exit 1
  fi
fi

# 1. AARs
rm -rf "$AARS" "$OUT/aar-res" "$OUT/aar-classes"; mkdir -p "$AARS" "$OUT/aar-classes" "$OUT/classes"
for a in "$OUT"/aar-files/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$AARS/$n"; (cd "$AARS/$n" && jar xf "$a")
done
for j in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
  [ -f "$j" ] && (cd "$OUT/aar-classes" && jar xf "$j")
done
rm -f "$OUT/aar-classes/META-INF/MANIFEST.MF"
cp -r "$OUT/aar-classes/." "$OUT/classes/"
python3 "$BASE/tools/sanitize.py" "$OUT/aar-res" "$AARS"/* > "$OUT/sanitize.log"

# 2. manifest
python3 "$BASE/tools/merge_manifest.py" "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml" "$PKG" "$AARS"/*

# 3. resources
bash "$BASE/tools/link-res.sh" "$OUT/link" "$FW"
cp "$OUT/link/resources.ap_" "$OUT/resources.ap_"

# 4. library R classes
GEN=$OUT/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN"
python3 "$BASE/tools/gen_lib_r.py" "$OUT/link/R.txt" "$GEN" "$AARS"/*

# 5. sources to compile
SRC=$OUT/build-src
rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') \
  | grep -vxF -f <(grep -v '^#' "$BASE/build-exclude.txt" | sed '/^$/d') \
  | while read -r f; do mkdir -p "$SRC/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$SRC/$f"; done
echo "[build-res] $(find "$SRC" -type l | wc -l) sources to compile, $(grep -vc '^#' "$BASE/build-exclude.txt" || true) excluded"
