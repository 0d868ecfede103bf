#!/usr/bin/env bash
# Called by pom.xml: unpacks the AARs that maven-dependency-plugin copied to target/aars, puts
# their classes where javac and the tests see them, and links the app's and the libraries'
# resources with Debian's aapt into target/resources.ap_ and the R classes.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar generated-sources/r classes test-classes
res=() packages=()
for aar in aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "aar/$name"
    if [ -f "aars/main/$name.aar" ]; then
        out=classes
        [ -d "aar/$name/res" ] && res+=(-S "aar/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml")")
    else
        out=test-classes
    fi
    [ -f "aar/$name/classes.jar" ] && unzip -qo "aar/$name/classes.jar" -d "$out"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
