#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied into target/aar, puts their classes where
# javac and the tests see them, and has Debian's aapt make R and target/resources.ap_ from the app's
# and the libraries' resources.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$(realpath "../../aar/$name.aar")")
  fi
  out=$t/classes
  case $name in androidx.test*) out=$t/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && (cd $out && jar xf "$(realpath "../aar-unpacked/$name/classes.jar")")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.coordinatorlayout
