#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase initialize) after dependency:copy-dependencies put the AARs in target/aar.
# 1) unpack each AAR to target/aar/<groupId>.<artifactId>-<version>/ and its classes.jar (+ libs/*.jar)
#    into target/classes, which Maven puts on the compile and the test class path;
# 2) aapt (v1, Debian): R.java for the app and for each library package that has resources,
#    and target/resources.ap_ (binary resources + manifest) for Robolectric.
set -euo pipefail
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
mkdir -p "$T/classes" "$T/generated-sources/aapt"
for f in "$T"/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && continue
  mkdir -p "$d" && x "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && x "$j" "$T/classes"
  done
  # aapt v1 rejects a format on a framework attr inside declare-styleable (constraintlayout 2.x)
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
done
res=(-S src/main/res)
# the project's own packages that read R
pkgs=(com.example.mvvmcore cn.callalin.drunkremind.android.lib)
for d in "$T"/aar/*/; do
  # the old support library's res duplicate androidx's (aapt v1 rejects enum attrs defined
  # twice): leave its res out, but still give its packages an R from the merged table
  case "$(basename "$d")" in com.android.support.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" ${assets[@]+"${assets[@]}"} -I "$FRAMEWORK" \
  -J "$T/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_" 2>&1 | { grep -v 'nothing matches overlay file' >&2 || true; }
