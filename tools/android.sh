#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, test AARs into
# target/test-classes) and makes R and the resource apk with aapt for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() {
  for a in "$1"/*.aar; do
    n=$(basename "$a" .aar)
    unzip -qo "$a" -d $T/aar/$n
    if [ -f $T/aar/$n/classes.jar ]; then unzip -qo $T/aar/$n/classes.jar -d "$2" -x 'META-INF/*'; fi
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
