#!/bin/sh
# Build step that Maven runs: unpacks the support library's AARs, puts their classes on the class
# path and runs aapt over the app's resources and theirs, writing R and target/resources.ap_.
set -e
t=$PWD/target
rm -rf $t/aar $t/gen && mkdir -p $t/aar $t/gen $t/aar-classes $t/classes $t/test-classes/com/android/tools
res=""; pkgs=""
for a in $(tr ':' ' ' < $t/aars.txt); do
  d=$t/aar/$(basename $a .aar); mkdir -p $d; (cd $d && jar xf $a)
  (cd $t/aar-classes && jar xf $d/classes.jar)
  if [ -d $d/res ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
rm -f $t/aar-classes/META-INF/*.kotlin_module
cp -r $t/aar-classes/. $t/classes/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen --extra-packages ${pkgs#:} \
  -S src/main/res $res -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.calrera.armchallenge
P
