#!/usr/bin/env bash
# Prepares an old (support-library era) Android app for a plain Maven build:
#  1. unpacks every AAR copied by maven-dependency-plugin; puts each classes.jar
#     (and libs/*.jar) of a main AAR into target/classes, of a test-only AAR into
#     target/test-classes
#  2. runs Debian's aapt over src/main/res + every AAR's res/ to generate R.java
#     (final ids) for the app package and every AAR package, and packs
#     target/resources.ap_ (compiled manifest + resources.arsc + res/)
#  3. writes target/test-classes/com/android/tools/test_config.properties,
#     which Robolectric reads to find the manifest, resources apk and assets.
# Usage: android-prep.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail
BASE=$(cd "$1" && pwd); TARGET=$2; PKG=$3
mkdir -p "$TARGET"; TARGET=$(cd "$TARGET" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
EXPL=$TARGET/aars/exploded
GEN=$TARGET/generated-sources/r
ASSETS=$TARGET/merged-assets
APK=$TARGET/resources.ap_
# AARs whose res/ is NOT given to aapt (classes and R class still are). The AndroidX
# AARs that utilcode 1.30.x pulls in at runtime carry the same resources as the
# support library 28 (jetified copies); aapt 1 refuses the duplicate enum/flag attrs
# ("Attribute ... already defined with incompatible format").
SKIP_RES_REGEX=${SKIP_RES_REGEX:-^androidx\.}

rm -rf "$EXPL" "$GEN" "$ASSETS"
mkdir -p "$EXPL" "$GEN" "$ASSETS" "$TARGET/classes" "$TARGET/test-classes"

# extract <zip> into <dir>: unzip (in Debian's base image) is much faster than
# starting a JVM for `jar xf` ~100 times
if command -v unzip >/dev/null; then
  extract() { unzip -q -o "$1" -d "$2"; }
else
  extract() { (cd "$2" && jar xf "$1"); }
fi
# unpack <aar> -> prints exploded dir
explode() {
  local d="$EXPL/$(basename "$1" .aar)"
  mkdir -p "$d"
  extract "$1" "$d"
  echo "$d"
}
# jars of an exploded AAR -> class dir
add_classes() {
  local d=$1 out=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    extract "$j" "$out"
  done
}

RES_ARGS=(); PKGS=()
[ -d "$APP_RES" ] && RES_ARGS+=(-S "$APP_RES")
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS"/. "$ASSETS"/

declare -A MAIN=()
shopt -s nullglob
for aar in "$TARGET"/aars/main/*.aar; do
  MAIN[$(basename "$aar")]=1
  d=$(explode "$aar")
  add_classes "$d" "$TARGET/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && ! [[ $(basename "$aar") =~ $SKIP_RES_REGEX ]]; then
    RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets"/. "$ASSETS"/
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
done
# test-only AARs (e.g. androidx.test:monitor from Robolectric): classes only
for aar in "$TARGET"/aars/all/*.aar; do
  [ -n "${MAIN[$(basename "$aar")]:-}" ] && continue
  d=$(explode "$aar")
  add_classes "$d" "$TARGET/test-classes"
done
# this also drops META-INF/MANIFEST.MF etc. into the class dirs; harmless

EXTRA=$(printf '%s\n' "${PKGS[@]}" com.teldeza.simplezxing | sort -u | paste -sd: -)
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  -J "$GEN" \
  --custom-package "$PKG" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$APK"
{ set +x; } 2>/dev/null

CFG=$TARGET/test-classes/com/android/tools
mkdir -p "$CFG"
# Robolectric 4.18.1 (DefaultManifestFactory) reads only these three keys; assets
# are read from the apk (aapt -A packed them into it)
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "android-prep: R for $PKG + $(tr : "\n" <<<"$EXTRA" | grep -c .) library packages; $APK"
