#!/bin/bash
# Run by the build (pom.xml): unpacks the AARs that it copied to target/aar, each classes.jar onto
# the class path (androidx.test's onto the test one), and has Debian's aapt make R for the app and
# for each library with resources, and the resource apk that Robolectric reads.
set -eu
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=
for a in $t/aar/*.aar; do
  d=$t/aar/x/$(basename $a .aar)
  unzip -qo $a -d $d
  case $a in *androidx.test*) c=$t/test-classes ;; *) c=$t/classes ;; esac
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $c; fi
  if [ -d $d/res ]; then res+=(-S $d/res); fi
  if [ -s $d/R.txt ]; then
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages ${pkgs#:} -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.melvetra.urdupoetry
END
