#!/bin/bash
# Links the app's resources with those of its AARs through Debian's aapt2 (compile, then link):
# R.java for the app and each AAR package, target/resources.ap_, and the test config Robolectric
# reads. aapt2 rather than aapt, since aapt does not know the res/navigation directory.
set -e
root="$1"; target="$2"
aars="$root/android-libs/target/aars"
gen="$target/generated-sources/r"
flat="$target/aapt2"
rm -rf "$gen"; mkdir -p "$gen" "$flat" "$target/test-classes/com/android/tools"
res_args=()
for res in "$aars"/*/res; do
    if [ -d "$res" ] && [ -n "$(ls -A "$res")" ]; then
        name="$(basename "$(dirname "$res")")"
        # An AAR's compiled resources are kept until the AAR is unpacked again.
        if [ ! "$flat/$name.zip" -nt "$aars/listing.txt" ]; then
            aapt2 compile --dir "$res" -o "$flat/$name.zip"
        fi
        res_args+=(-R "$flat/$name.zip")
    fi
done
aapt2 compile --dir "$root/src/main/res" -o "$flat/app.zip"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt2 link --auto-add-overlay --no-version-vectors \
    --manifest "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -R "$flat/app.zip" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --java "$gen" --extra-packages "$(paste -sd: "$aars/packages.txt")" \
    -o "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evrizo.chuprin.tageditor
PROPS
