#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the classes of the AARs that
# maven-dependency-plugin copied (support library into target/classes, androidx.test into
# target/aar-test-classes, which surefire adds), then makes R.java and the resource apk with Debian's aapt2 and writes the
# test_config.properties that points Robolectric at that apk.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/flat"
for aar in $(find "$T/aar" -name '*.aar' | sort); do
    case "$aar" in */androidx/*) out="$T/aar-test-classes" ;; *) out="$T/classes" ;; esac
    dir="$T/aar-x/$(dirname "${aar#$T/aar/}" | tr / .)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: the jar holds nothing but META-INF
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
done

APK="$T/resources.ap_"
if [ -f "$APK" ] && [ -f "$T/generated-sources/r/com/vivo/gametrain/R.java" ] \
        && [ -z "$(find src/main/res src/main/AndroidManifest.xml pom.xml build -newer "$APK")" ]; then
    exit 0
fi
inputs=()
for lib in support-compat support-media-compat coordinatorlayout recyclerview-v7 appcompat-v7; do
    aapt2 compile --dir "$T/aar-x/com.android.support.$lib.28.0.0/res" -o "$T/flat/$lib.zip"
    if [ ${#inputs[@]} -eq 0 ]; then inputs+=("$T/flat/$lib.zip"); else inputs+=(-R "$T/flat/$lib.zip"); fi
done
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
rm -rf "$T/generated-sources/r"
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml --java "$T/generated-sources/r" \
    --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat \
    -o "$APK" "${inputs[@]}" -R "$T/flat/app.zip"
echo "android_resource_apk=$(pwd)/$APK" > "$T/test-classes/com/android/tools/test_config.properties"
