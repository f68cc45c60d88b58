#!/usr/bin/env python3
"""Shrinks the build's list of files left out (app/pom.xml, between BEGIN and END EXCLUDES): starting from every
file, it compiles (kotlinc, then javac) and drops each file with an error, until what is left compiles.
Files of the first commit that are not left out any more leave the list; run tools/whole-tree.sh first (class paths)."""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
wt = 'target/whole-tree'
work = 'target/excludes'
cp = open(f'{wt}/cp.txt').read().strip() + ':' + os.path.abspath('libs/target/classes')
kotlinc_cp = open(f'{wt}/kotlinc-cp.txt').read().strip()
roots = ['src/main/java', 'stubs']
files = set()
for r in roots:
    for d, _, fs in os.walk(r):
        files.update(os.path.join(d, f) for f in fs if f.endswith(('.java', '.kt')))
r_java = [os.path.join(d, f) for d, _, fs in os.walk('app/target/generated-sources/r') for f in fs]
included = set(files)
pom = open('app/pom.xml').read()
old = set(re.findall(r'<exclude name="([^"]+)"/>', pom.split('BEGIN EXCLUDES')[1].split('END EXCLUDES')[0]))


def run(cmd, log):
    with open(log, 'w') as f:
        subprocess.run(cmd, stdout=f, stderr=subprocess.STDOUT)
    return open(log, errors='replace').read()


while True:
    subprocess.run(['rm', '-rf', work]); os.makedirs(f'{work}/kotlin'); os.makedirs(f'{work}/java')
    kts = sorted(f for f in included if f.endswith('.kt'))
    javas = sorted(f for f in included if f.endswith('.java')) + r_java
    with open(f'{work}/args.txt', 'w') as a:
        a.write('\n'.join(kts + javas))
    bad = set()
    if kts:
        out = run(['java', '-Xmx6g', '-cp', kotlinc_cp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-no-stdlib',
                   '-no-reflect', '-jvm-target', '17', '-Xjvm-default=all-compatibility', '-cp', cp, '-d', f'{work}/kotlin',
                   f'@{work}/args.txt'], f'{work}/kotlin.log')
        bad |= {m for m in re.findall(r'^(\S+\.kt):\d+:\d+: error:', out, re.M)}
        bad |= {m for m in re.findall(r'^(\S+\.java):\d+:\d+: error:', out, re.M)}
    if not bad:
        with open(f'{work}/java.txt', 'w') as a:
            a.write('\n'.join(javas))
        out = run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-encoding', 'UTF-8', '-d', f'{work}/java',
                   '-cp', cp + ':' + os.path.abspath(f'{work}/kotlin'), f'@{work}/java.txt'], f'{work}/javac.log')
        bad |= set(re.findall(r'^(\S+\.java):\d+: error:', out, re.M))
    bad = {os.path.relpath(b) for b in bad} & included
    print(f'{len(included)} files, {len(bad)} with errors', flush=True)
    if not bad:
        break
    included -= bad

excluded = sorted(os.path.relpath(f, 'src/main/java') for f in files - included if f.startswith('src/main/java/'))
grown = sorted(set(excluded) - old) if old else []
if grown:
    print('These files compiled in the build before and do not now (mend them; the list only shrinks):', *grown, sep='\n  ')
lines = ''.join(f'                    <exclude name="{e}"/>\n' for e in excluded)
head, rest = pom.split('<!-- BEGIN EXCLUDES -->\n')
_, tail = rest.split('                    <!-- END EXCLUDES -->')
open('app/pom.xml', 'w').write(head + '<!-- BEGIN EXCLUDES -->\n' + lines + '                    <!-- END EXCLUDES -->' + tail)
print(f'{len(excluded)} files left out of the build')
stray = sorted(f for f in files - included if f.startswith('stubs/'))
if stray:
    print('stubs/ files that do not compile:', *stray, sep='\n  ')
