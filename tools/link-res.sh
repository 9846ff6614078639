#!/usr/bin/env bash
# Links the app's res/ with the (sanitized) library res/ through Debian's aapt v1 into OUTDIR/resources.ap_,
# with OUTDIR/R.txt. The committed R.java stays the app's R: every id in it is pinned through a generated
# public.xml. Needs target/aar-res and target/AndroidManifest.xml from a build (tools/build-res.sh).
# usage: link-res.sh OUTDIR [framework-res.apk]      (can be run alone to check resources)
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
OUT=$1 FW=${2:-/usr/share/android-framework-res/framework-res.apk}
PKG=com.teltavik.bookreader
T=$BASE/target
RJAVA=$BASE/src/main/java/${PKG//.//}/R.java
APPRES=$OUT/app-res
rm -rf "$OUT"; mkdir -p "$APPRES/values"
cp -r "$BASE/src/main/res/." "$APPRES/"

# public.xml from R.java (R's Theme_App is <style name="Theme.App">: the real names come from res/)
grep -rhoE '<style[^>]* name="[^"]+"' "$APPRES" | sed -E 's/.*name="([^"]+)"/\1/' | sort -u > "$OUT/style-names.txt" || true
awk -v styles="$OUT/style-names.txt" '
  BEGIN { while ((getline s < styles) > 0) { k = s; gsub(/\./, "_", k); real[k] = s }
          print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
  /public static final class [a-z]+ / { t = $5 }
  /public static int [A-Za-z0-9_]+ *= *[0-9]+;/ {
    if (t == "styleable") next
    l = $0; sub(/.*static int /, "", l); split(l, a, /[ =;]+/)
    n = a[1]; if (t == "style" && (n in real)) n = real[n]
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, a[2] }
  END { print "</resources>" }' "$RJAVA" > "$APPRES/values/zz_public_from_R.xml"

# aapt v1 wants every id defined before use
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  { awk '/public static final class/{t=$5} t=="id" && /static int /{l=$0; sub(/.*static int /,"",l); split(l,a,/[ =;]+/); print a[1]}' "$RJAVA"
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$APPRES" "$T"/aar-res/*/res 2>/dev/null | sed -E 's#.*id/##'
  } | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$APPRES/values/zz_ids.xml"

mkdir -p "$OUT/gen"
RES_ARGS=(-S "$APPRES")
for d in "$T"/aar-res/*/res; do RES_ARGS+=(-S "$d"); done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
MANIFEST=$T/AndroidManifest.xml; [ -f "$MANIFEST" ] || MANIFEST=$BASE/src/main/AndroidManifest.xml
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -F "$OUT/resources.ap_" -m -J "$OUT/gen" --output-text-symbols "$OUT"
echo "[link-res] linked ${#RES_ARGS[@]} args of res -> $OUT/resources.ap_"
