#!/usr/bin/env bash
# Unpacks the AARs and links their resources and the app's with aapt.
set -euo pipefail
cd target/dependency
for aar in *.aar; do
  unzip -qo "$aar" -d "$aar-"
  unzip -qo "$aar-/classes.jar" -d ../classes
done
sed -i 's/<id /<item type="id" /' */res/values/values.xml
aapt package -f -m -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $(printf ' -S %s' */res) \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -J .. -F ../app.ap_ \
  --extra-packages "$(grep -hoP 'package="\K[^"]+' */AndroidManifest.xml | paste -sd:)"
javac -nowarn -d ../classes $(find .. -name R.java)
