#!/bin/sh -e
# Builds the app with Capacitor 3.9.0, Ivy and aapt2, then runs its test under Robolectric.
B=build A=android/app/src/main C=node_modules/@capacitor/android/capacitor/src/main
npm install
rm -rf android $B
npx cap add android
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve "$B/lib/[artifact]-[revision].[ext]"
P=
for f in $B/lib/*.aar; do
d=${f%.aar}
unzip -qo $f -d $d
cp $d/classes.jar $d.jar
[ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt2 compile --dir $C/res -o $B/cap.zip
aapt2 compile --dir $A/res -o $B/app.zip
awk '/class/{t=$5}/= [0-9]/{sub(";","");n=$4;if(t=="style")gsub("_",".",n);printf "com.cyneria.app:%s/%s = 0x%x\n",t,n,$6}' src/main/java/com/cyneria/app/R.java >$B/ids
sed 's/${applicationId}/com.cyneria.app/' $A/AndroidManifest.xml >$B/m.xml
aapt2 link -I $B/lib/android-all-*.jar --manifest $B/m.xml --stable-ids $B/ids --auto-add-overlay $(ls $B/lib/*.zip | sed 's/^/-R /') -R $B/cap.zip -R $B/app.zip -A $A/assets -A $C/assets -o $B/app.apk --java $B/gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -d $B/classes -cp "$B/lib/*" $(find src $B/gen $C/java -name '*.java')
java -cp "$B/classes:src/test/resources:$B/lib/*" org.junit.runner.JUnitCore com.cyneria.app.MainActivityTest
