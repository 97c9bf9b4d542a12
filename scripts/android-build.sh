#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:  android-build.sh <basedir> <build dir> [framework-res.apk]
# Input:  the AAR files that maven-dependency-plugin copied to <build>/aar/main (compile scope)
#         and <build>/aar/all (every scope, so test-only AARs such as androidx.test:monitor).
# Output: - classes.jar (and libs/*.jar) of every compile-scope AAR unzipped into <build>/classes,
#           of every test-only AAR into <build>/test-classes  (so both class paths see them)
#         - <build>/generated-sources/r/**/R.java for the app package and for each AAR package
#           that has resources (aapt --extra-packages: same ids everywhere)
#         - <build>/android/resources.apk (app + AAR resources, compiled by aapt v1)
#         - <build>/android/AndroidManifest.xml and <build>/android/assets for Robolectric
#         - <build>/stub-server/server.p12 (the server stand-in's HTTPS key and certificate for 127.0.0.1)
#           and trust.p12 (that certificate, the trust store of the tests and the start run), when absent
set -euo pipefail

BASE=${1:?basedir}
T=${2:?build dir}
FW=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets

command -v aapt >/dev/null || { echo "android-build.sh: aapt not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-build.sh: $FW not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

EX=$T/aar/exploded
GEN=$T/generated-sources/r
OUT=$T/android
rm -rf "$EX" "$GEN" "$OUT"
mkdir -p "$EX" "$GEN" "$OUT/assets" "$T/classes" "$T/test-classes"

unzip_into() { # <zip> <dir>
  mkdir -p "$2"
  (cd "$2" && jar xf "$1")
}

res_args=()
pkgs=()
shopt -s nullglob
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  d=$EX/$name
  unzip_into "$aar" "$d"
  if [ -f "$T/aar/main/$name.aar" ]; then dest=$T/classes; main=1; else dest=$T/test-classes; main=0; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip_into "$j" "$dest"
  done
  [ "$main" = 1 ] || continue
  # resources of this AAR go into the APK; its package gets an R class if it declares any resource
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
# packages of libraries that are not served (stand-ins under stubs/) but whose R the code imports,
# e.g. com.google.android.gms: one package per line in src/main/r-packages.txt
if [ -f "$BASE/src/main/r-packages.txt" ]; then
  while read -r p; do [ -n "$p" ] && [ "${p#\#}" = "$p" ] && pkgs+=("$p"); done < "$BASE/src/main/r-packages.txt"
fi
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
if [ -d "$APP_ASSETS" ]; then asset_args=(-A "$APP_ASSETS"); cp -r "$APP_ASSETS"/. "$OUT/assets/"; fi

# -S order = priority: app res first, then the AARs. --auto-add-overlay lets later -S dirs add new names.
# --no-version-vectors: keep vector drawables where the AAR put them (AppCompat loads them itself).
aapt package -f -m \
  --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FW" \
  -S "$APP_RES" "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.apk"

cp "$MANIFEST" "$OUT/AndroidManifest.xml"
echo "android-build.sh: $(ls "$T"/aar/all/*.aar | wc -l) AARs, R.java for app + ${#pkgs[@]} library packages, $OUT/resources.apk"

# the server stand-in's HTTPS certificate (the search client speaks HTTPS only); made once per build dir
SSL=$T/stub-server
if [ ! -f "$SSL/trust.p12" ]; then
  rm -rf "$SSL" && mkdir -p "$SSL"
  keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
    -ext san=ip:127.0.0.1 -storetype PKCS12 -keystore "$SSL/server.p12" -storepass prepathon
  keytool -exportcert -rfc -alias stub-server -keystore "$SSL/server.p12" -storepass prepathon -file "$SSL/server.crt"
  keytool -importcert -noprompt -alias stub-server -file "$SSL/server.crt" -storetype PKCS12 \
    -keystore "$SSL/trust.p12" -storepass prepathon
fi
