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
parcelize = [j for j in kotlinc_cp.split(':') if 'kotlin-parcelize-compiler' in j][0]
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


def kotlin_errors():
    kts = sorted(f for f in included if f.endswith('.kt'))
    subprocess.run(['rm', '-rf', f'{work}/kotlin'])
    if not kts:
        return set()
    with open(f'{work}/kt.txt', 'w') as a:
        a.write('\n'.join(kts + sorted(f for f in included if f.endswith('.java'))))
    out = run(['java', '-Xmx6g', '-cp', kotlinc_cp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-no-stdlib',
               '-no-reflect', '-jvm-target', '17', '-Xjvm-default=all-compatibility', f'-Xplugin={parcelize}', '-cp', cp, '-d', f'{work}/kotlin',
               f'@{work}/kt.txt'], f'{work}/kotlin.log')
    return set(re.findall(r'^(\S+\.kt):\d+:\d+: error:', out, re.M))


def java_errors():
    subprocess.run(['rm', '-rf', f'{work}/java'])
    with open(f'{work}/java.txt', 'w') as a:
        a.write('\n'.join(sorted(f for f in included if f.endswith('.java'))))
    out = run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-encoding', 'UTF-8', '-d', f'{work}/java',
               '-cp', cp + ':' + os.path.abspath(f'{work}/kotlin'), f'@{work}/java.txt'], f'{work}/javac.log')
    return set(re.findall(r'^(\S+\.java):\d+: error:', out, re.M))


# The R classes once, as classes: they depend on nothing.
subprocess.run(['rm', '-rf', work]); os.makedirs(f'{work}/r')
with open(f'{work}/r.txt', 'w') as a:
    a.write('\n'.join(r_java))
run(['javac', '-nowarn', '-proc:none', '-d', f'{work}/r', f'@{work}/r.txt'], f'{work}/r.log')
cp += ':' + os.path.abspath(f'{work}/r')
while True:
    for errors in (kotlin_errors, java_errors):
        while True:
            bad = {os.path.relpath(b) for b in errors()} & included
            print(f'{errors.__name__}: {len(included)} files, {len(bad)} with errors', flush=True)
            if not bad:
                break
            included -= bad
    if not kotlin_errors():
        break

excluded = sorted(os.path.relpath(f, 'src/main/java') for f in files - included if f.startswith('src/main/java/'))
grown = sorted(set(excluded) - old) if old else []
if grown:
    print('These files compiled in the build before and do not now (mend them; the list only shrinks):', *grown, sep='\n  ')
stray = sorted(os.path.relpath(f, 'stubs') for f in files - included if f.startswith('stubs/'))


def put(pom, section, names):
    lines = ''.join(f'                    <exclude name="{e}"/>\n' for e in names)
    head, rest = pom.split(f'<!-- BEGIN {section} -->\n')
    _, tail = rest.split(f'                    <!-- END {section} -->')
    return head + f'<!-- BEGIN {section} -->\n' + lines + f'                    <!-- END {section} -->' + tail


open('app/pom.xml', 'w').write(put(put(pom, 'EXCLUDES', excluded), 'STUB EXCLUDES', stray))
print(f'{len(excluded)} files left out of the build')
if stray:
    print('stubs/ files that do not compile yet (left out until they do):', *stray, sep='\n  ')
