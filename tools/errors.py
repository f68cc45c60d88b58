#!/usr/bin/env python3
"""Reads the kotlinc and javac logs of tools/whole-tree.sh and prints the errors left by package."""
import collections, os, re, sys

out = sys.argv[1]
files = collections.Counter()
for log, pat in (('kotlin.log', r'^(\S+\.kt):\d+:\d+: error:'), ('javac.log', r'^(\S+\.java):\d+: error:')):
    path = os.path.join(out, log)
    if not os.path.exists(path):
        continue
    for line in open(path, errors='replace'):
        m = re.match(pat, line)
        if m:
            f = os.path.relpath(m.group(1))
            files[f] += 1
with open(os.path.join(out, 'errors.txt'), 'w') as e:
    for log in ('kotlin.log', 'javac.log'):
        p = os.path.join(out, log)
        if os.path.exists(p):
            e.write(open(p, errors='replace').read())
packages = collections.Counter()
for f, n in files.items():
    packages[os.path.dirname(re.sub(r'^(src/main/java|stubs)/', '', f)).replace('/', '.')] += n
for p, n in sorted(packages.items(), key=lambda x: -x[1]):
    print(f'{n:7d}  {p}')
print(f'{sum(files.values()):7d}  errors in {len(files)} files (details: {out}/errors.txt)')
if '--files' in sys.argv:
    for f, n in sorted(files.items()):
        print(f'{f}: {n}')
