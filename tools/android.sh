#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, test AARs into
# target/test-classes), makes R and the resource apk with aapt for Robolectric, and makes the stand-in
# world server's key store and hosts file in target/worldserver.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() {
  for a in "$1"/*.aar; do
    n=$(basename "$a" .aar)
    unzip -qo "$a" -d $T/aar/$n
    if [ -f $T/aar/$n/classes.jar ]; then unzip -qo $T/aar/$n/classes.jar -d "$2"; fi
  done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes
res=()
for n in material appcompat transition cardview recyclerview coordinatorlayout core; do
  res+=(-S "$(ls -d $T/aar/$n-[0-9]*/res)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages com.google.android.material:androidx.appcompat:androidx.transition:androidx.cardview:androidx.recyclerview:androidx.coordinatorlayout:androidx.core \
  -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=net.drasalor.mcmaps\n' "$PWD/$T/resources.ap_" \
  > $T/test-classes/com/android/tools/test_config.properties

# The stand-in world server's key store (also the tests' trust store) and the hosts file that
# points the app's two host names at this machine (see stubs/server/worlds/WorldServer.java).
S=$T/worldserver
mkdir -p $S
if [ ! -f $S/server.p12 ]; then
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=mcmaps.example \
    -ext SAN=dns:mcmaps.example,dns:worlds.example -keystore $S/server.p12 -storetype PKCS12 \
    -storepass "${WORLDS_PASSWORD:-worldserver}" -keypass "${WORLDS_PASSWORD:-worldserver}"
fi
printf '127.0.0.1 mcmaps.example worlds.example localhost\n' > $S/hosts
