#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs' classes onto the class paths and makes R and
# target/resources.ap_ with Debian's aapt from src/main/res and the AARs' res. The androidx AARs
# that firebase brings keep their classes but not their res: their attrs clash with the support
# library's. Writes the test_config.properties that Robolectric reads. $1 = framework-res.apk.
set -e
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() {
    for f in $T/$1/*.aar; do
        n=$(basename $f .aar); d=$T/aar/$n
        mkdir -p $d; unzip -qo $f -d $d
        for j in $d/classes.jar $d/libs/*.jar; do
            [ -f $j ] && unzip -qo $j -d $T/$2 -x 'META-INF/*'
        done
        case $n in androidx.*) continue;; esac
        if [ -n "$(ls $d/res 2>/dev/null)" ]; then
            RES="$RES -S $d/res"
            PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
        fi
    done
}
unpack test-aars test-aar-classes
RES=; PKGS=
unpack aars classes
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES \
    --auto-add-overlay --extra-packages ${PKGS#:} -I $1 -A src/main/assets -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.zalrizo\n' \
    $PWD/$T/resources.ap_ $PWD/src/main/AndroidManifest.xml $PWD/src/main/assets \
    > $T/test-classes/com/android/tools/test_config.properties
