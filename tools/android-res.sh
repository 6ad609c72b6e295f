#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar into target/classes and
# generates R for com.rennolix.tjp and com.meltara.speech.voicereadsdk with Debian's aapt.
set -e
export LC_ALL=C
T=target
mkdir -p $T/classes $T/generated-sources/r $T/lstar/res/values
RES="" PKGS="com.meltara.speech.voicereadsdk"
for aar in $T/aar/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' "$d"/res/values*/*.xml 2>/dev/null || true
        RES="$RES -S $d/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
# androidx.core needs android:lStar, which Debian's API 29 framework-res lacks.
cat > $T/lstar/AndroidManifest.xml <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
cat > $T/lstar/res/values/attrs.xml <<'X'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
X
FW=/usr/share/android-framework-res/framework-res.apk
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -I $FW -F $T/lstar/android.apk > $T/aapt.log 2>&1 \
  && aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -I $FW \
       -I $T/lstar/android.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PKGS" >> $T/aapt.log 2>&1 \
  || { cat $T/aapt.log; exit 1; }
