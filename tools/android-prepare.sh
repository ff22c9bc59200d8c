#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. maven-dependency-plugin (build-classpath) has written the
# resolved AAR files, one ':'-separated line each, to TARGET/aars-main.txt and TARGET/aars-test.txt.
#  1. extracts each AAR's classes.jar (and libs/*.jar) into TARGET/classes (main AARs) or
#     TARGET/test-classes (test-only AARs): those folders are on the class path of kotlinc, javac
#     and surefire alike;
#  2. runs aapt over the app's res/ plus every AAR's res/ (app first, so the app wins), writing
#     TARGET/resources.ap_ (binary resources for Robolectric) and R.java for the app package AND for
#     every AAR package that has resources (--extra-packages), all sharing the same ids.
# usage: android-prepare.sh TARGET_DIR SRC_MAIN_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1 src=$2 fw=$3
aars=$target/aars gen=$target/generated-sources/aapt
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$aars" "$gen" "$target/staged-java"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"

res_args=() pkgs=() n=0
for kind in main test; do
  out=$target/classes; [ "$kind" = test ] && out=$target/test-classes
  IFS=: read -r -a files < <(cat "$target/aars-$kind.txt"; echo)
  for aar in "${files[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n + 1)); d=$aars/$(printf %02d $n)-$(basename "$aar" .aar)
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    if [ "$kind" = main ] && [ -d "$d/res" ]; then
      # aapt v1 quirks of AARs built by aapt2: spell <id name="x"/> as <item type="id" name="x"/>,
      # drop the format= that some styleables put on android: attrs (aapt v1 takes it as a
      # redefinition), and let layouts point forward to ids declared further down (@id/ -> @+id/)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name=#<item type="id" name=#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
# the unserved XPopup library's R (com.lxj.xpopup.R, named by the dhproxy demo screen) comes from the same tables
pkgs+=(com.lxj.xpopup)
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")

app_res=(); [ -d "$src/res" ] && app_res=(-S "$src/res")
assets=(); [ -d "$src/assets" ] && assets=(-A "$src/assets")
aapt package -f -m --auto-add-overlay \
  -M "$src/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" "${extra[@]}" -F "$target/resources.ap_"
echo "android-prepare: $n AARs unpacked; R.java for the app and ${#pkgs[@]} AAR packages"
