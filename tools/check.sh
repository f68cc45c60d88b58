#!/usr/bin/env bash
# Compiles the given source files against the libraries, the Kotlin classes of the last whole-tree report and the last
# build, taking the Java classes they use from src/main/java and stubs/ as sources, and prints the errors (only those in the given files, unless -a).
# Does not touch the build. Run tools/whole-tree.sh once first (class paths), and app/aapt.sh after changing res/.
#   tools/check.sh [-a] FILE...
set -uo pipefail
cd "$(dirname "$0")/.."
all=0; [ "${1:-}" = -a ] && { all=1; shift; }
cp="$(cat target/whole-tree/cp.txt):$PWD/libs/target/classes:$PWD/target/whole-tree/kotlin:$PWD/app/target/classes"
out=$(mktemp -d)
java_files=(); kt_files=()
for f in "$@"; do case "$f" in *.kt) kt_files+=("$f");; *) java_files+=("$f");; esac; done
if [ ${#kt_files[@]} -gt 0 ]; then
  java -Xmx4g -cp "$(cat target/whole-tree/kotlinc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib \
    -no-reflect -jvm-target 17 -Xjvm-default=all-compatibility \
    -Xplugin="$(tr ':' '\n' < target/whole-tree/kotlinc-cp.txt | grep kotlin-parcelize-compiler)" -cp "$cp" -d "$out" "${kt_files[@]}" src/main/java stubs \
    app/target/generated-sources/r 2>&1 | grep -E '^\S+\.kt:[0-9]+:[0-9]+: error' 
fi
if [ ${#java_files[@]} -gt 0 ]; then
  javac -nowarn -Xmaxerrs 100000 -proc:none -implicit:none -encoding UTF-8 -d "$out" -cp "$cp:$out" \
    -sourcepath src/main/java:stubs:app/target/generated-sources/r "${java_files[@]}" > "$out/log" 2>&1
  if [ $all = 1 ]; then cat "$out/log"; else
    python3 - "$out/log" "${java_files[@]}" <<'PY'
import os, sys
want = {os.path.abspath(f) for f in sys.argv[2:]}
show = False
for line in open(sys.argv[1], errors='replace'):
    if ': error:' in line or ': warning:' in line:
        show = os.path.abspath(line.split(':')[0]) in want and ': error:' in line
    elif line[:1] not in (' ', '\t', '^') and not line.startswith('symbol') and not line.startswith('location'):
        show = show and False
    if show:
        print(line, end='')
PY
  fi
fi
rm -rf "$out"
