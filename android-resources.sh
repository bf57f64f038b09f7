#!/usr/bin/env bash
# Run by pom.xml before compiling: unpacks the classes of the AARs that Maven listed into
# target/classes, makes R for the app and the AARs with Debian's aapt (target/resources.ap_ is
# also the resource package that Robolectric reads), and compiles the R classes.
set -euo pipefail
rm -rf target/aars target/r
mkdir -p target/aars target/r target/classes
res=() packages=()
for aar in $(tr ':' ' ' < target/aars.txt); do
    dir=target/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/r -F target/resources.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)
