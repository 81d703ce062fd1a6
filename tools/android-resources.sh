#!/usr/bin/env bash
# Build step that Maven runs (exec-maven-plugin, generate-sources): unpacks the AARs that
# copy-dependencies put in target/aar and target/test-aar, puts their classes on the main and test
# class paths, makes R with Debian's aapt and packs resources and assets for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

res=()
packages=()
unpack() { # unpack AAR CLASSES_DIR
  local dir="$t/aar-unpacked/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  [ "$2" = "$t/classes" ] || return 0 # test AARs bring classes only
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ]; then
    # aapt v1 reads <item type="id" name="x"/> where aapt2 also takes <id name="x"/>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
}
for aar in "$t"/aar/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/test-aar/*.aar; do unpack "$aar" "$t/test-classes"; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"

# Robolectric reads the manifest and the resource package from here.
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
PROPS
