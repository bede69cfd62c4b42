#!/usr/bin/env bash
# Prepares a machine for the Maven build: installs Debian's aapt and framework-res.apk when missing,
# fetches every artifact of android-deps.lock into the local Maven repository in one resolve, then puts
# a jar twin (classes.jar plus libs/*.jar) beside each AAR, so that pom.xml can compile against them.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
repo=$(mvn -B -q help:evaluate -Dexpression=settings.localRepository -DforceStdout | sed 's/\x1b\[[0-9;]*m//g')
work=target/android-deps
mkdir -p "$work"
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>'
  grep -v '^#' android-deps.lock | while read -r gav type scope; do
    IFS=: read -r g a v <<<"$gav"
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$type</type>"
    echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'
} > "$work/pom.xml"
mvn -B -q -f "$work/pom.xml" dependency:resolve
grep -v '^#' android-deps.lock | while read -r gav type scope; do
  [ "$type" = aar ] || continue
  IFS=: read -r g a v <<<"$gav"
  dir="$repo/${g//.//}/$a/$v"
  [ -f "$dir/$a-$v.jar" ] && continue
  tmp=$(mktemp -d)
  unzip -q -o "$dir/$a-$v.aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  mkdir "$tmp/all"
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$tmp/all"
  done
  rm -f "$tmp/all/META-INF/MANIFEST.MF"
  (cd "$tmp/all" && jar cf "$tmp/twin.jar" .) && mv "$tmp/twin.jar" "$dir/$a-$v.jar"
  rm -rf "$tmp"
done
