#!/bin/bash
# Links the app's resources with those of its AARs through Debian's aapt: R.java for the app and
# each AAR package, target/resources.ap_, and the test config Robolectric reads.
set -e
root="$1"; target="$2"
aars="$root/android-libs/target/aars"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
res_args=()
for res in "$aars"/*/res; do
    [ -d "$res" ] && [ -n "$(ls -A "$res")" ] && res_args+=(-S "$res")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$(paste -sd: "$aars/packages.txt")" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evrizo.chuprin.tageditor
PROPS
