#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that target/aars holds, puts their classes on
# the class path, links their resources and the app's with Debian's aapt2 against framework-res.apk,
# writes R for the app and every library package, and tells Robolectric where the APK is.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar $t/classes $t/flat $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=()
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
        # core >= 1.7 declares android:lStar (API 31), which the API 29 framework-res lacks.
        [ -f "$dir/res/values/values.xml" ] && sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' "$dir/res/values/values.xml"
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        [ -f $t/flat/$name.zip ] || aapt2 compile --dir "$dir/res" -o $t/flat/$name.zip
        res+=(-R $t/flat/$name.zip)
    fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link --auto-add-overlay -I $fw --manifest src/main/AndroidManifest.xml "${res[@]}" -R $t/flat/app.zip \
    --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.alteza.oneview
EOF
