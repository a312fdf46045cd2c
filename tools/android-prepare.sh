#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied, puts their classes
# on the output folder, links the app's and every AAR's resources with Debian's aapt (R.java and a
# resource APK for Robolectric), and makes the TLS stores that the replacement server in stubs/ uses.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$framework" ] || {
  echo "aapt, android-framework-res and unzip are needed: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.brivirix.watch.cinema
PROPS

# A key and certificate for every name in stubs/hosts, for the replacement server, and a
# truststore holding the certificate, for the app's JVM (-Djavax.net.ssl.trustStore).
tls="$target/tls"
if [ ! -f "$tls/truststore.jks" ]; then
  mkdir -p "$tls"
  names=$(grep -v '^#' stubs/hosts | awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (i > 2 ? "," : ""), $i}')
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubs" \
    -ext "SAN=$names" -keystore "$tls/server.p12" -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias stubs -keystore "$tls/server.p12" -storepass changeit -file "$tls/stubs.crt"
  keytool -importcert -noprompt -alias stubs -file "$tls/stubs.crt" -keystore "$tls/truststore.jks" \
    -storetype JKS -storepass changeit
fi
