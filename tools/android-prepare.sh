#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin wrote target/aars.txt (resolved AAR paths, ':'-separated).
#  1. unzips each AAR to target/aar/<group tail>.<artifactId>-<version>/ and fixes its res/ for aapt v1 (tools/aar-res-fix.py)
#  2. puts each AAR's classes.jar (and libs/*.jar) into target/classes, so kotlinc, javac and surefire see them
#  3. runs Debian's aapt over src/main/res + every AAR's res: R.java for the app and every library package
#     (target/generated-sources/r) and target/resources.ap_ (binary resources for Robolectric)
#  4. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric reads
set -euo pipefail
BASE=$1; TARGET=$2; EXTRA_R_PACKAGES=${3:-${EXTRA_R_PACKAGES:-}}
AAR=$TARGET/aar; CLASSES=$TARGET/classes; GEN=$TARGET/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$AAR" "$CLASSES" "$TARGET/test-classes/com/android/tools"

# 1. unzip new AARs, drop ones no longer resolved
mapfile -t AARS < <(tr ':' '\n' < "$TARGET/aars.txt" | grep '\.aar$' || true)
want=" "; fresh=0
for f in "${AARS[@]}"; do
  n=$(awk -F/ '{print $(NF-3)"."$(NF-2)"-"$(NF-1)}' <<<"$f"); d=$AAR/$n; want+="$n "   # e.g. test.core-1.6.1
  if [ ! -f "$d/.done" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f"); touch "$d/.done"; fresh=1; fi
done
for d in "$AAR"/*/; do n=$(basename "$d"); [[ "$want" == *" $n "* ]] || { rm -rf "$d"; fresh=1; }; done

if [ $fresh = 1 ] || [ ! -f "$AAR/.fixed" ]; then
  # AAPT2-only syntax -> aapt v1; macros are resolved across all AARs
  python3 "$BASE/tools/aar-res-fix.py" "$FRAMEWORK" $(ls -d "$AAR"/*/res 2>/dev/null || true)
  # 2. library classes (after a version change run mvn clean: old classes are not removed here)
  for d in "$AAR"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && (cd "$CLASSES" && jar xf "$j"); done
  done
  # keep META-INF (*.kotlin_module lets kotlinc find top-level functions); drop what would trigger javac processors
  rm -f "$CLASSES"/META-INF/services/javax.annotation.processing.Processor "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/MANIFEST.MF
  touch "$AAR/.fixed"
fi

# 3. aapt: app res first (it wins), then each AAR's res
RES_ARGS=(); LIBS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
for d in "$AAR"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && [ -f "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && LIBS+=("$pkg=${d}R.txt")
done
rm -rf "$GEN" "$TARGET/r-txt"; mkdir -p "$GEN" "$TARGET/r-txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$TARGET/r-txt" \
  -F "$TARGET/resources.ap_"
# library R classes: only the symbols each AAR's R.txt names (small), valued from the merged table
python3 "$BASE/tools/gen-lib-r.py" "$TARGET/r-txt/R.txt" "$GEN" "${LIBS[@]}"
# app-side packages that need the whole R (modules of the app without an R.txt): copies of the app's R
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
for pkg in ${EXTRA_R_PACKAGES:-}; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package $APP_PKG;/package $pkg;/" "$GEN/${APP_PKG//.//}/R.java" > "$GEN/${pkg//.//}/R.java"
done

# 4. Robolectric's binary-resources config
ASSETS=$BASE/src/main/assets; [ -d "$ASSETS" ] || { ASSETS=$TARGET/empty-assets; mkdir -p "$ASSETS"; }
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$TARGET/resources.ap_
P
echo "android-prepare: ${#AARS[@]} AARs, R for $APP_PKG + ${#LIBS[@]} library packages + [${EXTRA_R_PACKAGES:-}]"
