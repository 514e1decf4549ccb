#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (classes onto the class paths), then runs
# Debian's aapt over the app's and the AARs' resources: R.java for the app and each library package,
# and the resources apk that Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
target=$1
framework=$2
aars=$target/aar
unpack() { # unpack <kind> <classes folder>
  mkdir -p "$2"
  for aar in "$aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      rc=0; unzip -qo "$jar" -d "$2" -x 'META-INF/*' || rc=$?
      [ $rc -le 1 ] || [ $rc -eq 11 ] # 1: an empty jar, 11: no META-INF to leave out
    done
  done
}
unpack main "$target/classes"
unpack test "$target/aar-test-classes" # beside test-classes, so surefire does not scan them for tests

res=(-S src/main/res)
packages=()
for dir in "$aars"/main/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
