#!/usr/bin/env bash
# Stages the sources and compiles the resources. Run by Maven (generate-sources) as: stage.sh ALL
# 1. target/src-main: src/main/java hard-linked, less the paths that README.md lists under
#    "Left out for good" and, unless ALL is true, "Left out until the join".
# 2. The AARs that Maven copied are unpacked, their classes put into target/classes, and aapt
#    compiles src/main/res with every AAR's res/ into target/resources.ap_ and R.java for the app and
#    each AAR package (packages whose R.java stands in src stay out of --extra-packages).
set -euo pipefail
all=${1:-false}; t=target
rm -rf $t/src-main $t/aar $t/generated-sources/r $t/generated-sources/bindings $t/maven-status/maven-compiler-plugin/compile/bindings
mkdir -p $t/aar $t/generated-sources/r $t/classes
cp -al src/main/java $t/src-main
sections='/^### Left out for good/{on=1;next} /^### Left out until the join/{on=('"$([ "$all" = true ] && echo 0 || echo 1)"');next} /^#/{on=0} on'
awk "$sections" README.md | sed -n 's/^- `\([^`]*\)`.*/\1/p' | while read -r p; do rm -rf "$t/src-main/${p#src/main/java/}"; done
res=(-S src/main/res); pk=()
given=$(cd $t/src-main && grep -rl --include=R.java '^public final class R\b' . | xargs -r -n1 dirname | sed 's|^\./||; s|/|.|g' | sort -u || true)
for a in $t/aar-files/*.aar; do
  d=$t/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  grep -qx "$p" <<<"$given" || pk+=("$p")
done
pk+=(cn.solnevo.sdk)  # the NPS survey SDK's own R (its resources stand in src/main/res)
pk+=(com.hjq.copy com.hjq.base)  # R of the com.hjq library modules the base frameworks use (their resources stand in src/main/res)
pk+=(com.aliyun.player.alivcplayerexpand)  # R of the Aliyun player UI kit stand-in (its "more" panel layout)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
# kotlin-android-extensions (kotlinx.android.synthetic) made loadable by kotlin-maven-plugin's compiler.
java build/UnshadeKae.java $t/kae/kotlin-android-extensions-*.jar $t/kae/kae.jar
# 3. Stand-in JNI libraries: each stubs/**/X.c becomes target/native/libX.so (tests run with java.library.path there).
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}; mkdir -p $t/native
find stubs -name '*.c' | while read -r c; do gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" "$c" -o "$t/native/lib$(basename "$c" .c).so" -lm; done
