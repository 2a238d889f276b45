#!/usr/bin/env bash
# Does here what Gradle's Android plugin does on a device build: unpacks the AARs that Maven copied
# (target/aar-main, target/aar-test), puts their classes on the class path, compiles the resources
# with Debian's aapt into the resource package that Robolectric loads, and writes R for the app and
# for each library package, with the merged ids.
set -euo pipefail
cd "$1"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/rlib $T/generated-sources/r $T/generated-sources/rlib
mkdir -p $T/aar $T/rlib $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=()
for a in $T/aar-main/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -f "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    cat "$d/R.txt" >> "$T/rlib/$pkg"
  fi
done
for a in $T/aar-test/*.aar; do
  [ -f "$T/aar-main/$(basename "$a")" ] || { unzip -qo "$a" classes.jar -d $T/aar-test/x && unzip -qo $T/aar-test/x/classes.jar -d $T/test-classes; }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW -F $T/xpresso.ap_ -J $T/generated-sources/r --output-text-symbols $T
for f in $T/rlib/*; do
  pkg=$(basename "$f")
  out=$T/generated-sources/rlib/${pkg//.//}
  mkdir -p "$out"
  sort -u "$f" | awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); m[k] = v; next }
    { k = $2 " " $3; if (!(k in m) || seen[k]++) next
      v = ($1 == "int[]") ? "new int[]" m[k] : m[k]
      body[$2] = body[$2] "    public static " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) print "  public static final class " t " {\n" body[t] "  }"
          print "}" }' $T/R.txt - > "$out/R.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/xpresso.ap_
android_custom_package=com.altarel.xpresso
PROPS
