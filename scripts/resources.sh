#!/usr/bin/env bash
# The resource step of the build (Gradle's part, done by hand): unpacks the AAR libraries onto the class path,
# compiles src/main/res with every library's res into one package for Robolectric (Debian's aapt), writes and
# compiles the libraries' R classes, and tells Robolectric where the package and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/aapt" "$t/test-classes/com/android/tools"

# 1. each AAR: classes (and bundled jars) into target/classes, res kept for aapt
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar-x/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'
  done
  if [ -d "$dir/res" ]; then
    # aapt1 cannot read some newer syntax
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"#\1#g' \
      -e 's#(<attr) format="[^"]*"([^>]*name="android:)#\1\2#g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done"
done

# 2. the app's ids pinned to the numbers of the committed R.java
pub=$t/res-public/values; mkdir -p "$pub"
python3 "$base/scripts/public_xml.py" "$base/src/main/java/com/sellelor/imageenhancer/R.java" "$base/src/main/res" > "$pub/public.xml"

# 3. one resource package
resdirs=(-S "$base/src/main/res" -S "$t/res-public")
pkgs=()
for dir in "$t"/aar-x/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  resdirs+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf "$t/generated-sources/aapt"; mkdir -p "$t/generated-sources/aapt"
aapt package -f -m --auto-add-overlay --non-constant-id -M "$base/src/main/AndroidManifest.xml" "${resdirs[@]}" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") -I "$fw" -F "$t/resources.ap_" -J "$t/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# 4. the libraries' R classes (the app's own R.java is the committed one)
rm -f "$t/generated-sources/aapt/com/sellelor/imageenhancer/R.java"
find "$t/generated-sources/aapt" -name R.java -exec sed -i -E \
  's/^(\s*)public static int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static int ColorStateListItem_android_lStar = \2;/' {} +
javac -nowarn -d "$t/classes" $(find "$t/generated-sources/aapt" -name R.java)

# 5. Robolectric finds the app through this file
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.sellelor.imageenhancer
PROPS
