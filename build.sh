# Installs what is missing, builds, and runs the launch test under Robolectric.
set -e
command -v aapt || { apt-get update; apt-get install -y aapt; }
C=node_modules/@capacitor/android/capacitor/src/main
[ -d $C ] || npm i --no-save @capacitor/android@6.2.2
mvn -q dependency:copy-dependencies
D=target/dependency
for a in $D/*.aar; do
  unzip -qo $a -d ${a%.aar}
  unzip -qo ${a%.aar}/classes.jar -d target/classes
done
sed -i 's/<id name/<item type="id" name/' $D/*/res/values/values.xml
mkdir -p target/gen
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -A $C/assets -S $C/res \
  $(printf ' -S %s' $D/*/res) -I $D/android-all-*.jar -F target/app.apk -m -J target/gen --custom-package com.getcapacitor.android \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $D/*/AndroidManifest.xml | paste -sd:)
javac -d target/classes -cp "target/classes:$D/*" $(find src $C/java target/gen -name '*.java')
java -cp "target/classes:$D/*:src/test/resources" org.junit.runner.JUnitCore com.velvenor.chess.notation.trainer.MainActivityTest
