#!/usr/bin/env bash
# Android steps that Maven does not do (see README): turns uCrop's AAR into an androidx one with
# Jetifier (build/Jetify.java), puts the AARs' classes on the class path, mends their resources for
# Debian's aapt, makes R and the resource apk with aapt, writes Robolectric's test_config.properties
# and builds the native stand-in libnb.so.
# Usage (run by Maven at generate-sources, after the AARs are copied to target/aars): android.sh JAVA_HOME
set -euo pipefail
java_home=$1
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/aapt" "$t/native" "$t/test-classes/com/android/tools"

# uCrop 2.2.0 is built on the old support library: its jetified form takes its place in target/aars
# (once; the copy is left alone on later runs while it is the same).
ucrop=$t/aars/com.yalantis.ucrop-2.2.0.aar
if ! cmp -s "$ucrop" "$t/ucrop-jetified.aar"; then
  "$java_home/bin/java" -cp "$t/jetifier/*" "$root/build/Jetify.java" "$ucrop" "$t/ucrop-jetified.aar"
  cp "$t/ucrop-jetified.aar" "$ucrop"
fi

sources=(-S "$root/src/main/res")
packages=()
for aar in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      rm -rf "$d"/res/*-v3[0-9]* "$d"/res/*-v[4-9][0-9]*
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="dimension" name="(android:translation[XYZ])"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sources+=(-S "$d/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  "${sources[@]}" "${assets[@]}" -I "$framework" -J "$t/generated-sources/aapt" \
  -F "$t/resources.ap_" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=ir.obvaria.maso
PROPS
[ -d "$root/src/main/assets" ] && echo "android_merged_assets=$root/src/main/assets" >> "$t/test-classes/com/android/tools/test_config.properties"

gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$t/native/libnb.so" "$root/stubs/native/nb.c"
