#!/bin/bash
# Unzips each copied AAR into target/aars/<name>/ and its class jars into target/classes.
# Writes target/aars/packages.txt: the AARs' manifest packages, for aapt's --extra-packages.
set -e
target="$1"
# Nothing to do when the same AARs were unpacked last time.
listing="$(ls -l "$target"/aar-files/*.aar)"
if [ -f "$target/aars/listing.txt" ] && [ "$listing" = "$(cat "$target/aars/listing.txt")" ]; then
    exit 0
fi
rm -rf "$target/aars"
mkdir -p "$target/aars" "$target/classes"
: > "$target/aars/packages.txt"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
    # Debian's aapt does not know <id name="x"/> in values, nor a format given again to an android: attr.
    for values in "$dir"/res/values/values.xml; do
        [ -f "$values" ] && sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' "$values"
    done
    # Nor an @id/x that a layout uses before any @+id/x declares it: declare each such id.
    if [ -d "$dir/res/layout" ]; then
        { echo '<resources>'
          grep -ho '"@id/[A-Za-z0-9_]*"' "$dir"/res/layout*/*.xml | sort -u | sed 's|"@id/\(.*\)"|<item type="id" name="\1"/>|'
          echo '</resources>'; } > "$dir/res/values/layout_ids.xml"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aars/packages.txt"
    fi
done
echo "$listing" > "$target/aars/listing.txt"
