#!/usr/bin/env bash
# The Android build step, run by Maven in generate-sources after the AARs are copied to
# target/aar: puts each AAR's classes on the class path (target/classes), links the app's and the
# libraries' resources with Debian's aapt (API 29 framework), writes R for the app and for every
# library package, and the config that Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/rtxt $T/ids/values $T/test-classes/com/android/tools

for aar in $T/aar/*.aar; do
  d=${aar%.aar}/
  if [ ! -d "$d" ]; then unzip -qo "$aar" -d "$d"; fi
  for j in "$d"classes.jar "$d"libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
done
# Library resource folders, each library before those it depends on (the pom's order).
res=()
for a in $(grep -o '<artifactId>[^<]*</artifactId><version>[^<]*</version><type>aar' pom.xml | sed 's/<artifactId>\([^<]*\)<.*/\1/'); do
  if [ -d "$T/aar/$a/res" ]; then res+=(-S "$T/aar/$a/res"); fi
done

# aapt v1 does not take some aapt2 idioms found in the AARs: rewrite them in the unpacked copies.
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*" \(name="android:[^"]*"\)#<attr \1#g' \
  -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
# Every id named anywhere, declared up front so that forward @id/ references resolve.
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res $T/aar/*/res 2>/dev/null | sed 's#.*/##' | sort -u \
    | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > $T/ids/values/ids.xml

aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S $T/ids -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --output-text-symbols $T/rtxt

# R of each library package, with the ids aapt gave.
rm -f $T/rtxt/lib-*
for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  cat "$d/R.txt" >> $T/rtxt/lib-$pkg
done
for f in $T/rtxt/lib-*; do
  pkg=${f##*/lib-}
  mkdir -p $T/generated-sources/r/${pkg//.//}
  awk -v pkg="$pkg" 'FNR == NR { k = $2 " " $3; v[k] = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v[k]); a[k] = $1; next }
    ($2 " " $3) in v {
      k = $2 " " $3
      body[$2] = body[$2] "    public static " a[k] " " $3 " = " v[k] ";\n"
      delete v[k]
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' $T/rtxt/R.txt "$f" > $T/generated-sources/r/${pkg//.//}/R.java
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.privimex.livevideochat
EOF
