#!/usr/bin/env bash
# Prepares an Android (support-library) app for a plain Maven + Robolectric build.
# Called by maven-antrun-plugin in generate-sources:  android-prep.sh <basedir> <build dir>
# Input (copied by maven-dependency-plugin): <build>/aar/main/*.aar, <build>/aar/test/*.aar,
# <build>/apklib/*.apklib.  Output:
#   <build>/classes/            classes.jar (+ libs/*.jar) of every main AAR, extracted
#   <build>/aar-test-classes/   the same for test-scoped AARs (androidx.test:monitor ...); kept out of
#                               test-classes so that surefire does not scan them for tests
#   <build>/generated-sources/r R.java for the app and every library package (aapt -m), compiled into <build>/classes
#   <build>/apklib-src/         Java sources of apklibs
#   <build>/resources.ap_       compiled resources (aapt package -F), read by Robolectric
#   <build>/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$1" && pwd)
T=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-prep: need aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# replace dir $2 by freshly made dir $1 only if contents differ (keeps timestamps: no needless recompiles)
sync_dir() { if [ -d "$2" ] && diff -rq "$1" "$2" >/dev/null; then rm -rf "$1"; else rm -rf "$2"; mv "$1" "$2"; fi; }
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" 2>/dev/null | head -1 || true; }

# 1. explode the archives (the JDK's jar tool: no unzip needed)
explode() { # archive dir
  if [ ! -d "$2" ] || [ "$1" -nt "$2" ]; then
    rm -rf "$2"; mkdir -p "$2"; (cd "$2" && jar xf "$1")
  fi
}
shopt -s nullglob
for a in "$T"/aar/main/*.aar;  do explode "$a" "$T/aar-x/main/$(basename "$a" .aar)"; done
for a in "$T"/aar/test/*.aar;  do explode "$a" "$T/aar-x/test/$(basename "$a" .aar)"; done
for a in "$T"/apklib/*.apklib; do explode "$a" "$T/apklib-x/$(basename "$a" .apklib)"; done

# 2. classes of the AARs into the output folders (stamp: only when an AAR changed)
unpack_classes() { # scope outdir
  local stamp="$2/.aar-classes.stamp"
  mkdir -p "$2"
  if [ -f "$stamp" ] && [ -z "$(find "$T/aar/$1" -name '*.aar' -newer "$stamp" 2>/dev/null)" ]; then return; fi
  for d in "$T"/aar-x/"$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi; done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  touch "$stamp"
}
unpack_classes main "$T/classes"
unpack_classes test "$T/aar-test-classes"   # on surefire's additionalClasspathElements

# 3. apklib sources (their bundled libs/*.jar, e.g. an old android-support-v4.jar, are NOT used)
rm -rf "$T/apklib-src.new"; mkdir -p "$T/apklib-src.new"
for d in "$T"/apklib-x/*/; do if [ -d "$d/src" ]; then cp -r "$d/src/." "$T/apklib-src.new/"; fi; done
# android-all (unlike the SDK's android.jar) shows hidden framework methods: a private method named
# like a hidden protected one no longer compiles. Rename it; private, so behaviour is unchanged.
f=$T/apklib-src.new/com/viewpagerindicator/IcsLinearLayout.java
if [ -f "$f" ]; then sed -i 's/\bhasDividerBeforeChildAt\b/vpiHasDividerBeforeChildAt/g' "$f"; fi
sync_dir "$T/apklib-src.new" "$T/apklib-src"

# 4. resources: app res first (wins), then every library's res as overlays
args=(-S "$RES")
pkgs=()
for d in "$T"/aar-x/main/*/ "$T"/apklib-x/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "${d}res"); fi
  p=$(manifest_package "$d/AndroidManifest.xml"); [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$T/r.new"; mkdir -p "$T/r.new" "$T/generated-sources"
[ -d "$ASSETS" ] || ASSETS=$T/empty-assets
mkdir -p "$ASSETS"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" -A "$ASSETS" "${args[@]}" \
  --extra-packages "$extra" \
  -J "$T/r.new" -F "$T/resources.ap_"
sync_dir "$T/r.new" "$T/generated-sources/r"
# the R classes (34 MB of source) are compiled here once per change, not by every javac run of the app
stamp=$T/classes/.r-classes.stamp
if [ ! -f "$stamp" ] || [ ! -f "$T/classes/$(manifest_package "$MANIFEST" | tr . /)/R.class" ] || [ -n "$(find "$T/generated-sources/r" -name R.java -newer "$stamp")" ]; then
  javac --release 8 -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
  touch "$stamp"
fi

# 5. tell Robolectric where the binary resources are
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$(manifest_package "$MANIFEST")
PROPS
echo "android-prep: $(( ${#args[@]} / 2 )) res dirs, ${#pkgs[@]} library packages -> $T/resources.ap_"
