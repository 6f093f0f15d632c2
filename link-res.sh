#!/usr/bin/env bash
# Run by Maven: puts the AARs' classes on the class path, links all resources, compiles the R classes.
set -e
cd target
P=(); R=()
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && aapt2 compile --dir "$d/res" -o "$d.zip" && R+=(-R "$d.zip")
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt2 compile --dir ../src/main/res -o app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  --auto-add-overlay "${R[@]}" -R app.zip -o app.ap_ --java gen --extra-packages "$(IFS=:; echo "${P[*]}")"
javac -d classes $(find gen -name R.java)
