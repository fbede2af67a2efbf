#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks the library AARs that Maven copied to target/aars,
# puts their classes on the class path (target/classes), and has Debian's aapt build the app's manifest,
# res/ and the AARs' res/ into a resource apk with R classes for every package that imports R.
# Last it writes Robolectric's test config that points at the manifest, the resource apk and the assets.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD t=$top/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/generated-sources/r"
res=() pkgs=(app.res app.ads.mediation lib.client.common.base com.renlato.vpn.core)
for aar in "$t"/aars/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
        done
        touch "$d"
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    # savedstate, lifecycle-runtime and lifecycle-viewmodel hold bare <id name=.../> entries that this aapt rejects:
    # their ids are declared in the app's own res/values/lib_ids.xml instead
    case "$(basename "$d")" in savedstate|lifecycle-runtime|lifecycle-viewmodel) continue ;; esac
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$fw" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/app.ap_"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$t/app.ap_
android_custom_package=com.aldevel.cleaner.supervpn
EOF
