#!/usr/bin/env bash
# Unpacks the AAR dependencies, links all resources with aapt and writes R (and R2, the same
# class under the name the ButterKnife annotations use) for every package.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/generated-sources/r && mkdir -p $t/aar-x $t/classes $t/generated-sources/r
res=(-S src/main/res)
own=(com.garvoza.client.base com.garvoza.client.daijia com.garvoza.client.freight
     com.garvoza.client.paotui com.garvoza.client.zhuanche com.garvoza.client.zhuanxian)
pkgs=("${own[@]}")
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
for p in com.dorralix.o2o.client "${own[@]}"; do
  d=$t/generated-sources/r/${p//.//}
  sed 's/public final class R /public final class R2 /' "$d/R.java" > "$d/R2.java"
done
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dorralix.o2o.client
P
