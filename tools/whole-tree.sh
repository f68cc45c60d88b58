#!/usr/bin/env bash
# The whole-tree report: compiles every source file of src/main/java and stubs/, the files that the build
# leaves out too, without stopping at the first error, and prints the errors left counted by package.
#   tools/whole-tree.sh            the counts by package (and the errors in target/whole-tree/errors.txt)
#   tools/whole-tree.sh --files    also the files with errors, one a line, as "path: count"
set -uo pipefail
cd "$(dirname "$0")/.."
out=target/whole-tree
rm -rf "$out" && mkdir -p "$out/kotlin" "$out/java"
# The libraries' classes and class path, and the R classes, first.
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile="$PWD/$out/cp.txt" -pl libs > "$out/mvn.log" 2>&1 \
  && bash app/aapt.sh >> "$out/mvn.log" 2>&1 || { cat "$out/mvn.log"; exit 1; }
cp="$(cat "$out/cp.txt"):$PWD/libs/target/classes"
mvn -q -B -f tools/kotlinc/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$out/kotlinc-cp.txt" >> "$out/mvn.log" 2>&1 \
  || { cat "$out/mvn.log"; exit 1; }
kotlinc_cp=$(cat "$out/kotlinc-cp.txt")
parcelize=$(tr ':' '\n' < "$out/kotlinc-cp.txt" | grep kotlin-parcelize-compiler)
find src/main/java stubs -name '*.kt' > "$out/kt.txt" 2>/dev/null
find src/main/java stubs app/target/generated-sources/r -name '*.java' > "$out/java.txt" 2>/dev/null
# Kotlin first; a Kotlin file with errors is dropped and the rest compiled again, until what is left compiles, so
# that javac sees every Kotlin class that compiles. kotlin.log keeps each file's errors from the round it was dropped.
: > "$out/kotlin.log"
while :; do
  rm -rf "$out/kotlin" && mkdir -p "$out/kotlin"
  cat "$out/kt.txt" "$out/java.txt" > "$out/kotlin-args.txt"
  java -Xmx6g -cp "$kotlinc_cp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
    -Xjvm-default=all-compatibility -Xplugin="$parcelize" -cp "$cp" -d "$out/kotlin" @"$out/kotlin-args.txt" \
    > "$out/kotlin-round.log" 2>&1
  bad=$(grep -oE '^\S+\.kt:[0-9]+:[0-9]+: error:' "$out/kotlin-round.log" | cut -d: -f1 | sort -u)
  [ -z "$bad" ] && break
  cat "$out/kotlin-round.log" >> "$out/kotlin.log"
  grep -vxF -f <(echo "$bad") "$out/kt.txt" > "$out/kt-left.txt"; mv "$out/kt-left.txt" "$out/kt.txt"
done
javac -nowarn -Xmaxerrs 1000000 -proc:none -implicit:none -encoding UTF-8 -d "$out/java" \
  -cp "$cp:$PWD/$out/kotlin" @"$out/java.txt" > "$out/javac.log" 2>&1
python3 tools/errors.py "$out" "$@"
