#!/usr/bin/env bash
# Prepares the Android side of the Maven build: puts the classes of every AAR on the class path
# (main AARs into target/classes, test-only ones into target/test-classes), jetifies a library
# that still names android/support, rewrites the two aapt-v1 incompatibilities in the AARs'
# resources, runs aapt to make R and the resources apk, and writes Robolectric's test config.
# Usage: build/android.sh <framework-res.apk> <jetifier classpath>
set -euo pipefail
FRAMEWORK=$1
JETIFIER_CP=$2
T=target
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack() { # aar, destination of its classes
    local aar=$1 dest=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    [ -f "$dir/.done" ] && return 0
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" classes.jar -d "$dir"
    if grep -qa 'android/support/' <(unzip -p "$dir/classes.jar"); then
        java -cp "$JETIFIER_CP" build/Jetify.java "$aar" "$T/aars/$name-jetified.aar"
        aar=$T/aars/$name-jetified.aar
    fi
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    touch "$dir/.done"
}

MAIN=$(tr ':' '\n' < $T/aars-main.txt | grep . || true)
for aar in $MAIN; do unpack "$aar" $T/classes; done
for aar in $(tr ':' '\n' < $T/aars-test.txt | grep . || true); do
    grep -qxF "$aar" <<< "$MAIN" || unpack "$aar" $T/test-classes
done

# aapt runs again only when the resources, the manifest or the AAR list changed.
STAMP=$T/aapt.stamp
if [ ! -f $STAMP ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml $T/aars-main.txt -newer $STAMP | head -1)" ]; then
    RES=(-S src/main/res)
    PACKAGES=()
    for aar in $MAIN; do
        dir=$T/aars/$(basename "$aar" .aar)
        if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
            [ -d "$dir/res" ] && RES+=(-S "$dir/res")
            PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
    EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" \
        --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
    touch $STAMP
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.brinevan.project8701f
PROPS
