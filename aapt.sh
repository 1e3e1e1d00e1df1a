#!/usr/bin/env bash
# Called by the pom in generate-sources with two colon-separated lists of AAR paths: the app's and
# the tests'. Unpacks each AAR's classes into target/classes (or target/test-classes), then links
# the app's and the AARs' resources and the app's assets with Debian's aapt into
# target/generated-sources/r (R for every package) and target/app.ap_ (what Robolectric loads).
set -euo pipefail
unpack() { # $1: AAR list, $2: class folder
  local aar name jar
  IFS=: read -ra list <<< "$1"
  for aar in "${list[@]}"; do
    name=target/aar/$(basename "$aar" .aar)
    rm -rf "$name"; mkdir -p "$name" "$2"
    unzip -q -o "$aar" -d "$name"
    for jar in "$name"/classes.jar "$name"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    [ "$2" = target/classes ] || continue
    if [ -d "$name/res" ]; then
      # aapt v1 rejects <id name="x"/> in values files.
      find "$name/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
      res+=(-S "$name/res")
    fi
    if [ -s "$name/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$name/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
res=() pkgs=()
unpack "$1" target/classes
unpack "$2" target/test-classes
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/app.ap_
