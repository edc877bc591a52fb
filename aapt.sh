#!/bin/sh
# Run by Maven in generate-sources. Unzips the AARs that Maven copied to target/aar/<scope>/: their
# classes go to target/classes (test-scope ones to target/test-classes), their res/ to Debian's
# aapt, which writes R.java for the app and each library and target/resources.ap_ for Robolectric.
set -e
cd target
res="-S ../src/main/res" pkgs=
for aar in aar/*/*.aar; do
  dir=x/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  case $aar in aar/test/*) out=test-classes ;; *) out=classes ;; esac
  [ ! -f "$dir/classes.jar" ] || unzip -qqo "$dir/classes.jar" -d $out
  [ "$out" = classes ] && [ -d "$dir/res" ] || continue
  # aapt1 wants <item type="id" .../> where lifecycle and savedstate write <id .../>.
  find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|' {} +
  res="$res -S $dir/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "${pkgs#:}" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.talrobex.carpartsname
EOF
