# Links the app's and the AARs' resources with Debian's aapt2 and unpacks the AARs' classes (see README).
set -e
t=${1:-target}; fr=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/flat $t/generated-sources/r; mkdir -p $t/flat $t/generated-sources/r $t/classes
# Packages whose R the code imports but the tree lacks (committed R.java files are not generated again).
pkgs=com.sollario.psreadersdk:com.sollario.downloads:com.sollario.pdftools:com.pdftron.pdf.tools:com.pdftron.pdfnet
for a in $t/aar/*.aar; do
  d=$t/aar/$(basename $a .aar); rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    aapt2 compile --dir $d/res -o $t/flat/$(basename $d).zip
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link --auto-add-overlay --non-final-ids -I $fr --manifest src/main/AndroidManifest.xml \
  $(for f in $t/flat/*.zip; do [ $f = $t/flat/app.zip ] || echo -R $f; done) $t/flat/app.zip \
  -A src/main/assets --custom-package com.sollario.reader_sdk --extra-packages $pkgs \
  --java $t/generated-sources/r -o $t/resources.ap_
