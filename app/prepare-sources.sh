#!/bin/bash
# Copies the sources under src/main/java that are in the build (all but those named in
# excluded-sources.txt) to the folder the compilers read.
# excluded-sources.txt: one path a line, relative to the project root; a path ending in "/" names
# a whole folder; "#" starts a comment.
set -e
root="$1"; out="$2"
list="$(dirname "$0")/excluded-sources.txt"
rm -rf "$out"; mkdir -p "$out"
cd "$root/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./|src/main/java/|' | sort |
awk -v list="$list" '
    BEGIN {
        while ((getline line < list) > 0) {
            sub(/#.*/, "", line); gsub(/^[ \t]+|[ \t]+$/, "", line)
            if (line == "") continue
            if (line ~ /\/$/) prefix[line] = 1; else exact[line] = 1
        }
    }
    {
        if ($0 in exact) next
        for (p in prefix) if (index($0, p) == 1) next
        print substr($0, length("src/main/java/") + 1)
    }' > "$out/../app-sources.txt"
tar -cf - -T "$out/../app-sources.txt" | tar -xf - -C "$out"
