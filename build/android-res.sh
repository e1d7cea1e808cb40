#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).
#
#  in : src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
#       target/android/aars.txt             (AAR paths in pom order = overlay precedence)
#       target/android/test-aars.txt        (all AAR paths incl. test scope)
#  out: target/aars/<artifactId>-<version>/ (each AAR unpacked, res/ patched)
#       target/android/resources.ap_        (compiled resources.arsc + res/ + manifest, for Robolectric)
#       target/android/AndroidManifest.xml  (the app's manifest: aapt input, and what Robolectric reads;
#                                            no library manifest contributes an entry the app needs)
#       $GEN/**/R.java                      (R for the app package and for every library package)
#       $CLASSES/                           (classes.jar + libs/*.jar of every compile AAR, unpacked)
#       $TEST_CLASSES/                      (the same for AARs only the tests use)
#
# Resources are compiled with Debian's aapt (v1) against Debian's framework-res.apk (API 29).
# Library res/ is patched in place (target/aars only) where aapt v1 cannot read what aapt2 accepts.
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}" "${GEN:?}" "${CLASSES:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR=${JAR:-jar}
AARS="$TARGET/aars"
OUT="$TARGET/android"
log() { echo "[android-res] $*"; }

# --- 0. tools: aapt + framework-res from Debian ------------------------------------------------
if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    log "installing Debian packages aapt android-framework-res"
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q --no-install-recommends aapt android-framework-res >/dev/null 2>&1 \
      || { apt-get update -q >/dev/null && apt-get install -y -q --no-install-recommends aapt android-framework-res >/dev/null; }
  else
    echo "[android-res] ERROR: need '$AAPT' and $FRAMEWORK_RES: apt-get install aapt android-framework-res" >&2
    exit 1
  fi
fi

mkdir -p "$OUT" "$GEN" "$CLASSES"

# --- 1. libraries in precedence order, unpacked -----------------------------------------------
# aars.txt (maven-dependency-plugin build-classpath) holds the .aar paths in pom order
LIBS=()
IFS=':' read -r -a AAR_FILES < "$OUT/aars.txt" || true   # (no trailing newline)
for f in "${AAR_FILES[@]}"; do
  d="$AARS/$(basename "$f" .aar)"
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$f"); touch "$d/.unpacked"
  fi
  LIBS+=("$d")
done

# --- 2. make library res/ readable by aapt v1 (idempotent) -------------------------------------
VALUES=()
for d in "${LIBS[@]}"; do
  if [ -d "$d/res" ]; then for v in "$d"/res/values*/; do VALUES+=("$v"); done; fi
done
patch_values() {  # label, grep -E pattern, sed -E script: edit the library values files that match
  local files; files=$(grep -rlE -- "$2" "${VALUES[@]}" || true)
  if [ -n "$files" ]; then printf '%s\n' "$files" | xargs sed -i -E "$3"; fi
  log "patch $1: $(printf '%s' "$files" | sed "s#^$AARS/##; s#/res/#:#" | paste -sd' ' -)"
}
# (a) aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>   (activity, lifecycle, savedstate)
patch_values idtag '<id name=' 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
# (b) android:lStar (API 31) is unknown to API-29 framework-res. In core's styleable ColorStateListItem
#     use a local float attr named "android_lStar" instead: the R field ColorStateListItem_android_lStar
#     that core's code reads stays (never set on an old platform, as on a real API<31 device)
patch_values lStar '<attr name="android:lStar"' 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
# (c) aapt v1 rejects a format on an android: attr inside declare-styleable (constraintlayout)
patch_values android-attr-format '<attr format="[^"]*" name="android:' 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g'
# (d) aapt v1 cannot resolve @id/x before the @+id/x that defines it (material layouts):
#     declare every @+id of a library up front in values/zz-aapt1-ids.xml
n=0
for d in "${LIBS[@]}"; do
  [ -d "$d/res" ] || continue
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$d/res" --include='*.xml' | sed 's#@+id/##' | sort -u || true)
  [ -n "$ids" ] || continue
  mkdir -p "$d/res/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$d/res/values/zz-aapt1-ids.xml"
  n=$((n+1))
done
log "patch forward-ids: values/zz-aapt1-ids.xml in $n librar(y/ies)"

# --- 3. aapt ---------------------------------------------------------------------------------
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for d in "${LIBS[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # an R class for every library that has resource symbols (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")

# skip when nothing changed since the last run (keeps $GEN's time stamps: no needless recompile)
AP="$OUT/resources.ap_"
INPUTS=("$BASEDIR/src/main/AndroidManifest.xml" "$BASEDIR/src/main/res" "$OUT/aars.txt" "${BASH_SOURCE[0]}")
[ -d "$BASEDIR/src/main/assets" ] && INPUTS+=("$BASEDIR/src/main/assets")
if [ -f "$AP" ] && [ -d "$GEN" ] && [ -z "$(find "${INPUTS[@]}" -newer "$AP" -print -quit)" ]; then
  log "resources up to date: $AP"
else
  cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
  rm -rf "$GEN"; mkdir -p "$GEN"
  log "aapt: ${#LIBS[@]} AARs, $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for app + ${#PKGS[@]} library packages"
  "$AAPT" package -f -m --auto-add-overlay --non-constant-id \
    -M "$OUT/AndroidManifest.xml" \
    "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -I "$FRAMEWORK_RES" \
    --min-sdk-version "${MIN_SDK:-24}" --target-sdk-version "${TARGET_SDK:-35}" \
    --version-code "${VERSION_CODE:-1}" --version-name "${VERSION_NAME:-1.0}" \
    --extra-packages "$EXTRA" \
    -J "$GEN" \
    -F "$AP.tmp"
  mv "$AP.tmp" "$AP"
fi

# --- 4. library classes onto the class path -------------------------------------------------
# compile-scope AARs -> target/classes (compile + test class path);
# test-only AARs (in test-aars.txt, not in aars.txt) -> target/test-classes (test class path only)
extract_classes() {  # dest, aar files...
  local dest=$1; shift; mkdir -p "$dest"
  for f in "$@"; do
    local d="$AARS/$(basename "$f" .aar)"
    if [ ! -f "$d/.unpacked" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$f"); touch "$d/.unpacked"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$dest" && "$JAR" xf "$j"); fi
    done
  done
}
if ! cmp -s "$OUT/aars.txt" "$OUT/classes.stamp" || [ ! -d "$CLASSES/androidx" ]; then
  extract_classes "$CLASSES" "${AAR_FILES[@]}"
  cp "$OUT/aars.txt" "$OUT/classes.stamp"
fi
TEST_AARS=()
if [ -f "$OUT/test-aars.txt" ]; then
  IFS=':' read -r -a ALL_AARS < "$OUT/test-aars.txt" || true
  for f in "${ALL_AARS[@]}"; do
    case ":$(cat "$OUT/aars.txt"):" in *":$f:"*) ;; *) TEST_AARS+=("$f") ;; esac
  done
fi
if [ ${#TEST_AARS[@]} -gt 0 ] && { ! cmp -s "$OUT/test-aars.txt" "$OUT/test-classes.stamp" || [ ! -d "$TEST_CLASSES/androidx" ]; }; then
  extract_classes "${TEST_CLASSES:?}" "${TEST_AARS[@]}"
  cp "$OUT/test-aars.txt" "$OUT/test-classes.stamp"
fi
log "classes: ${#AAR_FILES[@]} AARs -> $CLASSES, ${#TEST_AARS[@]} test-only AARs -> $TEST_CLASSES"
log "done: $OUT/resources.ap_"
