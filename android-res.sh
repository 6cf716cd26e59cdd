#!/bin/sh
# Puts the aar dependencies on the class path and makes R and the resource apk with Debian's aapt.
# Run by the pom (generate-sources), after maven-dependency-plugin wrote target/runtime.cp and target/all.cp.
set -e
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=""
pkgs=""
unpack() {
    d=$T/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
}
runtime=$(tr ':' '\n' < $T/runtime.cp | grep '\.aar$' || true)
for a in $runtime; do
    unpack "$a" $T/classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
for a in $(tr ':' '\n' < $T/all.cp | grep '\.aar$' || true); do
    echo "$runtime" | grep -qxF "$a" || unpack "$a" $T/test-classes
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.jallera.myvideostatus
PROPS
