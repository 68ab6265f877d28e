#!/usr/bin/env bash
# Android build step for plain Maven (run by exec-maven-plugin in generate-sources):
#  1. unzips every AAR that copy-dependencies left in target/aar; its classes.jar (+ libs/*.jar)
#     go into target/classes, where javac and surefire see them;
#  2. runs Debian's aapt 1 over the app's res/ plus every AAR's
#     res/ -> the resource apk target/resources.ap_, the app's R.java, and an R.java for every
#     library package that has an R.txt;
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources).
# Skips steps 2-3 while no input is newer than target/resources.ap_.
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || {
  echo "android-res.sh: run 'apt-get install -y aapt android-framework-res unzip' first" >&2; exit 1; }

package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
dirs=($T/res) pkgs=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then      # unpack once per AAR version
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    # aapt 1 can't read two aapt2-isms: <id name=".."/> and a format on a framework attr
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=#<item type="id" name=#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
    touch "$d"
  fi
  [ -d "$d/res" ] && dirs+=("$d/res")
  # a library whose R.txt is non-empty has code that reads its own R class
  [ -s "$d/R.txt" ] && pkgs+=("$d=$(package_of "$d/AndroidManifest.xml")")
done

if [ -f $T/resources.ap_ ] && [ -f $T/test-classes/com/android/tools/test_config.properties ] &&
   [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets $T/aar/*.aar tools \
            -newer $T/resources.ap_ 2>/dev/null | head -1)" ]; then
  echo "android-res.sh: resources up to date"; exit 0
fi

# the app's res/ (data-binding layouts are kept in their processed form: root tagged layout/NAME_0,
# bound views binding_N, no <layout>/<data> and no @{...}, so aapt reads them as they are)
rm -rf $T/res && cp -r src/main/res $T/res

# aapt 1 can't resolve an @id/x declared (@+id/x) further down the same file: declare all ids up front
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/ids/values
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${dirs[@]}" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $T/ids/values/ids.xml
dirs+=($T/ids)

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages com.alverix.common:com.sollalor.webview -M src/main/AndroidManifest.xml ${dirs[@]/#/-S } "${assets[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.ap_

# Each library's code reads its own R class. Write it as AGP does: the names in the AAR's R.txt,
# with the ids that aapt gave them in the app (aapt --extra-packages would copy all of R into each).
for p in "${pkgs[@]}"; do
  lib=${p%%=*} pkg=${p#*=}
  mkdir -p $T/generated-sources/r/${pkg//.//}
  sort -s -k2,2 "$lib/R.txt" | awk -v pkg="$pkg" '
    BEGIN { print "package " pkg ";\npublic final class R {" }
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    ($2 " " $3) in val {
      if ($2 != cls) { if (cls != "") print "  }"; cls = $2; print "  public static final class " cls " {" }
      print "    public static final " typ[$2 " " $3] " " $3 " = " val[$2 " " $3] ";" }
    END { if (cls != "") print "  }"; print "}" }' $T/R.txt - > $T/generated-sources/r/${pkg//.//}/R.java
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(package_of src/main/AndroidManifest.xml)
PROPS
