#!/usr/bin/env bash
# Compiles the app's resources and every library's res/ with Debian's aapt into $2/resources.ap_,
# writes R.java for the app and each library package into $2/generated-sources/r, and the
# test_config.properties through which Robolectric finds them.
# Fixes on a staged copy of the library res/: AAPT2's <id name="x"/> -> <item type="id" name="x"/>,
# and android: attributes that framework-res (API 29) lacks are dropped.
set -euo pipefail
root=$(cd "$1" && pwd) target=$2
fw=/usr/share/android-framework-res/framework-res.apk
libs="$root/build/deps/target/aars"
stage="$target/lib-res"; gen="$target/generated-sources/r"
rm -rf "$stage" "$gen"; mkdir -p "$stage" "$gen" "$target/assets"
args=(-S "$root/src/main/res") pkgs=()
for dir in "$libs"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$stage/$name"
    grep -rlE '<id name=|android:lStar' "$stage/$name" 2>/dev/null | xargs -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e 's#\s*android:lStar="[^"]*"##g' \
      -e '/name="android:lStar"/d' || true
    args+=(-S "$stage/$name")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  "${args[@]}" -I "$fw" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cfg="$target/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.welrino.player
PROPS
