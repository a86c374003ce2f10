# Run by Maven (generate-sources): unpacks each library AAR (its classes into target/classes, its res/
# to aapt), makes R for the app and every library with Debian's aapt, and tells Robolectric where the
# resources are (the app's assets, src/main/assets, go into the same resource package).
set -e
T=target; mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes
S=""; P=""
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename $f .aar); mkdir -p $d; unzip -qo $f -d $d; unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  # This aapt wants no format on android: attributes and an id declared before it is named.
  [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i -E 's/<attr format="[a-z|]+" name="(android:[a-zA-Z]+)"/<attr name="\1"/g; s/="@id\//="@+id\//g' {} +
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${P#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.simplemobiletools.gallery.prp
EOT
