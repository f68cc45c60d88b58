#!/usr/bin/env python3
"""Writes the manifest that the build uses (app/target/AndroidManifest.xml): src/main/AndroidManifest.xml less the
components, and the application class, whose source files are on the build's list of files left out (app/pom.xml),
so that Robolectric starts only what is built. Prints what it leaves out."""
import os, re, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
pom = open('app/pom.xml').read()


def listed(section):
    return set(re.findall(r'<exclude name="([^"]+)"/>', pom.split(f'BEGIN {section}')[1].split(f'END {section}')[0]))


left_out = {'src/main/java': listed('EXCLUDES'), 'stubs': listed('STUB EXCLUDES')}


def built(cls):
    path = cls.replace('.', '/')
    for root, out in left_out.items():
        for ext in ('.java', '.kt'):
            if os.path.exists(f'{root}/{path}{ext}'):
                return path + ext not in out
    return False


manifest = open('src/main/AndroidManifest.xml').read()
package = re.search(r'package="([^"]+)"', manifest).group(1)
removed = []


def keep(name):
    ok = built(package + name if name.startswith('.') else name)
    if not ok:
        removed.append(name)
    return ok


def element(match):
    return match.group(0) if keep(re.search(r'android:name="([^"]+)"', match.group(0)).group(1)) else ''


manifest = re.sub(r'[ \t]*<(activity|service|receiver|provider)\b[^>]*?/>\n?', element, manifest, flags=re.S)
manifest = re.sub(r'[ \t]*<(activity|service|receiver|provider)\b[^>]*?[^/]>.*?</\1>\n?', element, manifest, flags=re.S)
manifest = re.sub(r'(<application\b[^>]*?)\s+android:name="([^"]+)"',
                  lambda m: m.group(0) if keep(m.group(2)) else m.group(1), manifest, count=1)
os.makedirs('app/target', exist_ok=True)
open('app/target/AndroidManifest.xml', 'w').write(manifest)
if removed:
    print(f'{len(removed)} manifest entries wait for their classes:', ', '.join(removed))
