#!/bin/sh -e
# AAR classes -> target/classes; app and AAR res -> aapt v1 (with rewrites for what it lacks) -> R classes + app.ap_
cd target; mkdir -p classes r; S=; P=
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d classes; fi; done
  if [ -d $d/res ]; then S="$S -S $d/res"; fi
  P=$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
done
rm -rf res; cp -r ../src/main/res res; mkdir -p res/xml
{ echo '<resources>'; for f in res/navigation/*.xml; do n=$(basename $f .xml); mv $f res/xml/
  echo "<item type=\"navigation\" name=\"$n\">@xml/$n</item>"; done; echo '</resources>'; } > res/values/navigation.xml
rm -rf res/navigation
find res aar/*/res -name '*.xml' -path '*/values*' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
find res aar/*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M ../src/main/AndroidManifest.xml -S res$S \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_
javac -nowarn -d classes $(find r -name R.java)
