#!/bin/sh
# Compiles src/main/res with the libraries' resources into the R classes and target/resources.ap_
# (Debian's aapt). aapt (API 29) rejects a few library resources: the copies under target/ are
# patched first.
set -e
AAR=../libs/target/aar
OUT=target/lib-res
GEN=target/generated-sources/r
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT" "$GEN"
RES=""
PKGS=""
for d in "$AAR"/*; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$OUT/$n"
    RES="$RES -S $OUT/$n"
  fi
done
# The player SDK's licence messages are read through its common module's R.
PKGS="$PKGS:com.longtailvideo.jwplayer.common"
# <id name="x"/> is not read by aapt; android:lStar is newer than API 29; constraintlayout
# declares android: attributes again with a format.
find "$OUT" -name '*.xml' -path '*values*' | while read -r f; do
  sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
         -e '/<attr name="android:lStar"\/>/d' \
         -e 's#<attr format="[^"]*" name="\(android:[A-Za-z]*\)"#<attr name="\1"#g' "$f"
done
# aapt does not look ahead for an id that a later view of the same layout declares.
find "$OUT" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $RES -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "nz.co.valralor.vod:com.longtailvideo.jwplayer$PKGS" \
  -J "$GEN" -F target/resources.ap_
