#!/bin/bash
# Unpacks the AARs that dependency:copy put in target/aar onto the class path, patches the few
# resources that aapt v1 rejects, and makes R (and target/resources.ap_) with Debian's aapt.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/aarx $T/generated-sources/r $T/tmp
unpack() { # $1 aar folder, $2 classes folder
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); x=$T/aarx/$n
    rm -rf "$x"; mkdir -p "$x"; unzip -qo "$f" -d "$x"
    if [ -f "$x/classes.jar" ]; then unzip -qo "$x/classes.jar" -d "$2"; fi
    for j in "$x"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
    [ -d "$x/res" ] || continue
    find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
    find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$x/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes
RES=""; PKGS=""
# a library before its own dependencies
for n in material appcompat appcompat-resources constraintlayout coordinatorlayout recyclerview viewpager2 \
         transition cardview drawerlayout fragment activity swiperefreshlayout drawee; do
  [ -d $T/aarx/$n/res ] && RES="$RES -S $T/aarx/$n/res"
done
for x in $T/aarx/*; do
  n=$(basename $x); case " $RES " in *"/$n/res "*) ;; *) [ -d $x/res ] && RES="$RES -S $x/res";; esac
  [ -d $x/res ] || continue
  p=$(grep -o 'package="[^"]*"' $x/AndroidManifest.xml | head -1 | cut -d'"' -f2); PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $RES \
  --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/resources.ap_
