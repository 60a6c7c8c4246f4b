#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR to
# target/aars/{main,test}/<groupId>.<artifactId>.aar. It
#  0. unpacks each AAR next to itself (same name, no .aar) (test AARs that are also main ones: skipped);
#  1. empties target/classes and target/test-classes and unzips each AAR's classes.jar (and libs/*.jar) into
#     target/classes (test AARs: target/test-classes), the folders Maven already puts on the class paths;
#  2. runs aapt on the app's res + every AAR's res: R.java for the app and for each AAR package
#     (target/generated-sources/r) and a binary resources apk (target/resources.ap_);
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric;
#  4. links the sources the build compiles into target/src-main: src/main/java and stubs/lib, less the Java files
#     that kapt and aapt make again (all but BuildConfig.java) and the paths listed in build-excludes.txt.
# Needs: unzip, aapt and /usr/share/android-framework-res/framework-res.apk (tools/install-aapt.sh).
set -euo pipefail
T=${1:?target dir}
BASE=$(cd "$T/.." && pwd)
T=$(cd "$T" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

# 0. unpack the AARs
for aar in "$T"/aars/*/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir"
  case $aar in "$T"/aars/test/*) [ -f "$T/aars/main/${aar##*/}" ] && continue ;; esac
  unzip -qo "$aar" -d "$dir"
  # aapt (v1) does not know aapt2's <id name="x"/> shorthand, and framework-res.apk (API 29) lacks
  # android:lStar (API 31), which androidx.core's ColorStateListItem styleable lists
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
  fi
done

# 1. classes. Both output folders are emptied first: kapt must not see the app's classes of a previous build
#    (Hilt would then skip generating its components), and nothing stale survives.
rm -rf "$T/classes" "$T/test-classes"
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  mkdir -p "$dest"
  for dir in "$T"/aars/$scope/*/; do
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
  done
done

# 2. resources: app res first (first -S wins), then each AAR's res; R classes for every AAR package
res_args=(-S "$BASE/src/main/res")
pkgs=()
for dir in "$T"/aars/main/*/ "$T"/aars/test/*/; do
  [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ] || continue
  res_args+=(-S "${dir}res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# 3. Robolectric "build system API" config (binary resources mode)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$app_pkg
EOF

# 4. sources: one symlink a file, so that kotlinc and javac see only what is built
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
cd "$BASE"
{ find src/main/java -type f \( -name '*.kt' -o -name BuildConfig.java \); find stubs/lib -type f -name '*.kt' 2>/dev/null || true; } |
  awk 'NR == FNR { sub(/#.*/, ""); gsub(/[ \t]+$/, ""); if ($0 != "") ex[n++] = $0; next }
       { for (i = 0; i < n; i++) if ($0 == ex[i] || index($0, ex[i] "/") == 1) next; print }' build-excludes.txt - |
  while read -r f; do
    rel=${f#src/main/java/}; rel=${rel#stubs/lib/}
    mkdir -p "$T/src-main/$(dirname "$rel")"
    ln -s "$BASE/$f" "$T/src-main/$rel"
  done
