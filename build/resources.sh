#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AndroidX AARs that Maven copied to
# target/aars (their classes into the class path), then lets Debian's aapt compile the resources
# into R.java and target/hicam.ap_, and writes Robolectric's test_config.properties.
set -e
T=target
rm -rf "$T/aar"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" src/main/assets
RES=()
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar)
    d="$T/aar/$n"
    unzip -qo "$a" -d "$d"
    # Robolectric's own AndroidX test AARs go on the test class path only (surefire adds that folder).
    case "$n" in monitor-*|espresso-*) out="$T/test-aar-classes" ;; *) out="$T/classes" ;; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then
        # aapt v1 does not read aapt2's <id name=".."/> form.
        grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
        RES+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${RES[@]}" -A src/main/assets \
    -J "$T/generated-sources/r" \
    --extra-packages com.prirolix.base:androidx.fragment:androidx.core:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.recyclerview:androidx.preference:androidx.appcompat:androidx.appcompat.resources \
    -F "$T/hicam.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/hicam.ap_
android_custom_package=com.xingchepaipai.hicam
CFG
